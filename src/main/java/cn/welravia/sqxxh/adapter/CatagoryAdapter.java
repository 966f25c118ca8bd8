/*
 * Shows favourite menu entries, each row with the menu icon loaded through ImageLoader and the
 * menu name. A long press asks whether to remove the favourite; confirming deletes it from the
 * favinfo table and gives the re-read table to CatalogMgr. A tap launches the entry by menu type.
 * A native app starts by package and main activity, and a wap entry opens in BrowserActivity with
 * session values appended to its URL. An external app is opened if present, otherwise installed
 * from a cached APK or downloaded.
 */
package cn.welravia.sqxxh.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.AppUtil;
import cn.welravia.foundation.util.ImageLoader;
import cn.welravia.foundation.util.MD5;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.sqxxh.db.FavInfoTable;
import cn.welravia.sqxxh.db.TableFactory;
import cn.welravia.sqxxh.mgr.CatalogMgr;
import cn.welravia.sqxxh.resp.LifeApp;
import cn.welravia.sqxxh.resp.MobileMenuBo;
import cn.welravia.sqxxh.zz.BrowserActivity;
import cn.welravia.sqxxh.zz.R;

import java.io.File;
import java.util.List;

public class CatagoryAdapter extends BaseAdapter {

	private Context mcontext;
	private List<MobileMenuBo> menu;
	/**
	 * True only while getExternalApp is being called; a tap that finds it set gets a downloading
	 * toast instead of a second download.
	 */
	private boolean isInstall = false;
	
	
	private LayoutInflater mInflater;

	public CatagoryAdapter(Context context, List<MobileMenuBo> menu) {
		this.mcontext = context;
		this.menu = menu;
		
		mInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return menu.size();
	}

	@Override
	public Object getItem(int position) {
		return menu.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_menu, parent, false);
		}
		ImageView menuImg = (ImageView)convertView.findViewById(R.id.menuImg);
		TextView menuName = (TextView)convertView.findViewById(R.id.menuName);
		menuName.setText(menu.get(position).getMenu().getMenuName());
		
		final MobileMenuBo entity = menu.get(position);
		Bitmap bitmap;
		// A missing icon or a null bitmap falls back to app_loading_fail, which also replaces a
		// recycled row's old image.
		if (entity.getMenu().getIcon() != null) {
			bitmap = ImageLoader.getInstance().getBitmap(mcontext,
					menuImg, entity.getMenu().getIcon());
			if (bitmap == null)
				menuImg.setImageResource(R.drawable.app_loading_fail);
		} else {
			menuImg.setImageResource(R.drawable.app_loading_fail);
		}
		menuName.setText(entity.getMenu().getMenuName());
		
		final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.install_child_app_progress);
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				TipUtils.showAlertDialog(mcontext, "是否取消收藏"+entity.getMenu().getMenuName(), new String[] { "确定", "取消" },
					 new  TipUtils.AlertDialogListener(){

						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							// Only which 0 removes the entry; any other value closes the dialog
							// without change.
							switch (which) {
							case 0:
								FavInfoTable table = (FavInfoTable)TableFactory.getInstance(mcontext).getTable("table_favinfo");
								table.delete(entity);
								// The table is re-read after the delete and handed to CatalogMgr;
								// this adapter's own menu list is not modified here.
								List<MobileMenuBo> entitys = table.queryAll();
								CatalogMgr.getInstance().setWapList(entitys);
								break;

							default:
								break;
							}
						}
					}
					);
				return true;
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The type checks are separate ifs against distinct literals, so at most one
				// branch runs, and an unknown type does nothing.
				if ("native_app".equals(entity.getMenu().getMenuType())) {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setComponent(new ComponentName(entity.getMenu()
							.getPackageName(), entity.getMenu().getMain()));
					try {
						mcontext.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// 目标应用未安装
					}
				}
				// WAP应用
				if ("wap".equals(entity.getMenu().getMenuType())) {
					Intent intent = new Intent(mcontext, BrowserActivity.class);
					Bundle bundle = new Bundle();
					// The parameters are concatenated straight onto the menu URL, so that URL must
					// already end with "?" or "&". For example, one ending "?" becomes
					// "...?loginCode=<username>&tokenKey=...&rsOrgCode=...".
					bundle.putString("key_browser_url", entity
							.getMenu()
							.getUrl()
							+ "loginCode="
							+ AppContextUtil.getValue(mcontext.getApplicationContext(),
									"username")
							+ "&tokenKey="
							+ AppContextUtil.getValue(mcontext.getApplicationContext(), "tokenKey")
							+ "&positionId="
							+ AppContextUtil.getValue(mcontext.getApplicationContext(), "positionId")
							+ "&orgCode="
							+ AppContextUtil
									.getValue(mcontext.getApplicationContext(), "orgcode")
							+ "&rsOrgId="
							+ AppContextUtil
									.getValue(mcontext.getApplicationContext(), "rsOrgId") 
							+ "&rsOrgCode="
							+ AppContextUtil
									.getValue(mcontext.getApplicationContext(), "rsOrgCode"));
					bundle.putString("key_browser_title", entity
							.getMenu().getMenuName());
					intent.putExtras(bundle);
					mcontext.startActivity(intent);

				}
				// 外部APP
				if ("external_app".equals(entity.getMenu().getMenuType())) {
					// The cached APK is named by the MD5 string of its download URL and kept in
					// the app's private files directory; the same name also keys AppUtil's
					// appsBuffer.
					String fileName = new MD5().getMD5ofStr(entity.getMenu().getAppUrl());
					File fileApk = new File(mcontext.getFilesDir()
							+ File.separator
							+ fileName + ".apk");
					// Launching first means an installed app simply opens; any exception, not just
					// a missing activity, leads to the install or download path.
					try {
						Intent intent = new Intent();
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setComponent(new ComponentName(entity.getMenu()
								.getPackageName(), entity.getMenu().getMain()));
						mcontext.startActivity(intent);
					} catch (Exception e) {
						if (fileApk.exists()) {
							// A name already in appsBuffer means installation is under way, so
							// only a toast is shown.
							if (!AppUtil.getInstance().appsBuffer.containsKey(fileName)) {
								// The cast requires the adapter to be built with an Activity
								// context; any other Context throws ClassCastException here.
								AppUtil.getInstance().installApp((Activity)mcontext,
										fileApk, fileName);
							} else {
								Toast.makeText(mcontext, "正在下载中，请稍后...", Toast.LENGTH_SHORT).show();
							}
						} else {
							if (isInstall) {
								Toast.makeText(mcontext, "正在下载中，请稍后...", Toast.LENGTH_SHORT).show();
							} else {
								isInstall = true;
								// The download request is built from the menu's app URL, name and
								// size.
								LifeApp lifeApp = new LifeApp();
								lifeApp.setAppdown(entity.getMenu().getAppUrl());
								lifeApp.setMenu_name(entity.getMenu().getMenuName());
								lifeApp.setQuantity(entity.getMenu().getAppSize());
								AppUtil.getInstance().getExternalApp((Activity)mcontext,
										progressBar, lifeApp,
										fileApk);
								isInstall = false;
							}
						}
					}

				}
			}
		});
		
		return convertView;
	}
}
