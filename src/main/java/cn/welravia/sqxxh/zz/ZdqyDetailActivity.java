/*
 * Detail screen for a key unit. The ZdqyResp.Enterprise passed under "entity" supplies the id that
 * ZdqyBo loads. The header's "修改" button opens ZdqyUpdateActivity for the same entity.
 */
package cn.welravia.sqxxh.zz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.bo.ZdqyBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.resp.ZdqyResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

/**
 * @Description: 重点单位详细信息
 */
public class ZdqyDetailActivity extends BaseActivity implements OnClickListener,
		OnBtnClickListener {

	private ZdqyResp.Enterprise enterprise;// 基础信息实体类

	private ExtHeaderView header;

	private ZdqyBo zdqyBo;

	@Override
	public int getContentView() {
		return R.layout.zdqy_detail;
	}

	@Override
	public void initComponent() {
		Bundle bundle = this.getIntent().getExtras();
		enterprise = (ZdqyResp.Enterprise) bundle.getSerializable("entity");

		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("重点单位");

		header.setBtn2Visible(View.VISIBLE);
		header.registBtn2("修改", this);
		zdqyBo = new ZdqyBo(this);
		// Passes false here, where ZdqyUpdateActivity passes true for the same load call on the
		// same id.
		zdqyBo.loadZdqy(enterprise.getId(), false);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn2) {
			Intent intent = new Intent();
			intent.setClass(this, ZdqyUpdateActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("entity", enterprise);
			intent.putExtras(bundle);
			startActivity(intent);
			// Finishing takes this detail screen off the back stack. Leaving the edit screen then
			// returns to whatever opened the detail, not to this screen.
			this.finish();
		}
	}

}
