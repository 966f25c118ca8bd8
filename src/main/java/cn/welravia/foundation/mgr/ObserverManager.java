/*
 * Hands observer registration and change notification to an Android DataSetObservable. Registering
 * the same observer twice, or unregistering one that was never registered, throws
 * IllegalStateException.
 */
package cn.welravia.foundation.mgr;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Registry of data observers; notifyDataSetChanged calls onChanged on each of them.
 */
public class ObserverManager implements IObserver {

	private final DataSetObservable observable = new DataSetObservable();

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	public void notifyDataSetChanged() {
		// Calls onChanged on every registered observer.
		observable.notifyChanged();
	}
}
