/*
 * Paging BO for an activity-hosted ExtPageListView whose server expects the page number under
 * pageNo rather than page. loadData shows the loading view, adds detla and pageNo plus the shared
 * public params, and runs the request in an AsyncHttpTask. The success callback hands the JSON to
 * the subclass's paraseJson and, depending on needReset, replaces or appends the rows before
 * hiding the loading view.
 */
package cn.welravia.foundation.widget.pageView.bo;

import android.app.Activity;
import android.os.AsyncTask;

import cn.welravia.foundation.http.WapperHttpStatus;
import cn.welravia.foundation.http.exception.HttpException;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.pageView.BaseEntity;
import cn.welravia.foundation.widget.pageView.ExtPageListView;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public abstract class PageListBoAdapter<T extends BaseEntity> extends
		BasePageBo<T> {

	public PageListBoAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public void loadData(final boolean needReset) {
		final ExtPageListView listView = (ExtPageListView) this
				.findViewById(R.id.listView);
		listView.showLoadingView();
		final int page = this.nextPage();
		request.addParam("detla", String.valueOf(this.getPageSize()));
		request.addParam("pageNo", String.valueOf(page));
		// Reset forces pageNo to 1 and the current page to 1, replacing the value taken from
		// nextPage.
		if (needReset) {
			this.setCurrentPage(1);
			request.addParam("pageNo", String.valueOf(1));
		}
		AddPublicParam.addParam(request, mActivity);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,

		new DefaultHttpTaskCallBack(mActivity) {

			@Override
			public void onSuccess(String json) {
			    Gson gson = new Gson();
				Type type = new TypeToken<ReturnValue>(){}.getType();
				ReturnValue rt = gson.fromJson(json, type);
				// A "1" status only adds a toast with desc; the response is still parsed and
				// applied to the list below.
				if(rt != null && "1".equals(rt.status))
				{
					TipUtils.showToast(mActivity,rt.getDesc());
				}
				List<T> listData = paraseJson(json);
				if (needReset) {

					resetDataList(listData);
				} else {
					addDataList(listData);
				}

				listView.hideLoadingView();
			}

			@Override
			public void onFail(HttpException e) {
				WapperHttpStatus.showError(e, mActivity);
				listView.hideLoadingView();
				// On failure the current page drops by one, so after a failed page 2 it is 1; a
				// failed page 1 changes nothing.
				if (page != 1) {
					setCurrentPage(page - 1);// 恢复页码，以便下一次起效
				}

			}
		});

		task.execute();
	}

	public abstract List<T> paraseJson(String json);

	/**
	 * Gson fills desc and status from the JSON keys of the same names and skips every other key.
	 */
	private class ReturnValue
	{
		String desc;
		String status;
		
		public String getDesc() {
			return desc;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		
	}
}
