/*
 * Wraps android.util.Log so that a tag is always present: a null tag or source falls back to
 * "LogEx".
 */
package cn.welravia.common.utils;

import android.util.Log;

/**
 * 日志输出工具。
 */
public class LogEx {

	private static final String TAG = "LogEx";

	private LogEx() {
	}

	/**
	 * 输出一条信息日志。
	 * 
	 * @param tag
	 *            日志标签
	 * @param msg
	 *            内容，按 String.valueOf 输出（可为数字等）
	 */
	public static void Msg(String tag, Object msg) {
		Log.i(tag == null ? TAG : tag, String.valueOf(msg));
	}

	/**
	 * 输出异常日志，标签取发生异常的对象的类名。
	 * 
	 * @param source
	 *            发生异常的对象
	 * @param e
	 *            异常
	 */
	public static void MsgException(Object source, Exception e) {
		String tag = source == null ? TAG : source.getClass().getSimpleName();
		// getSimpleName is empty for anonymous classes, so those also use the default tag.
		if (tag.length() == 0) {
			tag = TAG;
		}
		// A null message is logged as the text "null".
		Log.e(tag, e == null ? "null" : String.valueOf(e.getMessage()), e);
	}
}
