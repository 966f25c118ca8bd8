/*
 * Logs a user in by posting the username and a lowercased getMD5ofStr hash of the password to the
 * login URL on a background AsyncHttpTask, then parsing the JSON reply into a LoginEntity. On
 * success it stores the credentials, token and user id through AppContextUtil, records the
 * username in the local table, sets the GPS flags in ServiceUrlConfig and opens MainFrameActivity
 * with the organisation list. The progress bar and login button are switched to busy at the start
 * and restored by every outcome.
 */
package cn.welravia.sqxxh.bo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.exception.HttpException;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.foundation.util.MD5;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.db.TableFactory;
import cn.welravia.sqxxh.db.UsernameTable;
import cn.welravia.sqxxh.gridinfo.utils.GpsUtil;
import cn.welravia.sqxxh.resp.LoginEntity;
import cn.welravia.sqxxh.zz.MainFrameActivity;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.reflect.Type;

public class LoginBo extends BaseBo{
	public static final String COMMUNITY_STATE_0 = "0";//本地 
	public static final String COMMUNITY_STATE_1 = "1";//联网
	/**
	 * Kept as an Activity rather than a plain Context because the success path needs startActivity
	 * and overridePendingTransition.
	 */
	private Activity mActivity;

	public LoginBo(Activity context) {
		super(context);
		this.mActivity=context;
	}

	/**
	 * Call on the UI thread, since it touches views and executes an AsyncTask; disabling the
	 * button stops a second request until the callback re-enables it.
	 */
	public void Login(String username,String password){
		final ProgressBar progressBar=(ProgressBar)findViewById(R.id.progressBar);
		final ImageButton loginBtn=(ImageButton) findViewById(R.id.loginBtn);
		progressBar.setVisibility(View.VISIBLE);
		loginBtn.setEnabled(false);
		HttpRequest request=new HttpRequest(ServiceUrlConfig.URL_REQUEST_LOGIN_3,"post");
		request.addParam("userName", username);
		MD5 md5=new MD5();
		// The same hashed string is sent and later stored as "password", so the stored value
		// matches what the server received.
		final String pass=md5.getMD5ofStr(password).toLowerCase();
		request.addParam("passWord", pass);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,new DefaultHttpTaskCallBack(mActivity){
			@Override
			public void onSuccess(String json) {
				LogUtil.i("登录结果："+json);
				Type type = new TypeToken<LoginEntity>() {
				}.getType();
				Gson gson = new Gson();
				LoginEntity response = null;
				// A malformed body leaves response null, which matches neither branch below, so no
				// dialog appears and only the controls are reset.
				try{
					response = gson.fromJson(json, type);
				}catch(JsonParseException e){
					response = null;
				}
				// Only resultcode "1" counts as success; a parsed reply with any other code shows
				// the server's msg in a dialog.
				if(response!=null && "1".equals(response.getResultcode())){
					// A successful reply with a null result or null org list skips navigation and
					// just restores the controls at the end.
					if(response.getResult()!=null && response.getResult().getOrgEntityList()!=null){
						MobclickAgent.onEvent(mActivity, "login_times", username);
						Intent intent = new Intent(mActivity,MainFrameActivity.class);
						AppContextUtil.setValue(mActivity, "username", username);
						AppContextUtil.setValue(mActivity, "password", pass);
						AppContextUtil.setValue(mActivity, "tokenKey", response.getTokenKey());
						AppContextUtil.setValue(mActivity, "userId", response.getResult().getUserId());
						// 至少要有一个带机构编码的机构才能进入主界面
						boolean hasOrgCode = false;
						// Stops at the first org with a non-null code; for a list whose first code
						// is null and second is "A1", the check passes on the second element.
						for(LoginEntity.OrgEntity loginOrg : response.getResult().getOrgEntityList()){
							if(null != loginOrg.getOrgCode()){ 
								hasOrgCode = true;
								break;
							}
						}
						// With no org code the user stays on the login screen, although the values
						// saved above remain stored.
						if(!hasOrgCode){
							progressBar.setVisibility(View.GONE);
							loginBtn.setEnabled(true);
							return;
						}
						intent.putExtra("entity", (Serializable)response.getResult().getOrgEntityList());
						//保存登陆名
						saveUsername(username);
						
						try{
							LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);  
							// 是否已Enable Gps
							boolean GPS_status = locationManager
										.isProviderEnabled(LocationManager.GPS_PROVIDER);
							// Stopping before starting restarts any trace already running, and the
							// shared ServiceUrlConfig flags record whether GPS was on.
							if (GPS_status) {										
								 	GpsUtil.stopGpsTrace(mActivity);
					        		GpsUtil.startGpsTrace(mActivity);
					        		ServiceUrlConfig.GPS_IS_OPEN = "1";
					        		ServiceUrlConfig.LOCATION_IS_OPEN = "1";
								
							} else {
								ServiceUrlConfig.GPS_IS_OPEN = "0";
								ServiceUrlConfig.LOCATION_IS_OPEN = "0";
							}
						}catch(Exception e){
							
						}
						mActivity.startActivity(intent);
						// Build.VERSION.SDK is the API level as a string; the slide transition is
						// applied only from ECLAIR onward.
						if(Integer.valueOf(Build.VERSION.SDK)>=Build.VERSION_CODES.ECLAIR){
							mActivity.overridePendingTransition( android.R.anim.slide_in_left, android.R.anim.slide_out_right);
						}
					}
				}else if(response!=null){
					TipUtils.showAlertDialog(mActivity, response.getMsg(),null);
				}
				// Also reached after navigation, so the controls are reset before the user can
				// return to this screen.
				progressBar.setVisibility(View.GONE);
				loginBtn.setEnabled(true);
			}

			@Override
			public void onFail(HttpException exception) {
				// Leaves error reporting to DefaultHttpTaskCallBack, then restores the controls.
				super.onFail(exception);
				progressBar.setVisibility(View.GONE);
				loginBtn.setEnabled(true);
			}
		});
		task.execute();
	}
	/**
	 * 保存用户登陆名称
	 * @param username
	 */
	private void saveUsername(String username){
		UsernameTable usernameTable=(UsernameTable) TableFactory.getInstance(mActivity.getApplicationContext()).getTable("table_username");
		// Inserts only names not already in table_username, so repeated logins by one user keep a
		// single row.
		if(!usernameTable.isExist(username)){
			usernameTable.insert(username);
		}
	}
}
