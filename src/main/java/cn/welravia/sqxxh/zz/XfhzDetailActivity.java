/*
 * Loads the detail of the record passed as "entity" by its flow instance id, and wires the save
 * and submit buttons to XfhzBo. The next-step selector asks TyBo for the staff of the chosen step.
 * The detail reply kept in XfhzBo is the shared state that gates later actions: the selector does
 * nothing and "更多" shows a toast while it is still null. Save and submit send TyBo's commit type
 * and selected ids as they stand at the tap.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.sqxxh.bo.TyBo;
import cn.welravia.sqxxh.bo.XfhzBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.resp.XfhzDetailResp;
import cn.welravia.sqxxh.resp.XfhzResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 消防火灾详情。Shows one fire-safety record (extra "entity", an XfhzResp.XfhzEntity) through
 * XfhzBo.getXfhzDetail; while the record is still open the form can be saved again or sent to the
 * next step. "更多" opens the flow history and the attachment list.
 */
public class XfhzDetailActivity extends BaseActivity implements View.OnClickListener,
		OnBtnClickListener {

	private ExtHeaderView header;

	private XfhzResp.XfhzEntity entity;

	private Button addBtn; // 暂存

	private Button submitBtn; // 提交

	private XfhzBo xfhzBo;

	private TyBo tyBo;

	private SelectOne nextStepInfoArray;

	@Override
	public int getContentView() {
		return R.layout.xfhz_;
	}

	@Override
	public void initComponent() {
		entity = (XfhzResp.XfhzEntity) getIntent().getExtras().getSerializable("entity");

		/** 标题加载 */
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("消防火灾");
		header.registBtn2("更多", this);
		header.setBtn2Visible(View.VISIBLE);

		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(this);

		xfhzBo = new XfhzBo(this);
		// Starts the detail request, and getResp() stays null until it answers. Both the selector
		// listener and the btn2 case check for that.
		xfhzBo.getXfhzDetail(entity.getFlowInsId());

		tyBo = new TyBo(this);
		nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);
		nextStepInfoArray
				.registOnSelectedListener(new SelectOne.ExtSpinnerOnSelectedListener() {

					@Override
					public void onSelected(String key, String value) {
						if (xfhzBo.getResp() != null) {
							// The flow instance id comes from the loaded reply, not from entity,
							// next to the step key and name.
							tyBo.changeNextStaffArray(key, value, xfhzBo.getResp()
									.getFlowInfo().getFlowInsId());
						}
					}

				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addBtn:
			// 暂存
			if (xfhzBo.checkForm(false)) {
				// The draft sends flag "0" after checkForm(false), and submit below sends "1"
				// after checkForm(true). Nothing is sent when the check fails.
				xfhzBo.saveOrUpdateXfhz("0", entity, tyBo.currentCommitType,
						tyBo.selectIds);
			}
			break;
		case R.id.submitBtn:
			// 提交
			if (xfhzBo.checkForm(true)) {
				xfhzBo.saveOrUpdateXfhz("1", entity, tyBo.currentCommitType,
						tyBo.selectIds);
			}
			break;
		case R.id.btn2:
			// 显示历史流程列表以及附件列表
			XfhzDetailResp resp = xfhzBo.getResp();
			if (resp == null) {
				TipUtils.showToast(this, "正在获取数据，请稍后");
				break;
			}
			Intent intent = new Intent(this, MoreDialogActivity.class);
			// Null lists become empty ArrayLists, so MoreDialogActivity always gets both extras.
			// "type" "2" goes with them.
			intent.putExtra("entity", resp.getInsFlowList() == null
					? new ArrayList<Object>() : (Serializable) resp.getInsFlowList());
			intent.putExtra("attachmentList", resp.getAttachList() == null
					? new ArrayList<Object>() : (Serializable) resp.getAttachList());
			intent.putExtra("type", "2");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
