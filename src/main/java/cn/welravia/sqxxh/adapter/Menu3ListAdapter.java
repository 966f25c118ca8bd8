/*
 * Builds a grid of menu entries whose data lives in the MenuMgr3 singleton, not in the adapter, so
 * every count and lookup reads the manager's current list. Each cell shows an icon, falling back
 * to a bundled drawable, and the menu name. Tapping a "navi_menu" entry opens one of two tree
 * activities and passes the entry as a Serializable extra under "menu".
 */
package cn.welravia.sqxxh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.foundation.util.ImageLoader;
import cn.welravia.sqxxh.mgr.MenuMgr3;
import cn.welravia.sqxxh.resp.MobileMenuBo;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.SecondTreeActivity;
import cn.welravia.sqxxh.zz.SecondTreeTybgActivity;

public class Menu3ListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mcontext;

	/**
	 * Holds no data of its own, so the grid sees changes to MenuMgr3's list only after
	 * notifyDataSetChanged.
	 */
	public Menu3ListAdapter(Context mcontext) {
		super();
		this.mcontext = mcontext;
		mInflater = (LayoutInflater) mcontext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return MenuMgr3.getInstance().getMenu().size();
	}

	@Override
	public Object getItem(int position) {
		return MenuMgr3.getInstance().getMenu().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast assumes the manager's list holds MobileMenuBo elements; any other element type
		// throws ClassCastException here.
		final MobileMenuBo menu = (MobileMenuBo) MenuMgr3.getInstance().getMenu().get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_gridview_item, parent, false);
		}
		ImageView appImg = (ImageView) convertView.findViewById(R.id.appImg);
		// 无图标或图标加载失败时使用默认图标
		if( menu.getMenu().getIcon()==null
				|| ImageLoader.getInstance().getBitmap(mcontext, appImg, menu.getMenu().getIcon()) == null ){
			appImg.setImageResource(R.drawable.client_07);
		}
		TextView menuName = (TextView) convertView.findViewById(R.id.view_title);
		menuName.setText(menu.getMenu().getMenuName());
		
		// 菜单设置监听器
		convertView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Only entries of type "navi_menu" navigate. The type is checked first and the
				// display name then picks the activity.
				if( "navi_menu".equals(menu.getMenu().getMenuType())){
					// 如果通用办公、智能警务、专业工作或者基础数据，则弹出内部树
					Intent intent;
					// The match is exact string equality on the display name, so a renamed entry
					// falls through to SecondTreeActivity.
					if( "通用办公".equals(menu.getMenu().getMenuName())
							|| "智能警务".equals(menu.getMenu().getMenuName())
							|| "专业工作".equals(menu.getMenu().getMenuName())
							|| "基础数据".equals(menu.getMenu().getMenuName())){
						intent=new Intent(mcontext,SecondTreeTybgActivity.class);
					}else{//或则弹出树操作界面
						intent=new Intent(mcontext,SecondTreeActivity.class);
					}
					Bundle bundle=new Bundle();
					bundle.putSerializable("menu", menu);
					intent.putExtras(bundle);
					mcontext.startActivity(intent);
				}
				// wap
				boolean wap="wap".equals(menu.getMenu().getMenuType());
				// 原生应用菜单入口
				boolean nativeApp="native_app".equals(menu.getMenu().getMenuType());
			}
		});
		return convertView;
	}
}
