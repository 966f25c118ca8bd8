/*
 * Supplies the WAP app list. Each adapter_waplist row shows the item's name and a default icon,
 * which ImageLoader replaces when the item has an image path.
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
import cn.welravia.sqxxh.resp.SubMenuItemEntity;
import cn.welravia.sqxxh.zz.R;

import java.util.List;

/**
 * WAP 应用列表：每行一个菜单项的图标和名称。点击由 WapListActivity 处理。
 */
public class WapListAdapter extends BaseAdapter {

	private Context mcontext;
	private List<SubMenuItemEntity> items;
	private LayoutInflater mInflater;

	public WapListAdapter(Context context, List<SubMenuItemEntity> items) {
		this.mcontext = context;
		this.items = items;
		mInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_waplist, parent, false);
		}
		SubMenuItemEntity item = items.get(position);

		ImageView appImg = (ImageView) convertView.findViewById(R.id.appImg);
		// Set before any load, so a recycled row never keeps the previous item's picture, and an
		// item without a path keeps this icon.
		appImg.setImageResource(R.drawable.client_07);
		if (item.getItem_image_url() != null && !"".equals(item.getItem_image_url())) {
			// The image path is relative to LifeAppAdapter's image host and goes through serverUrl
			// like the life-app icons. The loader's return value is not used here.
			ImageLoader.getInstance().getBitmap(mcontext, appImg, ServiceUrlConfig
					.serverUrl(LifeAppAdapter.IMAGE_HOST + item.getItem_image_url()));
		}

		TextView menuName = (TextView) convertView.findViewById(R.id.menuName);
		menuName.setText(item.getItem_name());
		return convertView;
	}
}
