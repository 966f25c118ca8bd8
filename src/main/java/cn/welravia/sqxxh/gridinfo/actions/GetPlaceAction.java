/*
 * Fetches one page of places, filtered by a name, on a background thread. getData stores the
 * paging values and the name, then starts the thread; run posts them through the shared request to
 * URL_GET_PLACE_INFO and turns the reply's "list" array into PlaceOm objects. The callback gets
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
import cn.welravia.sqxxh.gridinfo.om.PlaceOm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 场所信息获取
 */
public class GetPlaceAction extends BaseRunableAction{
	private Context context;
	private String pageSize;
	private String pageNo;
	private String placeName;
	public GetPlaceAction(ICallBack callBack){
		super(callBack);
	}
	
	
	/**
	 * Page size and number stay strings and are sent as given; the name is sent under "placeName".
	 */
	public void getData(Context context, String pageSize, String pageNo, String placeName){
		this.context = context;
		this.pageSize = pageSize;
		this.pageNo = pageNo;
		this.placeName = placeName;
		super.startThread();
	}
	
	public void run(){
		try {
			String sResult = "";
			HttpRequest request = ServiceUrlConfig.request;
			// The shared request is locked so no other action can change its parameters before
			// this post goes out.
			synchronized (request) {
				request.clearParameter();
				request.addParameter("pageNo", pageNo);
				request.addParameter("pageSize", pageSize);
				request.addParameter("placeName", placeName);
				sResult = request.exePost(ServiceUrlConfig.URL_GET_PLACE_INFO);
			}
			LogUtil.i("sResult="+sResult);
			
			JSONObject jsonObject = new JSONObject(sResult);
			String rowCount = jsonObject.getString("rowCount");
			JSONArray jsonArray = new JSONArray(jsonObject.getString("list"));
			List<PlaceOm> placeOmList = new ArrayList<PlaceOm>();
			// An empty array gives an empty list and still a 200 callback; a non-object element
			// makes the cast throw and the call report 400.
			for(int i=0; i<jsonArray.length(); i++) {
				PlaceOm placeOm = new PlaceOm();
				JSONObject jsono = (JSONObject)jsonArray.get(i);
				placeOm.setPlaceId(jsono.getString("placeId"));
				placeOm.setPlaceName(jsono.getString("name"));
				placeOm.setPlaceAddress(jsono.getString("address"));
				// The place code comes from the key "plaCode", while the name and address use
				// "name" and "address".
				placeOm.setPlaceCode(jsono.getString("plaCode"));
				placeOmList.add(placeOm);
			}
			this.callBack(getClass().getName(), 200, placeOmList, rowCount);
		} catch (Exception e) {
			LogEx.MsgException(this,e);
			callBack(this.getClass().getName(), 400);
		}
		
	}
}
