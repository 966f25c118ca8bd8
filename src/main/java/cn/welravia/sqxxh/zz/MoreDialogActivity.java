/*
 * Menu screen that forwards data it received to follow-up screens. initComponent stores the
 * "entity" and "attachmentList" extras untouched. The more_btn2 and more_btn3 taps pass them on
 * through goToIntent. more_btn4 closes the screen, and more_btn1 is hidden at setup.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.resp.MdjftjAddResp;
import cn.welravia.sqxxh.resp.MdjftjResp;

import java.io.Serializable;
import java.util.List;

public class MoreDialogActivity extends BaseActivity implements OnClickListener {

	private Button lstjBtn, lcgzBtn, attachmentBtn, exitBtn;

	private Integer type = 0;
	
	private Serializable entity,attachments;
	
	private List<MdjftjResp.ContradDisputeRes> flows;

	private List<MdjftjAddResp.InsFlowList> insFlowList;

	private List<MdjftjAddResp.MdjftjAttachment> attachmentList;

	@Override
	public int getContentView() {
		return R.layout.more_dialog_view;
	}

	@Override
	public void initComponent() {
		entity =  (Serializable) getIntent().getSerializableExtra("entity");
		attachments = (Serializable) this.getIntent().getSerializableExtra("attachmentList");
		// The "type" extra must be a decimal integer string. If it is missing or non-numeric,
		// parseInt throws NumberFormatException and setup stops here.
		type = Integer.parseInt(getIntent().getStringExtra("type"));
		exitBtn = (Button) this.findViewById(R.id.more_btn4);
		exitBtn.setOnClickListener(this);
		lstjBtn = (Button) this.findViewById(R.id.more_btn1);
		lstjBtn.setOnClickListener(this);
		lstjBtn.setVisibility(View.GONE);
		lcgzBtn = (Button) this.findViewById(R.id.more_btn2);
		lcgzBtn.setOnClickListener(this);
		attachmentBtn = (Button) this.findViewById(R.id.more_btn3);
		attachmentBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		if (id == R.id.more_btn4) {
			finish();
		} else if (id == R.id.more_btn2) {
			// The entity read from "entity" is passed on unchanged under the same key.
			this.goToIntent(AqyhLcgzListActivity.class, entity, "entity");
		} else if (id == R.id.more_btn1) {
			Intent intent = new Intent(this, PtMdjftjFlowListActivity.class);
			intent.putExtra("entity", (Serializable) flows);
			startActivity(intent);
			finish();
		} else if (id == R.id.more_btn3) {
			// The attachments read from "attachmentList" are sent under the key "entity".
			this.goToIntent(PtMdjftjAttachmentActivity.class, attachments, "entity");
		}

	}

	/**
	 * Starts cls with one Serializable extra stored under attName, then finishes this screen so
	 * Back returns past it.
	 */
	public void goToIntent(Class<?> cls, Serializable ser, String attName) {
		Intent intent = new Intent(this, cls);
		intent.putExtra(attName, ser);
		startActivity(intent);
		finish();
	}
}
