/*
 * Paging BO for a list shown inside a Dialog. loadData finds the ExtDialogPageListView with id
 * listView, shows its loading view, adds page size and page number to the request and runs it as
 * an AsyncHttpTask. On success a status of "0" sends the JSON to the subclass's paraseJson, whose
 * rows replace or extend the data list. Subclasses supply only paraseJson.
 */
package cn.welravia.foundation.widget.pageView.bo;

import android.app.Dialog;
import android.os.AsyncTask;

import cn.welravia.foundation.http.WapperHttpStatus;
import cn.welravia.foundation.http.exception.HttpException;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.pageView.BaseEntity;
import cn.welravia.foundation.widget.pageView.ExtDialogPageListView;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.resp.PartyManResp;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public abstract class DialogPageBoAdapter<T extends BaseEntity> extends
		BaseDialogPageBo<T> {

	public DialogPageBoAdapter(Dialog dialog) {
		super(dialog);
	}

	@Override
	public void loadData(final boolean needReset) {
		final ExtDialogPageListView listView = (ExtDialogPageListView) this
				.findViewById(R.id.listView);
		listView.showLoadingView();
		// Kept final so onFail can use it to step the page back.
		final int page = this.nextPage();
		request.addParam("detla", String.valueOf(this.getPageSize()));
		request.addParam("page", String.valueOf(page));
		AddPublicParam.addParam2(request, mDialog);
		// A reset overwrites the page parameter with 1 and sets the current page to 1, so
		// loadData(true) always requests the first page.
		if (needReset) {
			this.setCurrentPage(1);
			request.addParam("page", String.valueOf(1));
		}
		AddPublicParam.addParam2(request, mDialog);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,

		new DefaultHttpTaskCallBack(mDialog.getContext()) {

			@Override
			public void onSuccess(String json) {
				try {
					Type type = new TypeToken<PartyManResp>() {
					}.getType();
					Gson gson = new Gson();
					PartyManResp resp = gson.fromJson(json, type);
					// Only status "0" counts as success; any other status shows the server's desc
					// as a toast and leaves the list unchanged.
					if (resp.getStatus().equals("0")) {
						List<T> listData = paraseJson(json);
						if (needReset) {

							resetDataList(listData);
						} else {
							addDataList(listData);
						}
					} else {
						TipUtils.showToast(mDialog.getContext(), resp.getDesc());
					}

					listView.hideLoadingView();

				} catch (Exception ex) {
					TipUtils.showToast(mDialog.getContext(), "系统异常，请稍后尝试...");
				}
			}

			@Override
			public void onFail(HttpException e) {
				WapperHttpStatus.showError(e, mDialog.getContext());
				listView.hideLoadingView();
				// A failure steps the current page back by one; for example, a failed page 3
				// leaves it at 2, while page 1 stays unchanged.
				if (page != 1) {
					setCurrentPage(page - 1);// 恢复页码，以便下一次起效
				}

			}
		});

		task.execute();
	}

	public abstract List<T> paraseJson(String json);

}
