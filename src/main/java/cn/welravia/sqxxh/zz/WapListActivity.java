/*
 * Lists the wap entries held by DataMgr, under a title taken from the "navi_title" intent extra,
 * and opens the tapped entry. An entry of type "native_app" starts the activity named by its
 * package and class. An entry of type "wap" opens BrowserActivity with the entry's name, its wap
 * URL and a query string built from the stored username, org code and password.
 */
package cn.welravia.sqxxh.zz;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.sqxxh.adapter.WapListAdapter;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.SubMenuItemEntity;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

public class WapListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView wapList;
	private ExtHeaderView header;

	@Override
	public void initComponent() {
		this.wapList = (ListView) this.findViewById(R.id.menuList);
		wapList.setAdapter(new WapListAdapter(this.getApplicationContext(),
				DataMgr.getInstance().getWapList()));
		wapList.setOnItemClickListener(this);
		String title = this.getIntent().getStringExtra("navi_title");
		header = (ExtHeaderView) this.findViewById(R.id.header);
		header.setTitle(title);
	}

	@Override
	public int getContentView() {
		return R.layout.waplist;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
		// pos indexes the list fetched again from DataMgr, so this relies on it matching the list
		// given to the adapter in initComponent.
		SubMenuItemEntity entity = (SubMenuItemEntity) DataMgr.getInstance().getWapList().get(pos);
		if ("native_app".equals(entity.getItem_type())) {
			Intent intent = new Intent();
			// The target belongs to another app, so it is started in its own task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(new ComponentName(entity.getPkg(), entity
					.getCls()));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// 目标应用未安装
			}
		}
		if ("wap".equals(entity.getItem_type())) {
			Intent intent = new Intent(this, BrowserActivity.class);
			// Each stored value is trimmed and then URL-encoded; a username of " a b" yields
			// "loginCode=a%20b".
			String urlParam = "loginCode="
					+ Uri.encode(AppContextUtil.getValue(this.getApplicationContext(),
							"username").trim())
					+ "&orgCode="
					+ Uri.encode(AppContextUtil.getValue(this.getApplicationContext(),
							"orgcode").trim()) + "&passWord="
					+ Uri.encode(AppContextUtil.getValue(this.getApplicationContext(),
							"password").trim());
			Bundle bundle = new Bundle();
			bundle.putString("key_browser_title", entity.getItem_name());
			bundle.putString("key_browser_url", entity.getUrl_wap());
			bundle.putString("key_browser_post", urlParam);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
