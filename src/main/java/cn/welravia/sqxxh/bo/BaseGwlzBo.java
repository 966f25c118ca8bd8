/*
 * Sends two kinds of background requests, each started after a progress dialog is shown and
 * handled by a callback that parses the JSON reply with Gson. A reply posts text for a flow
 * instance and, on status "0", sets the shared refresh flag and opens the list screen. A detail
 * fetch hands the parsed document to the caller's callback. Both requests add the stored username
 * and org code, and then the public parameters, before they run.
 */
package cn.welravia.sqxxh.bo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.resp.GwlzDetailResp;
import cn.welravia.sqxxh.zz.GwlzActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class BaseGwlzBo extends BaseBo {

	public BaseGwlzBo(Activity activity) {
		super(activity);
	}

	/**
	 * The id argument is sent as the flow instance id, while the username and org code are read
	 * from values stored in the app context rather than passed in.
	 */
	public void reply(String content, String id, String inputGroupId,
			String parentInsFlowId) {
		TipUtils.showProgressDialog(mActivity, "正在提交数据");
		HttpRequest request = new HttpRequest(
				ServiceUrlConfig.URL_REQUEST_GWLZ_REPLY);
		request.addParam("replayContent", content);
		request.addParam("insFlowId", id);
		request.addParam("inputGroupId", inputGroupId);
		request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
		request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
		
		// The shared parameters have to be attached before the task is built and executed, because
		// the task sends the request as it stands at that point.
		AddPublicParam.addParam(request, mActivity);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String result) {
						Type type = new TypeToken<BaseResponse>() {
						}.getType();
						Gson gson = new Gson();
						BaseResponse baseResponse = gson.fromJson(result, type);
						// Only status "0" counts as success; any other status shows the server's
						// desc text as a toast and stays on the current screen.
						if ("0".equals(baseResponse.getStatus())) {
							TipUtils.showToast(mActivity, "回复成功");
							// The flag is stored in the shared singleton before the list screen is
							// started, so it is already set by the time that screen runs.
							DataMgr.getInstance().setGwlz_refesh(true);
							mActivity.startActivity(new Intent(mActivity,
									GwlzActivity.class));
						} else {
							TipUtils.showToast(mActivity,
									baseResponse.getDesc());
						}

						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}

	/**
	 * The document argument only supplies its flow instance id; the callback receives a different
	 * Document parsed from the response, and only when the status is "0".
	 */
	public void getDetailDocument(Document document, final GwlzCallBack callBack) {
		TipUtils.showProgressDialog(mActivity, "正在获取数据...");

		HttpRequest request = new HttpRequest(
				ServiceUrlConfig.URL_REQUEST_GWLZ_NEW);
		request.addParam("insFlowId", document.getFlowIns().getInsFlowId());
		request.addParam("flag", "3");
		request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
		request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
		

		AddPublicParam.addParam(request, mActivity);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String result) {
						Type type = new TypeToken<GwlzDetailResp>() {
						}.getType();
						Gson gson = new Gson();
						GwlzDetailResp resp = gson.fromJson(result, type);
						if ("0".equals(resp.getStatus())) {
							callBack.callBack(resp.getDocuments());
						} else {
							TipUtils.showToast(mActivity, resp.getDesc());
						}
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}

	public interface GwlzCallBack {

		public void callBack(Document document);
	}
}
