/*
 * Checks with the server whether a newer app version exists, using the Context passed to the
 * constructor. Each method shows a progress dialog, reads the installed versionCode and
 * versionName from PackageManager and sends them through AsyncHttpTask. On success it either
 * toasts that the app is current or starts an update screen, passing the parsed response as the
 * Serializable extra "entity", and then hides the dialog. versionCheck decides from the needupdate
 * field. versionCheck1 sends a GET with the stored tokenKey and branches on a result code.
 */
package cn.welravia.sqxxh.bo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.resp.VersionCheckResp;
import cn.welravia.sqxxh.resp.VersionJsonResp;
import cn.welravia.sqxxh.zz.LoginActivity;
import cn.welravia.sqxxh.zz.VersionUpdateActivity;
import cn.welravia.sqxxh.zz.VersionUpdateActivity1;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class MoreBo {
	/**
	 * This context is used for the dialog, toasts, package lookups and every startActivity call.
	 */
	private  Context mcontext;
	
	public MoreBo(Context context){
		this.mcontext = context;
	}
	
	/**
	 * Only the exact string "false" counts as up to date. Any other needupdate value, including
	 * null, opens VersionUpdateActivity with the whole response attached.
	 */
	public void versionCheck() {
		TipUtils.showProgressDialog(mcontext, "正在检测版本信息");
		final HttpRequest versionCheckRequest = new HttpRequest(ServiceUrlConfig.URL_REQUEST_VERSION);
		String versionName = "";
		   String version="";
		     try {
		    	 version = String.valueOf(mcontext.getPackageManager().getPackageInfo(mcontext.getPackageName(), 1).versionCode);
		    	 versionName = mcontext.getPackageManager().getPackageInfo(mcontext.getPackageName(), 1).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		     
		versionCheckRequest.addParam("client_version",
				version);
		// As in the other version request, the text before the first underscore of versionName is
		// sent. The name must contain "_" or substring(0, -1) throws.
		versionCheckRequest.addParam("client_type", versionName.substring(0,versionName.indexOf("_")));
		versionCheckRequest.addParam("os_type", "1");
		versionCheckRequest.addParam("imis", "190909091222222222");
		AsyncHttpTask task = new AsyncHttpTask(versionCheckRequest, new DefaultHttpTaskCallBack(mcontext) {
			@Override
			public void onSuccess(String json) {
				
				Type type = new TypeToken<VersionJsonResp>() {
				}.getType();
				Gson gson = new Gson();
				VersionJsonResp versionJsonResp = gson.fromJson(json, type);
				if("false".equals(versionJsonResp.getNeedupdate())){
					TipUtils.showToast(mcontext, "当前版本已经是最新无需更新");
				}else{
					Intent intent = new Intent(mcontext,VersionUpdateActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("entity", versionJsonResp);
					intent.putExtras(bundle);
					mcontext.startActivity(intent);
				}
				TipUtils.hideProgressDialog();
			}
		});

		task.execute();
	}

	/**
	 * Uses a different endpoint with GET. The installed versionCode is sent as appVer and the
	 * versionName prefix as versionType.
	 */
	public void versionCheck1() {
		
		TipUtils.showProgressDialog(mcontext, "正在检测版本信息");
		
		final HttpRequest versionCheckRequest = new HttpRequest(
				ServiceUrlConfig.URL_REQUEST_CHECK_VERSION,
				"get");
		
		String appVer = "";
		String versionName="";
		try {
			appVer = String.valueOf(mcontext.getPackageManager().getPackageInfo(mcontext.getPackageName(), 1).versionCode);
			versionName = mcontext.getPackageManager().getPackageInfo(mcontext.getPackageName(), 1).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		versionCheckRequest.addParam("appVer",
				appVer);
		versionCheckRequest.addParam("versionType", versionName.substring(0,versionName.indexOf("_")));
		versionCheckRequest.addParam("tokenKey", AppContextUtil.getValue(mcontext, "tokenKey"));
		
		AsyncHttpTask task = new AsyncHttpTask(versionCheckRequest,
				new DefaultHttpTaskCallBack(mcontext) {
					@Override
					public void onSuccess(String json) {
						
						Type type = new TypeToken<VersionCheckResp>() {
						}.getType();
						
						Gson gson = new Gson();
						VersionCheckResp versionCheckResp = gson.fromJson(
								json, type);
						
						// Result code "0" toasts that no update is needed, and "1" opens
						// VersionUpdateActivity1 with the response. "2" toasts the server message
						// and starts LoginActivity without finishing the current screen. Any other
						// code only hides the dialog.
						if ("0".equals(versionCheckResp.getResultcode())) {
							TipUtils.showToast(mcontext, "当前版本已经是最新无需更新");
						}
						
						if ("1".equals(versionCheckResp.getResultcode())) {
							Intent intent = new Intent(mcontext,VersionUpdateActivity1.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("entity", versionCheckResp);
							intent.putExtras(bundle);
							mcontext.startActivity(intent);
						}
						
						if ("2".equals(versionCheckResp.getResultcode())) {
							TipUtils.showToast(mcontext, versionCheckResp.getMsg());
							Intent intent = new Intent(mcontext,LoginActivity.class);
							mcontext.startActivity(intent);
						}
						
						TipUtils.hideProgressDialog();
					}
				});
		
		task.execute();
	}

}
