/*
 * Shows one "重点场所" record. The Black passed under "entity" supplies the id that ZdcsBo.loadZdcs
 * fetches, with false as its second argument. The header's "修改" button hands the same Black to
 * ZdcsUpdateActivity.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.bo.ZdcsBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.resp.ZdcsResp.Black;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public class ZdcsDetailActivity extends BaseActivity implements
		OnClickListener, OnBtnClickListener {

	private Black black;

	private ExtHeaderView header;

	private ZdcsBo bo;

	@Override
	public int getContentView() {
		return R.layout.zdcs_detail;
	}

	@Override
	public void initComponent() {
		// Requires an extras bundle holding a Black under "entity". Without it the getId call
		// below has nothing to read.
		black = (Black) getIntent().getExtras().getSerializable("entity");

		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("重点场所");
		header.setBtn2Visible(View.VISIBLE);
		header.registBtn2("修改", this);

		bo = new ZdcsBo(this);

		bo.loadZdcs(black.getId(), false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn2:
			Intent i = new Intent();
			i.setClass(this, ZdcsUpdateActivity.class);
			Bundle bundle = new Bundle();
			// The update screen receives the same Black under the same "entity" key this screen
			// read.
			bundle.putSerializable("entity", black);
			i.putExtras(bundle);
			startActivity(i);
			// This screen finishes after starting the update screen, so going back from there does
			// not return here.
			finish();
			break;
		}
	}

}
