/*
 * Supplies the life-service grid: each cell is an adapter_menu view with the app's icon, loaded by
 * ImageLoader, and its name. The list reference is kept as given, so getCount and getView always
 * read its current contents.
 */
package cn.welravia.sqxxh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.foundation.util.ImageLoader;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.resp.LifeApp;
import cn.welravia.sqxxh.zz.R;

import java.util.List;

/**
 * 生活服务应用宫格：图标和应用名称。点击由 InteractionActivity 处理。
 */
public class LifeAppAdapter extends BaseAdapter {

	/** 应用和菜单图标所在的服务器地址，icon_url（WapListAdapter 的 item_image_url）是其下的相对路径 */
	static final String IMAGE_HOST = "http://203.0.113.10:9999/";

	private Context mcontext;
	private List<LifeApp> apps;
	private LayoutInflater mInflater;

	/**
	 * The list is read on every call; InteractionBo fills it in place (DataMgr's intro list) and
	 * InteractionActivity then notifies the grid.
	 */
	public LifeAppAdapter(Context context, List<LifeApp> apps) {
		this.mcontext = context;
		this.apps = apps;
		mInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list shows an empty grid instead of failing.
		return apps == null ? 0 : apps.size();
	}

	@Override
	public Object getItem(int position) {
		// There is no null check, because the grid only asks for positions below getCount.
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the cell the grid hands back; the name is set again on every call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_menu, parent, false);
		}
		LifeApp app = apps.get(position);

		ImageView menuImg = (ImageView) convertView.findViewById(R.id.menuImg);
		// 无图标或图标加载失败时使用默认图标
		if (app.getIcon_url() == null
				|| "".equals(app.getIcon_url())
				|| ImageLoader.getInstance().getBitmap(mcontext, menuImg,
						ServiceUrlConfig.serverUrl(IMAGE_HOST + app.getIcon_url())) == null) {
			// A null or empty URL short-circuits, so ImageLoader is not called for it. Otherwise
			// the relative icon path is joined to IMAGE_HOST and passed through serverUrl, so the
			// server setting moves the icon host too.
			menuImg.setImageResource(R.drawable.app_loading_fail);
		}

		TextView menuName = (TextView) convertView.findViewById(R.id.menuName);
		menuName.setText(app.getMenu_name());
		return convertView;
	}
}
