/*
 * Loads a paged list from one server URL into an ExtListView and adds more pages as the user
 * scrolls. initComponent binds the list view and a reflectively created adapter to the shared
 * datas list, lets the subclass finish its setup, then starts a first refresh. onRefresh resets
 * page to 1 and replaces the rows, while loadMore appends the next page. Both send page and detla
 * plus subclass parameters, check the response status before parsing, and advance page only on
 * success. Subclasses supply the view id, the adapter class, extra parameters and the
 * JSON-to-model parsing.
 */
package cn.welravia.sqxxh.zz.base;

import android.os.AsyncTask;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.pageView.BaseEntity;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.widget.ExtListView;
import cn.welravia.widget.refreshListView.RefreshFooterView;
import cn.welravia.widget.refreshListView.RefreshListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePageActivity<T extends BaseEntity> extends
		BaseActivity implements RefreshFooterView.RefreshMoreListener, RefreshListView.RefreshListener {

	protected BasePageAdapter<T> adapter;

	protected ExtListView listView;

	/**
	 * One-based number of the next page to request; each successful load moves it forward.
	 */
	protected int page = 1;
	/**
	 * Page size sent to the server, and also the test for whether more data exists: a page with
	 * fewer than detla items hides the load-more footer.
	 */
	protected int detla = 10;
	
	/**
	 * The one list instance handed to the adapter through setDatas; it is changed in place with
	 * clear and addAll and never replaced, so the adapter sees the new rows after
	 * notifyDataSetChanged.
	 */
	private List<T> datas = new ArrayList<T>();

	protected String url;
	
	public BasePageActivity(String url){
		this.url = url;
	}

	@Override
	public void initComponent() {

		listView = (ExtListView) this.findViewById(getExtListViewId());
		listView.setRefreshMoreListener(this);
		listView.setRefreshListener(this);

		try {
			// Built through the no-argument constructor of the class returned by getAdapterClazz,
			// so that class needs an accessible no-argument constructor.
			this.adapter = (BasePageAdapter<T>) getAdapterClazz().newInstance();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}

		this.adapter.setContext(this);
		this.adapter.setDatas(datas);
		this.listView.setAdapter(adapter);

		// 初始化
		initComponent_();

		// Starts in the loading layout with the footer hidden; onRefresh later decides between the
		// data layout, the no-data layout and showing the footer.
		listView.setLoadDataLayout();
		listView.hideFooterView();

		onRefresh(new RefreshListView.HeaderViewHandler() {
			public void reset() {
				listView.reset();
			}
		});
	}

	@Override
	public void loadMore(final RefreshFooterView.FooterViewHandler handler) {
		HttpRequest request = new HttpRequest(url);
		request.addParam("page", String.valueOf(page));
		request.addParam("detla", String.valueOf(detla));
		initRefreshParams(request);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(
				request, new DefaultHttpTaskCallBack(this
						.getApplicationContext()) {
					@Override
					public void onSuccess(String str) {
						Type type = new TypeToken<BaseResponse>() {
						}.getType();
						Gson gson = new Gson();
						BaseResponse resp = gson.fromJson(str, type);
						// Status "0" means success. The response is parsed into BaseResponse only
						// to read status and desc, and the same raw string is then parsed again by
						// the subclass into its items.
						if ("0".equals(resp.getStatus())) {
							List<T> temp = paraseJsonToModel(str);

							if (temp != null) {
								datas.addAll(temp);

								// 本页不足一页时说明没有更多数据
								if (temp.size() < detla) {
									listView.hideFooterView();
								}
							}

							// Advances on every successful status, so after a refresh that left
							// page at 2, this request fetches page 2 and the next one asks for
							// page 3.
							page++;

							// 通知适配器
							adapter.notifyDataSetChanged();
						} else {
							TipUtils.showToast(getApplicationContext(),
									resp.getDesc());
						}
						// Runs on both the success and error branches, so the footer's loading
						// state always ends.
						handler.reset();
					}
				});

		task.execute();
	}

	@Override
	public void onRefresh(final RefreshListView.HeaderViewHandler handler) {
		// 加载第一页数据
		HttpRequest request = new HttpRequest(url);
		// Reset before the parameter is added, so a refresh always asks for the first page however
		// many pages were loaded before.
		page = 1;
		request.addParam("page", String.valueOf(page));
		request.addParam("detla", String.valueOf(detla));
		initRefreshParams(request);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(
				request, new DefaultHttpTaskCallBack(this
						.getApplicationContext()) {
					@Override
					public void onSuccess(String str) {
						Type type = new TypeToken<BaseResponse>() {
						}.getType();
						Gson gson = new Gson();
						BaseResponse resp = gson.fromJson(str, type);
						if ("0".equals(resp.getStatus())) {
							// Cleared only after a successful status, so a failed refresh keeps
							// the old rows on screen.
							datas.clear();

							List<T> temp = paraseJsonToModel(str);

							if (temp != null) {
								datas.addAll(temp);

								if (datas.size() <= 0) {
									listView.setNoData();
								} else {
									// The footer appears only when the first page came back full:
									// with detla 10, 10 items show it and 7 do not.
									if (datas.size() >= detla) {
										listView.showFooterView();
									}
									listView.setData();
									// Incremented only when rows arrived, so an empty first page
									// leaves page at 1.
									page++;
								}
							} else {
								listView.setNoData();
							}

							// 通知适配器
							adapter.notifyDataSetChanged();
						} else {
							TipUtils.showToast(getApplicationContext(),
									resp.getDesc());
						}
						handler.reset();
					}
				});

		task.execute();
	}

	/**
	 * Receives the full raw response string; a null return is treated as no data.
	 */
	public abstract List<T> paraseJsonToModel(String str);

	public abstract int getExtListViewId();

	/**
	 * Hook that runs after the adapter is attached and before the first refresh, so anything
	 * initRefreshParams needs can be set up here.
	 */
	public abstract void initComponent_();

	/**
	 * Called for both refresh and load-more requests, after page and detla have been added.
	 */
	public abstract void initRefreshParams(HttpRequest request);

	// 获取BasePageAdapter的Class class
	public abstract Class<? extends BasePageAdapter<T>> getAdapterClazz();

}
