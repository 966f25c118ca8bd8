/*
 * Shows one downloadable app from the serializable extra "entity" and installs or opens it when
 * the button is pressed. initComponent turns the entity's relative download, screenshot and icon
 * paths into full server URLs and fills the gallery, icon and text views. onClick acts only for
 * app_type "0". It names the cached APK with the MD5 of the full download URL, and AppUtil's
 * appsBuffer, keyed by that same name, marks a download still in progress.
 */
package cn.welravia.sqxxh.zz;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.AppUtil;
import cn.welravia.foundation.util.ImageLoader;
import cn.welravia.foundation.util.MD5;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.AppDetailAdapter;
import cn.welravia.sqxxh.resp.LifeApp;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppDetailActivity extends BaseActivity implements
		View.OnClickListener {


	private ExtHeaderView header;
	private Gallery gallery;
	private Button installBtn;
	private LifeApp entity;

	/** app图标 **/
	private ImageView imgView;
	private ProgressBar progressBar;

	/** 子应用名称 **/
	private TextView itemName;

	/** 子应用描述 **/
	private TextView itemDesc;
	/** 子应用版本描述 **/
	private TextView itemVersion;

	private TextView desc;
	
	private boolean isInstall = false;

	@Override
	public void initComponent() {
		// The extras must hold "entity"; without them getExtras() is null and this line throws.
		entity = (LifeApp) getIntent().getExtras().getSerializable("entity");
		// The download path is overwritten with the full URL, so the MD5 file name computed in
		// onClick hashes the prefixed value.
		entity.setAppdown(ServiceUrlConfig.serverUrl("http://203.0.113.10:9999/")+entity.getAppdown());
		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle("应用详情");
		
		// Only non-null, non-empty screenshot fields become gallery entries, kept in order; with
		// just image1 and image3 set, the gallery gets two URLs.
		List<String> imageUrls = new ArrayList<String>();
		if (entity.getImage1_url()!=null&&!"".equals(entity.getImage1_url()))
			imageUrls.add(ServiceUrlConfig.serverUrl("http://203.0.113.10:9999/")+entity.getImage1_url());
		if (entity.getImage2_url()!=null&&!"".equals(entity.getImage2_url()))
			imageUrls.add(ServiceUrlConfig.serverUrl("http://203.0.113.10:9999/")+entity.getImage2_url());
		if (entity.getImage3_url()!=null&&!"".equals(entity.getImage3_url()))
			imageUrls.add(ServiceUrlConfig.serverUrl("http://203.0.113.10:9999/")+entity.getImage3_url());
		if (entity.getImage4_url()!=null&&!"".equals(entity.getImage4_url()))
			imageUrls.add(ServiceUrlConfig.serverUrl("http://203.0.113.10:9999/")+entity.getImage4_url());
		if (entity.getImage5_url()!=null&&!"".equals(entity.getImage5_url()))
			imageUrls.add(ServiceUrlConfig.serverUrl("http://203.0.113.10:9999/")+entity.getImage5_url());
		
		gallery = (Gallery) findViewById(R.id.galery);
		gallery.setAdapter(new AppDetailAdapter(getApplicationContext(),imageUrls));
		
		installBtn = (Button) findViewById(R.id.installBtn);
		installBtn.setOnClickListener(this);
		
		progressBar = (ProgressBar) findViewById(R.id.install_child_app_progress);
		
		imgView = (ImageView)findViewById(R.id.appImage);
		// A missing icon path and a null result from getBitmap both show the failure drawable.
		if (entity.getIcon_url() != null) {
			Bitmap bitmap = ImageLoader.getInstance().getBitmap(
					getApplicationContext(), imgView, ServiceUrlConfig.serverUrl("http://203.0.113.10:9999/")
							+ entity.getIcon_url());
			if (bitmap == null) {
				imgView.setImageResource(R.drawable.app_loading_fail);
			}
		} else {
			imgView.setImageResource(R.drawable.app_loading_fail);
		}
		itemName = (TextView) findViewById(R.id.itemName);
		itemName.setText(entity.getMenu_name());
		
		itemDesc = (TextView) findViewById(R.id.itemDesc);
		// With copy_no "1.2", quantity "3M" and language "中文" this shows "版本1.2|3M|中文".
		itemDesc.setText("版本"+entity.getCopy_no()+"|"+entity.getQuantity()+"|"+entity.getLanguage());
		
		itemVersion = (TextView) findViewById(R.id.itemVersion);
		itemVersion.setText("固件："+entity.getFirmware());
		
		desc = (TextView) findViewById(R.id.intro);
		desc.setText(entity.getRemark());
	}

	@Override
	public int getContentView() {
		return R.layout.app_detail;
	}

	@Override
	public void onClick(View v) {
		// Apps with any other app_type are ignored by the button.
		if ("0".equals(entity.getApp_type())) {
			// The button loses focus while the click is handled and gets it back at the end.
			installBtn.setFocusable(false);
			String fileName = new MD5().getMD5ofStr(entity.getAppdown());
			File fileApk = new File(getFilesDir()+File.separator + fileName+".apk");
			
			// A cached APK that is not in appsBuffer is opened by its package and main class; if
			// starting that component throws, the cached file is installed instead.
			if (fileApk.exists()) {
				if (!AppUtil.getInstance().appsBuffer.containsKey(fileName)) {
					try {
						Intent intent = new Intent();
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setComponent(new ComponentName(entity.getPackage_name(), entity.getMain_function()));
						startActivity(intent);
					} catch (Exception e) {
						AppUtil.getInstance().installApp(AppDetailActivity.this, fileApk, fileName);
					}
				}else{
					Toast.makeText(this, "正在下载中，请稍后...", Toast.LENGTH_SHORT).show();
				}
			} else {
				// isInstall is set and cleared around the single getExternalApp call, so it only
				// guards against re-entry while that call runs.
				if (isInstall) {
					Toast.makeText(this, "正在下载中，请稍后...", Toast.LENGTH_SHORT).show();
				} else {
					isInstall = true;
					AppUtil.getInstance().getExternalApp(this, progressBar, entity, fileApk);
					isInstall = false;
				}
			}
			installBtn.setFocusable(true);
		}
	}
}
