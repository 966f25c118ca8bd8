/*
 * Drives a two-level expandable menu from one HomeMenuEntity: each group row is a SubMenuEntity
 * from its sub_menu list, and each child row is a SubMenuItemEntity from that group's item_list.
 * The list view calls the count and getter methods to size the tree and then getGroupView and
 * getChildView to bind recycled rows. Tapping a child starts either another app's activity or the
 * in-app BrowserActivity, depending on the item's type.
 */
package cn.welravia.sqxxh.adapter;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.ImageLoader;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.resp.HomeMenuEntity;
import cn.welravia.sqxxh.resp.SubMenuEntity;
import cn.welravia.sqxxh.resp.SubMenuItemEntity;
import cn.welravia.sqxxh.zz.BrowserActivity;
import cn.welravia.sqxxh.zz.R;

public class CategoryAdapter extends BaseExpandableListAdapter {
	private LayoutInflater mInflater;
	/**
	 * Only data source for both levels, read on every call, so any change to its lists shows up on
	 * the next redraw.
	 */
	private HomeMenuEntity homeMenuEntity;
	private Context mcontext;

	public CategoryAdapter(Context context, HomeMenuEntity homeMenuEntity) {
		this.homeMenuEntity = homeMenuEntity;
		this.mcontext = context;
		// The inflater is looked up once here and reused for every row this adapter creates.
		mInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// 取得对应位置上的数据
		final SubMenuEntity entity = (SubMenuEntity) getGroup(groupPosition);
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.adapter_first_menu, parent,
					false);
		// 设置背景
		convertView.setBackgroundResource(R.drawable.zhongzhi_20);
		if (isExpanded) {
			// 如果是开启状态则设置此背景
			convertView.setBackgroundResource(R.drawable.zhongzhi_22);
		}
		TextView menuName = (TextView) convertView
				.findViewById(R.id.menuName);
		menuName.setText(entity.getDivide_name());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Resolves the same item that getChild returns for these positions.
		final SubMenuItemEntity item = (SubMenuItemEntity) ((SubMenuEntity)homeMenuEntity.getSub_menu().get(groupPosition)).getItem_list().get(childPosition);
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.adapter_second_menu,
					parent, false);
		ImageView appImg = (ImageView) convertView.findViewById(R.id.appImg);
		// The placeholder goes in first so a recycled row never keeps the previous item's image;
		// it is replaced only when the item has an image path, which is appended to the server
		// base address.
		appImg.setImageResource(R.drawable.client_07);
		if(item.getItem_image_url() !=null){
			ImageLoader.getInstance().getBitmap(mcontext, appImg, ServiceUrlConfig.serverUrl("http://203.0.113.10:9999/")+item.getItem_image_url());
		}
		TextView menuName = (TextView) convertView.findViewById(R.id.menuName);
		menuName.setText(item.getItem_name());
		// A new listener is set on every bind, so a recycled row always acts on its current item.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// "native_app" launches an explicit component by package and class name; NEW_TASK
				// is needed because the context may not be an activity, and a missing target is
				// swallowed, so the tap does nothing.
				if("native_app".equals(item.getItem_type())){
					//本地应用
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setComponent(new ComponentName(item.getPkg(), item.getCls()));
					try {
						mcontext.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// 目标应用未安装
					}
				}
				 // "wap" opens BrowserActivity with the item's title, its page address and a
				 // URL-encoded form body built from the stored username, orgcode and password
				 // values; any other type does nothing.
				 if("wap".equals(item.getItem_type())){
						Intent intent = new Intent(mcontext,BrowserActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("key_browser_title", item.getItem_name());
						bundle.putString("key_browser_url", item.getUrl_wap());
						bundle.putString("key_browser_post",
								"loginCode="+Uri.encode(AppContextUtil.getValue(mcontext, "username")) +
								"&orgCode="+Uri.encode(AppContextUtil.getValue(mcontext, "orgcode")) + 
								"&passWord="+Uri.encode(AppContextUtil.getValue(mcontext, "password")));
						intent.putExtras(bundle);
						mcontext.startActivity(intent);
				 }
			}
		});
		return convertView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// 根据组位置和子节点位置返回指定位置上的的数据
		return ((SubMenuEntity)homeMenuEntity.getSub_menu().get(groupPosition)).getItem_list().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// 获取子节点Id
		return (groupPosition + 1) * 100 + childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((SubMenuEntity)homeMenuEntity.getSub_menu().get(groupPosition)).getItem_list().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return homeMenuEntity.getSub_menu().get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return homeMenuEntity.getSub_menu().size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// 获取父节点Id
		return groupPosition;
	}

}
