/*
 * Adds record loading and multi-row deletion to the key-place form logic it inherits. loadZdcs
 * fetches one record and hands it to the inherited edit or read-only filler, depending on the
 * screen that called it. delByIds takes the comma-joined ids ticked in ZdcsListAdapter, sends them
 * through DelByIdsRequest, and updates the paging list only after the server confirms.
 */
package cn.welravia.sqxxh.bo;

import android.app.Activity;
import android.os.AsyncTask;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.StringUtils;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.pageView.bo.BasePageBo;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.ZdcsListAdapter;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.resp.ZdcsDetailResp;
import cn.welravia.sqxxh.resp.ZdcsResp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 重点场所业务. The form logic (initZdcsAddView, checkForm, add, update and the detail/edit fillers
 * initZdcs and initZdcsUpdateView, all against URL_REQUEST_ZDCS_UPDATE and the zdcs_update /
 * zdcs_detail layouts) is ImportantCrowdBo's; this class adds loading one record and deleting. Both
 * go to URL_REQUEST_ZDCS_LIST, where "flag" picks the operation: "1" lists (ZdcsActivity), "3"
 * deletes the comma-joined ids and "4" returns the record ids as ZdcsDetailResp.
 */
public class ZdcsBo extends ImportantCrowdBo {

	public ZdcsBo(Activity activity) {
		super(activity);
	}

	/**
	 * Loads the record id and fills the current screen with it: the edit form (zdcs_update) when
	 * editable, the read-only labels (zdcs_detail) otherwise.
	 */
	public void loadZdcs(String id, final boolean editable) {
		// Hidden first thing in onSuccess, before the reply is parsed.
		TipUtils.showProgressDialog(mActivity, "正在获取数据...");
		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_ZDCS_LIST);
		request.addParam("flag", "4");// 详情
		// A single id goes under "ids", the same parameter name the delete uses for its
		// comma-joined list.
		request.addParam("ids", id);
		request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
		request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
		AddPublicParam.addParam(request, mActivity);

		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String respStr) {
						TipUtils.hideProgressDialog();
						Type type = new TypeToken<ZdcsDetailResp>() {
						}.getType();
						ZdcsDetailResp resp = new Gson().fromJson(respStr, type);
						// Both a "0" status and a non-null result are needed. Which inherited
						// filler runs depends on editable, so the calling screen must have the
						// matching layout.
						if (resp != null && "0".equals(resp.getStatus()) && resp.getResult() != null) {
							if (editable) {
								initZdcsUpdateView(resp.getResult());
							} else {
								initZdcs(resp.getResult());
							}
						} else {
							// A null reply, or one whose desc is empty, shows "读取失败".
							String desc = resp != null ? resp.getDesc() : null;
							TipUtils.showToast(mActivity, "%s",
									StringUtils.isEmptyOrNull(desc) ? "读取失败" : desc);
						}
					}
				});
		task.execute();
	}

	/**
	 * Deletes the rows ticked in the adapter (flag "3"). Once the server confirms, they leave
	 * pageBo.dataList (the adapter's list) and the selection is cleared.
	 */
	public void delByIds(final ZdcsListAdapter adapter, final BasePageBo<ZdcsResp.Black> pageBo) {
		// An empty id string means nothing is ticked: a toast is shown and no request is sent.
		String ids = adapter.getIdsList();
		if (ids.length() == 0) {
			TipUtils.showToast(mActivity, "请至少选择一项");
			return;
		}
		DelByIdsRequest.send(mActivity, ServiceUrlConfig.URL_REQUEST_ZDCS_LIST, ids,
				new FxpgBo.OnDeletedListener() {
					@Override
					public void onDeleted() {
						// Must run before clearObjs, since getDelObjs reads the same selection
						// that clearObjs empties; reversing them would remove nothing.
						pageBo.dataList.removeAll(adapter.getDelObjs());
						adapter.clearObjs();
						// The rows leave the data list in memory instead of through a reload, so
						// the list must be refreshed by hand.
						adapter.notifyDataSetChanged();
					}
				});
	}
}
