/*
 * Activity built on BaseActivity that supplies the tree_layout content view and looks up its
 * ExpandableListView, to which nothing is bound here.
 */
package cn.welravia.sqxxh.zz.tree;

import android.widget.ExpandableListView;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.zz.R;

public class TreeActivity extends BaseActivity{
	
	private ExpandableListView listView;
	
	@Override
	public int getContentView() {
		return R.layout.tree_layout;
	}

	@Override
	public void initComponent() {
		listView = (ExpandableListView) findViewById(R.id.listView);
		
	}

}
