/*
 * Edit screen for a key place. The ZdcsResp.Black passed under the "entity" extra supplies the
 * record id. ZdcsBo loads that record, and the submit button runs checkForm before sending the
 * update for the same id.
 */
package cn.welravia.sqxxh.zz;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.bo.ZdcsBo;
import cn.welravia.sqxxh.resp.ZdcsResp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

/** 
* @Description: 修改重点场所
*/
public class ZdcsUpdateActivity extends BaseActivity implements
		OnClickListener {

	private ZdcsBo bo;// 业务逻辑实现类

	private Button addBtn;// 修改按钮

	private ZdcsResp.Black black;// 重点场所基本信息实体

	private ExtHeaderView header;

	@Override
	public int getContentView() {
		return R.layout.zdcs_update;
	}

	@Override
	public void initComponent() {
		Bundle bundle = this.getIntent().getExtras();
		// The extras must carry a ZdcsResp.Black under "entity". If the bundle or the entry is
		// missing, the getExtras or getId calls throw.
		black = (ZdcsResp.Black) bundle.getSerializable("entity");
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("重点场所");

		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(this);

		bo = new ZdcsBo(this);
		// ZdcsBo is built with this activity before it loads the record. The second argument is
		// true here.
		bo.loadZdcs(black.getId(), true);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.addBtn) {
			if (bo.checkForm()) {
				bo.update(black.getId());
			}
		}
	}

}
