/*
 * Holds what paging needs: the current request, the page counter, the page size and the shared row
 * list. initParams sets up a request and restarts the counter, and nextPage advances it.
 * resetDataList or addDataList take in each page's rows and notify ExtPageMgr. loading itself
 * (loadData) and view lookup (findViewById) are left to the screen and dialog subclasses.
 */
package cn.welravia.foundation.widget.pageView.bo;

import android.view.View;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.widget.pageView.BaseEntity;
import cn.welravia.foundation.widget.pageView.mgr.ExtPageMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Paging state of a list, shared by BasePageBo (on a screen) and BaseDialogPageBo (in a dialog).
 * dataList is one list, made up front and changed in place, so adapters built on it before
 * anything loads stay current; each change notifies ExtPageMgr.
 */
public abstract class AbstractPageBo<T extends BaseEntity> {

	/** Rows asked for per page (sent as "detla"). */
	public static final int PAGE_SIZE = 10;

	/**
	 * Never replaced, only cleared and filled, so any adapter holding this reference sees every
	 * change.
	 */
	public List<T> dataList = new ArrayList<T>();

	protected HttpRequest request;

	/**
	 * 0 means no page has been asked for yet, so the first nextPage returns 1.
	 */
	private int currentPage = 0;

	public abstract void loadData(boolean needReset);

	/** A new request to url carrying the extra parameters; paging starts again. */
	public void initParams(String url, Map<String, String> params) {
		// params must not be null, and an empty map adds no parameters. Any earlier request is
		// dropped.
		request = new HttpRequest(url);
		for (Map.Entry<String, String> param : params.entrySet()) {
			request.addParam(param.getKey(), param.getValue());
		}
		currentPage = 0;
	}

	/** Searches the views of the screen or dialog holding the list. */
	public abstract View findViewById(int id);

	/** Moves to the next page and returns its number (the first is 1). */
	public int nextPage() {
		// Pre-increment: the counter moves before it is returned, so two calls without a load skip
		// a page.
		return ++currentPage;
	}

	public int getPageSize() {
		return PAGE_SIZE;
	}

	public void setCurrentPage(int page) {
		this.currentPage = page;
	}

	public void resetDataList(List<T> list) {
		// A null list empties dataList and still notifies, leaving an empty list on screen.
		dataList.clear();
		addDataList(list);
	}

	public void addDataList(List<T> list) {
		if (list != null) {
			dataList.addAll(list);
		}
		// Notifies even when nothing was added, through the one shared ExtPageMgr rather than any
		// adapter held here.
		ExtPageMgr.getInstance().notifyDataSetChanged();
	}
}
