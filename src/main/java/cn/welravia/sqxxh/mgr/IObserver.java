/*
 * Contract for attaching and detaching DataSetObserver instances to a data source.
 */
package cn.welravia.sqxxh.mgr;

import android.database.DataSetObserver;

public interface IObserver {
	
	public void registerDataSetObserver(DataSetObserver observer);

	public void unregisterDataSetObserver(DataSetObserver observer);
}
