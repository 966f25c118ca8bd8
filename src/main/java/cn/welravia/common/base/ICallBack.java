package cn.welravia.common.base;

/**
 * 后台动作结果的接收者（通常是界面）。
 */
public interface ICallBack {

	/**
	 * 登记一个可取消的动作，接收者在需要时（如离开界面）调用其 cancleAction。
	 */
	public void addCancelable(ICancelable cancelable);

	/**
	 * 接收动作的结果，在 UI 线程上调用。
	 * 
	 * @param sType
	 *            结果类型，由各动作定义，如 "FileDownload_success"
	 * @param params
	 *            该类型约定的参数
	 */
	public void call(String sType, Object... params);
}
