/*
 * Fetches one page of buildings, filtered by a name, on a background thread. getData stores the
 * paging values and the name, then starts the thread; run posts them through the shared request to
 * URL_GET_BUILD_INFO and turns the reply's "list" array into BuildingOm objects. The callback gets
 * 200 with the list and the server's rowCount string, or 400 on any failure.
 */
package cn.welravia.sqxxh.gridinfo.actions;

import android.content.Context;

import cn.welravia.common.base.BaseRunableAction;
import cn.welravia.common.base.ICallBack;
import cn.welravia.common.utils.HttpRequest;
import cn.welravia.common.utils.LogEx;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.gridinfo.om.BuildingOm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 楼宇获取
 */
public class GetBuildingAction extends BaseRunableAction{
	private Context context;
	private String pageSize;
	private String pageNo;
	private String bulidName;
	public GetBuildingAction(ICallBack callBack){
		super(callBack);
	}
	
	
	/**
	 * Page size and number stay strings and are sent as given; the name is sent under the key
	 * "buildName".
	 */
	public void getData(Context context, String pageSize, String pageNo, String bulidName){
		this.context = context;
		this.pageSize = pageSize;
		this.pageNo = pageNo;
		this.bulidName = bulidName;
		super.startThread();
	}
	
	public void run(){
		try {
			String sResult = "";
			HttpRequest request = ServiceUrlConfig.request;
			// The shared request is locked so its parameters cannot be cleared or changed by
			// another action before this post is sent.
			synchronized (request) {
				request.clearParameter();
				request.addParameter("pageNo", pageNo);
				request.addParameter("pageSize", pageSize);
				request.addParameter("buildName", bulidName);
				sResult = request.exePost(ServiceUrlConfig.URL_GET_BUILD_INFO);
			}
			LogUtil.i("sResult="+sResult);
			
			JSONObject jsonObject = new JSONObject(sResult);
			// rowCount is passed on as the server's string, alongside the page's list.
			String rowCount = jsonObject.getString("rowCount");
			JSONArray jsonArray = new JSONArray(jsonObject.getString("list"));
			List<BuildingOm> buildingOmList = new ArrayList<BuildingOm>();
			// An empty "list" array gives an empty list and still a 200 callback.
			for(int i=0; i<jsonArray.length(); i++) {
				BuildingOm buildingOm = new BuildingOm();
				// An element that is not a JSON object makes the cast throw, and the whole call
				// reports 400.
				JSONObject jsono = (JSONObject)jsonArray.get(i);
				buildingOm.setBuildingId(jsono.getString("buildingId"));
				// The reply keys "name", "address" and "code" fill the building's name, address
				// and code.
				buildingOm.setBuildingName(jsono.getString("name"));
				buildingOm.setBuildingAddress(jsono.getString("address"));
				buildingOm.setBuildingCode(jsono.getString("code"));
				buildingOmList.add(buildingOm);
			}
			this.callBack(getClass().getName(), 200, buildingOmList, rowCount);
		} catch (Exception e) {
			LogEx.MsgException(this,e);
			callBack(this.getClass().getName(), 400);
		}
		
	}
}
