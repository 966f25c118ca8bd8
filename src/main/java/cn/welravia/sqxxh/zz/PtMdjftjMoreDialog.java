/*
 * A menu activity that receives three lists from the detail screen and forwards one of them to the
 * matching list screen when its button is pressed. Each forwarding button starts its target and
 * then finishes this menu, while the exit button only finishes. Only the list a target needs is
 * passed on, under the key that target reads.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.resp.MdjftjAddResp;
import cn.welravia.sqxxh.resp.MdjftjResp;

import java.io.Serializable;
import java.util.List;

public class PtMdjftjMoreDialog extends BaseActivity implements
		View.OnClickListener {

	private Button lcgzBtn;

	private Button lstjBtn;
	
	private Button exitBtn;
	
	private Button attachmentBtn;
	
	private List<MdjftjResp.ContradDisputeRes> flows;
	
	private List<MdjftjAddResp.InsFlowList> insFlowList;
	
	private List<MdjftjAddResp.MdjftjAttachment> attachmentList;
	

	@Override
	public int getContentView() {
		return R.layout.mdjftj_more_dialog;
	}

	@Override
	public void initComponent() {
		// All three extras are read up front with unchecked casts; an absent extra leaves its
		// field null, and that null is passed on unchanged.
		flows=(List<MdjftjResp.ContradDisputeRes>) getIntent().getSerializableExtra("entity");
		insFlowList=(List<MdjftjAddResp.InsFlowList>) getIntent().getSerializableExtra("insFlowList");
		attachmentList=(List<MdjftjAddResp.MdjftjAttachment>) getIntent().getSerializableExtra("attachmentList");
		exitBtn=(Button) findViewById(R.id.exitBtn);
		exitBtn.setOnClickListener(this);
		lstjBtn=(Button) findViewById(R.id.lstjBtn);
		lstjBtn.setOnClickListener(this);
		lcgzBtn=(Button) findViewById(R.id.lcgzBtn);
		lcgzBtn.setOnClickListener(this);
		attachmentBtn=(Button) findViewById(R.id.attachmentBtn);
		attachmentBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exitBtn: {
			finish();
			return;
		}
		case R.id.lcgzBtn: {
			final Intent intent = new Intent(this, PtMdjftjLcgzListActivity.class);
			intent.putExtra("insFlowList", (Serializable)insFlowList);
			startActivity(intent);
			// Finishing right after starting the list closes the menu, so going back from the list
			// skips it.
			finish();
			return;
		}
		case R.id.lstjBtn: {
			final Intent intent = new Intent(this, PtMdjftjFlowListActivity.class);
			intent.putExtra("entity", (Serializable)flows);
			startActivity(intent);
			finish();
			return;
		}
		case R.id.attachmentBtn: {
			final Intent intent = new Intent(this, PtMdjftjAttachmentActivity.class);
			intent.putExtra("entity", (Serializable) attachmentList);
			startActivity(intent);
			finish();
			return;
		}
		default:
			break;
		}
	}

}
