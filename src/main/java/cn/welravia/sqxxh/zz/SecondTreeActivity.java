/*
 * Reads the MobileMenuBo passed in the intent, titles the header with its menu name and, when it
 * has a child list, binds a SecondTreeAdapter to the expandable list and lets showGroups decide
 * which groups open. Subclasses swap the layout, the list id and showGroups but keep this flow,
 * and onResume redraws the list whenever an adapter was built.
 */
package cn.welravia.sqxxh.zz;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.sqxxh.adapter.SecondTreeAdapter;
import cn.welravia.sqxxh.resp.MobileMenuBo;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

/**
 * 二级菜单页面：首页点击的菜单分组（extra "menu"）下的子菜单按组展开，子项可启动或收藏。
 */
public class SecondTreeActivity extends BaseActivity {

	protected ExtHeaderView header;

	protected MyExpendListview listView;

	// 二级菜单适配器
	protected SecondTreeAdapter adapter;

	/**
	 * Set once in initComponent, then read for the header title and handed to the adapter.
	 */
	protected MobileMenuBo menu;

	@Override
	public int getContentView() {
		return R.layout.catalogary;
	}

	/**
	 * 展开列表控件的 id
	 */
	protected int getListViewId() {
		return R.id.expendListView;
	}

	@Override
	public void initComponent() {
		// Menu3ListAdapter puts the tapped MobileMenuBo under "menu".
		menu = (MobileMenuBo) getIntent().getExtras().getSerializable("menu");

		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle(menu.getMenu().getMenuName());

		listView = (MyExpendListview) findViewById(getListViewId());
		// A group without children has nothing to show, and the adapter counts on the list.
		if (menu.getChildList() != null) {
			adapter = new SecondTreeAdapter(this, menu, listView);
			listView.setAdapter(adapter);
			showGroups();
		}
	}

	/**
	 * 打开时只展开第一个分组
	 */
	protected void showGroups() {
		// With no groups this does nothing, so an empty child list opens nothing.
		if (adapter.getGroupCount() > 0) {
			listView.expandGroup(0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The star of each item is read from the favourites table when its row is drawn, so a
		// redraw shows changes made on other screens.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
