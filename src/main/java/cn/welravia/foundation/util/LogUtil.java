/*
 * Sends every log line through android.util.Log under one tag. Each line is prefixed with the
 * calling class and method, and is emitted only when the level passes LOG_LEVEL. With LOG_LEVEL at
 * DEBUG, v calls print nothing, and d, i, w and e calls print.
 */
package cn.welravia.foundation.util;

import android.util.Log;

/**
 * 统一的日志处理工具类
 * 
 * 
 */
public class LogUtil {
	protected static final String TAG = "sqxxh";
	/**
	 * Messages below this level are dropped; raising it to Log.WARN, for example, silences v, d
	 * and i.
	 */
	protected static int LOG_LEVEL = Log.DEBUG;

	private LogUtil() {
	}

	public static void v(String msg) {
		if (LOG_LEVEL <= Log.VERBOSE)
			Log.v(TAG, buildMessage(msg));
	}

	public static void v(String msg, Throwable thr) {
		if (LOG_LEVEL <= Log.VERBOSE)
			Log.v(TAG, buildMessage(msg), thr);
	}

	public static void d(String msg) {
		if (LOG_LEVEL <= Log.DEBUG)
			Log.d(TAG, buildMessage(msg));
	}

	public static void d(String msg, Throwable thr) {
		if (LOG_LEVEL <= Log.DEBUG)
			Log.d(TAG, buildMessage(msg), thr);
	}

	public static void i(String msg) {
		if (LOG_LEVEL <= Log.INFO)
			Log.i(TAG, buildMessage(msg));
	}

	public static void i(Object msg) {
		// Calls toString(), so a null msg throws NullPointerException.
		i(msg.toString());
	}

	public static void i(String msg, Throwable thr) {
		if (LOG_LEVEL <= Log.INFO)
			Log.i(TAG, buildMessage(msg), thr);
	}

	public static void w(String msg) {
		if (LOG_LEVEL <= Log.WARN)
			Log.w(TAG, buildMessage(msg));
	}

	public static void w(String msg, Throwable throwable) {
		if (LOG_LEVEL <= Log.WARN)
			Log.w(TAG, buildMessage(msg), throwable);
	}

	public static void w(Throwable thr) {
		if (LOG_LEVEL <= Log.WARN)
			Log.w(TAG, buildMessage(""), thr);
	}

	public static void e(String msg) {
		if (LOG_LEVEL <= Log.ERROR)
			Log.e(TAG, buildMessage(msg));
	}

	public static void e(String msg, Throwable thr) {
		if (LOG_LEVEL <= Log.ERROR)
			Log.e(TAG, buildMessage(msg), thr);
	}

	protected static String buildMessage(String msg) {
		// Frame 0 is buildMessage and frame 1 is the LogUtil method that called it, so frame 2 is
		// the code that called LogUtil. Through i(Object), frame 2 is i(Object) itself, because it
		// delegates to i(String).
		StackTraceElement caller = new Throwable().fillInStackTrace()
				.getStackTrace()[2];

		return caller.getClassName() + "." + caller.getMethodName() + "(): "
				+ msg;
	}
}
