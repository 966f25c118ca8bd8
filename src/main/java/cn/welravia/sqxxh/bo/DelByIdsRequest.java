/*
 * Sends one delete on an AsyncHttpTask and reports the outcome. A progress dialog covers the
 * request from the call until the success callback runs. The reply is read with Gson as a
 * BaseResponse, and only status "0" counts as a delete. Anything else shows a toast and leaves the
 * caller's data untouched. The class holds no state, so each call is independent.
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
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.resp.BaseResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * The delete request of FxpgBo, ZdcsBo and ZdqyBo: flag "3" with the comma-joined ids, sent to
 * the list URL of each. The callers check that something was chosen.
 */
final class DelByIdsRequest {

	/**
	 * Only the static send is used, so no instance is ever made.
	 */
	private DelByIdsRequest() {
	}

	/**
	 * Sends the delete; listener runs after a confirmed delete, before the "删除成功" toast.
	 * Otherwise the server's desc, or "删除失败" when it has none, is shown.
	 */
	static void send(final Activity activity, String url, String ids,
			final FxpgBo.OnDeletedListener listener) {
		// This dialog is hidden first thing in onSuccess, before the reply is parsed.
		TipUtils.showProgressDialog(activity, "正在删除");
		HttpRequest request = new HttpRequest(url);
		request.addParam("flag", "3");// 删除
		request.addParam("ids", ids);
		request.addParam("userOrgCode", AppContextUtil.getValue(activity, "orgcode"));
		request.addParam("username", AppContextUtil.getValue(activity, "username"));
		AddPublicParam.addParam(request, activity);

		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(activity) {
					@Override
					public void onSuccess(String respStr) {
						TipUtils.hideProgressDialog();
						Type type = new TypeToken<BaseResponse>() {
						}.getType();
						// Gson gives null for an empty body, which falls to the failure branch
						// below.
						BaseResponse resp = new Gson().fromJson(respStr, type);
						// "0".equals keeps a null status from throwing, and such a reply counts as
						// a failure.
						if (resp != null && "0".equals(resp.getStatus())) {
							// listener must not be null. It runs before the toast, so the caller's
							// list is already updated when the toast appears.
							listener.onDeleted();
							TipUtils.showToast(activity, "删除成功");
						} else {
							String desc = resp != null ? resp.getDesc() : null;
							TipUtils.showToast(activity, "%s",
									StringUtils.isEmptyOrNull(desc) ? "删除失败" : desc);
						}
					}
				});
		task.execute();
	}
}
