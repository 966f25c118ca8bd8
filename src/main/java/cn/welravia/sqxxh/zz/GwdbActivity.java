/*
 * Shows the 公文待办 list. DbsxBo loads it when the screen is built and again on every resume, so
 * changes made on other screens appear after returning here.
 */
package cn.welravia.sqxxh.zz;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.bo.DbsxBo;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public class GwdbActivity extends BaseActivity {

	private ExtHeaderView header;

	private DbsxBo dbsxBo;

	@Override
	public int getContentView() {
		return R.layout.dblist;
	}

	@Override
	public void initComponent() {
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("公文待办");
		
		dbsxBo = new DbsxBo(this);

		dbsxBo.getDbsxList();
	}

	/**
	 * The null check skips the reload if onResume runs before initComponent has created dbsxBo.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the whole to-do list (documents and events) each time the screen resumes.
		if (dbsxBo != null) {
			dbsxBo.getDbsxList();
		}
	}
}
