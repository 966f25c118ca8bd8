/*
 * Fills the organisation selector inside a dialog. The selector can be filled directly from a map
 * the caller supplies, or from sub-organisations the server returns. The server path shows a
 * progress dialog and sends a flag-5 request with the stored orgcode and username. It then runs
 * the request as an async task and parses the reply into MdjftjAddResp. Every view is looked up in
 * the dialog given to the constructor.
 */
package cn.welravia.sqxxh.bo;

import android.app.Dialog;
import android.os.AsyncTask;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.ExtSpinner;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.resp.MdjftjAddResp;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// 选择居民
public class SelectResidentBo {

	/**
	 * Dialog whose views are read and filled; it also supplies the context for tips and stored
	 * values.
	 */
	private Dialog mDialog;

	public SelectResidentBo(Dialog dialog) {
		mDialog = dialog;
	}

	public void initOrgs(Map<String, String> orgMap) {
		//初始化组织机构
		ExtSpinner orgs = (ExtSpinner) mDialog.findViewById(R.id.orgCode);
		// The caller's map is handed over as is, with no server call and no progress dialog.
		orgs.setKeyValues(orgMap);

	}


	/**
	 * 初始化
	 */
	public void initOrgs() {
		TipUtils.showProgressDialog(mDialog.getContext(),
				"正在获取详细信息。。");
		HttpRequest request = new HttpRequest(
				ServiceUrlConfig.URL_REQUEST_MDJFTJ);
		request.addParam("flag", "5");
		request.addParam("orgCode", AppContextUtil.getValue(
				mDialog.getContext().getApplicationContext(), "orgcode"));
		request.addParam("username", AppContextUtil.getValue(
				mDialog.getContext().getApplicationContext(), "username"));
		AddPublicParam.addParam2(request, mDialog);

		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request, 
				new DefaultHttpTaskCallBack(mDialog.getContext()) {
					public void onSuccess(String json) {
						Type type = new TypeToken<MdjftjAddResp>() {
						}.getType();
						Gson gson = new Gson();
						MdjftjAddResp mdjftjResp = gson.fromJson(json, type);
						// If the reply or its list is null the selector keeps its old options, but
						// the progress dialog is still hidden below.
						if (null != mdjftjResp && null != mdjftjResp.getSubOrgList()) {
							//初始化组织机构
							ExtSpinner orgs = (ExtSpinner) mDialog.findViewById(R.id.orgCode);
							List<MdjftjAddResp.MdjftjSubOrg> subOrgList = mdjftjResp.getSubOrgList();
							// LinkedHashMap keeps the server's order, with names as keys. A
							// repeated name keeps its first position but takes the last code, so
							// "A","B","A" gives options A, B with A mapped to the third code.
							Map<String, String> temp = new LinkedHashMap<String, String>();
							for (MdjftjAddResp.MdjftjSubOrg subOrg : subOrgList) {
								temp.put(subOrg.getOrgName(),subOrg.getOrgCode());
							}
							orgs.setKeyValues(temp);
						}
						// 关闭进度框
						TipUtils.hideProgressDialog();
					}
				});
		// The call returns at once; the selector is filled only later, when onSuccess receives the
		// reply.
		task.execute();
	}
}
