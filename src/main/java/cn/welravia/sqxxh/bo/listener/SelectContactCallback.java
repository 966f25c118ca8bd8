/*
 * Callback interface with a single method taking no arguments and returning nothing.
 */
package cn.welravia.sqxxh.bo.listener;

public interface SelectContactCallback {

	/**
	 * 回调方法
	 */
	void callBack();
}
