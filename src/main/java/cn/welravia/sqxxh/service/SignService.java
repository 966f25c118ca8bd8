/*
 * Android service that logs an on-duty sign every PERIOD_TIME ms on a background Timer thread
 * while the user counts as signed in. onStartCommand checks the shared sign flags, starts a single
 * Timer and returns START_STICKY. The timer task re-checks the flags on every tick and stops the
 * service once both are false. onDestroy cancels the timer and logs the sign-out with the stored
 * mobile number.
 */
package cn.welravia.sqxxh.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.welravia.foundation.util.AppContextUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 考勤签到服务：签到后（SignActivity / SignInOutActivity 启动本服务）按固定周期记下在岗签到
 * （写入日志），签退时被停止。签到状态由两个界面写在配置里：SignActivity 用 "sign_state"，
 * SignInOutActivity 用 "is_sign"，刚签到时 "is_first_sign" 为 true。
 */
public class SignService extends Service {

	private static final String TAG = "SignService";

	/** 签到周期（毫秒），与 SignActivity 的 PERIOD_TIME 相同 */
	private static final long PERIOD_TIME = 3000;

	/**
	 * Configuration keys read through AppContextUtil; they must match the keys the sign-in screens
	 * write.
	 */
	private static final String SIGN_STATE = "sign_state";

	private static final String IS_SIGN = "is_sign";

	private static final String IS_FIRST_SIGN = "is_first_sign";

	/** SignActivity 按 SIM 卡查到的手机号 */
	private static final String MOBILE = "MOBILE";

	// 计时器
	private Timer timer;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not offered; the service is only started and stopped.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restart by the system after sign-out finds no signed state and ends at once.
		if (!isSigned()) {
			stopSelf(startId);
			// START_NOT_STICKY keeps the system from recreating a service that has nothing to do.
			return START_NOT_STICKY;
		}
		// Starting again while signed keeps the running timer.
		if (timer == null) {
			timer = new Timer();
			// A delay of 0 runs the first tick at once, then one every 3000 ms, off the main
			// thread.
			timer.schedule(new SignTimerTask(), 0, PERIOD_TIME);
		}
		// Sticky, so a killed service is recreated and passes through the isSigned check above
		// again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			// Cancelling stops any further ticks, so no task logs after the service is gone.
			timer.cancel();
			timer = null;
		}
		Log.i(TAG, "sign out " + AppContextUtil.getValue(getApplicationContext(), MOBILE)
				+ " " + now());
	}

	private boolean isSigned() {
		// Either key counts as signed, since each sign-in screen writes only its own key; the
		// service stops only when both are false.
		return AppContextUtil.getBoolean(getApplicationContext(), IS_SIGN)
				|| AppContextUtil.getBoolean(getApplicationContext(), SIGN_STATE);
	}

	private static String now() {
		// A new formatter on each call, because SimpleDateFormat is not thread-safe and this runs
		// on both the main thread and the Timer thread.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 定时签到任务。第一次执行记下签到时刻并清除 "is_first_sign"，之后每个周期记一次在岗签到；
	 * 签到状态被清除后服务自行停止。
	 */
	private class SignTimerTask extends TimerTask {

		@Override
		public void run() {
			try {
				if (!isSigned()) {
					// Stops the service whatever later starts arrived; onDestroy then cancels this
					// timer.
					stopSelf();
					return;
				}
				String mobile = AppContextUtil.getValue(getApplicationContext(), MOBILE);
				if (AppContextUtil.getBoolean(getApplicationContext(), IS_FIRST_SIGN)) {
					// Clearing the flag before logging means that only the first tick after a
					// sign-in writes the first-sign line.
					AppContextUtil.setBoolean(getApplicationContext(), IS_FIRST_SIGN, false);
					Log.i(TAG, "first sign in " + mobile + " " + now());
				} else {
					Log.d(TAG, "sign in " + mobile + " " + now());
				}
			} catch (Exception e) {
				// Failures are logged and swallowed, because an exception escaping run would end
				// the Timer thread and every later tick. String.valueOf keeps a null message from
				// breaking the log call.
				Log.e(TAG, String.valueOf(e.getMessage()), e);
			}
		}
	}
}
