/*
 * Asks the version service whether this build needs an update. It sends the package's versionCode,
 * the part of versionName before the first underscore as client_type, os_type "1" and a fixed imis
 * value. A needupdate of "false" only shows a toast; any other answer opens VersionUpdateActivity
 * with the whole response as the "entity" extra.
 */
package cn.welravia.sqxxh.bo.cb;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.resp.VersionJsonResp;
import cn.welravia.sqxxh.zz.VersionUpdateActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class MoreBo {

	private Context mcontext;

	public MoreBo(Context mcontext) {
		this.mcontext = mcontext;
	}

	public void versionCheck() {
		TipUtils.showProgressDialog(mcontext, "正在检测版本信息");
		HttpRequest request = new HttpRequest(
				ServiceUrlConfig.URL_REQUEST_VERSION);
		// Empty defaults are used if the package lookup throws NameNotFoundException.
		String client_versionname = "";
		String client_version = "";
		try {
			client_version = String.valueOf(mcontext.getPackageManager()
					.getPackageInfo(mcontext.getPackageName(), 1).versionCode);
			client_versionname = mcontext.getPackageManager().getPackageInfo(
					mcontext.getPackageName(), 1).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		request.addParam("client_version", client_version);

		// For example, a versionName of "3.2_zz" gives client_type "3.2". The name must contain an
		// underscore, since indexOf returning -1 makes substring(0, -1) throw
		// StringIndexOutOfBoundsException.
		request.addParam(
				"client_type",
				client_versionname.substring(0,
						client_versionname.indexOf("_")));
		request.addParam("os_type", "1");
		request.addParam("imis", "190909091222222222");
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mcontext) {

					@Override
					public void onSuccess(String json) {
						Type type = new TypeToken<VersionJsonResp>() {
						}.getType();
						Gson gson = new Gson();
						VersionJsonResp response = gson.fromJson(json, type);
						// Only the exact string "false" counts as up to date; any other value,
						// including null, opens the update screen.
						if ("false".equals(response.getNeedupdate())) {
							TipUtils.showToast(mcontext, "当前版本已经是最新无需更新");
						} else {
							Intent intent = new Intent(mcontext,
									VersionUpdateActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("entity", response);
							intent.putExtras(bundle);
							mcontext.startActivity(intent);
						}
						// The dialog is hidden after either branch, so it closes whether or not
						// the update screen opens.
						TipUtils.hideProgressDialog();
					}

				});
		task.execute();

	}

}
