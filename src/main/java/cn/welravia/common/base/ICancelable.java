package cn.welravia.common.base;

/**
 * 可取消的动作：界面关闭或用户取消时，由持有它的回调对象调用 cancleAction。
 */
public interface ICancelable {

	/**
	 * 取消动作。实现者停止后台处理，之后不再向界面回调结果。
	 */
	public void cancleAction();
}
