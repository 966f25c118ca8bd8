/*
 * Feeds a two-level expandable list from one MobileMenuBo: its child list forms the groups, and
 * each group's own child list forms the rows. Group rows show the menu name on a background that
 * changes when the group is expanded. Child rows show an icon, a name and a favorite toggle kept
 * in the favinfo table; after each toggle, the table's full contents are pushed to CatalogMgr.
 * Tapping a child row records an analytics event and then acts on the menu type: it starts an
 * installed app, opens BrowserActivity with the stored login values, or starts an external app and
 * falls back to installing or downloading its APK.
 */
package cn.welravia.sqxxh.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.AppUtil;
import cn.welravia.foundation.util.ImageLoader;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.foundation.util.MD5;
import cn.welravia.sqxxh.db.FavInfoTable;
import cn.welravia.sqxxh.db.TableFactory;
import cn.welravia.sqxxh.mgr.CatalogMgr;
import cn.welravia.sqxxh.resp.LifeApp;
import cn.welravia.sqxxh.resp.MobileMenuBo;
import cn.welravia.sqxxh.zz.BrowserActivity;
import cn.welravia.sqxxh.zz.MyExpendListview;
import cn.welravia.sqxxh.zz.R;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SecondTreeAdapter extends BaseExpandableListAdapter {
	private MobileMenuBo menu;
	private Context mcontext;
	private LayoutInflater mInflater;
	private MyExpendListview mListView;
	/**
	 * Shared by every row of this adapter, not kept per item; it is set while getExternalApp runs
	 * so that a second tap on a missing APK only shows the downloading toast.
	 */
	private boolean isInstall = false;

	public SecondTreeAdapter(Context context, MobileMenuBo menu,
			MyExpendListview ListView) {
		this.menu = menu;
		this.mcontext = context;
		this.mListView = ListView;

		mInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount() {
		return menu.getChildList().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// A group whose child list is null counts as having zero rows instead of throwing.
		return ((MobileMenuBo) menu.getChildList().get(groupPosition)).getChildList() != null
				? ((MobileMenuBo) menu.getChildList().get(groupPosition)).getChildList().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {

		return menu.getChildList().get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((MobileMenuBo) menu.getChildList().get(groupPosition)).getChildList()
				.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id packs the group and child positions, for example group 0 child 5 gives 105 and
		// group 1 child 0 gives 200, so ids stay distinct only while a group has fewer than 100
		// children.
		return (groupPosition + 1) * 100 + childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids come from positions alone, so they stay the same only while the menu lists are not
		// reordered.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final MobileMenuBo entity = (MobileMenuBo) getGroup(groupPosition);
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.adapter_first_menu,
					parent, false);

		// 设置箭头图片
		 convertView.setBackgroundResource(R.drawable.zhongzhi_20);
		if (isExpanded) {
			convertView.setBackgroundResource(R.drawable.zhongzhi_22);

		}
		// 设置menu名称
		TextView menuName = (TextView) convertView.findViewById(R.id.menuName);
		menuName.setText(entity.getMenu().getMenuName());
		return convertView;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final MobileMenuBo item = (MobileMenuBo) ((MobileMenuBo) menu.getChildList().get(groupPosition))
				.getChildList().get(childPosition);

		if (convertView == null)
			convertView = mInflater.inflate(R.layout.adapter_second_menu,
					parent, false);
		final ImageView categoryImg = (ImageView) convertView
				.findViewById(R.id.categoryImg);
		final TextView categoryTextView = (TextView) convertView
				.findViewById(R.id.categoryTextView);
		LinearLayout categoryLayout = (LinearLayout) convertView
				.findViewById(R.id.categoryLayout);

		// The same favinfo table serves both the click toggle below and the initial star state set
		// after it.
		final FavInfoTable table = (FavInfoTable) TableFactory.getInstance(
				mcontext).getTable("table_favinfo");

		categoryLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// The listener is only registered on this click; the star animation runs later,
				// when the list view calls onAnimationStart.
				mListView
						.setAnimationListener(new MyExpendListview.AnimationListener() {

							@Override
							public void onAnimationStart() {

								// 移动动画
								int[] position = new int[2];
								v.getLocationOnScreen(position);
								// 初始化动画对象
								Animation translate = new TranslateAnimation(
										0, 0, 100, 50);
								// 设置动画持续时间
								translate.setDuration(3000);
								// 启动动画
								categoryImg.startAnimation(translate);

								LogUtil.i("sdfsdf------------------------------------");
							}
						});

				// The toggle follows the stored state: a favorited item is deleted and shows the
				// empty star with "收藏", otherwise it is inserted and shows the filled star with
				// "取消".
				if (table.query(item)) {
					table.delete(item);
					categoryImg.setBackgroundResource(R.drawable.star_big);
					categoryTextView.setText("收藏");
				} else {
					table.insert(item);
					categoryImg.setBackgroundResource(R.drawable.star_big_hover);
					categoryTextView.setText("取消");
				}
				// The whole table is re-read, so CatalogMgr always gets the full favorite list
				// rather than just the change.
				CatalogMgr.getInstance().setWapList(table.queryAll());
			}
		});

		// Recycled rows are re-bound to this item's stored favorite state, so a star left over
		// from another item does not show.
		if (table.query(item)) {
			categoryImg.setBackgroundResource(R.drawable.star_big_hover);
			categoryTextView.setText("取消");
		} else {
			categoryImg.setBackgroundResource(R.drawable.star_big);
			categoryTextView.setText("收藏");
		}

		ImageView appImg = (ImageView) convertView.findViewById(R.id.appImg);
		// The placeholder is shown first; getBitmap is handed the view, and a null result leaves
		// the placeholder in place.
		appImg.setImageResource(R.drawable.client_07);
		if (item.getMenu().getIcon() != null
				&& ImageLoader.getInstance().getBitmap(mcontext, appImg,
						item.getMenu().getIcon()) == null) {
			appImg.setImageResource(R.drawable.client_07);
		}
		// 设置menu名称
		TextView menuName = (TextView) convertView.findViewById(R.id.menuName);
		menuName.setText(item.getMenu().getMenuName());

		final ProgressBar progressBar = (ProgressBar) convertView
				.findViewById(R.id.install_child_app_progress);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 动态注册需要统计的属性
				Map<String, String> v2 = new HashMap<String, String>();
				v2.put("orgcode",
						AppContextUtil.getValue(mcontext, "orgcode"));
				v2.put("orgName",
						AppContextUtil.getValue(mcontext, "orgName"));
				// The username attribute combines three stored values joined by underscores, in
				// the form username_orgName_orgcode.
				v2.put("username",
						AppContextUtil.getValue(mcontext, "username")
								+ "_"
								+ AppContextUtil.getValue(mcontext,
										"orgName")
								+ "_"
								+ AppContextUtil.getValue(mcontext,
										"orgcode"));
				v2.put("app_name", item.getMenu().getMenuName());

				MobclickAgent.onEvent(mcontext, "app_clicks", v2);

				// The three type checks are separate ifs, but a menu type can equal only one of
				// the strings, so at most one branch runs.
				if ("native_app".equals(item.getMenu().getMenuType())) {

					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					// The target is named directly by package and main class, and a missing app is
					// silently ignored.
					intent.setComponent(new ComponentName(item.getMenu()
							.getPackageName(), item.getMenu().getMain()));
					try {
						mcontext.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// 目标应用未安装
					}
				}

				// wap
				if ("wap".equals(item.getMenu().getMenuType())) {

					Intent intent = new Intent(mcontext, BrowserActivity.class);
					Bundle b = new Bundle();
					b.putString("key_browser_title", item
							.getMenu().getMenuName());
					b.putString("key_browser_url", item.getMenu().getUrl());
					// Each login value is URL-encoded on its own, so an & or = inside a value does
					// not split the form body.
					b.putString("key_browser_post",
							"loginCode="
									+ Uri.encode(AppContextUtil.getValue(mcontext, "username"))
									+ "&orgCode="
									+ Uri.encode(AppContextUtil.getValue(mcontext, "orgcode"))
									+ "&passWord="
									+ Uri.encode(AppContextUtil.getValue(mcontext, "password")));
				
					intent.putExtras(b);

					mcontext.startActivity(intent);
				}

				if ("external_app".equals(item.getMenu().getMenuType())) {
					// The APK name comes from the MD5 of the download URL, so each URL maps to one
					// fixed file in the app's internal files directory.
					String fileName = new MD5().getMD5ofStr(item.getMenu()
							.getAppUrl());

					File fileApk = new File(mcontext.getFilesDir()
							+ File.separator + fileName + ".apk");
					try {
						Intent intent = new Intent();
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						intent.setComponent(new ComponentName(item.getMenu()
								.getPackageName(), item.getMenu().getMain()));
						// Launching is tried first; any exception, not only a missing activity,
						// leads to the install or download path.
						mcontext.startActivity(intent);
					} catch (Exception e) {

						if (fileApk.exists()) {
							// A key in appsBuffer means this APK is already being handled, so the
							// user only gets the toast instead of a second install.
							if (!AppUtil.getInstance().appsBuffer
									.containsKey(fileName)) {
								// The context is cast to Activity here and below, so this adapter
								// must be built with an Activity for these paths.
								AppUtil.getInstance().installApp(
										(Activity) mcontext, fileApk, fileName);
							} else {
								Toast.makeText(mcontext, "正在下载中，请稍后...",
										Toast.LENGTH_SHORT).show();
							}

						} else {
							if (isInstall) {
								Toast.makeText(mcontext, "正在下载中，请稍后...",
										Toast.LENGTH_SHORT).show();
								return;
							}

							isInstall = true;
							// The LifeApp object carries the download URL, display name and size
							// that getExternalApp uses to fetch the file and drive the row's
							// progress bar.
							LifeApp entity = new LifeApp();
							entity.setAppdown(item.getMenu().getAppUrl());
							entity.setMenu_name(item.getMenu().getMenuName());
							entity.setQuantity(item.getMenu().getAppSize());
							AppUtil.getInstance().getExternalApp(
									(Activity) mcontext, progressBar, entity,
									fileApk);
								isInstall=false;
						}	
							
					}
				}
			}
		});

		return convertView;
	}

	

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

}
