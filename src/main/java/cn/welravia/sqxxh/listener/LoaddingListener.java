/*
 * Callbacks marking a load's start and its end with outcome and results.
 */
package cn.welravia.sqxxh.listener;

public interface LoaddingListener {
	
	public void onStart();
	public void onEnd(boolean isNormalEnd, Object... result);

}
