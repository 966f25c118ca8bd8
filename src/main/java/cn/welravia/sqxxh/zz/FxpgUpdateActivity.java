/*
 * Edits an existing risk assessment, reusing the fxpg_add layout. FxpgBo prefills the form from
 * the Risk passed under "entity", and the add button sends the edit for that record's id through
 * update.
 */
package cn.welravia.sqxxh.zz;

import android.view.View;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.bo.FxpgBo;
import cn.welravia.sqxxh.resp.FxpgResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public class FxpgUpdateActivity extends BaseActivity implements View.OnClickListener {
	private FxpgResp.Risk risk;
	private ExtHeaderView header;
	private Button addBtn;
	private FxpgBo fxpgBo;

	@Override
	public int getContentView() {
		return R.layout.fxpg_add;
	}

	@Override
	public void initComponent() {
		risk = (FxpgResp.Risk) getIntent().getExtras().getSerializable("entity");
		
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("修改风险评估");

		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);

		fxpgBo = new FxpgBo(this);

		fxpgBo.initFxpgUpdate(risk);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addBtn:
			// The id comes from the Risk read in initComponent and tells update which record to
			// change; risk must already be set by then.
			fxpgBo.update(risk.getId());
			break;
		}
	}
}
