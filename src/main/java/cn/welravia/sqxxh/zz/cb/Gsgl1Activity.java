/*
 * Company management screen that loads its data through GsglBo on start. It reloads on resume
 * whenever GsglTreeDataMgr's shared refresh flag is set.
 */
package cn.welravia.sqxxh.zz.cb;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.bo.cb.GsglBo;
import cn.welravia.sqxxh.mgr.GsglTreeDataMgr;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public class Gsgl1Activity extends BaseActivity{
	private ExtHeaderView header;
	
    private GsglBo bo;
	
	@Override
	public int getContentView() {
		return R.layout.gsgl1;
	}

	@Override
	public void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
  	    header.setTitle("公司信息管理");
  	    
  	   
  	  bo = new GsglBo(this);
	  bo.initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (GsglTreeDataMgr.getInstance().isRefresh()) {
			bo.initData();
			// Clearing the flag after the reload stops later resumes from loading again until the
			// flag is set anew.
			GsglTreeDataMgr.getInstance().setRefresh(false);
		}
		
	}
	
	

}
