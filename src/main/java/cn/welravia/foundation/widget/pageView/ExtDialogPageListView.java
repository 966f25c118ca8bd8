/*
 * Compound list widget that pages data in through a BaseDialogPageBo. The host sets the BO, target
 * URL, extra params and adapter, then calls loadData to fetch the first page. Scrolling to the
 * last row while the list is idle asks the BO for the next page. A loading flag blocks repeat
 * requests until hideLoadingView clears it, which the BO is expected to call when a request ends.
 * A DataSetObserver registered with the shared ExtPageMgr refreshes the adapter when the manager
 * signals a change.
 */
package cn.welravia.foundation.widget.pageView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welravia.foundation.widget.pageView.bo.BaseDialogPageBo;
import cn.welravia.foundation.widget.pageView.mgr.ExtPageMgr;
import cn.welravia.sqxxh.zz.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 分页列表widget
 */
public class ExtDialogPageListView extends RelativeLayout implements
		AbsListView.OnScrollListener {
	private Context mcontext;// 上下文

	private ListView listView;// 列表

	private LinearLayout loadingView;// 加载中页面

	private TextView noContentTip;// 无内容提示view

	/**
	 * Set by the bottom-of-list trigger and cleared only in hideLoadingView.
	 */
	private boolean mIsLoadingMore = false;// 标识是否在加载更多，防止连接触发加载更多事件

	/**
	 * Handed to the BO's initParams on every loadData call; adding an existing name overwrites its
	 * earlier value.
	 */
	private Map<String, String> params = new HashMap<String, String>();// 请求参数

	private BaseAdapter madapter;// 适配器

	private String targetServerUrl;// 请求的url，接着对应配置文件里的编码

	private BaseDialogPageBo<? extends BaseEntity> pageBo;// 对应的BO

	public ExtDialogPageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mcontext = context;
		// The observer holds this widget only through a weak reference, so this registration alone
		// does not keep the widget alive.
		ExtPageMgr.getInstance().registerDataSetObserver(
				new ExtListDataObserver(this));

		LayoutInflater.from(context).inflate(R.layout.extpagelist, this, true);
		listView = (ListView) findViewById(R.id.ct_listview);// 初始化listview
		listView.setOnScrollListener(this);// 为listview添加滚动监听器

		loadingView = (LinearLayout) findViewById(R.id.ct_loading);// 初始化正在加载页面
		noContentTip = (TextView) findViewById(R.id.noContentTip);// 初始化无内容页面

	}

	/**
	 * 加载第一页数据
	 */
	public void loadData() {
		// Does nothing until setPageBo has been called. The URL and params must be set before this
		// call because they are handed over here, and true makes the BO start again from page 1.
		if (pageBo != null) {
			pageBo.initParams(targetServerUrl, params);
			pageBo.loadData(true);
		}
	}

	/**
	 * 添加PageBo
	 * 
	 * @param pageBo
	 */
	public void setPageBo(BaseDialogPageBo<? extends BaseEntity> pageBo) {
		this.pageBo = pageBo;
	}

	/**
	 * 设置目标服务
	 * 
	 * @param targetServerUrl
	 */
	public void setTargetServer(String targetServerUrl) {
		this.targetServerUrl = targetServerUrl;
	}

	/**
	 * 添加额外的加载参数
	 * 
	 * @param name
	 * @param value
	 */
	public void addLoadParams(String name, String value) {
		params.put(name, value);
	}

	/**
	 * 设置列表适配器
	 * 
	 * @param adapter
	 */
	public void setAdapter(BaseAdapter adapter) {
		this.madapter = adapter;
		if (listView != null) {
			listView.setAdapter(adapter);
		}

	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Triggers only when the adapter's last row is visible and scrolling has stopped; for
		// example, with 20 rows the last visible position must be 19.
		if (view.getCount() - 1 == view.getLastVisiblePosition()
				&& scrollState == SCROLL_STATE_IDLE) {
			if (!mIsLoadingMore) {// 不是正在加载更多
				mIsLoadingMore = true;
				// 加载更多
				if (pageBo != null) {
					// Passing false makes the BO append the next page instead of restarting at
					// page 1.
					pageBo.loadData(false);
				}

			}

		}

	}

	/**
	 * 显示加载页
	 */
	public void showLoadingView() {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 关闭加载页
	 */
	public void hideLoadingView() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
			// Clearing the flag here lets the next bottom-of-list scroll request another page.
			mIsLoadingMore = false;
		}
	}

	private static class ExtListDataObserver extends DataSetObserver {
		private final WeakReference<ExtDialogPageListView> viewRef;

		ExtListDataObserver(ExtDialogPageListView view) {
			viewRef = new WeakReference<ExtDialogPageListView>(view);
		}

		public void onChanged() {
			ExtDialogPageListView view = viewRef.get();
			if (view != null) {
				// Makes the list redraw from the adapter's current data.
				view.madapter.notifyDataSetChanged();
			}
		}
	}

}
