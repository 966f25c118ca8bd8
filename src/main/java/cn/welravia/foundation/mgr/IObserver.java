/*
 * Declares how a caller registers and removes Android DataSetObserver listeners on an object
 * collection.
 */
package cn.welravia.foundation.mgr;

import android.database.DataSetObserver;

public interface IObserver {
	/**
	 * 注册对象集合的观察者
	 * 
	 * @param observer
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 取消对象集合的观察者
	 * 
	 * @param observer
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);

}
