/*
 * Posts a type, birId and option for the current user on a background thread. getData stores those
 * three values and starts the thread; run sends them with the user, token, position and
 * organisation values from AppContextUtil to URL_MAIN_INFO_D_CARD using a fresh HttpRequest. The
 * reply body is only printed; the callback reports 200 whenever the post returns and 400 if
 * anything throws.
 */
package cn.welravia.sqxxh.gridinfo.actions;

import android.content.Context;

import cn.welravia.common.base.BaseRunableAction;
import cn.welravia.common.base.ICallBack;
import cn.welravia.common.utils.HttpRequest;
import cn.welravia.common.utils.LogEx;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.sqxxh.ServiceUrlConfig;

public class SubmitDCardAction extends BaseRunableAction{
	private Context context;
	private String type;
	private String birId;
	private String option;
	
	public SubmitDCardAction(ICallBack callBack){
		super(callBack);
	}
	
	
	public void getData(Context context, String type,String birId,String option){
		this.context = context;
		this.type = type;
		this.birId = birId;
		this.option = option;
		super.startThread();
	}
	
	public void run(){
		try {
			String sResult = "";
			// A new request is built instead of the shared one, so no lock is taken.
			HttpRequest request = new HttpRequest();
			System.out.println("userid="+AppContextUtil.getValue(context, "userId"));
			// The stored keys "username" and "orgcode" are sent as userName and orgCode.
			request.addParameter("userId", AppContextUtil.getValue(context, "userId"));
			request.addParameter("userName", AppContextUtil.getValue(context, "username"));
			request.addParameter("tokenKey", AppContextUtil.getValue(context, "tokenKey"));
			request.addParameter("positionId", AppContextUtil.getValue(context, "positionId"));
			request.addParameter("orgCode", AppContextUtil.getValue(context, "orgcode"));
			request.addParameter("orgName", AppContextUtil.getValue(context, "orgName"));
			request.addParameter("rsOrgId", AppContextUtil.getValue(context, "rsOrgId"));
			// The three caller values are sent as given, with no check for null or empty.
			request.addParameter("option", option);
			request.addParameter("birId", birId);
			request.addParameter("type", type);
			sResult = request.exePost(ServiceUrlConfig.URL_MAIN_INFO_D_CARD);
			System.out.println("sResult:"+sResult);
			this.callBack(this.getClass().getName(),200);
		} catch (Exception e) {
			LogEx.MsgException(this,e);
			callBack(this.getClass().getName(), 400);
		}
		
	}
}
