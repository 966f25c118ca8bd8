/*
 * Adds a department under the parent id passed as "pid" in the Intent extras. The visible header
 * btn2 calls GsglBo.saveOrUpdateDepartment with that pid, using a GsglBo built from this Activity;
 * no form fields are read here.
 */
package cn.welravia.sqxxh.zz.cb;

import android.view.View;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.bo.cb.GsglBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public class AddDepartmentActivity extends BaseActivity {
	
	private GsglBo bo;
	private ExtHeaderView header;
	private String pid;

	@Override
	public int getContentView() {
		return R.layout.add_department;
	}

	@Override
	public void initComponent() {
		pid = this.getIntent().getExtras().getString("pid");
		header = (ExtHeaderView)findViewById(R.id.header);
		header.setTitle("添加部门");
		header.setBtn2Visible(View.VISIBLE);
		header.registBtn2("添加", new OnBtnClickListener() {
			
			@Override
			public void onClick(View v) {
				bo.saveOrUpdateDepartment(pid);
			}
		});
		
		bo = new GsglBo(this);
	}
}
