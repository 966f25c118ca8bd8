/*
 * Uploads one event record to the server on a background thread and reports the outcome through
 * the callback with code 200 or 400. addData stores the context and the EventInfoOm and starts the
 * thread; run then fills the shared ServiceUrlConfig.request with form fields chosen by the
 * event's type and posts them to URL_ADD_EVENT_INFO. Type "0205" sends visit-record fields, every
 * other type sends general event fields, and "0206" adds rental fields on top of those. The reply
 * is read as JSON, and only a "flag" of "succ" counts as success.
 */
package cn.welravia.sqxxh.gridinfo.actions;

import android.content.Context;

import cn.welravia.common.base.BaseRunableAction;
import cn.welravia.common.base.ICallBack;
import cn.welravia.common.utils.HttpRequest;
import cn.welravia.common.utils.LogEx;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.gridinfo.om.EventInfoOm;

import org.json.JSONObject;

/**
 * 上传事件信息
 */
public class AddEventInfo extends BaseRunableAction{
	private Context context;
	/**
	 * Set by addData before the thread starts and read by run, so it is null if the thread runs
	 * without addData.
	 */
	private EventInfoOm eventInfoOm;
	public AddEventInfo(ICallBack callBack){
		super(callBack);
	}
	
	
	/**
	 * Callers start the upload through this method rather than startThread directly, because run
	 * reads eventInfoOm and would fail with it unset.
	 */
	public void addData(Context context,EventInfoOm eventInfoOm){
		this.eventInfoOm = eventInfoOm;
		this.context = context;
		super.startThread();
	}
	
	public void run(){
		try {
			String sResult = "";
			HttpRequest request = ServiceUrlConfig.request;
			// The request object is shared with other actions, so clearing, filling and posting
			// happen under one lock; without it another action could clear or add parameters
			// between these steps and the post would carry a mix of both.
			synchronized (request) {
				request.clearParameter();
				//0205 走访记录
				if(eventInfoOm.getType().equals("0205")){
					// getType() is compared with equals, so a null type throws
					// NullPointerException here, which the catch at the end turns into a 400
					// callback.
					request.addParameter("busEventDisposalVisitRecodOM.visitName", eventInfoOm.getPeopleName());
					request.addParameter("busEventDisposalVisitRecodOM.visitSex", eventInfoOm.getSex());
					request.addParameter("busEventDisposalVisitRecodOM.visitAge", eventInfoOm.getAge());
					request.addParameter("busEventDisposalVisitRecodOM.visitIdcard", eventInfoOm.getIdnumber());
					request.addParameter("busEventDisposalVisitRecodOM.visitType", eventInfoOm.getVisitType());
					// Date and time are joined with one space: a visit date "D" and time "T" are
					// sent as "D T".
					request.addParameter("busEventDisposalVisitRecodOM.visitTimeToStr", eventInfoOm.getVisitDate()+" "+eventInfoOm.getVisitTime());
					request.addParameter("busEventDisposalVisitRecodOM.visitCause", eventInfoOm.getVisitReason());
					request.addParameter("busEventDisposalVisitRecodOM.visitForm", eventInfoOm.getVisitShape());
					request.addParameter("busEventDisposalVisitRecodOM.visitEffect", eventInfoOm.getVisitEffect());
					request.addParameter("busEventDisposalVisitRecodOM.criminalFacts", eventInfoOm.getCrimeDescription());
					request.addParameter("busEventDisposalVisitRecodOM.recentState", eventInfoOm.getRecentAct());
					request.addParameter("busEventDisposalVisitRecodOM.talkContent", eventInfoOm.getChatsContent());
					request.addParameter("busEventDisposalVisitRecodOM.visitMeasures", eventInfoOm.getTakeMeasures());
					request.addParameter("busEventDisposalVisitRecodOM.remarks", eventInfoOm.getRemarks());
				}else{
					//0206出租屋事件单独处理
					request.addParameter("busEventDisposalOM.type", eventInfoOm.getType());
					request.addParameter("busEventDisposalOM.happenTimeToStr", eventInfoOm.getHappenTimeToStr());
					request.addParameter("busEventDisposalOM.buildingId", eventInfoOm.getBuildingId());
					request.addParameter("busEventDisposalOM.reporter", eventInfoOm.getReporter());
					request.addParameter("busEventDisposalOM.involvedNum", eventInfoOm.getInvolvedNum());
					request.addParameter("busEventDisposalOM.urgencyDegree", eventInfoOm.getUrgencyDegree());
					request.addParameter("busEventDisposalOM.influenceDegree", eventInfoOm.getInfluenceDegree());
					request.addParameter("busEventDisposalOM.cause", eventInfoOm.getCause());
					request.addParameter("busEventDisposalOM.source", eventInfoOm.getSource());
					request.addParameter("busEventDisposalOM.content", eventInfoOm.getContent());
					request.addParameter("busEventDisposalOM.occurred", eventInfoOm.getOccurred());
					request.addParameter("busEventDisposalOM.results", eventInfoOm.getResults());
					request.addParameter("busEventDisposalOM.remarks", eventInfoOm.getRemarks());
					request.addParameter("busEventDisposalOM.level", eventInfoOm.getLevel());
					request.addParameter("busEventDisposalOM.status", eventInfoOm.getStatus());
					request.addParameter("busEventDisposalOM.isReport", eventInfoOm.getIsReport());
					request.addParameter("busEventDisposalOM.firstImg", eventInfoOm.getFirstImg());
					// The offending party's fields are filled from the dep and person getters:
					// getDepName goes to illegalName, getDepAddr to illegalAddress and
					// getPersonName to illegalUser.
					request.addParameter("busEventDisposalOM.illegalName", eventInfoOm.getDepName());
					request.addParameter("busEventDisposalOM.illegalAddress", eventInfoOm.getDepAddr());
					request.addParameter("busEventDisposalOM.illegalUser", eventInfoOm.getPersonName());
					request.addParameter("busEventDisposalOM.liveAddress", eventInfoOm.getLiveAddr());
					request.addParameter("busEventDisposalOM.telephone", eventInfoOm.getPhoneNumber());
					request.addParameter("busEventDisposalOM.handleDate", eventInfoOm.getHandleDate());
					// Rental fields go into the same request under the busEventDisposalRentOM
					// prefix, alongside the general event fields added above.
					if(eventInfoOm.getType().equals("0206")){
						request.addParameter("busEventDisposalRentOM.lessor", eventInfoOm.getLessor());
						request.addParameter("busEventDisposalRentOM.lessee", eventInfoOm.getLessee());
						request.addParameter("busEventDisposalRentOM.rentStartToStr", eventInfoOm.getRentStartToStr());
						request.addParameter("busEventDisposalRentOM.rentEndToStr", eventInfoOm.getRentEndToStr());
						request.addParameter("busEventDisposalRentOM.rentNum", eventInfoOm.getRentNum());
						request.addParameter("busEventDisposalRentOM.rentalStaff", eventInfoOm.getRentalStaff());
					}
				}
				// These five fields are added after the type branch for every type, so a "0205"
				// visit record also carries the type, report flag, first image, video file and
				// results.
				request.addParameter("busEventDisposalOM.type", eventInfoOm.getType());
				request.addParameter("busEventDisposalOM.isReport", eventInfoOm.getIsReport());
				request.addParameter("busEventDisposalOM.firstImg", eventInfoOm.getFirstImg());
				request.addParameter("busEventDisposalOM.videoFile", eventInfoOm.getVideoFile());
				request.addParameter("busEventDisposalOM.results", eventInfoOm.getResults());
				// exePost returns the reply body, which is kept in a local so the parsing below
				// can run outside the lock.
				sResult = request.exePost(ServiceUrlConfig.URL_ADD_EVENT_INFO);
			}
			LogUtil.i("sResult="+sResult);
			JSONObject jsonObject = new JSONObject(sResult);
			// getString throws if "flag" is missing, which also ends in a 400 callback.
			String flag = jsonObject.getString("flag");
			if (flag.equals("succ")) {
				callBack(this.getClass().getName(),200);
			}else {
				callBack(this.getClass().getName(),400);
			}
		} catch (Exception e) {
			// Network failures, unreadable JSON and missing fields all land here, so a failed run
			// still ends with a 400 callback.
			LogEx.MsgException(this,e);
			callBack(this.getClass().getName(), 400);
		}

	}
}
