/*
 * Detail screen for a key group member, identified by the "importId" string extra. ZdrqDetailBo
 * loads the record through initDetailFled, and its resp field is read later by the history button.
 * The header's "更多" button opens moreOptLayout1, which offers visit history, edit and cancel. The
 * page's addBtn registers a visit (登记) for this importId after checkForm passes.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.bo.ZdrqDetailBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.io.Serializable;

/**
 * @Description: 重点人群明细
 */
public class ZdrqDetailActivity extends BaseActivity implements
		OnClickListener, OnBtnClickListener {

	private ZdrqDetailBo bo;// 业务逻辑类
	private Button addBtn;// 登记按钮

	private Button exitBtn;// 取消按钮

	private Button recordBtn;// 查询履历
	private Button updateBtn;// 修改

	private RelativeLayout moreLayout;

	private ExtHeaderView header;

	private String importId;

	@Override
	public int getContentView() {
		return R.layout.zdrq_detail;
	}

	@Override
	public void initComponent() {
		Bundle bundle = this.getIntent().getExtras();
		importId = bundle.getString("importId");

		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("重点人群详细信息");

		header.setBtn2Visible(View.VISIBLE);
		header.registBtn2("更多", this);

		moreLayout = (RelativeLayout) findViewById(R.id.moreOptLayout1);

		recordBtn = (Button) findViewById(R.id.recordBtn);
		recordBtn.setOnClickListener(this);
		updateBtn = (Button) findViewById(R.id.updateBtn);
		updateBtn.setOnClickListener(this);

		exitBtn = (Button) findViewById(R.id.exitBtn1);
		exitBtn.setOnClickListener(this);

		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);

		bo = new ZdrqDetailBo(this);
		bo.initDetailFled(importId);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.addBtn) {
			if (bo != null && bo.checkForm()) {
				bo.addVisitor(importId);
			}
		} else if (id == R.id.btn2) {
			moreLayout.setVisibility(View.VISIBLE);
		} else if (id == R.id.recordBtn) {
			moreLayout.setVisibility(View.GONE);
			Intent intent = new Intent(this, VisitorHistoryActivity.class);
			// While bo.resp is null, VisitorHistoryActivity is started without any "entity" extra.
			if (bo.resp != null) {
				// The cast selects putExtra's Serializable overload. The list object must be
				// Serializable at runtime, or this line throws ClassCastException.
				intent.putExtra("entity",
						(Serializable) bo.resp.getImportVisitorList());
			}
			startActivity(intent);
		} else if (id == R.id.updateBtn) {
			Intent intent1 = new Intent(this, ZdrqUpdateActivity.class);
			Bundle bundle = new Bundle();
			// The edit screen receives only the importId and loads the record itself through
			// ZdrqBo.initDetailFled. This screen then finishes, so it does not stay on the back
			// stack behind the edit screen.
			bundle.putString("importId", importId);
			intent1.putExtras(bundle);
			startActivity(intent1);
			moreLayout.setVisibility(View.GONE);
			finish();
		} else if (id == R.id.exitBtn1) {
			moreLayout.setVisibility(View.GONE);
		}
	}

}
