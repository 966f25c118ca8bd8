/*
 * Shows the add-risk-assessment form from layout fxpg_add. FxpgBo fills the form when the screen
 * is built and submits it when the add button is pressed.
 */
package cn.welravia.sqxxh.zz;

import android.view.View;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.bo.FxpgBo;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public class FxpgAddActivity extends BaseActivity implements View.OnClickListener {

	private ExtHeaderView header;
	private Button addBtn;
	private FxpgBo fxpgBo;
	
	@Override
	public int getContentView() {
		return R.layout.fxpg_add;
	}

	@Override
	public void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("新增风险评估");
		
		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);
		
		// Created with this activity, so initFxpgAdd and the later addFxpg call work against the
		// same screen.
		fxpgBo = new FxpgBo(this);

		fxpgBo.initFxpgAdd();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addBtn:
			fxpgBo.addFxpg();
			break;
		}
	}
}
