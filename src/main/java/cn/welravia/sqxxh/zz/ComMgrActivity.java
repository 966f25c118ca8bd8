/*
 * Binds the expandable list from the same layout as the category page but sets no adapter on it
 * here.
 */
package cn.welravia.sqxxh.zz;

import android.widget.ExpandableListView;

import cn.welravia.foundation.activity.BaseActivity;

public class ComMgrActivity extends BaseActivity {

	private ExpandableListView expendListView;


	@Override
	public int getContentView() {
		return R.layout.catalogary;
	}

	@Override
	public void initComponent() {
		expendListView = (ExpandableListView) findViewById(R.id.expendListView);
	}

}
