/*
 * Keeps the SecondTreeActivity flow with its own layout and list id, but opens every group and
 * keeps it open.
 */
package cn.welravia.sqxxh.zz;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 通用办公、智能警务、专业工作、基础数据的内部树：所有分组一直展开，分组名作为栏目标题，
 * 子项的启动和收藏与 SecondTreeActivity 相同。
 */
public class SecondTreeTybgActivity extends SecondTreeActivity {

	@Override
	public int getContentView() {
		return R.layout.catalogary_tybg;
	}

	@Override
	protected int getListViewId() {
		return R.id.tybglistview;
	}

	@Override
	protected void showGroups() {
		// Only runs from the parent's non-null branch, so adapter is set here.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
		// Group rows are section titles here: a tap does not fold them away.
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true marks the tap as handled, so the list skips its own expand or
				// collapse.
				return true;
			}
		});
	}
}
