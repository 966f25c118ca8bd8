/*
 * Downloads an external app's package over HTTP and then hands an archive file to the system
 * installer. getExternalApp shows a confirmation dialog built from the LifeApp entity; confirming
 * starts AppDownloadTask, which runs getAppByUrl and saveApp2Local on a background thread while
 * feeding the ProgressBar. appsBuffer is the state shared between the dialog step and the task: it
 * holds the key of each download in progress, so a second request for the same URL only shows a
 * toast. installApp runs on the UI thread once the task succeeds.
 */
package cn.welravia.foundation.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.welravia.sqxxh.resp.LifeApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于下载外联APP
 * 
 */
public class AppUtil {

	/**
	 * Lazily created on the first getInstance call, so every caller shares the same appsBuffer.
	 */
	private static AppUtil instance;
	/** 正在下载的entity缓存 */
	public Map<String, LifeApp> appsBuffer = new HashMap<String, LifeApp>();

	/**
	 * 获取实例
	 * 
	 * @return
	 */
	public static AppUtil getInstance() {
		if (instance == null) {
			instance = new AppUtil();
		}
		return instance;
	}

	// 安装指定的APP软件
	public void installApp(Activity act, File fileApk, String appName) {
		// Only the archive File passed in is installed; this method never checks that it exists or
		// that it matches the file the download wrote.
		Toast
				.makeText(act,
						"这是您第一次使用'" + appName + "'，正在进行初始安装",
						Toast.LENGTH_SHORT).show();

		// ACTION_VIEW with the package-archive MIME type opens the system installer for the file
		// URI.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(fileApk),
				"application/vnd.android.package-archive");

		act.startActivity(intent);
	}

	// 获取指定地址的文件
	public boolean getAppByUrl(Activity act, String urlStr, String fileName,
			ProgressBar pgBar) {
		// 判断当前网络是否可用
		if (!isNetWorkConnected(act)) {
			// With no active connected network, nothing is opened and the caller gets false, which
			// the task reports as a download failure.
			return false;
		}
		URL url;
		InputStream in = null;
		HttpURLConnection urlConn = null;
		try {
			url = new URL(urlStr);
			urlConn = (HttpURLConnection) url.openConnection();
			in = urlConn.getInputStream();
			// The content length becomes the bar's maximum, so that the running byte count set in
			// saveApp2Local fills the bar.
			pgBar.setMax(urlConn.getContentLength());

			// Any exception from connecting, reading or writing lands in the catch below, which
			// removes the partly written private file fileName + ".apk" before false is returned.
			return saveApp2Local(act, in, fileName, pgBar);
		} catch (Exception e) {
			// 清除临时文件
			act.deleteFile(fileName + ".apk");
		} finally {
			// Runs on every exit, including the success return, so the stream and the connection
			// are always released.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// shuting down
				}
			}
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}
		return false;
	}

	/**
	 * Writes the stream into the app's private file fileName + ".apk" and returns true once the
	 * stream ends. A read or write failure propagates as IOException to getAppByUrl, which deletes
	 * the file.
	 */
	public boolean saveApp2Local(Activity act, InputStream in, String fileName,
			ProgressBar pgBar) throws IOException {
		int len;
		FileOutputStream fos = act.openFileOutput(fileName + ".apk",
				Context.MODE_PRIVATE); // 将下载的文件写入本地文件
		byte[] buf = new byte[1024];
		int num = 0;
		while (true) {
			len = in.read(buf);
			if (len < 0) {
				break;
			}
			fos.write(buf, 0, len);
			// Progress is cumulative: reads of 1024, 1024 and 500 bytes set the bar to 1024, 2048
			// and finally 2548.
			num += len;
			pgBar.setProgress(num);
		}
		fos.flush();

		return true;
	}

	/**
	 * 检测当前是否可用网络是否可用
	 * 
	 * @param context
	 * @return boolean
	 */
	public boolean isNetWorkConnected(Context context) {
		// Returns true only when a ConnectivityManager exists, an active network is reported, and
		// that network is connected.
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (mConnectivityManager != null) {
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isConnected();
			}
		}
		return false;
	}

	// 点击获取外联应用事件
	public void getExternalApp(final Activity act, final ProgressBar pgBar,
			final LifeApp entity, final File fileApk) {

		// 文件名为URL的MD5
		String fileName = new MD5().getMD5ofStr(entity.getAppdown());

		// The key is the value derived from the download URL, the same key AppDownloadTask stores,
		// so two entities with the same appdown URL count as one download.
		if (appsBuffer.containsKey(fileName)) {
			Toast.makeText(act, "正在下载中...", Toast.LENGTH_SHORT).show();
		} else {
			String tips;
			// Picks one of four prompts, depending on which of size and description are present.
			// For example, quantity "512" with an empty remark gives "大小：512 KB", a blank line,
			// then the question.
			if (!StringUtils.isEmptyOrNull(entity.getQuantity())
					&& !StringUtils.isEmptyOrNull(entity.getRemark())) {
				tips = "大小：" + entity.getQuantity() + " KB\n" + "描述："
						+ entity.getRemark() + "\n\n是否下载该应用？";
			} else if (StringUtils.isEmptyOrNull(entity.getQuantity())
					&& !StringUtils.isEmptyOrNull(entity.getRemark())) {
				tips = "描述：" + entity.getRemark() + "\n\n是否下载该应用？";
			} else if (!StringUtils.isEmptyOrNull(entity.getQuantity())
					&& StringUtils.isEmptyOrNull(entity.getRemark())) {
				tips = "大小：" + entity.getQuantity() + " KB" + "\n\n是否下载该应用？";
			} else {
				tips = "是否下载该应用？";
			}
			// 弹出对话框
			AlertDialog.Builder builder = new AlertDialog.Builder(act);
			builder.setTitle(entity.getMenu_name()).setMessage(tips)
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).setPositiveButton("下载",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The bar is shown before the task starts; onPostExecute hides
									// it again whatever the result.
									pgBar.setVisibility(View.VISIBLE);
									new AppDownloadTask().execute(new Object[] {
											pgBar, entity, fileApk, act });
								}
							});// 设置确定按钮
			builder.show();
		}
	}

	/**
	 * Inner (non-static) task, so it uses the enclosing instance's appsBuffer, getAppByUrl and
	 * installApp. Its params must be exactly ProgressBar, LifeApp, File and Activity, in that
	 * order, because doInBackground casts them by position.
	 */
	public class AppDownloadTask extends
			AsyncTask<Object, Void, Boolean> {

		private ProgressBar pgBar;
		private LifeApp entity;
		private File fileApk;
		private Activity act;
		private String fileName;

		@Override
		protected Boolean doInBackground(Object... params) {
			pgBar = (ProgressBar) params[0];
			entity = (LifeApp) params[1];
			fileApk = (File) params[2];
			act = (Activity) params[3];

			fileName = new MD5().getMD5ofStr(entity.getAppdown());
			// Registered on the background thread just before the download begins, so the
			// in-progress check in getExternalApp sees it from then on.
			appsBuffer.put(fileName, entity);
			return getAppByUrl(act, entity.getAppdown(), fileName, pgBar);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			// 下载成功
			if (result) {
				Toast.makeText(act, "下载成功", Toast.LENGTH_SHORT).show();
				// Installation is requested only after a successful download.
				installApp(act, fileApk, entity.getMenu_name());
				pgBar.setVisibility(View.GONE);
			} else {
				Toast.makeText(act, "下载失败", Toast.LENGTH_SHORT).show();
			}

			// 移除初始化
			appsBuffer.remove(fileName);
			// Runs on the UI thread. The key is removed on success and on failure alike, so a
			// later tap can start the download again.
			pgBar.setVisibility(View.GONE);
		}

	};

	/**
	 * 输出应用签名信息，能取到本应用的包信息时返回TRUE
	 * 
	 * @return
	 */
	public boolean isReleaseApp(Context context) {
		// The result is true whenever the package manager resolves this app's own package; no
		// property of the signature is checked, and the first signature is only logged.
		boolean isRelease = false;
		try {
			Signature[] sis = context.getPackageManager()
					.getPackageInfo(context.getPackageName(),
							PackageManager.GET_SIGNATURES).signatures;
			Signature si = sis[0];
			LogUtil.i(String.valueOf(si.toCharsString()) + ":"
					+ si.describeContents());

			isRelease = true;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.w("package name not founded");
		}

		return isRelease;
	}
}
