/*
 * Shows a grid of menu entries backed by the DataMgr intro list and opens whichever entry is
 * tapped according to its app type. initComponent binds the grid to that list, then has
 * InteractionBo load entries, showing the loading view when loading starts and hiding it and
 * redrawing the grid when it ends. onItemClick reads the same list by position, so grid positions
 * and list indices must stay in step.
 */
package cn.welravia.sqxxh.zz;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.sqxxh.adapter.LifeAppAdapter;
import cn.welravia.sqxxh.bo.InteractionBo;
import cn.welravia.sqxxh.listener.LoaddingListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.LifeApp;

public class InteractionActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private GridView menuGrid;// 菜单
	private RelativeLayout loadingView;

	/**
	 * 按照菜单顺序执行跳转操作，菜单肯定跟菜单类型对应的
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the same list the adapter shows, so a tap maps straight to its
		// entry.
		LifeApp entity = (LifeApp) DataMgr.getInstance().getIntroList().get(position);
		// The type checks are separate ifs; a type other than "0", "1" or "2" does nothing.
		if ("0".equals(entity.getApp_type())) {
			// 进入菜单说明文档
			Intent intent = new Intent(InteractionActivity.this, AppDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("entity", entity);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		if ("1".equals(entity.getApp_type())) {
			// 三方应用
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The target is built from the entry's package name and main function.
			intent.setComponent(new ComponentName(entity.getPackage_name(), entity.getMain_function()));
			// If the target app is not installed, the exception is swallowed and the tap has no
			// visible effect.
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// 目标应用未安装
			}
		}

		if ("2".equals(entity.getApp_type())) {
				Intent intent = new Intent(InteractionActivity.this, BrowserActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("key_browser_title", entity.getMenu_name());
				// Builds a form body with the stored username and password, each URL-encoded.
				String temp = "loginCode=" + Uri.encode(AppContextUtil.getValue(this.getApplicationContext(), "username")) + "&passWord="
						+ Uri.encode(AppContextUtil.getValue(this.getApplicationContext(), "password"));
				String url = entity.getUrl();
				// A URL that already has a query string gets no post body, so the browser receives
				// null for it.
				if (url.contains("?")) {
					temp = null;
				}
				bundle.putString("key_browser_url", url);
				bundle.putString("key_browser_post", temp);
				intent.putExtras(bundle);
				startActivity(intent);
		}
	}

	@Override
	public int getContentView() {
		return R.layout.interaction;
	}

	@Override
	public void initComponent() {
		menuGrid = (GridView) findViewById(R.id.menuGrid);
		menuGrid.setAdapter(new LifeAppAdapter(getApplicationContext(), DataMgr.getInstance().getIntroList()));
		menuGrid.setOnItemClickListener(this);
		loadingView = (RelativeLayout) findViewById(R.id.loadingView);
		InteractionBo bo = new InteractionBo(this);
		bo.getLifeApp(new LoaddingListener() {

			@Override
			public void onStart() {
				showLoadingView();
			}

			@Override
			public void onEnd(boolean success, Object... params) {
				// The grid is redrawn whether or not the load succeeded.
				hideLoadingView();
				((LifeAppAdapter) menuGrid.getAdapter()).notifyDataSetChanged();
			}
		});
	}

	public void showLoadingView() {
		// Guards against calls made before initComponent has found the view.
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	public void hideLoadingView() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}
}
