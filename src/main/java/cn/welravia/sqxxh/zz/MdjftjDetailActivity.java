/*
 * Shows an existing mediation record in the same mdjftj_add form the add screen uses, filled by
 * MdjftjBo.initDetailMdjftj from the "item" extra. Save and submit go through the same checks as
 * the add screen but pass null instead of a files map, so no new file goes from here. Choosing a
 * next step asks the BO for staff using the flow instance id in its response. The header button
 * opens MdjftjMoreDialog with the record's dispute list and the BO response's flow and attachment
 * lists. onResume clears the static selection lists in ResidendAdapter.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.foundation.widget.SelectOne.ExtSpinnerOnSelectedListener;
import cn.welravia.sqxxh.adapter.ResidendAdapter;
import cn.welravia.sqxxh.bo.MdjftjBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.resp.MdjftjResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.io.Serializable;

public class MdjftjDetailActivity extends BaseActivity implements
		OnClickListener, OnBtnClickListener {
	private MdjftjBo bo;
	private ExtHeaderView header;
	private MdjftjResp.MdjftjDisputeItem item;
	private Button addBtn;
	private Button submitBtn;
	private SelectOne nextStepInfoArray;

	@Override
	public int getContentView() {
		return R.layout.mdjftj_add;
	}

	@Override
	public void initComponent() {
		// No null check: the intent must carry extras holding a MdjftjDisputeItem under "item".
		this.item = ((MdjftjResp.MdjftjDisputeItem) getIntent().getExtras()
				.getSerializable("item"));

		this.header = ((ExtHeaderView) findViewById(R.id.header));
		this.header.setTitle("矛盾纠纷调解详情");
		this.header.setBtn2Visible(0);
		this.header.registBtn2("更多", this);

		this.bo = new MdjftjBo(this);
		this.bo.initDetailMdjftj(this.item);

		this.addBtn = ((Button) findViewById(R.id.addBtn));
		this.addBtn.setOnClickListener(this);
		this.submitBtn = ((Button) findViewById(R.id.submitBtn));
		this.submitBtn.setOnClickListener(this);
		this.nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);
		this.nextStepInfoArray
				.registOnSelectedListener(new ExtSpinnerOnSelectedListener() {
					@Override
					public void onSelected(String name, String code) {
						// The flow instance id comes from the response initDetailMdjftj loaded
						// into the BO, so that must be in place before a step is chosen.
						MdjftjDetailActivity.this.bo.changeNextStaffArray(name,
								code, MdjftjDetailActivity.this.bo.getResp()
										.getFlowInfo().getFlowInsId());
					}
				});
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.addBtn) {
			if (this.bo != null) {
				if (this.bo.checkForm()) {
					// "1" saves and "2" submits; submit also needs checkSubmitForm, which runs
					// only if checkForm passes.
					this.bo.saveOrCommitMdjftj("1", null);
				}
			}
		} else if (id == R.id.submitBtn) {
			if (this.bo != null) {
				if (this.bo.checkForm() && this.bo.checkSubmitForm()) {
					this.bo.saveOrCommitMdjftj("2", null);
				}
			}
		} else if (id == R.id.btn2) {
			// The three lists are cast to Serializable for putExtra; two of them come from the
			// BO's loaded response, so this assumes that response is present.
			Intent intent = new Intent(this, MdjftjMoreDialog.class);
			intent.putExtra("entity",
					(Serializable) this.item.getContradDisputeResList());
			intent.putExtra("insFlowList",
					(Serializable) this.bo.getResp().getInsFlowList());
			intent.putExtra("attachmentList",
					(Serializable) this.bo.getResp().getAttachList());
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The static lists outlive this screen, so they are emptied every time it comes back to
		// the front.
		ResidendAdapter.selectedData.clear();
		ResidendAdapter.selectedIds.clear();
	}
}
