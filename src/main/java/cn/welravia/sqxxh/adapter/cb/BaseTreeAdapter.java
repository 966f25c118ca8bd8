/*
 * Abstract contract for a tree view source: subclasses report header and child counts and build
 * each view by position.
 */
package cn.welravia.sqxxh.adapter.cb;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseTreeAdapter {
	public abstract int getHeaderViewSize();

	public abstract View getHeaderView(int p, ViewGroup parent);

	public abstract int getChildViewSize();

	public abstract View getChildView(int p, ViewGroup parent);

}
