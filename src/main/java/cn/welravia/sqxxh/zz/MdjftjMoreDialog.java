/*
 * Acts as a menu that relays data to other screens. initComponent reads three lists from its own
 * Intent. onClick then forwards one list to the list screen that matches the tapped button. After
 * starting that screen it finishes itself, so Back from the target skips this menu.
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

public class MdjftjMoreDialog extends BaseActivity implements OnClickListener {

	private Button lstjBtn, lcgzBtn, attachmentBtn, exitBtn;

	private List<MdjftjResp.ContradDisputeRes> flows;

	private List<MdjftjAddResp.InsFlowList> insFlowList;

	private List<MdjftjAddResp.MdjftjAttachment> attachmentList;

	@Override
	public int getContentView() {
		return R.layout.mdjftj_more_dialog;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initComponent() {
		// All three extras are read once here and kept in fields. Any of them may be null if the
		// opener did not supply it, and a null is forwarded as is.
		flows = (List<MdjftjResp.ContradDisputeRes>) this.getIntent().getSerializableExtra("entity");
		insFlowList = (List<MdjftjAddResp.InsFlowList>) this.getIntent().getSerializableExtra("insFlowList");
		attachmentList = (List<MdjftjAddResp.MdjftjAttachment>) this.getIntent().getSerializableExtra("attachmentList");

		exitBtn = (Button) this.findViewById(R.id.exitBtn);
		exitBtn.setOnClickListener(this);
		lstjBtn = (Button) this.findViewById(R.id.lstjBtn);
		lstjBtn.setOnClickListener(this);
		lcgzBtn = (Button) this.findViewById(R.id.lcgzBtn);
		lcgzBtn.setOnClickListener(this);
		attachmentBtn = (Button) this.findViewById(R.id.attachmentBtn);
		attachmentBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		if (id == R.id.exitBtn) {
			finish();
		} else if (id == R.id.lcgzBtn) {
			Intent intent = new Intent(this, MdjftjLcgzListActivity.class);
			// The cast selects the putExtra(String, Serializable) overload. The list object
			// therefore has to be Serializable at runtime.
			intent.putExtra("insFlowList", (Serializable) insFlowList);
			startActivity(intent);
			finish();
		} else if (id == R.id.lstjBtn) {
			Intent intent = new Intent(this, MdjftjFlowListActivity.class);
			intent.putExtra("entity", (Serializable) flows);
			startActivity(intent);
			finish();
		} else if (id == R.id.attachmentBtn) {
			Intent intent = new Intent(this, MdjftjAttachmentActivity.class);
			// The attachment list is sent under "entity", not "attachmentList", because
			// MdjftjAttachmentActivity reads that key.
			intent.putExtra("entity", (Serializable) attachmentList);
			startActivity(intent);
			finish();
		}

	}

}
