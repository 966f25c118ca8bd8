/*
 * Holds the row list, context and inflater for a paged list adapter, and answers count, item and
 * id from that list, leaving row views to subclasses. setContext must run before anything uses
 * mInflater. setDatas decides which list getCount and getItem follow.
 */
package cn.welravia.sqxxh.zz.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import cn.welravia.foundation.widget.pageView.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the adapters of BasePageActivity lists. The activity creates the subclass through
 * getAdapterClazz().newInstance(), so a subclass must keep a public no-argument constructor; the
 * activity then calls setContext and setDatas, and a subclass only implements getView.
 */
public abstract class BasePageAdapter<T extends BaseEntity> extends BaseAdapter {

	/** 上下文，setContext 之后可用 */
	protected Context mcontext;

	/**
	 * The very list BasePageActivity passes in: the activity adds and clears rows in it while
	 * paging and refreshing, then calls notifyDataSetChanged.
	 */
	protected List<T> mDatas = new ArrayList<T>();

	/** 由 mcontext 得到的布局加载器 */
	protected LayoutInflater mInflater;

	public BasePageAdapter() {
	}

	/**
	 * 设置上下文，同时创建布局加载器
	 */
	public void setContext(Context context) {
		this.mcontext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * 设置数据列表，传入 null 时视为空列表
	 */
	public void setDatas(List<T> datas) {
		// Null becomes a fresh empty list, so getCount reads 0 instead of failing.
		this.mDatas = datas == null ? new ArrayList<T>() : datas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// A position outside the list throws, as List.get does.
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id changes when rows are inserted or removed before it.
		return position;
	}

}
