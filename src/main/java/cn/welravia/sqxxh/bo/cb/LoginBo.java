/*
 * Posts the user name and the lowercase MD5 of the password to the login URL on a background task,
 * then parses the JSON reply with Gson. On result code "1" with an organisation list present, it
 * stores the login values and opens the main frame if some organisation has an org code. A null
 * reply or any other code shows a toast instead.
 */
package cn.welravia.sqxxh.bo.cb;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.MD5;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.db.TableFactory;
import cn.welravia.sqxxh.db.UsernameTable;
import cn.welravia.sqxxh.resp.LoginResponse3;
import cn.welravia.sqxxh.zz.MainFrameActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class LoginBo {

	private Activity mcontext;

	public static final String COMMUNITY_STATE_0 = "0";

	public static final String COMMUNITY_STATE_1 = "1";

	public LoginBo(Activity context) {
		this.mcontext = context;
	}

	/**
	 * 用户登录
	 */
	public void Login(final String username, final String password) {
		TipUtils.showProgressDialog(mcontext, "正在登录");
		HttpRequest request = new HttpRequest(
				ServiceUrlConfig.URL_REQUEST_LOGIN_3, "post");
		request.addParam("userName", username);

		// The stored password on success uses this same lowercase hash, so both must stay in step.
		request.addParam("passWord", new MD5().getMD5ofStr(password)
				.toLowerCase());

		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mcontext) {

					@Override
					public void onSuccess(String json) {
						Type type = new TypeToken<LoginResponse3>() {
						}.getType();
						Gson gson = new Gson();
						LoginResponse3 response = gson.fromJson(json, type);
						Intent intent;
						// Gson returns null for an empty body, so the null check keeps the else
						// branch from failing.
						if (response != null
								&& "1".equals(response.getResultcode())) {

							// With a null organisation list nothing is stored, started or shown,
							// though the dialog still closes.
							if (response.getResult().getOrgEntitysboBos() != null) {

								intent = new Intent(mcontext,
										MainFrameActivity.class);
								AppContextUtil.setValue(mcontext, "username",
										username);

								AppContextUtil.setValue(mcontext, "password",
										new MD5().getMD5ofStr(password).toLowerCase());

								AppContextUtil.setValue(mcontext, "tokenKey",
										response.getTokenKey());

								AppContextUtil.setValue(mcontext, "userId",
										response.getResult().getUserId());

								// the main frame opens only if some organisation has an org code
								for (LoginResponse3.LoginOrg org : response.getResult()
										.getOrgEntitysboBos()) {
									if (org.getOrgCode() != null) {
										intent.putExtra("entity",
												(Serializable) response
														.getResult()
														.getOrgEntitysboBos());
										saveUsername(username);
										mcontext.startActivity(intent);
										// The loop stops at the first organisation with a code, so
										// the activity starts at most once; the extra is still the
										// whole list.
										break;
									}
								}
							}
						} else {
							TipUtils.showToast(mcontext, response != null
									? response.getMsg() : "登录失败");
						}
						// Runs for both branches, but is skipped if parsing throws.
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}

	// 插入用户信息
	private void saveUsername(String username) {

		UsernameTable usernameTable = (UsernameTable) TableFactory
				.getInstance(mcontext.getApplicationContext()).getTable(
						"table_username");
		// The existence check keeps duplicate user names out of the table.
		if (!usernameTable.isExist(username)) {
			usernameTable.insert(username);
		}
	}
}
