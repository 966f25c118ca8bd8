/*
 * Lets the user toggle a sign-in state that is saved under SIGN_STATE and restored when the screen
 * is built. Signing in starts a service by action name within this package, and signing out stops
 * one. Once the buttons are wired, initComponent starts a worker thread that sends the SIM
 * subscriber ID to a server and stores the returned mobile number under "MOBILE".
 */
package cn.welravia.sqxxh.zz;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

import java.util.Timer;
import java.util.TimerTask;

public class SignActivity extends BaseActivity implements View.OnClickListener{
	
	private final long PERIOD_TIME = 3000;
	
	private final String SIGN_URL = "";
	
	// 头部提示组件
	private ExtHeaderView header;
	
	// 签到签退按钮
	private ImageButton signInBtn;
	
	private ImageButton signOutBtn;
	
	// 计时器
	private Timer timer;
	
	private SignTimerTask timerTask;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.signInBtn) {
			// Only one button is enabled at a time, and the state is saved before the service
			// call, so reopening the screen shows the same choice.
			signOutBtn.setEnabled(true);
			signInBtn.setEnabled(false);
			AppContextUtil.setBoolean(getApplicationContext(), SIGN_STATE, true);
			// 启动定时服务
			Intent intent_start = new Intent().setPackage(getPackageName());
			intent_start.setAction("cn.welravia.sqxxh.view.SignService");
			getApplicationContext().startService(intent_start);
			
		} else if (id == R.id.signOutBtn) {
			signOutBtn.setEnabled(false);
			signInBtn.setEnabled(true);
			AppContextUtil.setBoolean(getApplicationContext(), SIGN_STATE, false);
			// 停止服务
			Intent intent_stop = new Intent().setPackage(getPackageName());
			intent_stop.setAction("cn.welravia.sqxxh.SignService");
			getApplicationContext().stopService(intent_stop);
		}
	}
	
	/**
	 * 定时器任务
	 * 
	 */
	private class SignTimerTask extends TimerTask {
		
		@Override
		public void run() {
			try {

				Log.d("SignActivity", "sign in");
					
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("SignActivity", e.getMessage());
			}
		}
		
	}

	@Override
	public void initComponent() {
		
		// 头部提示组件
		header = (ExtHeaderView) this.findViewById(R.id.header);
		header.setTitle("签到");
		
		// 签到签退组件
		signInBtn = (ImageButton) this.findViewById(R.id.signInBtn);
		signOutBtn = (ImageButton) this.findViewById(R.id.signOutBtn);
		// Only one button is disabled here, and the other keeps whatever state the layout gives
		// it.
		boolean signState = AppContextUtil.getBoolean(getApplicationContext(), SIGN_STATE);
		if (signState) {
			signInBtn.setEnabled(false);
		}else{
			signOutBtn.setEnabled(false);
		}
		signInBtn.setOnClickListener(this);
		
		signOutBtn.setOnClickListener(this);
        
		// 获取手机的SIM卡号，查询手机号: on a worker thread, as Android refuses network calls on the UI thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				initPhoneNo();
			}
		}).start();
	}
	
	// 获取手机的SIM卡，查询手机号
	private void initPhoneNo(){
		try {
			HttpRequest req = new HttpRequest(GET_MOBILE_URL);
			TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			// This call needs phone-state permission and may return null, and any failure from
			// here on is caught below, which leaves "MOBILE" unchanged.
			String imsi = tm.getSubscriberId();
			req.addParam("imsi", imsi);
			String res = req.execute();
			// For the response {"m":"12345"}, the start index lands just after :" and the end
			// index lands at "}, which gives 12345. If "} is missing, indexOf returns -1 and
			// substring throws, which the catch handles.
			String mobile = res.substring(res.indexOf(":\"") + 2, res.indexOf("\"}"));
			AppContextUtil.setValue(getApplicationContext(), "MOBILE", mobile);
			Log.i("sign mobile", mobile);
		} catch (Exception e) {
			Log.e("SignService", "no mobile number", e);
		}
	}

	@Override
	public int getContentView() {
		return R.layout.sign_layout;
	}

	/**
	 * The same key is used to write the state in onClick and to read it in initComponent.
	 */
	private final String SIGN_STATE = "sign_state";
	
	/**
	 * This is computed once for each activity instance when its fields are set up.
	 */
	private final String GET_MOBILE_URL = ServiceUrlConfig.serverUrl("http://203.0.113.10:8082/jsp/getimsi.jsp");
	
	// 定义链接对象
	private ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName comp, IBinder ibinder) {
			// 服务连接成功
			Log.i("sign", "service connect success!");
		}

		@Override
		public void onServiceDisconnected(ComponentName comp) {
			// 服务连接断开
			Log.i("sign", "service connect failed!");
		}
	};
}
