/*
 * Shows message and waiting dialogs and keeps at most one per context. The registry is a
 * WeakHashMap of weak dialog references, so it keeps neither the context nor the dialog alive.
 * show first closes the previous dialog, then installs a dismiss listener that unregisters the
 * dialog, then registers and shows it. dismissAlert removes the entry before dismissing, so that
 * listener then finds nothing of its own to remove.
 */
package cn.welravia.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;
import java.util.Map;

/**
 * 对话框工具：提示信息框、等待框。每个 context 同一时刻只保留一个对话框，显示新的会先关闭旧的，
 * 对话框关闭时即从登记中移除。须在 UI 线程上调用。
 */
public class Alert {

	private static final Map<Context, WeakReference<Dialog>> dialogs = new WeakHashMap<Context, WeakReference<Dialog>>();

	private Alert() {
	}

	/**
	 * 显示提示信息，点"确定"关闭。
	 */
	public static void showMessage(Context context, String msg) {
		showMessage(context, msg, null);
	}

	/**
	 * 显示提示信息，点"确定"时先关闭对话框再调用 listener。
	 * 
	 * @param listener
	 *            可为 null
	 */
	public static void showMessage(Context context, String msg,
			DialogInterface.OnClickListener listener) {
		if (!canShow(context)) {
			return;
		}
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", listener).create();
		show(context, dialog);
	}

	/**
	 * 显示等待框。用户按返回键可取消，取消时调用 cancelListener。
	 * 
	 * @param cancelListener
	 *            可为 null
	 */
	public static void showWaitingMsg(Context context, String msg,
			DialogInterface.OnCancelListener cancelListener) {
		if (!canShow(context)) {
			return;
		}
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setIndeterminate(true);
		// The back key cancels the dialog, which also dismisses it and clears its entry; a touch
		// outside does nothing.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(cancelListener);
		show(context, dialog);
	}

	/**
	 * 关闭该 context 当前显示的对话框（没有则什么也不做）。
	 */
	public static void dismissAlert(Context context) {
		Dialog dialog;
		synchronized (dialogs) {
			WeakReference<Dialog> ref = dialogs.remove(context);
			dialog = ref == null ? null : ref.get();
		}
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// The window was already gone with its activity.
			}
		}
	}

	private static void show(final Context context, final Dialog dialog) {
		dismissAlert(context);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				synchronized (dialogs) {
					WeakReference<Dialog> ref = dialogs.get(context);
					// The identity check keeps a late dismiss of an older dialog from removing the
					// newer one registered for the same context.
					if (ref != null && ref.get() == dialog) {
						dialogs.remove(context);
					}
				}
			}
		});
		synchronized (dialogs) {
			dialogs.put(context, new WeakReference<Dialog>(dialog));
		}
		dialog.show();
	}

	/**
	 * A finishing activity has no window to show a dialog in.
	 */
	private static boolean canShow(Context context) {
		if (context == null) {
			return false;
		}
		// A finishing activity has no window for the dialog, so nothing is shown.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return false;
		}
		return true;
	}
}
