/*
 * Edit screen for an existing key unit, using the same zdqy_add layout as the add screen. ZdqyBo
 * loads the unit named by the "entity" extra, and submit calls updateZdqy with that unit's id once
 * checkForm passes.
 */
package cn.welravia.sqxxh.zz;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.bo.ZdqyBo;
import cn.welravia.sqxxh.resp.ZdqyResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

/** 
* @Description:  修改重点单位
*/
public class ZdqyUpdateActivity extends BaseActivity implements OnClickListener {

	
	private Button addBtn;
	
	private ZdqyBo zdqyBo;

	private ExtHeaderView header;

	private ZdqyResp.Enterprise enterprise;// 界面详细信息实体类

	@Override
	public int getContentView() {
		return R.layout.zdqy_add;
	}

	@Override
	public void initComponent() {

		Bundle bundle = getIntent().getExtras();
		enterprise = (ZdqyResp.Enterprise) bundle.getSerializable("entity");

		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("修改重点单位");

		zdqyBo = new ZdqyBo(this);
		// Passes true, where ZdqyDetailActivity passes false for the same unit id.
		zdqyBo.loadZdqy(enterprise.getId(), true);

		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.addBtn) {
			if (zdqyBo.checkForm()) {
				zdqyBo.updateZdqy(enterprise.getId());
			}
		}
	}

}
