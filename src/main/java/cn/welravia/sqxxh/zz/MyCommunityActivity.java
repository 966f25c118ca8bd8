/*
 * Shows a two-column grid of menu entries through Menu3ListAdapter and opens the matching screen
 * for a tapped entry. initComponent registers one observer on MenuMgr3 and one on MenuMgr2, and
 * onDestroy unregisters both. A change on MenuMgr2 creates the MenuBo on first use, reloads the
 * to-do items and requests the menu, whose result is written into MenuMgr3. A change on MenuMgr3
 * re-reads the list held by MenuMgr and asks the adapter to redraw.
 */
package cn.welravia.sqxxh.zz;

import android.content.ComponentName;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.sqxxh.adapter.Menu3ListAdapter;
import cn.welravia.sqxxh.bo.MenuBo;
import cn.welravia.sqxxh.listener.LoaddingListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.mgr.MenuMgr;
import cn.welravia.sqxxh.mgr.MenuMgr2;
import cn.welravia.sqxxh.mgr.MenuMgr3;
import cn.welravia.sqxxh.resp.HomeMenuEntity;
import cn.welravia.sqxxh.resp.Menu2Resp;
import cn.welravia.sqxxh.resp.SubMenuEntity;

import java.util.List;

/**
 * Grid of menu entries. A tap is dispatched on the entry's item type. Two data observers
 * registered in initComponent drive reloads until the screen is destroyed.
 */
public class MyCommunityActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private GridView listView;
	private BaseAdapter adapter;
	private List<HomeMenuEntity> menu;
	private MenuBo menuBo;
	private RelativeLayout loadingView;
	/**
	 * The observers are kept as fields so that onDestroy unregisters the same instances that
	 * initComponent registered; otherwise the managers would keep calling into a destroyed
	 * activity.
	 */
	private DataSetObserver menuObserver = new MenuDataObserver();
	private DataSetObserver menu2Observer = new Menu2DataObserver();

	@Override
	public int getContentView() {
		return R.layout.community_my;
	}

	@Override
	public void initComponent() {
		menu = MenuMgr.getInstance().getMenu();
		MenuMgr3.getInstance().registerDataSetObserver(menuObserver);
		MenuMgr2.getInstance()
				.registerDataSetObserver(menu2Observer);
		// Empties the list held by MenuMgr3 before any menu request is made by this screen.
		MenuMgr3.getInstance().getMenu().clear();

		loadingView = (RelativeLayout) findViewById(R.id.loadingView);
		listView = (GridView) findViewById(R.id.listView);
		listView.setNumColumns(2);
		adapter = new Menu3ListAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// menuBo is created only by the MenuMgr2 observer, so before that first change there is
		// nothing to reload. After it, every return to the screen reloads the to-do items.
		if (menuBo != null) {
			menuBo.loadDbsx();
		}
	}

	@Override
	protected void onDestroy() {
		MenuMgr3.getInstance().unregisterDataSetObserver(menuObserver);
		MenuMgr2.getInstance().unregisterDataSetObserver(menu2Observer);
		super.onDestroy();
	}

	/**
	 * 显示加载界面
	 */
	public void showLoadingView() {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏加载界面
	 */
	public void hideLoadingView() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs from the MenuMgr3 observer. It re-reads the list from MenuMgr, which onItemClick
	 * indexes by grid position, then redraws the grid.
	 */
	private void refreshMenu() {
		menu = MenuMgr.getInstance().getMenu();
		adapter.notifyDataSetChanged();
	}

	private void initMenuAndDbsx() {
		if (menuBo == null) {
			menuBo = new MenuBo(this);
		}
		// 获取待办事宜
		menuBo.loadDbsx();
		// The loading view is shown when the request starts and hidden when it ends, whether or
		// not it succeeded. A result is stored only when at least one object came back, and it
		// goes into MenuMgr3, the manager MenuDataObserver listens to.
		menuBo.getMenu1(new LoaddingListener() {
			@Override
			public void onStart() {
				showLoadingView();
			}

			@Override
			public void onEnd(boolean isSuccess, Object... objects) {
				hideLoadingView();
				if (objects != null && objects.length > 0) {
					Menu2Resp resp = (Menu2Resp) objects[0];
					// 设置数据
					MenuMgr3.getInstance().setMenu(resp.getResult());
				}
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes the menu field, so that list must line up with what the grid shows.
		HomeMenuEntity entity = (HomeMenuEntity) menu.get(pos);

		// 1、本地应用
		if ("native_app".equals(entity
				.getItem_type())) {
			Intent it = new Intent();
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setComponent(new ComponentName(entity.getPkg(), entity.getCls()));
			startActivity(it);
		}

		// 2、WAP
		if ("wap".equals(entity.getItem_type())) {
			Intent it = new Intent(this, BrowserActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("key_browser_title", entity.getItem_name());
			bundle.putString("key_browser_url", entity.getUrl_wap());
			it.putExtras(bundle);
			startActivity(it);
		}

		// 3、导航菜单
		if ("navi_menu".equals(entity
				.getItem_type())) {
			LogUtil.e("sdfsdfsdf:" + entity.getApp_catalog());
			// Catalog "2" hands the whole entity to CategoryActivity, and catalog "1" opens
			// WapListActivity. Any other catalog value does nothing.
			if ("2".equals(entity.getApp_catalog())) {
				Intent it = new Intent(this, CategoryActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("home_menu_entity", entity);

				it.putExtras(bundle);
				startActivity(it);
			}

			if ("1".equals(entity.getApp_catalog())) {
				Intent it = new Intent(this, WapListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("navi_title", entity.getItem_name());
				it.putExtras(bundle);
				// The list travels through the DataMgr singleton rather than the intent, so it is
				// set before startActivity. sub_menu needs at least one element here.
				DataMgr.getInstance().setWapList(
						((SubMenuEntity) entity.getSub_menu().get(0)).getItem_list());
				startActivity(it);
			}

		}
	}

	/**
	 * Reacts to MenuMgr2 changes by starting a full reload of the menu and to-do items.
	 */
	private class Menu2DataObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			initMenuAndDbsx();
			Log.d(TAG, "Menu2DataObserver observer execute success. ");
		}
	}

	private class MenuDataObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			refreshMenu();
			Log.d(TAG, "MenuDataObserver observer execute success. ");
		}

	}

}
