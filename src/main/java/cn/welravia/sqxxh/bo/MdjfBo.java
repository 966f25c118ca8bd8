/*
 * Drives the dispute form on the hosting Activity: it loads a dispute's detail (or the option
 * lists for a blank form) from the server, fills the form's widgets, sets which ones are shown and
 * editable from the response's flow state and state codes, and posts the form back.
 * getMdjfDetailById and initAddMdjf both store the parsed response in the resp field, which
 * toNextFlow and saveOrUpdateMdjf read afterwards, so one of those loads must have finished first.
 * Each network call shows a progress dialog, runs an AsyncHttpTask and hides the dialog at the end
 * of its success callback. checkForm validates required fields, and paraseFlowState turns a
 * flow-state code into a label from Constant.
 */
package cn.welravia.sqxxh.bo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.StringUtils;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.DatePicker;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.foundation.widget.SelectTree;
import cn.welravia.sqxxh.Constant;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.resp.MdjfDetailResp;
import cn.welravia.sqxxh.resp.MdjfResp;
import cn.welravia.sqxxh.zz.MdjfActivity;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the last loaded detail response between calls and reads and writes the views of mActivity,
 * the screen passed to BaseBo.
 */
public class MdjfBo extends BaseBo{

	public MdjfBo(Activity mActivity) {
		super(mActivity);
	}
	
	/**
	 * Requests the detail of one list entry on the list URL, sending type "1" and flag "2" keyed
	 * by the entry's flow instance id and dispute id. This is the same pair that initAddMdjf sends
	 * with flowInsId "-1" and ids "1" for a blank form. The logged-in user's org code and user
	 * name are read from the app context. On success the JSON becomes an MdjfDetailResp, which is
	 * kept in resp and rendered by initProcessDetail.
	 */
	public void getMdjfDetailById(MdjfResp.DisputeItem item){
		TipUtils.showProgressDialog(
				mActivity, "正在获取详细信息。。");
		
		HttpRequest request = 
				new HttpRequest(ServiceUrlConfig.URL_REQUEST_MDJF_LIST);
		
		request.addParam("type", "1");
		request.addParam("flag", "2");
		request.addParam("flowInsId", item.getFlowInsId());
		request.addParam("ids", item.getDispute().getDisputeId());
		request.addParam("userOrgCode", 
				AppContextUtil.getValue(
						mActivity.getApplicationContext(), 
						"orgcode"));
		
		request.addParam("username", 
				AppContextUtil.getValue(
						mActivity.getApplicationContext(), 
						"username"));
		
		// The shared parameters are added after the screen-specific ones, just before the task is
		// built.
		AddPublicParam.addParam(request, mActivity);
		AsyncTask<Void, Void, String> task = 
				new AsyncHttpTask(request, 
						new DefaultHttpTaskCallBack(mActivity){
					
							@Override
							public void onSuccess(String json){
								try{
									Type type = new TypeToken<MdjfDetailResp>(){}.getType();
									Gson gson = new Gson();
									MdjfDetailResp response = 
											gson.fromJson(json, type);
									
									// Stored before rendering, so getMdjfDetailResp and toNextFlow
									// see this response even if initProcessDetail stops partway.
									resp = response;
									
									initProcessDetail(response);
								} catch(Exception e){}
								
								// Placed after the try, so the dialog closes whether or not
								// parsing and rendering threw.
								TipUtils.hideProgressDialog();
							}
						});
		// The request runs in the background and this method returns at once, so resp keeps its
		// earlier value (null on the first call) until onSuccess runs.
		task.execute();
	}
	
	/**
	 * Last response from getMdjfDetailById or initAddMdjf; null until one of them succeeds. It
	 * supplies the flow state, state and ids used by toNextFlow and saveOrUpdateMdjf.
	 */
	private MdjfDetailResp resp;
	
	/**
	 * Returns null if no load has succeeded yet.
	 */
	public MdjfDetailResp getMdjfDetailResp(){
		return resp;
	}
	
	
	/**
	 * Fills the form from a detail response in two passes. First it locks every field and hides
	 * the next-step selectors, the add and submit layouts, the adjust fields and the return
	 * fields. Then it reopens them by flow state and state. Example: flowState "2" with state
	 * "004" shows the four adjust fields, the selectors and both layouts, and makes only the
	 * adjust fields editable. flowState "2" with another state shows the adjust fields read-only
	 * and keeps the selectors and layouts hidden. Because the whole body is one try, a missing
	 * view or null list stops rendering there.
	 */
	private void initProcessDetail(MdjfDetailResp response){
		try{
			InputField partyName = (InputField) findViewById(R.id.partyName);
			InputField address = (InputField) findViewById(R.id.address);
			DatePicker birthdate = (DatePicker) findViewById(R.id.birthdate);
			DatePicker disputeDate = (DatePicker) findViewById(R.id.disputeDate);
			InputField leader = (InputField) findViewById(R.id.leader);
			InputField leaderDuty = (InputField) findViewById(R.id.leaderDuty);
			InputField summary = (InputField) findViewById(R.id.summary);
			InputField recordMan = (InputField) findViewById(R.id.recordMan);
			InputField unitName = (InputField) findViewById(R.id.unitName);
			InputField addressColumn = (InputField) findViewById(R.id.addressColumn);
			
			SelectOne nextStepInfoArray = 
					(SelectOne)findViewById(R.id.nextStepInfoArray);
			SelectOne nextStepStaffArray = 
					(SelectOne)findViewById(R.id.nextStepStaffArray);
			
			// Each value comes from response.getDispute(), which must not be null or the rest of
			// the rendering is skipped.
			partyName.setValue(response.getDispute().getName());
			address.setValue(response.getDispute().getAddress());
			birthdate.setValue(response.getDispute().getBirthdayStr());
			disputeDate.setValue(response.getDispute().getDisputeDateStr());
			leader.setValue(response.getDispute().getLeaderName());
			leaderDuty.setValue(response.getDispute().getLeaderDuty());
			summary.setValue(response.getDispute().getSummary());
			recordMan.setValue(response.getDispute().getSummaryRecorder());
			unitName.setValue(response.getDispute().getReportDepartment());
			addressColumn.setValue(response.getDispute().getAddressColumn());
			
			LinkedHashMap<String, String> temp = 
					new LinkedHashMap<String, String>();
			
			// orgs is only enabled and disabled here; the organisation shown is set on orgType,
			// with the org name as its text and the org id as its value.
			SelectOne orgs = (SelectOne)mActivity.findViewById(R.id.orgs);
			SelectTree orgType = (SelectTree)findViewById(R.id.orgType);
			orgType.setText(response.getDispute().getOrgName());
			orgType.setValue(response.getDispute().getOrgId());
			
			SelectOne gender = (SelectOne)mActivity.findViewById(R.id.gender);
			// Keys and values are the same two strings, and the stored gender is passed as is to
			// setValue, so it is expected to be one of them.
			gender.setKeyValues(new String[]{"男", "女"}, new String[]{"男", "女"});
			gender.setValue(response.getDispute().getGender());
			
			SelectOne mdjfTypeSelect = (SelectOne)mActivity.findViewById(R.id.mdjfType);
			// A LinkedHashMap keeps the server's order, with the display name as key and the code
			// as value. Two types sharing a name collapse into one entry, and the later code wins.
			Map<String, String> temp1 = new LinkedHashMap<String, String>();
			
			for(MdjfDetailResp.MdjfType mdjfType : response.getTypes()){
				temp1.put(mdjfType.getType_name(), mdjfType.getType_value());
			}
			
			mdjfTypeSelect.setKeyValues(temp1);
			// The selection is set after setKeyValues so the options already exist when the stored
			// kind is applied.
			mdjfTypeSelect.setValue(response.getDispute().getDisputeKind());
			
			SelectOne mdjfLevelSelect = (SelectOne)mActivity.findViewById(R.id.mdjfLevel);
			temp1 = new LinkedHashMap<String, String>();
			for(MdjfDetailResp.MdjfLevel mdjfLevle : response.getLevels()){
				temp1.put(mdjfLevle.getLevel_name(), mdjfLevle.getLevel_value());
			}
			
			mdjfLevelSelect.setKeyValues(temp1);
			mdjfLevelSelect.setValue(response.getDispute().getDisputeLevel());
			
			temp1 = new LinkedHashMap<String, String>();
			
			// The next-step choices use the same pattern, mapping flow name to flow id here and
			// staff name to staff id below. The map is replaced rather than cleared, so each
			// selector gets its own map.
			for(MdjfDetailResp.MdjfNextStepInfo stepInfo : response.getNextStepInfoArray()){
				temp1.put(stepInfo.getFlowName(), stepInfo.getFlowId());
			}
			
			nextStepInfoArray.setKeyValues(temp1);
			
			temp1 = new LinkedHashMap<String, String>();
			
			for(MdjfDetailResp.MdjfNextStepStaff stepStaff : response.getNextStepStaffArray()){
				temp1.put(stepStaff.getStaffName(), stepStaff.getStaffId());
			}
			
			nextStepStaffArray.setKeyValues(temp1);
			
			// Default locked state; the three flow-state checks at the end unlock one group each.
			partyName.setEditable(false);
			address.setEditable(false);
			birthdate.setEnable(false);
			disputeDate.setEnable(false);
			leader.setEditable(false);
			leaderDuty.setEditable(false);
			summary.setEditable(false);
			recordMan.setEditable(false);
			unitName.setEditable(false);
			gender.setEnable(false);
			mdjfTypeSelect.setEnable(false);
			mdjfLevelSelect.setEnable(false);
			orgs.setEnable(false);
			orgType.setEnabled(false);
			addressColumn.setEditable(false);
			// Hidden until the state check below finds an open state.
			nextStepInfoArray.setVisibility(View.GONE);
			nextStepStaffArray.setVisibility(View.GONE);
			
			LinearLayout addLayout = (LinearLayout)findViewById(R.id.addLayout);
			LinearLayout submitLayout = (LinearLayout)findViewById(R.id.submitLayout);

			addLayout.setVisibility(View.GONE);
			submitLayout.setVisibility(View.GONE);
			
			InputField adjust = (InputField)findViewById(R.id.adjust);
			InputField adjustProgress = (InputField)findViewById(R.id.adjustProgress);
			InputField adjustDepartment = (InputField)findViewById(R.id.adjustDepartment);
			InputField adjustResult = (InputField)findViewById(R.id.adjustResult);
			
			// Hidden first but still filled and locked, so showing them for flow state "2" needs
			// no further setup.
			adjust.setVisibility(View.GONE);
			adjustProgress.setVisibility(View.GONE);
			adjustDepartment.setVisibility(View.GONE);
			adjustResult.setVisibility(View.GONE);
			
			adjust.setValue(response.getDispute().getAdjuster());
			adjustProgress.setValue(response.getDispute().getAdjustProgress());
			adjustDepartment.setValue(response.getDispute().getAdjustDepartment());
			adjustResult.setValue(response.getDispute().getAdjustResult());
			adjust.setEditable(false);
			adjustProgress.setEditable(false);
			adjustDepartment.setEditable(false);
			adjustResult.setEditable(false);
			
			// Flow state "2" is the only case that shows the adjust fields.
			if("2".equals(response.getFlowState())){
				adjust.setVisibility(View.VISIBLE);
				adjustProgress.setVisibility(View.VISIBLE);
				adjustDepartment.setVisibility(View.VISIBLE);
				adjustResult.setVisibility(View.VISIBLE);
			}
			
			// The return fields follow the same rule as the adjust fields, but they are shown only
			// for flow state "3".
			InputField returnRecord = (InputField)findViewById(R.id.returnRecord);
			returnRecord.setVisibility(View.GONE);
			InputField returnVisitor = (InputField)findViewById(R.id.returnVisitor);
			returnVisitor.setVisibility(View.GONE);
			
			returnRecord.setValue(response.getDispute().getReturnRecord());
			returnVisitor.setValue(response.getDispute().getReturnVisitor());
			
			returnRecord.setEditable(false);
			returnVisitor.setEditable(false);
			
			if("3".equals(response.getFlowState())){
				returnRecord.setVisibility(View.VISIBLE);
				returnVisitor.setVisibility(View.VISIBLE);
			}
			
			// State "000" or "004" shows the next-step selectors and the add and submit layouts
			// for any flow state. The layouts are looked up again by the same ids as above.
			if("000".equals(response.getState()) ||
					"004".equals(response.getState())){
				nextStepInfoArray.setVisibility(View.VISIBLE);
				nextStepStaffArray.setVisibility(View.VISIBLE);
				LinearLayout addLayout1 = (LinearLayout)findViewById(R.id.addLayout);
				LinearLayout submitLayout1 = (LinearLayout)findViewById(R.id.submitLayout);

				addLayout1.setVisibility(View.VISIBLE);
				submitLayout1.setVisibility(View.VISIBLE);
			} 
			
			// Flow state "1" with an open state unlocks the basic dispute fields, which includes
			// both organisation widgets.
			if("1".equals(response.getFlowState()) &&
					("000".equals(response.getState()) ||
							"004".equals(response.getState()))){
				partyName.setEditable(true);
				address.setEditable(true);
				birthdate.setEnable(true);
				disputeDate.setEnable(true);
				leader.setEditable(true);
				leaderDuty.setEditable(true);
				summary.setEditable(true);
				recordMan.setEditable(true);
				unitName.setEditable(true);
				gender.setEnable(true);
				mdjfTypeSelect.setEnable(true);
				mdjfLevelSelect.setEnable(true);
				orgs.setEnable(true);
				orgType.setEnabled(true);
				addressColumn.setEditable(true);
			} 
			
			// Flow state "2" with an open state unlocks only the adjust fields; the basic fields
			// stay locked.
			if("2".equals(response.getFlowState()) &&
					("000".equals(response.getState()) ||
							"004".equals(response.getState()))){
				
				adjust.setEditable(true);
				adjustProgress.setEditable(true);
				adjustDepartment.setEditable(true);
				adjustResult.setEditable(true);
			} 
			
			// Flow state "3" with an open state unlocks only the return fields.
			if("3".equals(response.getFlowState()) &&
				("000".equals(response.getState()) ||
						"004".equals(response.getState()))){
				
				returnRecord.setEditable(true);
				returnVisitor.setEditable(true);
			}
			
		} catch(Exception e){
			
		}
	}
	
	
	/**
	 * Posts the whole form to the list URL with flag "3", the given ids and the given commitFlag.
	 * Every field's current value is sent, including fields that are hidden or locked. The
	 * flowInsId comes from resp, so a load must have succeeded first. On status "0" it sets
	 * DataMgr's refresh flag, opens MdjfActivity and shows a success toast. Otherwise it shows the
	 * server's desc.
	 */
	public void saveOrUpdateMdjf(String ids, String flag, String commitFlag){
		TipUtils.showProgressDialog(
				mActivity, "正在处理中。。");
		
		SelectTree orgType = (SelectTree)findViewById(R.id.orgType);
		SelectOne orgs = (SelectOne)findViewById(R.id.orgs);
		InputField partyName = (InputField)findViewById(R.id.partyName);
		SelectOne gender = (SelectOne)findViewById(R.id.gender);
		InputField address = (InputField)findViewById(R.id.address);
		DatePicker birthdate = (DatePicker)findViewById(R.id.birthdate);
		DatePicker disputeDate = (DatePicker)findViewById(R.id.disputeDate);
		InputField leader = (InputField)findViewById(R.id.leader);
		SelectOne mdjfType = (SelectOne)findViewById(R.id.mdjfType);
		InputField leaderDuty = (InputField)findViewById(R.id.leaderDuty);
		SelectOne mdjfLevel = (SelectOne)findViewById(R.id.mdjfLevel);
		InputField summary = (InputField)findViewById(R.id.summary);
		InputField recordMan = (InputField)findViewById(R.id.recordMan);
		InputField unitName = (InputField)findViewById(R.id.unitName);
		InputField adjustProgress = (InputField)findViewById(R.id.adjustProgress);
		InputField adjust = (InputField)findViewById(R.id.adjust);
		InputField adjustDepartment = (InputField)findViewById(R.id.adjustDepartment);
		InputField adjustResult = (InputField)findViewById(R.id.adjustResult);
		InputField returnRecord = (InputField)findViewById(R.id.returnRecord);
		InputField returnVisitor = (InputField)findViewById(R.id.returnVisitor);
		InputField addressColumn = (InputField)mActivity.findViewById(R.id.addressColumn);
		
		SelectOne nextStepInfoArray = 
				(SelectOne)mActivity.findViewById(R.id.nextStepInfoArray);
		SelectOne nextStepStaffArray = 
				(SelectOne)mActivity.findViewById(R.id.nextStepStaffArray);
		
		HttpRequest request = 
				new HttpRequest(ServiceUrlConfig.URL_REQUEST_MDJF_LIST);
		
		request.addParam("flag", "3");
		request.addParam("commitFlag", commitFlag);
		request.addParam("ids", ids);
		request.addParam("name", partyName.getValue());
		request.addParam("gender", gender.getValue());
		request.addParam("address", address.getValue());
		request.addParam("birthday", birthdate.getDate());
		request.addParam("disputeDate", disputeDate.getDate());
		request.addParam("leaderName", leader.getValue());
		request.addParam("leaderDuty", leaderDuty.getValue());
		request.addParam("disputeKind", mdjfType.getValue());
		request.addParam("disputeLevel", mdjfLevel.getValue());
		request.addParam("summary", summary.getValue());
		request.addParam("summaryRecorder", recordMan.getValue());
		request.addParam("reportDepartment", unitName.getValue());
		// reportDate is the device's current date, formatted as a two-digit year, month and day
		// joined by hyphens.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd");
		request.addParam("reportDate", dateFormat.format(new Date()));
		request.addParam("orgId", orgType.getValue());
		request.addParam("flowInsId", resp.getFlowInsId());
		// Coordinates are always sent as "0".
		request.addParam("latitude", "0");
		request.addParam("longitude", "0");
		request.addParam("addressColumn", addressColumn.getValue());
		request.addParam("adjustProgress", adjustProgress.getValue());
		request.addParam("adjuster", adjust.getValue());
		request.addParam("adjustDepartment", adjustDepartment.getValue());
		request.addParam("adjustResult", adjustResult.getValue());
		request.addParam("returnVisitor", returnVisitor.getValue());
		request.addParam("returnRecord", returnRecord.getValue());
		
		// The next node and staff come from the selectors' current values, even when
		// initProcessDetail left them hidden.
		request.addParam("nextNodeId", nextStepInfoArray.getValue());
		request.addParam("nextStaffId", nextStepStaffArray.getValue());
		
		request.addParam("userOrgCode", 
				AppContextUtil.getValue(
						mActivity.getApplicationContext(), 
						"orgcode"));
		
		request.addParam("username", 
				AppContextUtil.getValue(
						mActivity.getApplicationContext(), 
						"username"));
		
		AddPublicParam.addParam(request, mActivity);
		AsyncTask<Void, Void, String> task = 
				new AsyncHttpTask(request, 
						new DefaultHttpTaskCallBack(mActivity){
					
							@Override
							public void onSuccess(String json){
								Type type = new TypeToken<BaseResponse>(){}.getType();
								Gson gson = new Gson();
								BaseResponse response = 
										gson.fromJson(json, type);
								
								// Any status other than "0" counts as failure, and the server's
								// desc text is shown.
								if("0".equals(response.getStatus())){
									// The refresh flag is set in DataMgr before MdjfActivity is
									// started.
									DataMgr.getInstance().setRefreshList(true);
									Intent intent = new Intent(MdjfBo.this.mActivity,
											MdjfActivity.class);
									MdjfBo.this.mActivity.startActivity(intent);
									
									TipUtils.showToast(MdjfBo.this.mActivity, "操作成功");
								} else{
									TipUtils.showToast(MdjfBo.this.mActivity, 
											response.getDesc());
								}
								
								TipUtils.hideProgressDialog();
							}
						});
		task.execute();
	}
	
	/**
	 * 向下一步流转
	 * @param type 0保存  1直接流转
	 */
	public void toNextFlow(String type){
		//流程时否在最初的状态
		//调用接口进行更新数据
		if("1".equals(resp.getFlowState()) && 
				("000".equals(resp.getState()) ||
						"004".equals(resp.getState()))){
			// In flow state "1", type is passed through as commitFlag, so the commitFlag is "0"
			// for a save and "1" to move the flow on. Only one of the three branches can run,
			// because each needs a different flowState. If the state is neither "000" nor "004",
			// nothing is sent. resp must be non-null here.
			saveOrUpdateMdjf(
					resp.getDispute().getDisputeId(),
					"3", type);
		}
		
		// In flow state "2", a save becomes commitFlag "2" and any other type becomes "3".
		if("2".equals(resp.getFlowState()) && 
				("000".equals(resp.getState()) ||
						"004".equals(resp.getState()))){
			
			if("0".equals(type)){
				saveOrUpdateMdjf(
						resp.getDispute().getDisputeId(),
						"3", "2");
			} else{
				saveOrUpdateMdjf(
						resp.getDispute().getDisputeId(),
						"3", "3");
			}
		}
		
		// In flow state "3", a save becomes commitFlag "4" and any other type becomes "5". For
		// example, flowState "3", state "000" and type "1" send commitFlag "5".
		if("3".equals(resp.getFlowState()) && 
				("000".equals(resp.getState()) ||
						"004".equals(resp.getState()))){
			
			if("0".equals(type)){
				saveOrUpdateMdjf(
						resp.getDispute().getDisputeId(),
						"3", "4");
			} else{
				saveOrUpdateMdjf(
						resp.getDispute().getDisputeId(),
						"3", "5");
			}
		}
	}
	
	/**
	 * 流程表的更新
	 */
	public void updateMdjf(){
		// Unlike saveOrUpdateMdjf, this posts to the save URL with flag "0", commitFlag "2" and
		// ids "1". It takes the org from the orgs selector instead of orgType. It does not read
		// resp, and on success it only shows a toast without leaving the screen.
		TipUtils.showProgressDialog(
				mActivity, "正在处理中。。");
		
		SelectOne orgs = (SelectOne)mActivity.findViewById(R.id.orgs);
		InputField partyName = (InputField)mActivity.findViewById(R.id.partyName);
		SelectOne gender = (SelectOne)mActivity.findViewById(R.id.gender);
		InputField address = (InputField)mActivity.findViewById(R.id.address);
		DatePicker birthdate = (DatePicker)mActivity.findViewById(R.id.birthdate);
		DatePicker disputeDate = (DatePicker)mActivity.findViewById(R.id.disputeDate);
		InputField leader = (InputField)mActivity.findViewById(R.id.leader);
		SelectOne mdjfType = (SelectOne)mActivity.findViewById(R.id.mdjfType);
		InputField leaderDuty = (InputField)mActivity.findViewById(R.id.leaderDuty);
		SelectOne mdjfLevel = (SelectOne)mActivity.findViewById(R.id.mdjfLevel);
		
		InputField summary = (InputField)mActivity.findViewById(R.id.summary);
		InputField recordMan = (InputField)mActivity.findViewById(R.id.recordMan);
		InputField unitName = (InputField)mActivity.findViewById(R.id.unitName);
		
		SelectOne nextStepInfoArray = 
				(SelectOne)mActivity.findViewById(R.id.nextStepInfoArray);
		SelectOne nextStepStaffArray = 
				(SelectOne)mActivity.findViewById(R.id.nextStepStaffArray);
		
		HttpRequest request = 
				new HttpRequest(ServiceUrlConfig.URL_REQUEST_MDJF_SAVE);
		
		request.addParam("flag", "0");
		request.addParam("commitFlag", "2");
		request.addParam("ids", "1");
		request.addParam("name", partyName.getValue());
		request.addParam("gender", gender.getValue());
		request.addParam("address", address.getValue());
		request.addParam("birthday", birthdate.getDate());
		request.addParam("disputeDate", disputeDate.getDate());
		request.addParam("leaderName", leader.getValue());
		request.addParam("leaderDuty", leaderDuty.getValue());
		request.addParam("disputeKind", mdjfType.getValue());
		request.addParam("disputeLevel", mdjfLevel.getValue());
		request.addParam("summary", summary.getValue());
		request.addParam("summaryRecorder", recordMan.getValue());
		request.addParam("reportDepartment", unitName.getValue());
		request.addParam("reportDate", "2012-09-10");
		request.addParam("orgId", orgs.getValue());
		request.addParam("latitude", "0");
		request.addParam("longitude", "0");
		InputField addressColumn = (InputField)mActivity.findViewById(R.id.addressColumn);
		request.addParam("addressColumn", addressColumn.getValue());
		// The adjust and return fields are sent as empty strings, so their inputs on the form are
		// not read on this path.
		request.addParam("adjustProgress", "");
		request.addParam("adjuster", "");
		request.addParam("adjustDepartment", "");
		request.addParam("adjustResult", "");
		request.addParam("returnVisitor", "");
		request.addParam("returnRecord", "");
		
		request.addParam("nextNodeId", nextStepInfoArray.getValue());
		request.addParam("nextStaffId", nextStepStaffArray.getValue());
		
		request.addParam("userOrgCode", 
				AppContextUtil.getValue(
						mActivity.getApplicationContext(), 
						"orgcode"));
		
		request.addParam("username", 
				AppContextUtil.getValue(
						mActivity.getApplicationContext(), 
						"username"));
		
		AddPublicParam.addParam(request, mActivity);
		AsyncTask<Void, Void, String> task = 
				new AsyncHttpTask(request, 
						new DefaultHttpTaskCallBack(mActivity){
					
							@Override
							public void onSuccess(String json){
								Type type = new TypeToken<BaseResponse>(){}.getType();
								Gson gson = new Gson();
								BaseResponse response = 
										gson.fromJson(json, type);
								
								// Status "0" is treated as success, as in saveOrUpdateMdjf;
								// otherwise the server's desc is shown.
								if("0".equals(response.getStatus())){
									TipUtils.showToast(MdjfBo.this.mActivity, "添加成功");	
								} else{
									TipUtils.showToast(MdjfBo.this.mActivity, 
											response.getDesc());
								}
								
								TipUtils.hideProgressDialog();
							}
						});
		task.execute();
	}
	
	/**
	 * Loads the option lists for a blank form with flowInsId "-1" and ids "1". It fills the
	 * gender, type, level and next-step selectors without setting a selection, and hides the
	 * adjust and return fields. Other fields keep the editability and visibility set by the
	 * layout. The parsed response is stored in resp, so a later save can read its flowInsId, flow
	 * state and state.
	 */
	public void initAddMdjf(){
		TipUtils.showProgressDialog(
				mActivity, "正在加载");
		
		HttpRequest request = 
				new HttpRequest(ServiceUrlConfig.URL_REQUEST_MDJF_LIST);
		
		request.addParam("type", "1");
		request.addParam("flag", "2");
		request.addParam("flowInsId", "-1");
		request.addParam("ids", "1");
		request.addParam("userOrgCode", 
				AppContextUtil.getValue(
						mActivity.getApplicationContext(), 
						"orgcode"));
		
		request.addParam("username", 
				AppContextUtil.getValue(
						mActivity.getApplicationContext(), 
						"username"));
		
		AddPublicParam.addParam(request, mActivity);
		AsyncTask<Void, Void, String> task = 
				new AsyncHttpTask(request, 
						new DefaultHttpTaskCallBack(mActivity){
					
							@Override
							public void onSuccess(String json){
								try{
									Type type = new TypeToken<MdjfDetailResp>(){}.getType();
									Gson gson = new Gson();
									MdjfDetailResp response = 
											gson.fromJson(json, type);
									
									// Stored first so resp is set even if filling the selectors
									// throws.
									resp = response;
									
									LinkedHashMap<String, String> temp = 
											new LinkedHashMap<String, String>();
									
									SelectOne gender = (SelectOne)MdjfBo.this.mActivity.findViewById(R.id.gender);
									gender.setKeyValues(new String[]{"男", "女"}, new String[]{"男", "女"});
									
									SelectOne mdjfTypeSelect = (SelectOne)MdjfBo.this.mActivity.findViewById(R.id.mdjfType);
									Map<String, String> temp1 = 
											new LinkedHashMap<String, String>();
									// The maps are built as in initProcessDetail: display name as
									// key, code as value, and a repeated name keeps the last code.
									for(MdjfDetailResp.MdjfType mdjfType : response.getTypes()){
										temp1.put(mdjfType.getType_name(), mdjfType.getType_value());
									}
									mdjfTypeSelect.setKeyValues(temp1);
									
									SelectOne mdjfLevelSelect = (SelectOne)MdjfBo.this.mActivity.findViewById(R.id.mdjfLevel);
									temp1 = new LinkedHashMap<String, String>();
									for(MdjfDetailResp.MdjfLevel mdjfLevle : response.getLevels()){
										temp1.put(mdjfLevle.getLevel_name(), mdjfLevle.getLevel_value());
									}
									mdjfLevelSelect.setKeyValues(temp1);
									
									SelectOne nextStepInfoArray = 
											(SelectOne)MdjfBo.this.findViewById(R.id.nextStepInfoArray);
									SelectOne nextStepStaffArray = 
											(SelectOne)MdjfBo.this.findViewById(R.id.nextStepStaffArray);
									
									temp1 = new LinkedHashMap<String, String>();
									
									for(MdjfDetailResp.MdjfNextStepInfo stepInfo : response.getNextStepInfoArray()){
										temp1.put(stepInfo.getFlowName(), stepInfo.getFlowId());
									}
									
									nextStepInfoArray.setKeyValues(temp1);
									
									temp1 = new LinkedHashMap<String, String>();
									
									for(MdjfDetailResp.MdjfNextStepStaff stepStaff : response.getNextStepStaffArray()){
										temp1.put(stepStaff.getStaffName(), stepStaff.getStaffId());
									}
									
									nextStepStaffArray.setKeyValues(temp1);
									//隐藏多余的字段
									InputField adjust = (InputField)MdjfBo.this.findViewById(R.id.adjust);
									InputField adjustProgress = (InputField)MdjfBo.this.findViewById(R.id.adjustProgress);
									InputField adjustDepartment = (InputField)MdjfBo.this.findViewById(R.id.adjustDepartment);
									InputField adjustResult = (InputField)MdjfBo.this.findViewById(R.id.adjustResult);
									
									adjust.setVisibility(View.GONE);
									adjustProgress.setVisibility(View.GONE);
									adjustDepartment.setVisibility(View.GONE);
									adjustResult.setVisibility(View.GONE);
									
									InputField returnRecord = (InputField)MdjfBo.this.findViewById(R.id.returnRecord);
									InputField returnVisitor = (InputField)MdjfBo.this.findViewById(R.id.returnVisitor);
									
									returnRecord.setVisibility(View.GONE);
									returnVisitor.setVisibility(View.GONE);
									
								} catch(Exception e){}
								
								// Runs after the try, so the dialog closes even when parsing or a
								// view lookup fails.
								TipUtils.hideProgressDialog();
							}
						});
		task.execute();
	}
	
	
	/**
	 * Checks the required fields in a fixed order (party name, dispute date, level, type, summary,
	 * event address) and stops at the first empty one, so at most one field gets an error per
	 * call. For example, with the name filled but both the dispute date and the summary empty,
	 * only disputeDate gets an error and false is returned. Gender, address, birthdate, leader and
	 * the other fields are not checked.
	 */
	public boolean checkForm(){
		boolean result = true;
		InputField partyName = (InputField)mActivity.findViewById(R.id.partyName);
		SelectOne gender = (SelectOne)mActivity.findViewById(R.id.gender);
		InputField address = (InputField)mActivity.findViewById(R.id.address);
		DatePicker birthdate = (DatePicker)mActivity.findViewById(R.id.birthdate);
		DatePicker disputeDate = (DatePicker)mActivity.findViewById(R.id.disputeDate);
		InputField leader = (InputField)mActivity.findViewById(R.id.leader);
		SelectOne mdjfType = (SelectOne)mActivity.findViewById(R.id.mdjfType);
		InputField leaderDuty = (InputField)mActivity.findViewById(R.id.leaderDuty);
		SelectOne mdjfLevel = (SelectOne)mActivity.findViewById(R.id.mdjfLevel);
		
		InputField summary = (InputField)mActivity.findViewById(R.id.summary);
		InputField recordMan = (InputField)mActivity.findViewById(R.id.recordMan);
		InputField unitName = (InputField)mActivity.findViewById(R.id.unitName);
		//事件发生地址栏
		InputField addressColumn = (InputField)mActivity.findViewById(R.id.addressColumn);
		
		if(StringUtils.isEmptyOrNull(partyName.getValue())){
			partyName.setError("当事人不能为空");
			result = false;
		} else if(StringUtils.isEmptyOrNull(disputeDate.getDate())){
			disputeDate.setError("排查时间不能为空");
			result = false;
		} else if(StringUtils.isEmptyOrNull(mdjfLevel.getValue())){
			mdjfLevel.setError("纠纷等级不能为空");
			result = false;
		} else if(StringUtils.isEmptyOrNull(mdjfType.getValue())){
			mdjfType.setError("纠纷类别不能为空");
			result = false;
		} else if(StringUtils.isEmptyOrNull(summary.getValue())){
			summary.setError("情况摘要不能为空");
			result = false;
		} else if(StringUtils.isEmptyOrNull(addressColumn.getValue())){
			addressColumn.setError("事件发生地点不能为空");
			result = false;
		}
		
		return result;
	}
	
	/**
	 * "1", "2" and "3" map to indexes 0, 1 and 2 of Constant.MDJF_STATE. Any other value,
	 * including null, maps to index 3, so the array needs at least four entries.
	 */
	public String paraseFlowState(String state){
		if("1".equals(state)){
			return Constant.MDJF_STATE[0];
		} else if("2".equals(state)){
			return Constant.MDJF_STATE[1];
		} else if("3".equals(state)){
			return Constant.MDJF_STATE[2];
		} else{
			return Constant.MDJF_STATE[3];
		}
	}
}
