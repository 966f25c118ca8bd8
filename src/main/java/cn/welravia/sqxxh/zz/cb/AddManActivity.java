/*
 * Adds an employee under the parent id passed as "pid" in the Intent extras. The header's btn2 is
 * shown with a save label, and its click passes pid to GsglBo.saveOrUpdateMan. bo is built from
 * this Activity before the listener is registered.
 */
package cn.welravia.sqxxh.zz.cb;

import android.view.View;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.bo.cb.GsglBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public class AddManActivity extends BaseActivity {

	private ExtHeaderView header;
	private GsglBo bo;
	private String pid;
	@Override
	public int getContentView() {
		return R.layout.man_add;
	}

	@Override
	public void initComponent() {
		pid = this.getIntent().getExtras().getString("pid");
		header = (ExtHeaderView)this.findViewById(R.id.header);
		header.setTitle("添加员工");
		header.setBtn2Visible(View.VISIBLE);
		bo = new GsglBo(this);
		header.registBtn2("保存", new OnBtnClickListener() {
			
			@Override
			public void onClick(View v) {
				bo.saveOrUpdateMan(pid);
			}
		});

	}

}
