/*
 * Shows an available app update and starts its download. initComponent reads a serialized
 * VersionJsonResp from the launching Intent's "entity" extra. It fills the description, the
 * current and new version labels, and wires the download button. onClick later reuses that same
 * object to name the target APK file and to hand a LifeApp description, together with the progress
 * bar, to AppUtil.
 */
package cn.welravia.sqxxh.zz;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.AppUtil;
import cn.welravia.foundation.util.MD5;
import cn.welravia.sqxxh.resp.LifeApp;
import cn.welravia.sqxxh.resp.VersionJsonResp;
import cn.welravia.sqxxh.zz.base.ExtEditTextView;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.io.File;

public class VersionUpdateActivity extends BaseActivity implements View.OnClickListener {

	private Button updateBtn;

	private VersionJsonResp obj;
	private ExtHeaderView header;
	private ProgressBar progressBar;
	private ExtEditTextView content;
	private TextView tvVersionInfo, tvNewVersionInfo;

	@Override
	public void initComponent() {
		// 获取版本的JSON格式数据按需取值
		obj = (VersionJsonResp) getIntent().getExtras().getSerializable(
				"entity");
		content = (ExtEditTextView) this.findViewById(R.id.content);
		content.setText(obj.getUpdate_desc());
		tvVersionInfo = (TextView) this.findViewById(R.id.tvVersionInfo);
		// The installed versionName comes from PackageManager; if the package lookup throws
		// NameNotFoundException, only the stack trace is printed and the label keeps its layout
		// text.
		try {
			tvVersionInfo.setText("当前版本："
					+ this.getPackageManager().getPackageInfo(
							this.getPackageName(), 1).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		tvNewVersionInfo = (TextView) this.findViewById(R.id.tvNewVersionInfo);
		tvNewVersionInfo.setText("新版本：" + obj.getVersion_name());
		updateBtn = (Button) this.findViewById(R.id.download_Button01);
		updateBtn.setOnClickListener(this);
		header = (ExtHeaderView) this.findViewById(R.id.header);
		header.setTitle("版本升级");
		progressBar = (ProgressBar) this
				.findViewById(R.id.download_ProgressBar01);
	}

	@Override
	public int getContentView() {
		return R.layout.version_check;
	}

	@Override
	public void onClick(View arg0) {
		MD5 md5 = new MD5();
		// Hashing the download URL gives a stable name, so the same URL always maps to the same
		// <hash>.apk under getFilesDir().
		String fileName = md5.getMD5ofStr(obj.getDownload_url());
		File fileApk = new File(this.getFilesDir() + File.separator + fileName
				+ ".apk");

		// LifeApp carries the download: the URL, the expected size, and the version name as its
		// display name.
		LifeApp entity = new LifeApp();
		entity.setAppdown(obj.getDownload_url());
		entity.setQuantity(obj.getFile_size());
		entity.setMenu_name(obj.getVersion_name());

		AppUtil.getInstance().getExternalApp(
				VersionUpdateActivity.this, progressBar, entity, fileApk);
	}

}
