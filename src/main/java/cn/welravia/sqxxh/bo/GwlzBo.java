/*
 * Fetches the option lists for the document search filters and fills three spinners.
 * initSearchBolock posts flag "1" with the user's org code and name. Its success callback parses a
 * GwlzTypesResp and hands it to initGwlzSpinners. That method builds name-to-id maps for levels
 * and types, stores them in DataMgr, where GafxBo reads the levels, and loads each map into its
 * spinner. The status spinner gets a fixed two-entry map.
 */
package cn.welravia.sqxxh.bo;

import android.app.Activity;
import android.os.AsyncTask;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.widget.ExtSpinner;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.GwlzTypesResp;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**  
 * 包含了公文流转汇报查询的bo
 * 
 */
public class GwlzBo extends BaseBo {
	/**
	 * The three filter spinners are bound once in the constructor.
	 */
	private ExtSpinner gwType;
	private ExtSpinner gwLevel;
	private ExtSpinner gwStatus;

	public GwlzBo(Activity mActivity) {
		super(mActivity);
		gwType = (ExtSpinner) findViewById(R.id.gwType);
		gwLevel = (ExtSpinner) findViewById(R.id.gwLevel);
		gwStatus = (ExtSpinner) findViewById(R.id.gwStatus);

	}

	// 获取搜索查询数据
	public void initSearchBolock() {
		HttpRequest request = new HttpRequest(
				ServiceUrlConfig.URL_REQUEST_GWLZ_NEW);
		request.addParam("flag", "1");
		request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
		request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
		AddPublicParam.addParam(request, mActivity);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {

					@Override
					public void onSuccess(String result) {
						Type listType = new TypeToken<GwlzTypesResp>() {
						}.getType();
						Gson gson = new Gson();
						GwlzTypesResp gwlzType = gson.fromJson(result, listType);
						// Only the success path fills the spinners; the parsed response is passed
						// on as-is.
						GwlzBo.this.initGwlzSpinners(gwlzType);
					}

				});
		task.execute();
	}

	public void initGwlzSpinners(GwlzTypesResp gwlzType) {
		// A null list skips its block, leaving both DataMgr and the spinner untouched.
		// LinkedHashMap keeps the server's order. A repeated name keeps its first position but the
		// last id, so [("A","1"),("A","2")] gives {"A":"2"}.
		if (gwlzType.getDocumentLevels() != null) {
			Map<String, String> levelMap = new LinkedHashMap<String, String>();

			for (GwlzTypesResp.LevelModel levelModel : gwlzType
					.getDocumentLevels()) {
				levelMap.put(levelModel.getLevel_name(),
						levelModel.getLevel_id());
			}

			DataMgr.getInstance().setDocLevels(levelMap);
			gwLevel.setKeyValuesToGwlz(levelMap, "level");

		}

		if (gwlzType.getDocumentTypes() != null) {
			// Despite its name, this map holds document type names and ids.
			Map<String, String> levelMap = new LinkedHashMap<String, String>();

			for (GwlzTypesResp.TypeModel levelModel : gwlzType
					.getDocumentTypes()) {
				levelMap.put(levelModel.getType_name(), levelModel.getType_id());
			}

			DataMgr.getInstance().setDocTypes(levelMap);
			gwType.setKeyValuesToGwlz(levelMap, "type");

		}
		{
			// 状态下拉框：待办 / 已完成
			Map<String, String> statusMap = new LinkedHashMap<String, String>();
			// The status entries are fixed rather than fetched: "待办" maps to an empty id and "已完成"
			// to "102", and the last argument tags the spinner kind.
			statusMap.put("待办", "");
			statusMap.put("已完成", "102");
			gwStatus.setKeyValuesToGwlz(statusMap, "status");
		}

	}

}
