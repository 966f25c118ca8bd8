/*
 * Acts as an action menu for one document, opened with the document and related values in its
 * launch extras. onCreate reads those extras, binds the buttons and shows the edit button when
 * isEdit is true. onClick opens the chosen screen with the document attached and then finishes, so
 * the menu leaves the back stack once an action is picked.
 */
package cn.welravia.sqxxh.zz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.welravia.sqxxh.Constant;
import cn.welravia.sqxxh.bo.SelectContactBo;
import cn.welravia.sqxxh.resp.Document;

public class GwlzOperaActivity extends Activity implements View.OnClickListener {

	private Context mcontext;
	private SelectContactBo bo;
	private Button exitBtn;
	private Button fjBtn;
	private Button zfBtn;
	private Button replyBtn;
	private Button replyListBtn;
	private Button oaDocTransLogBtn;
	private Button oaEdit;
	private Document obj;

	private String docTypeId;
	private boolean isSended;
	private String selectPersonIds; 
	private String selectGroupIds;
	private String replayContent;
	private boolean isEdit;
	
	private Document.UserInfo userinfo;

	/**
	 * Expects the launch intent to carry extras with a Document under entity; getBoolean yields
	 * false for a missing isEdit, leaving the edit button as the layout declares it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.gwlz_dialog);

		obj = (Document) this.getIntent().getExtras()
				.getSerializable("entity");
		
		docTypeId = this.getIntent().getExtras().getString("docTypeId");
		isSended = this.getIntent().getExtras().getBoolean("isSended");
		selectPersonIds = this.getIntent().getExtras().getString("selectPersonIds");
		selectGroupIds = (String) this.getIntent().getExtras().getSerializable("selectGroupIds");
		replayContent = this.getIntent().getExtras().getString("replayContent");
		isEdit = this.getIntent().getExtras().getBoolean("isEdit");		
		
		// Kept only to forward to the update screens together with the document.
		userinfo = (Document.UserInfo) this.getIntent().getExtras().getSerializable("userInfo");

		fjBtn = (Button) findViewById(R.id.fjBtn);
		fjBtn.setOnClickListener(this);
		replyBtn = (Button) findViewById(R.id.replyBtn);
		replyBtn.setOnClickListener(this);
		exitBtn = (Button) findViewById(R.id.exitBtn);
		exitBtn.setOnClickListener(this);
		replyListBtn = (Button) findViewById(R.id.replyListBtn);
		replyListBtn.setOnClickListener(this);
		oaDocTransLogBtn = (Button) findViewById(R.id.oaDocTransLogBtn);
		oaDocTransLogBtn.setOnClickListener(this);
		oaEdit = (Button) findViewById(R.id.oaEdit);
		oaEdit.setOnClickListener(this);

		if(isEdit){
			oaEdit.setVisibility(View.VISIBLE);
		}
		
		bo = new SelectContactBo(GwlzOperaActivity.this);
		
	}

	@Override
	public void onClick(View view) {
		int vid = view.getId();
		switch (vid) {
		case R.id.oaEdit:
			
			// The flow instance's type name picks the edit screen: entries 1, 3, 2 and 0 of
			// Constant.GWLZ_TYPE lead to MqrzUpdateActivity, GafxUpdateActivity,
			// LxbgUpdateActivity and XxfbUpdateActivity, each given the entity and the user info.
			if(Constant.GWLZ_TYPE[1].equals(obj.getFlowIns().getDocTypeName())){
				Intent mqrz = new Intent(this, MqrzUpdateActivity.class);
				Bundle mqrzBuder = new Bundle();
				mqrzBuder.putSerializable("entity", obj);
				mqrzBuder.putSerializable("userInfo", userinfo);
				mqrz.putExtras(mqrzBuder);
				startActivity(mqrz);
			}
			
			if(Constant.GWLZ_TYPE[3].equals(obj.getFlowIns().getDocTypeName())){
				Intent gafx = new Intent(this, GafxUpdateActivity.class);
				Bundle gafxBuder = new Bundle();
				gafxBuder.putSerializable("entity", obj);
				gafxBuder.putSerializable("userInfo", userinfo);
				
				gafx.putExtras(gafxBuder);
				startActivity(gafx);
			}
			
			if(Constant.GWLZ_TYPE[2].equals(obj.getFlowIns().getDocTypeName())){
				Intent lxbg = new Intent(this, LxbgUpdateActivity.class);
				Bundle lxbgBuder = new Bundle();
				lxbgBuder.putSerializable("entity", obj);
				lxbgBuder.putSerializable("userInfo", userinfo);
				lxbg.putExtras(lxbgBuder);
				startActivity(lxbg);
			}

			if(Constant.GWLZ_TYPE[0].equals(obj.getFlowIns().getDocTypeName())){
				Intent xxfb = new Intent(this, XxfbUpdateActivity.class);
				Bundle xxfbBuder = new Bundle();
				xxfbBuder.putSerializable("entity", obj);
				xxfbBuder.putSerializable("userInfo", userinfo);
				xxfb.putExtras(xxfbBuder);
				startActivity(xxfb);
			}
			
			// Runs even when no type name matched, in which case the menu just closes without
			// opening anything.
			this.finish();
			break;
		case R.id.fjBtn:
			// The attachment, history, reply and log screens each read only the entity key, so the
			// document alone is passed to them.
			Intent intent = new Intent(this, AttachmentListActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("entity", obj);
			intent.putExtras(b);
			this.startActivity(intent);
			this.finish();
			break;
		case R.id.replyBtn:

			 // This button leads to the circulation history list, not the reply list; replyListBtn
			 // opens that one.
			 Intent hisIntent = new Intent(this, GwlzHistoryListActivity.class);
			 Bundle hisBundle = new Bundle();
			 hisBundle.putSerializable("entity", obj);
			 hisIntent.putExtras(hisBundle);
			 this.startActivity(hisIntent);
			this.finish();
			break;
		case R.id.replyListBtn:
			Intent replayListIntent = new Intent(this,
					GwlzReplyListActivity.class);
			Bundle replayListBundle = new Bundle();
			replayListBundle.putSerializable("entity", obj);
			replayListIntent.putExtras(replayListBundle);
			this.startActivity(replayListIntent);
			this.finish();
			break;
		case R.id.oaDocTransLogBtn:
			Intent oaDocTransLogintent = new Intent(this,
					GwlzOaDocTransLogListActivity.class);
			Bundle oaDocTransLogbuder = new Bundle();
			oaDocTransLogbuder.putSerializable("entity", obj);
			oaDocTransLogintent.putExtras(oaDocTransLogbuder);
			this.startActivity(oaDocTransLogintent);
			this.finish();
			break;
		// Closes the menu without opening another screen.
		case R.id.exitBtn:
			this.finish();
			break;
		default:
			break;
		}
	}

}
