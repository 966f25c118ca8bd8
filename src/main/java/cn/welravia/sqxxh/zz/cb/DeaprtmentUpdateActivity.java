/*
 * Edit screen for one department, identified by the id and pid extras. GsglBo loads the existing
 * record through initDeatailDepartMent, and the header's second button sends it back through
 * saveOrUpdateDepartment.
 */
package cn.welravia.sqxxh.zz.cb;

import android.os.Bundle;
import android.view.View;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.bo.cb.GsglBo;
import cn.welravia.sqxxh.bo.listener.OnBtnClickListener;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public class DeaprtmentUpdateActivity extends BaseActivity {
	
	private ExtHeaderView header;
	
	private GsglBo bo;
	
	private String id_2;
	
	private String  pid;

	@Override
	public int getContentView() {
		return R.layout.add_department;
	}

	@Override
	public void initComponent() {
		Bundle bundle = getIntent().getExtras();
		id_2 = bundle.getString("id");
		pid = bundle.getString("pid");
		header = (ExtHeaderView) findViewById(R.id.header);
  	    header.setTitle("修改部门");
  	    header.setBtn2Visible(View.VISIBLE);
  	    // bo is assigned a few lines below. That order works because this callback only runs on a
  	    // later tap, after initComponent has returned.
  	    header.registBtn2("修改", new OnBtnClickListener() {
			
			

			@Override
			public void onClick(View v) {
				bo.saveOrUpdateDepartment(pid,id_2);
			}
		});
  	    
  	  bo = new GsglBo(this);
	  bo.initDeatailDepartMent(id_2);
	}

}
