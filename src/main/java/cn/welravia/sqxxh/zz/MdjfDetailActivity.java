/*
 * Shows an existing dispute in the same mdjf_add layout the add screen uses. The dispute comes in
 * as the serializable "entity" extra, and MdjfBo loads its details through getMdjfDetailById. The
 * header button opens the flow tracking list with the flow array from the BO's detail response.
 * The add and submit buttons move the record on through toNextFlow with "0" or "1".
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.bo.MdjfBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.resp.MdjfResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.io.Serializable;

public class MdjfDetailActivity extends BaseActivity implements
		OnBtnClickListener, OnClickListener {
	private MdjfBo bo;
	private ExtHeaderView header;
	private MdjfResp.DisputeItem dispute;
	private Button addBtn;
	private Button submitBtn;

	@Override
	public int getContentView() {
		return R.layout.mdjf_add;
	}

	public void initComponent() {
		// No null check: the launching intent must carry extras holding a DisputeItem under
		// "entity".
		this.dispute = ((MdjfResp.DisputeItem) getIntent().getExtras()
				.getSerializable("entity"));

		this.header = ((ExtHeaderView) findViewById(R.id.header));
		this.header.setTitle("矛盾纠纷");
		this.header.setBtn2Visible(0);
		this.header.registBtn2("流程跟踪", this);

		this.bo = new MdjfBo(this);
		this.bo.getMdjfDetailById(this.dispute);

		this.addBtn = ((Button) findViewById(R.id.addBtn));
		this.addBtn.setOnClickListener(this);
		this.submitBtn = ((Button) findViewById(R.id.submitBtn));
		this.submitBtn.setOnClickListener(this);
	}

	public void onClick(View arg0) {
		int id = arg0.getId();
		if (id == R.id.btn2) {
			Intent i = new Intent(this, LcgzListActivity.class);
			// Reads the flow array from the detail response held by the BO and casts it to
			// Serializable so it can travel as the "entity" extra.
			i.putExtra("entity", (Serializable) this.bo.getMdjfDetailResp().getInsFlowArray());
			startActivity(i);
		} else if (id == R.id.addBtn) {
			// Add passes "0" and submit passes "1" to toNextFlow; neither runs a form check first.
			this.bo.toNextFlow("0");
		} else if (id == R.id.submitBtn) {
			this.bo.toNextFlow("1");
		}
	}
}
