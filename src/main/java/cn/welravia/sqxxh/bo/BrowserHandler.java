/*
 * Passes the two progress-dialog keys on to a listener: this overload calls listener.handle with
 * the key only for SHOW_PROGRESS_DIG or HIDE_PROGRESS_DIG and ignores any other key. It runs
 * directly on the caller's thread, not through the message queue.
 */
package cn.welravia.sqxxh.bo;

import android.os.Handler;
import android.os.Message;

import cn.welravia.sqxxh.bo.listener.BrowserHandlerListener;

public class BrowserHandler extends Handler {

	public static final int SHOW_PROGRESS_DIG = 1001;
	public static final int HIDE_PROGRESS_DIG = 1002;

	public void handleMessage(int key, BrowserHandlerListener listener) {
		Message msg = new Message();
		msg.what = key;
		switch (key) {
		case SHOW_PROGRESS_DIG:
			listener.handle(SHOW_PROGRESS_DIG);
			break;
		case HIDE_PROGRESS_DIG:
			listener.handle(HIDE_PROGRESS_DIG);
			break;

		default:
			break;
		}
	}
}
