/*
 * Runs work on a new thread and routes results to the ICallBack on the main looper, joining the
 * callback's cancel list in the constructor. The canceled flag is checked before posting and again
 * when the posted runnable runs. A cancel that lands between the two still drops the result,
 * unless it was sent through callBackEnforce.
 */
package cn.welravia.common.base;

import android.os.Handler;
import android.os.Looper;

/**
 * 在独立线程上执行的后台动作。子类在 run() 中完成工作，通过 callBack 把结果交给 ICallBack；
 * 结果总是在 UI 线程上送达，动作被取消后不再送达（callBackEnforce 除外）。
 */
public abstract class BaseRunableAction implements Runnable, ICancelable {

	private final ICallBack iCallBack;

	/**
	 * volatile so the worker thread sees a cancel set on the UI thread.
	 */
	private volatile boolean canceled = false;

	private Handler handler;

	/**
	 * @param callBack
	 *            结果接收者；动作会登记到它的可取消列表中
	 */
	public BaseRunableAction(ICallBack callBack) {
		this.iCallBack = callBack;
		if (callBack != null) {
			// Registering in the constructor means a BaseActivity cancels the action in onDestroy
			// even if its thread never started.
			callBack.addCancelable(this);
		}
	}

	/**
	 * 新开线程执行 run()。
	 */
	protected void startThread() {
		Thread thread = new Thread(this, getClass().getSimpleName());
		thread.start();
	}

	/**
	 * 把结果送到 UI 线程上的 ICallBack.call。动作已取消时丢弃，送达前再检查一次。
	 */
	protected void callBack(final String sType, final Object... params) {
		if (canceled) {
			return;
		}
		deliver(sType, params, false);
	}

	/**
	 * 与 callBack 相同，但即使动作已取消也送达，用于报告取消本身。
	 */
	protected void callBackEnforce(final String sType, final Object... params) {
		deliver(sType, params, true);
	}

	/**
	 * 取消动作：此后 callBack 的结果不再送达，子类可用 isCanceled 提前结束工作。
	 */
	@Override
	public void cancleAction() {
		canceled = true;
	}

	public boolean isCanceled() {
		return canceled;
	}

	private void deliver(final String sType, final Object[] params,
			final boolean enforce) {
		if (iCallBack == null) {
			return;
		}
		// Already on the UI thread (e.g. a check made before the thread starts): deliver at once.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			iCallBack.call(sType, params);
			return;
		}
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				if (enforce || !canceled) {
					iCallBack.call(sType, params);
				}
			}
		});
	}

	/**
	 * synchronized so concurrent first calls create a single Handler.
	 */
	private synchronized Handler getHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}
}
