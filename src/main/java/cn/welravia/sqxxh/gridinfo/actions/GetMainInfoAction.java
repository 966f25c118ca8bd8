/*
 * Loads the home-screen summary for the logged-in user on a background thread. getData stores the
 * context and starts the thread; run reads the user, token, position and organisation values saved
 * through AppContextUtil, posts them with a fresh HttpRequest to URL_MAIN_INFO, and copies the
 * reply's rates, counts, check times and flags into a HomeInfoOM. The callback gets 200 with that
 * object, or 400 if the post or any field read fails.
 */
package cn.welravia.sqxxh.gridinfo.actions;

import android.content.Context;

import cn.welravia.common.base.BaseRunableAction;
import cn.welravia.common.base.ICallBack;
import cn.welravia.common.utils.HttpRequest;
import cn.welravia.common.utils.LogEx;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.gridinfo.om.HomeInfoOM;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 首页信息获取
 */
public class GetMainInfoAction extends BaseRunableAction{
	private Context context;
	public GetMainInfoAction(ICallBack callBack){
		super(callBack);
	}
	
	
	public void getData(Context context){
		this.context = context;
		super.startThread();
	}
	
	public void run(){
		try {
			String sResult = "";
			// A new request is built here instead of the shared one, so no lock is taken.
			HttpRequest request = new HttpRequest();
			// The stored keys differ from the sent names in some places: "username" is sent as
			// userName and "orgcode" as orgCode.
			request.addParameter("userId", AppContextUtil.getValue(context, "userId"));
			request.addParameter("userName", AppContextUtil.getValue(context, "username"));
			request.addParameter("tokenKey", AppContextUtil.getValue(context, "tokenKey"));
			request.addParameter("positionId", AppContextUtil.getValue(context, "positionId"));
			request.addParameter("orgId", AppContextUtil.getValue(context, "orgId"));
			request.addParameter("orgCode", AppContextUtil.getValue(context, "orgcode"));
			request.addParameter("orgName", AppContextUtil.getValue(context, "orgName"));
			request.addParameter("rsOrgId", AppContextUtil.getValue(context, "rsOrgId"));
			
				// The printed URL shows the token as "***"; orgId is sent but not printed.
				System.out.println(ServiceUrlConfig.URL_MAIN_INFO + "?userId=" + AppContextUtil.getValue(context, "userId")
					+ "&userName=" + AppContextUtil.getValue(context, "username")
					+ "&tokenKey=" + "***"
					+ "&positionId=" + AppContextUtil.getValue(context, "positionId")
					+ "&orgCode=" + AppContextUtil.getValue(context, "orgcode")
					+ "&orgName=" + AppContextUtil.getValue(context, "orgName")
					+ "&rsOrgId=" + AppContextUtil.getValue(context, "rsOrgId"));
			sResult = request.exePost(ServiceUrlConfig.URL_MAIN_INFO);
			System.out.println(sResult);
			// Each getString, getInt and getBoolean below throws if its key is missing or of the
			// wrong type, so one absent field fails the whole call with 400.
			JSONObject jsonObject = new JSONObject(sResult);
			HomeInfoOM infoOM = new HomeInfoOM();
			infoOM.setVisitRate(jsonObject.getString("visitRate"));
			infoOM.setCheckRate(jsonObject.getString("checkRate"));
			infoOM.setLogRate(jsonObject.getString("logRate"));
			infoOM.setClosingRate(jsonObject.getString("closingRate"));
			infoOM.setSummary(jsonObject.getString("summary"));
			infoOM.setNewFileNum(jsonObject.getInt("newFileNum"));
			infoOM.setUnFileNum(jsonObject.getInt("unFileNum"));
			infoOM.setDbEventNum(jsonObject.getInt("dbEventNum"));
			infoOM.setDuEventNum(jsonObject.getInt("duEventNum"));
			infoOM.setHiddenDangerNum(jsonObject.getInt("hiddenDangerNum"));
			infoOM.setVisitStaffNum(jsonObject.getInt("visitStaffNum"));
			infoOM.setOnFireNum(jsonObject.getInt("onFireNum"));
			// startDate is read as an int, not a date string.
			infoOM.setStartDate(jsonObject.getInt("startDate"));
			infoOM.setStartCheckTime(jsonObject.getString("startCheckTime"));
			infoOM.setEndCheckTime(jsonObject.getString("endCheckTime")); 
			infoOM.setBirId(jsonObject.getString("birId"));
			// The reply key starts with a capital M ("MValidate").
			infoOM.setmValidate(jsonObject.getBoolean("MValidate"));
			// The label name comes URL-encoded and is decoded as UTF-8: "a%20b" and "a+b" both
			// become "a b".
			infoOM.setInspectionRegisterLabelName(URLDecoder.decode(jsonObject.getString("inspectionRegisterLabelName"),"UTF-8"));
			this.callBack(this.getClass().getName(),200, infoOM);
		} catch (Exception e) {
			LogEx.MsgException(this,e);
			callBack(this.getClass().getName(), 400);
		}

	}
}
