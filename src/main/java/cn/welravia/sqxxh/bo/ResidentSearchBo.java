/*
 * Fills the resident search screen's organisation spinner from the server. initResident posts the
 * user's org code, username and flag "1" on a background task. On status "0" it passes the
 * response to initSubOrgList, which maps each sub-organisation name to its code.
 */
package cn.welravia.sqxxh.bo;

import android.app.Activity;
import android.os.AsyncTask;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.ExtSpinner;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.resp.ZdrqInitResp;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 人口信息查询
 *
 */
public class ResidentSearchBo extends BaseBo {

	public ResidentSearchBo(Activity context) {
		super(context);

	}

	/**
	 * 初始化组织信息
	 */
	public void initResident() {
		// Hidden again in onSuccess whether or not the status is "0".
		TipUtils.showProgressDialog(mActivity, "正在初始化数据。。");
		HttpRequest httpRequest = new HttpRequest(ServiceUrlConfig.URL_REQUEST_ZDRQ);
		httpRequest.addParam("userOrgCode",
				AppContextUtil.getValue(mActivity, "orgcode"));
		httpRequest.addParam("username",
				AppContextUtil.getValue(mActivity, "username"));
		httpRequest.addParam("flag", "1");
		AddPublicParam.addParam(httpRequest, mActivity);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(httpRequest,
				new DefaultHttpTaskCallBack(mActivity) {

					@Override
					public void onSuccess(String result) {
						Type type = new TypeToken<ZdrqInitResp>() {
						}.getType();
						Gson gson = new Gson();
						ZdrqInitResp resp = gson.fromJson(result, type);
						// Gson returns null for an empty body, which this check covers.
						if (resp != null
                                && "0".equals(resp.getStatus())) {
							ResidentSearchBo.this.initSubOrgList(resp);

						}

						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}

	/**
	 * 初始化机构下方信息
	 */
	private void initSubOrgList(ZdrqInitResp resp) {
		// A missing list leaves the spinner's current entries unchanged.
		if (resp == null || resp.getSubOrgList() == null) {
			return;
		}
		ExtSpinner orgs = (ExtSpinner) findViewById(R.id.orgs);
		// LinkedHashMap keeps the server's order. A repeated name keeps its first position but
		// takes the later code, e.g. A→1, B→2, A→3 gives A→3, B→2.
		Map<String, String> temp = new LinkedHashMap<String, String>();
		for (ZdrqInitResp.SubOrg org : resp.getSubOrgList()) {
			temp.put(org.getOrgName(), org.getOrgCode());
		}
		orgs.setKeyValues(temp);

	}
}
