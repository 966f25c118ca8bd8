/*
 * Opens an existing safety-hazard record from the serializable extra "entity" using the same
 * layout as the add screen. AqyhBo loads the record's detail by its flow instance id, and TyBo
 * handles the next-step and staff choices. Save ("0") and submit ("1") pass the entity so that
 * record is updated. Header button 2, "更多", opens MoreDialogActivity with the flow history and
 * attachment list from the loaded detail.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.sqxxh.bo.AqyhBo;
import cn.welravia.sqxxh.bo.TyBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.resp.AqyhResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.io.Serializable;

public class AqyhDetailActivity extends BaseActivity implements View.OnClickListener,
		OnBtnClickListener {

	private ExtHeaderView header;

	private AqyhResp.AqyhEntity entity;

	private Button addBtn; // 暂存

	private Button submitBtn; // 提交

	private AqyhBo bo;

	private SelectOne nextStepInfoArray;

	private TyBo tyBo;

	@Override
	public int getContentView() {
		return R.layout.aqyh_add;
	}

	@Override
	public void initComponent() {

		entity = (AqyhResp.AqyhEntity) this.getIntent().getExtras()
				.getSerializable("entity");

		/** 标题加载 */
		header = (ExtHeaderView) findViewById(R.id.header);

		header.setTitle("安全隐患排查");

		header.registBtn2("更多", this);
		header.setBtn2Visible(View.VISIBLE);

		bo = new AqyhBo(this);

		// This request fills bo.getResp(), which the "更多" button reads later.
		bo.getAqyhDetail(entity.getFlowInsId());

		addBtn = (Button) findViewById(R.id.addBtn);

		addBtn.setOnClickListener(this);

		submitBtn = (Button) findViewById(R.id.submitBtn);

		submitBtn.setOnClickListener(this);

		tyBo = new TyBo(this);

		nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);

		nextStepInfoArray
				.registOnSelectedListener(new SelectOne.ExtSpinnerOnSelectedListener() {

					@Override
					public void onSelected(String key, String value) {

						tyBo.changeNextStaffArray(key, value,
								bo.getResponse().getFlowInfo().getFlowInsId());
					}

				});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.addBtn:
			// 保存
			bo.saveOrUpdateAqyh("0", entity, tyBo.currentCommitType,
					tyBo.selectIds);
			break;
		case R.id.submitBtn:
			// 提交

			LogUtil.i("currentCommitType:" + tyBo.currentCommitType);
			LogUtil.i("selectIds:" + tyBo.selectIds);
			bo.saveOrUpdateAqyh("1", entity, tyBo.currentCommitType,
					tyBo.selectIds);
			break;
		case R.id.btn2:
			// 显示历史流程列表以及附件列表
			Intent intent = new Intent(this, MoreDialogActivity.class);

			// The lists are cast to Serializable to fit the extras; "type" "2" is passed along
			// with them.
			intent.putExtra("entity", (Serializable) bo.getResp().getInsFlowList());
			intent.putExtra("attachmentList", (Serializable) bo.getResp().getAttachList());
			intent.putExtra("type", "2");

			startActivity(intent);

			break;

		default:
			break;
		}

	}


}
