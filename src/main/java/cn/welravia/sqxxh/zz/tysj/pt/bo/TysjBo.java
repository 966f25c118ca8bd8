/*
 * Drives an event form screen. It loads either a new-record setup (flag "4") or an existing record
 * (flag "3") from one service URL and fills the screen's widgets from the reply. It then checks
 * the inputs and posts them back (flag "2") with files, party lists and removed party ids. Calls
 * share state: the init that ran sets type, resp or item, and flowInsId, and the submit method
 * reads them. changeNextStaffArray and its contact dialog set currentCommitType and selectIds,
 * which submit reads for commit type "2". So an init must finish before submitting, and the
 * next-staff lookup must run before a manual-contact submit.
 */
package cn.welravia.sqxxh.zz.tysj.pt.bo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.exception.HttpException;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.AsyncUploadHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.DatePicker;
import cn.welravia.foundation.widget.ExtFile;
import cn.welravia.foundation.widget.ExtMoreSelect;
import cn.welravia.foundation.widget.ExtSpinner;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.OutputLable;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.foundation.widget.SelectTree;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.ResidendAdapter;
import cn.welravia.sqxxh.bo.BaseBo;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.resp.PartyMan;
import cn.welravia.sqxxh.resp.StaffResp;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.ResidentUnit;
import cn.welravia.sqxxh.zz.SelectPersonDialog;
import cn.welravia.sqxxh.zz.tysj.pt.activity.DownloadAttachmentActivity;
import cn.welravia.sqxxh.zz.tysj.pt.activity.PtTysjActivity;
import cn.welravia.sqxxh.zz.tysj.pt.resp.TysjAddResp;
import cn.welravia.sqxxh.zz.tysj.pt.resp.TysjDetailResp;
import cn.welravia.sqxxh.zz.tysj.pt.resp.TysjResp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TysjBo extends BaseBo {

	/**
	 * Context for dialogs, toasts, new widgets and starting or finishing screens; every async
	 * callback goes through it.
	 */
	private Activity mActivity;
	/**
	 * Cleared by changeNextStaffArray on each call and set to "-2" only when the returned staff
	 * list holds an entry with id "-2"; submit acts on it only together with commit type "2".
	 */
	private String currentCommitType = "";// 下一步执行人为"-2"时需手动选择联系人
	/**
	 * "add" after initAddTysj(), "detail" after initAddTysj(item); at submit, any other value
	 * means no event code, ids, coordinates or address are sent.
	 */
	public String type = "";
	/**
	 * Looked up once in the constructor and filled by initSpinners.
	 */
	private ExtSpinner progress;
	private String flowInsId;
	/**
	 * Set only by the add flow's success callback; submit reads its generalEvent and flowInfo when
	 * type is "add".
	 */
	private TysjAddResp resp;
	/**
	 * Set only by the detail flow; submit reads event code, ids, coordinates and address from it
	 * when type is "detail".
	 */
	private TysjResp.TysjItem item;
	private List<PartyMan> list;
	private Map<String, String> orgMap;
	/**
	 * Ids string handed back by the contact dialog's callback; emptied by each
	 * changeNextStaffArray call, so a selection never outlives a change of next node.
	 */
	private String selectIds;
	
	private int flag = 0;
	/**
	 * Root for the attachment temp folder built in the detail view.
	 */
	private File SDpath = Environment.getExternalStorageDirectory();
	
	/**
	 * The detail view's delete listeners append the removed participant's id here.
	 */
	private List<String> delCirsidList = new ArrayList<String>();
	
	//删除列表
		public List<String> getDelCirsidList() {
			return delCirsidList;
		}

		/**
		 * The delete listeners refer to the field, not to the list present when they were made, so
		 * after this call later removals go into the new list.
		 */
		public void setDelCirsidList(List<String> delCirsidList) {
			this.delCirsidList = delCirsidList;
		}

	public String getFlowInsId() {
		return flowInsId;
	}

	public void setFlowInsId(String flowInsId) {
		this.flowInsId = flowInsId;
	}

	public Map<String, String> getOrgMap() {
		return orgMap;
	}

	public void setOrgMap(Map<String, String> orgMap) {
		this.orgMap = orgMap;
	}

	public TysjAddResp getResp() {
		return resp;
	}

	public void setResp(TysjAddResp resp) {
		this.resp = resp;
	}

	/**
	 * The progress spinner is looked up once here and reused by initSpinners.
	 */
	public TysjBo(Activity activity) {
		super(activity);
		this.mActivity = activity;
		progress = (ExtSpinner) findViewById(R.id.tysj_progress);
	}

	/**
	 * 初始化下拉选
	 */
	public void initSpinners() {
		// LinkedHashMap keeps the two entries in the order they were put, so the spinner lists
		// them that way; the same map is also stored as DataMgr's doc types.
		Map<String, String> temp = new LinkedHashMap<String, String>();
		temp.put("转办", "0");
		temp.put("结束", "1");
		DataMgr.getInstance().setDocTypes(temp);

		progress.setKeyValuesToGwlz(temp, "status");

	}

	/**
	 * 初始化添加页面
	 */
	public void initAddTysj() {
		// Asks for the new-record setup with flag "4", the stored org code and the shared public
		// params; the work continues in the callback below.
		TipUtils.showProgressDialog(mActivity, "正在获取配置信息...");
		type = "add";
		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_TYSJ);
		request.addParam("flag", "4");
		request.addParam("orgCode", AppContextUtil.getValue(
				mActivity.getApplicationContext(), "orgcode"));
		AddPublicParam.addParam(request, mActivity);
		AsyncTask<Void, Void, String> asyncTask = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						try {
							// Any reply whose text contains "desc" is taken as the service's error
							// envelope: its desc is shown and the screen closes. Any other reply
							// is parsed as the add response.
							if (result.contains("desc")) {
								// 约定的返回结果，
								Type BaseResponseType = new TypeToken<BaseResponse>() {
								}.getType();
								Gson gson = new Gson();
								BaseResponse data = gson.fromJson(result,
										BaseResponseType);
								// 错误提示
								TipUtils.showToast(mActivity, data.getDesc());
								TipUtils.hideProgressDialog();
								mActivity.finish();
							} else {// 返回结果非约定的结果
								Type TysjAddRespType = new TypeToken<TysjAddResp>() {
								}.getType();
								Gson gson = new Gson();
								TysjAddResp data = gson.fromJson(result,
										TysjAddRespType);
								// resp is kept before the fields are filled so submit can read the
								// event code, flow instance and coordinates later; a missing
								// flowInfo throws here and lands in the catch below.
								resp = data;
								flowInsId = resp.getFlowInfo().getFlowInsId();
								// The static type TysjAddResp selects the add overload of
								// initFields.
								initFields(data);
								TipUtils.hideProgressDialog();
							}
						} catch (Exception e) {
							e.printStackTrace();
							LogUtil.i("错误内容：" + e.getMessage());
							TipUtils.showToast(mActivity, "系统异常，请稍后尝试...");
							TipUtils.hideProgressDialog();
						}

					}

					@Override
					public void onFail(HttpException e) {
						super.onFail(e);
						TipUtils.showToast(mActivity, "系统异常，请稍后尝试...");
						TipUtils.hideProgressDialog();
					}
				});
		asyncTask.execute();
	}

	public void initAddTysj(TysjResp.TysjItem item) {
		// Loads an existing record with flag "3" and the list item's flowInsId; item is kept for
		// submit.
		TipUtils.showProgressDialog(mActivity, "正在初始化信息...");
		type = "detail";
		this.item = item;
		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_TYSJ);
		request.addParam("flag", "3");
		request.addParam("flowInsId", item.getFlowInsId());
		request.addParam("orgCode", AppContextUtil.getValue(
				mActivity.getApplicationContext(), "orgcode"));
		AddPublicParam.addParam(request, mActivity);
		AsyncTask<Void, Void, String> asyncTask = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);

						// As in the add variant, a parse error or a null flowInfo is caught here
						// and the dialog is hidden.
						try {
							if (result.contains("desc")) {
								// 约定的返回结果，
								Type BaseResponseType = new TypeToken<BaseResponse>() {
								}.getType();
								Gson gson = new Gson();
								BaseResponse data = gson.fromJson(result,
										BaseResponseType);
								// 错误提示
								TipUtils.showToast(mActivity, data.getDesc());
								mActivity.finish();
							} else {// 返回结果非约定的结果
								Type TysjAddRespType = new TypeToken<TysjDetailResp>() {
								}.getType();
								Gson gson = new Gson();
								TysjDetailResp data = gson.fromJson(result,
										TysjAddRespType);
								// The static type TysjDetailResp selects the detail overload.
								initFields(data);
							}
							// Unlike the add flow, this hide runs after both the error-envelope
							// branch and the normal branch.
							TipUtils.hideProgressDialog();
						} catch (Exception e) {
							e.printStackTrace();
							LogUtil.i("错误内容：" + e.getMessage());
							TipUtils.showToast(mActivity, "系统异常，请稍后尝试...");
							TipUtils.hideProgressDialog();
						}
					}

					@Override
					public void onFail(HttpException e) {
						super.onFail(e);
						TipUtils.showToast(mActivity, "系统异常，请稍后尝试...");
						TipUtils.hideProgressDialog();
					}
				});
		asyncTask.execute();
	}

	/**
	 * 详情初始化字段
	 */
	private void initFields(TysjDetailResp data) {
		
		// Replaces any earlier flowInsId with the record's own. The event object is read
		// throughout below, so a reply without one throws and lands in the caller's catch.
		flowInsId = data.getFlowInfo().getFlowInsId();

		//详情
		SelectOne orgs = (SelectOne) findViewById(R.id.orgs);
		OutputLable mediationCode = (OutputLable) findViewById(R.id.mediationCode);
		InputField reporter = (InputField) findViewById(R.id.qkcj);
		InputField missionDesc = (InputField) findViewById(R.id.dsrsq);
		InputField mediationMeasureDesc = (InputField) findViewById(R.id.xcyclqk);
		InputField mediatorOpinionDesc = (InputField) findViewById(R.id.jbrsq);
		DatePicker acceptedDate = (DatePicker) findViewById(R.id.acceptedDate);
		DatePicker demandCompleteDate = (DatePicker) findViewById(R.id.mediationDate);
		DatePicker mediationDate = (DatePicker) findViewById(R.id.xcyclrq);
		InputField reconciliatory2 = (InputField) findViewById(R.id.jbr);
		
		SelectOne nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);
		SelectOne nextStepStaffArray = (SelectOne) findViewById(R.id.nextStepStaffArray);
		LinearLayout addLayout = (LinearLayout) findViewById(R.id.addLayout);
		LinearLayout submitLayout = (LinearLayout) findViewById(R.id.submitLayout);
		LinearLayout attachLayout = (LinearLayout)findViewById(R.id.attach_list);
		
		SelectTree orgsTree = (SelectTree) findViewById(R.id.orgType);
		ExtMoreSelect mTempCiRSList = (ExtMoreSelect) findViewById(R.id.partyName);
		ExtFile attachment = (ExtFile)findViewById(R.id.attachments);
		LinearLayout Container = (LinearLayout)findViewById(R.id.tysj_content);
		Map<String, String> temp = new LinkedHashMap<String, String>();
		orgsTree.setText(data.getEvent().getOrgName());
		orgsTree.setValue(data.getEvent().getOrgId());
		
		mediationCode.setValue(data.getEvent().getEventCode());

		acceptedDate.setValue(data.getEvent().getAcceptedDateStr());
		demandCompleteDate.setValue(data.getEvent().getAppealDateStr());
		reporter.setValue(data.getEvent().getEventCondition());  //采集态的默认值
		missionDesc.setValue(data.getEvent().getAppealCondition()); //采集态的默认值
		mediationDate.setValue(""); //采集态的默认值
		mediatorOpinionDesc.setValue("");//采集态的默认值
		reconciliatory2.setValue(""); //采集态的默认值
		mediationDate.setValue("");//采集态的默认值
		//参与人
		if(data.getEvent().getHandleUserList()!= null && data.getEvent().getHandleUserList().size() > 0){
			List<TysjDetailResp.HandleUser> mHandleUser = data.getEvent().getHandleUserList();
			for(int i = 0; i < mHandleUser.size(); i++){
				TysjDetailResp.HandleUser mHandleUsers = mHandleUser.get(i);
				final ResidentUnit unit = new ResidentUnit(mActivity);
				unit.setName(mHandleUsers.getPartyName());
				unit.setGender("F".equals(mHandleUsers.getpGender())?"女":"男");
				unit.setAge(mHandleUsers.getpAge());
				unit.setAddress(mHandleUsers.getAddress());
				unit.setTempId(mHandleUsers.getPartyId());
				// On removal the row leaves the list, its id is queued for the delPartyIds
				// parameter, and it drops out of the picker's selected ids.
				unit.registOnDelListener(new ResidentUnit.OnDelListener() {
					@Override
					public void onDel() {
						mTempCiRSList.removeChild(unit);
						// Ids of participants removed in the detail view collect here and go to
						// the server as delPartyIds; they leave the picker's selection.
						delCirsidList.add(unit.getTempId());
						ResidendAdapter.selectedIds.remove(unit.getTempId());
					}
				});
				mTempCiRSList.addChildView(unit);
				
				ImageView img = new ImageView(mActivity);
				LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
				img.setLayoutParams(lp3);
				mTempCiRSList.addChildView(img);
				
				// A PartyMan copy of the participant lets the picker list show it as already
				// chosen.
				PartyMan temp1 = new PartyMan();
				temp1.setIName(mHandleUsers.getPartyName());
				temp1.setIHouseSource(mHandleUsers.getAddress());
				temp1.setIGender(mHandleUsers.getpGender());
				temp1.setCiRsId(mHandleUsers.getPartyId());
				// The picker shows them as chosen.
				ResidendAdapter.selectedData.add(temp1);
				ResidendAdapter.selectedIds.add(temp1.getCiRsId());
			}
		}
		
		// 附件
		if (data.getAttachList() != null && data.getAttachList().size() > 0) {
			attachLayout.setVisibility(View.VISIBLE);
			// Each attachment link passes this folder and its own annex URL to
			// DownloadAttachmentActivity.
			final String attachTempDir = SDpath.getPath() + "/shequ_pt/tmp/";
			
			for(int i = 0 ; i < data.getAttachList().size() ; i++){
				// Final so each click listener keeps its own attachment.
				final TysjDetailResp.Attach mAttach = data.getAttachList().get(i);
				TextView tv = new TextView(mActivity);
				tv.setText(mAttach.getAnnexName());
				tv.setTextColor(Color.BLUE);
				tv.setTextSize(20);
				LinearLayout.LayoutParams lp3_temp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp3_temp.setMargins(15,0,0,10);
				tv.setLayoutParams(lp3_temp);
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(mActivity,DownloadAttachmentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("AttachTempDir", attachTempDir);
						bundle.putString("DownloadUrl", mAttach.getAnnexUrl());
						intent.putExtras(bundle);
						mActivity.startActivity(intent);
					}
				});
				attachLayout.addView(tv);
			}
		}
		
		
		//初始化详情页面基础属性的显示隐藏
		mediationMeasureDesc.setVisibility(View.GONE);
		// Everything editable starts hidden, and the party list is set with setEndable(false); the
		// flow state below reveals parts again.
		mediatorOpinionDesc.setVisibility(View.GONE);
		reconciliatory2.setVisibility(View.GONE);
		mediationDate.setVisibility(View.GONE);
		nextStepInfoArray.setVisibility(View.GONE);
		nextStepStaffArray.setVisibility(View.GONE);
		addLayout.setVisibility(View.GONE);
		submitLayout.setVisibility(View.GONE);
		attachment.setVisibility(View.GONE);
		mTempCiRSList.setEndable(false);
		//初始化完成

		// 流程状态为"000"或"004"时可继续办理
		if ("000".equals(data.getFlowInfo().getState())
				|| "004".equals(data.getFlowInfo().getState())) {
			// Current state "001" shows the result fields and next-step picks, fills only the
			// pre-handling date and lists earlier records. Any other current state also shows the
			// attachment picker, calls setEndable(true), loads sub-orgs and fills the result
			// fields from the event.
			if ("001".equals(data.getFlowInfo().getCurState())) {
				mediationMeasureDesc.setVisibility(View.VISIBLE);
				mediatorOpinionDesc.setVisibility(View.VISIBLE);
				reconciliatory2.setVisibility(View.VISIBLE);
				mediationDate.setVisibility(View.VISIBLE);
				
				nextStepInfoArray.setVisibility(View.VISIBLE);
				nextStepStaffArray.setVisibility(View.VISIBLE);
				addLayout.setVisibility(View.VISIBLE);
				submitLayout.setVisibility(View.VISIBLE);
				
				mediationDate.setValue(data.getEvent().getOperatorTimeStr());
				//诉求记录
				if(data.getEvent().getGeneralEventResList()!= null && data.getEvent().getGeneralEventResList().size() > 0){
					
					// Labels and values grow as two parallel lists of equal length: one header
					// pair, then five pairs per record. Two records give 1 + 2×5 = 11 OutputLables
					// in the container.
					ArrayList<String> array = new ArrayList<String>();
					ArrayList<String> ziduan = new ArrayList<String>();
					ziduan.add("诉求记录");
					array.add("");
					for(int i = 0 ; i < data.getEvent().getGeneralEventResList().size() ; i++){
						TysjDetailResp.GeneralEventRes bean = data.getEvent().getGeneralEventResList().get(i);
						ziduan.add("");
						array.add("记录"+String.valueOf(i+1));
						ziduan.add("现场预处理情况");
						array.add(bean.getEventResult());
						ziduan.add("经办人诉求");
						array.add(bean.getAppealResult());
						ziduan.add("经办人");
						array.add(bean.getOperator());
						ziduan.add("现场预处理日期");
						array.add(bean.getOperatorTimeStr());
					}
					// Index i pairs label ziduan[i] with value array[i], so both lists must stay
					// in step.
					for(int i = 0 ; i < array.size() ; i ++){
						OutputLable ziduanLable = new OutputLable(mActivity);
						ziduanLable.setLabel(ziduan.get(i));
						ziduanLable.setValue(array.get(i));
						Container.addView(ziduanLable);
					}
					Container.setVisibility(View.VISIBLE);
					
				}
				
				
				// Maps step name to flow id. A repeated name keeps its first position in the
				// LinkedHashMap but takes the later id.
				Map<String, String> nextStepInfoMap = new LinkedHashMap<String, String>();
				if (data.getNextStepInfoList() != null) {
					for (TysjDetailResp.NextStepInfo bean : data.getNextStepInfoList()) {
						nextStepInfoMap.put(bean.getFlowName(), bean.getFlowId());
					}

					nextStepInfoArray.setKeyValues(nextStepInfoMap);
				}
				
				
			}else{
				
				mediationMeasureDesc.setVisibility(View.VISIBLE);
				mediatorOpinionDesc.setVisibility(View.VISIBLE);
				reconciliatory2.setVisibility(View.VISIBLE);
				mediationDate.setVisibility(View.VISIBLE);
				
				nextStepInfoArray.setVisibility(View.VISIBLE);
				nextStepStaffArray.setVisibility(View.VISIBLE);
				addLayout.setVisibility(View.VISIBLE);
				submitLayout.setVisibility(View.VISIBLE);
				attachment.setVisibility(View.VISIBLE);
				mTempCiRSList.setEndable(true);
				Map<String, String> tempOrgMap = new LinkedHashMap<String, String>();
				// orgMap changes only when the reply has a sub-org list; otherwise it keeps its
				// earlier value.
				if (data.getSubOrgList() != null) {
					for (TysjDetailResp.SubOrg bean : data.getSubOrgList()) {
						tempOrgMap.put(bean.getOrgName(), bean.getOrgId());
					}
					orgs.setKeyValues(tempOrgMap);
					orgMap = tempOrgMap;
				}

				
				mediationMeasureDesc.setValue(data.getEvent().getEventResult());
				mediatorOpinionDesc.setValue(data.getEvent().getAppealResult());
				reconciliatory2.setValue(data.getEvent().getOperator());
				mediationDate.setValue(data.getEvent().getOperatorTimeStr());

				Map<String, String> nextStepInfoMap = new LinkedHashMap<String, String>();
				if (data.getNextStepInfoList() != null) {
					for (TysjDetailResp.NextStepInfo bean : data.getNextStepInfoList()) {
						nextStepInfoMap.put(bean.getFlowName(), bean.getFlowId());
					}

					nextStepInfoArray.setKeyValues(nextStepInfoMap);
				}

			}

		}else{
			//诉求记录
			if(data.getEvent().getGeneralEventResList()!= null && data.getEvent().getGeneralEventResList().size() > 0){
				
				ArrayList<String> array = new ArrayList<String>();
				ArrayList<String> ziduan = new ArrayList<String>();
				ziduan.add("诉求记录");
				array.add("");
				for(int i = 0 ; i < data.getEvent().getGeneralEventResList().size() ; i++){
					TysjDetailResp.GeneralEventRes bean = data.getEvent().getGeneralEventResList().get(i);
					ziduan.add("");
					array.add("记录"+String.valueOf(i+1));
					ziduan.add("现场预处理情况");
					array.add(bean.getEventResult());
					ziduan.add("经办人诉求");
					array.add(bean.getAppealResult());
					ziduan.add("经办人");
					array.add(bean.getOperator());
					ziduan.add("现场预处理日期");
					array.add(bean.getOperatorTimeStr());
				}
				for(int i = 0 ; i < array.size() ; i ++){
					OutputLable ziduanLable = new OutputLable(mActivity);
					ziduanLable.setLabel(ziduan.get(i));
					ziduanLable.setValue(array.get(i));
					Container.addView(ziduanLable);
				}
				Container.setVisibility(View.VISIBLE);
				
			}
		}
		
		//流程跟踪
		if(data.getInsFlowList() != null && data.getInsFlowList().size() > 0){
			
			ArrayList<String> array = new ArrayList<String>();
			ArrayList<String> ziduan = new ArrayList<String>();
			ziduan.add("流程跟踪");
			array.add("");
			for(int i = 0 ; i < data.getInsFlowList().size() ; i++){
				TysjDetailResp.InsFlow bean = data.getInsFlowList().get(i);
				ziduan.add("");
				array.add("流程"+String.valueOf(i+1));
				ziduan.add("序号");
				array.add(bean.getINS_FLOW_KEY_ID());
				ziduan.add("办理操作");
				array.add(bean.getNODE_NAME());
				ziduan.add("办理人");
				array.add(bean.getPARTY_NAME());
				ziduan.add("办理时间");
				array.add(bean.getSTATEDATE());
				ziduan.add("办理状态");
				array.add(bean.getSTATE().equals("001")?"已处理":"正在处理");
				ziduan.add("处理耗时");
				array.add(String.valueOf(bean.getPROCESS_DAY())+"天");
			}
			for(int i = 0 ; i < array.size() ; i ++){
				OutputLable ziduanLable = new OutputLable(mActivity);
				ziduanLable.setLabel(ziduan.get(i));
				ziduanLable.setValue(array.get(i));
				Container.addView(ziduanLable);
			}
			Container.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * 初始化新增页面的字段
	 */
	private void initFields(TysjAddResp resp) {

		Map<String, String> temp = new LinkedHashMap<String, String>();
		SelectOne orgs = (SelectOne) findViewById(R.id.orgs);
		OutputLable mediationCode = (OutputLable) findViewById(R.id.mediationCode);
		SelectOne nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);
		SelectOne nextStepStaffArray = (SelectOne) findViewById(R.id.nextStepStaffArray);

		// The event code is shown only when the setup reply carries a general event.
		if (resp.getGeneralEvent() != null) {
			// 事件编号
			mediationCode.setValue(resp.getGeneralEvent().getEventCode());
		}

		// 下一步执行人
		temp = new LinkedHashMap<String, String>();
		// Maps staff name to staff id; a null list leaves the spinner's earlier content in place.
		if (resp.getNextStepStaffList() != null) {
			for (TysjAddResp.NextStepStaff bean : resp.getNextStepStaffList()) {
				temp.put(bean.getStaffName(), bean.getStaffId());
			}

			nextStepStaffArray.setKeyValues(temp);
		}

		// 下一步操作
		temp = new LinkedHashMap<String, String>();
		// Same pattern for the next-step choices, keyed by flow name.
		if (resp.getNextStepInfoList() != null) {
			for (TysjAddResp.NextStepInfo bean : resp.getNextStepInfoList()) {
				temp.put(bean.getFlowName(), bean.getFlowId());
			}

			nextStepInfoArray.setKeyValues(temp);
		}

	}

	/**
	 * Checks eight fields in a fixed order: accepted date, expected completion date, pre-handling
	 * date, then the five text fields. It stops at the first empty one and flags only that field.
	 * It returns true only when none compares equal to the empty string.
	 */
	public boolean checkForm() {
		boolean isValid = false;
		DatePicker acceptedDate = (DatePicker)findViewById(R.id.acceptedDate);
		DatePicker mediationDate = (DatePicker)findViewById(R.id.mediationDate);
		InputField qkcj = (InputField)findViewById(R.id.qkcj);
		InputField dsrsq = (InputField)findViewById(R.id.dsrsq);
		DatePicker xcyclrq = (DatePicker)findViewById(R.id.xcyclrq);
		InputField jbr = (InputField)findViewById(R.id.jbr);
		InputField xcyclqk = (InputField)findViewById(R.id.xcyclqk);
		InputField jbrsq = (InputField)findViewById(R.id.jbrsq);
		if (acceptedDate == null || "".equals(acceptedDate.getDate())) {
			acceptedDate.setError("受理日期不能为空");
		} else if (mediationDate == null || "".equals(mediationDate.getDate())) {
			mediationDate.setError("诉求期望完成日期不能为空");
		} else if (xcyclrq == null || "".equals(xcyclrq.getDate())) {
			xcyclrq.setError("现场预处理日期不能为空");
		} else if (qkcj == null || "".equals(qkcj.getValue())) {
			qkcj.setError("情况采集不能为空");
		} else if (dsrsq == null || "".equals(dsrsq.getValue())) {
			dsrsq.setError("当事人诉求不能为空");
		} else if (jbr == null || "".equals(jbr.getValue())) {
			jbr.setError("经办人不能为空");
		} else if (xcyclqk == null || "".equals(xcyclqk.getValue())) {
			xcyclqk.setError("现场预处理情况不能为空");
		} else if (jbrsq == null || "".equals(jbrsq.getValue())) {
			jbrsq.setError("经办人诉求不能为空");
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Only the next-step pick is required here. A null or empty value shows a toast and returns
	 * false; the next-staff pick is not checked.
	 */
	public boolean checkSubmitForm() {
		boolean isSubmit = false;
		SelectOne nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);
		SelectOne nextStepStaffArray = (SelectOne) findViewById(R.id.nextStepStaffArray);
		if (nextStepInfoArray == null || nextStepInfoArray.getValue() == null
				|| "".equals(nextStepInfoArray.getValue())) {
			TipUtils.showToast(mActivity, "下一步操作不能为空");
		} else {
			isSubmit = true;
		}
		return isSubmit;
	}

	/**
	 * 保存或提交
	 */
	public void saveOrCommitMdjftj(String commitType, Map<String, File> files, List<PartyMan> list, List<String> delCirsidList) {

		// Builds the flag "2" upload request from the current widget values; orgId comes from the
		// tree widget. commitType is passed through as given and also steers the contact check
		// below.
		TipUtils.showProgressDialog(mActivity, "正在提交数据...");
		SelectOne orgType = (SelectOne) findViewById(R.id.orgs);
		DatePicker acceptedDate = (DatePicker) findViewById(R.id.acceptedDate);
		DatePicker appealDate = (DatePicker) findViewById(R.id.mediationDate);
		InputField qkcj = (InputField) findViewById(R.id.qkcj);
		InputField dsrsq = (InputField) findViewById(R.id.dsrsq);
		DatePicker operatorTime = (DatePicker) findViewById(R.id.xcyclrq);
		InputField operator = (InputField) findViewById(R.id.jbr);
		InputField eventResult = (InputField) findViewById(R.id.xcyclqk);
		InputField appealResult = (InputField) findViewById(R.id.jbrsq);
		
		SelectOne nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);
		SelectOne nextStepStaffArray = (SelectOne) findViewById(R.id.nextStepStaffArray);
		
		ExtMoreSelect mTempCiRSList = (ExtMoreSelect) findViewById(R.id.partyName);
		SelectTree orgType2 = (SelectTree) findViewById(R.id.orgType);
		
		
		

		HttpRequest httpRequest = new HttpRequest(ServiceUrlConfig.URL_REQUEST_TYSJ);

		httpRequest.addParam("commitType", commitType);
		httpRequest.addParam("flag", "2");
		AddPublicParam.addParam(httpRequest,mActivity);

		httpRequest.addParam("orgId", orgType2.getValue());
		httpRequest.addParam("acceptedDate", acceptedDate.getDate());
		httpRequest.addParam("appealDate", appealDate.getDate());
		httpRequest.addParam("eventCondition", qkcj.getValue());
		httpRequest.addParam("appealCondition", dsrsq.getValue());
		httpRequest.addParam("eventResult", eventResult .getValue());
		httpRequest.addParam("appealResult", appealResult.getValue());
		httpRequest.addParam("operator", operator.getValue());
		httpRequest.addParam("operatorTime",operatorTime.getDate());

		// type picks the source of the record fields. For "add" they come from the setup reply,
		// with an empty generalEventId and a fixed addressColumn. For "detail" they come from the
		// list item.
		if ("add".equals(type)) {

			httpRequest.addParam("eventCode", resp.getGeneralEvent()
					.getEventCode());
			httpRequest.addParam("generalEventId", "");
			httpRequest.addParam("flowInsId", resp.getFlowInfo()
					.getFlowInsId());
			
			httpRequest.addParam("longitude", resp.getGeneralEvent()
					.getLongitude());
			httpRequest.addParam("latitude", resp.getGeneralEvent().getLatitude());
			
			httpRequest.addParam("addressColumn", "中国");
		} else if ("detail".equals(type)) {
			httpRequest.addParam("eventCode", item.getEventCode());
			httpRequest.addParam("generalEventId", item.getEventId());
			httpRequest.addParam("flowInsId", item.getFlowInsId());
			httpRequest.addParam("longitude", item.getLongitude());
			httpRequest.addParam("latitude", item.getLatitude());
			httpRequest.addParam("addressColumn", item.getAddressColumn());
		}

		
		// 下一步执行人和下一步操作
		httpRequest.addParam("partyIds",mTempCiRSList.getValue());
		httpRequest.addParam("nextNodeId", nextStepInfoArray.getValue());
		// The manual-contact path applies only when the last staff lookup found a "-2" entry and
		// commitType is "2". Then selectIds must be non-empty, or the method toasts, hides the
		// dialog and returns before anything is sent. Otherwise nextStaffId comes from the staff
		// spinner.
		if (currentCommitType != null
				&& "-2".equals(currentCommitType)
				&& "2".equals(commitType)) {

			if (selectIds == null || "".equals(selectIds)) {
				TipUtils.showToast(mActivity, "选择联系人不能为空!");
				TipUtils.hideProgressDialog();
				return;
			} else {
				httpRequest.addParam("nextStaffId", selectIds);
			}

		} else {

			httpRequest.addParam("nextStaffId", nextStepStaffArray.getValue());
		}
		// Files are attached only when a map is given; an empty map is passed on as is.
		if (files != null) {
			httpRequest.putFile(files);
		}
		// Four parallel lists with one entry per PartyMan, in list order; the age list is filled
		// from getIBirthday.
		if (list != null && list.size() > 0) {
			List<String> nameList = new ArrayList<String>();
			List<String> genderList = new ArrayList<String>();
			List<String> ageList = new ArrayList<String>();
			List<String> addressList = new ArrayList<String>();
			for (PartyMan bean : list) {
				nameList.add(bean.getIName());
				genderList.add(bean.getIGender());
				ageList.add(bean.getIBirthday());
				addressList.add(bean.getIHouseSource());
			}
			httpRequest.setNameList(nameList);
			httpRequest.setGenderList(genderList);
			httpRequest.setAgeList(ageList);
			httpRequest.setAddressList(addressList);
		}
		// Joins the removed ids with commas and cuts the trailing one: ["a","b"] gives "a,b," and
		// then "a,b". The size check keeps the string at least one character long for the
		// substring.
		if(delCirsidList!=null&&delCirsidList.size()>0){
			StringBuilder sb = new StringBuilder();
			for(String str:delCirsidList){
				sb.append(str);
				sb.append(",");
			}
			String temp = sb.toString();
			String idStrs = temp.substring(0, temp.length() - 1);
			httpRequest.addParam("delPartyIds", idStrs);
		}
		AsyncTask<Void, Void, String> asyncTask = new AsyncUploadHttpTask( httpRequest, new DefaultHttpTaskCallBack(mActivity) {
			@Override
			public void onSuccess(String result) {
				Type GetMdjMajorTaskType = new TypeToken<BaseResponse>() {
				}.getType();
				Gson gson = new Gson();
				BaseResponse data = gson.fromJson(result, GetMdjMajorTaskType);
				// Status "0" sets DataMgr's refresh flag, closes this screen and opens
				// PtTysjActivity; any other status shows its desc in an alert. The dialog is
				// hidden either way.
				if (data.getStatus().equals("0")) {
					DataMgr.getInstance().setRefreshList(true);
					Intent intent = new Intent(mActivity,PtTysjActivity.class);
					mActivity.finish();
					
					mActivity.startActivity(intent);
				} else {
					TipUtils.showAlertDialog(mActivity, data.getDesc());
				}
				TipUtils.hideProgressDialog();
			}
		});
		asyncTask.execute();

	}
	
	/**
	 * 初始化下一环节执行人
	 */
	public void changeNextStaffArray(String instanceId,String nextNodeId,String flowInsId) {
		// Both manual-contact fields are cleared before the lookup, so an earlier node's "-2"
		// state or chosen contacts never carry over.
		TipUtils.showProgressDialog(mActivity, "正在加载数据。。");
		selectIds = "";
		currentCommitType = "";
		// 按钮
		SelectOne nextStepStaffArray = (SelectOne) findViewById(R.id.nextStepStaffArray);
		final LinearLayout selectContactLayout = (LinearLayout) findViewById(R.id.selectContactLayout);
		Button selectContactBtn = (Button) findViewById(R.id.selectContactBtn);
		final OutputLable selectedPerson = (OutputLable) findViewById(R.id.selectedPerson);

		// Staff lookup on the separate URL_REQUEST_TY service with flag "1", the flow and node
		// ids, a fixed eventId, and the stored org code and username.
		HttpRequest httpRequest = new HttpRequest(ServiceUrlConfig.URL_REQUEST_TY);
		httpRequest.addParam("flag", "1");
		httpRequest.addParam("flowInsId", flowInsId);
		httpRequest.addParam("nextNodeId", nextNodeId);
		httpRequest.addParam("eventId", "50");
		httpRequest.addParam("userOrgCode", AppContextUtil.getValue(mActivity.getApplicationContext(), "orgcode"));
		httpRequest.addParam("username", AppContextUtil.getValue(mActivity.getApplicationContext(), "username"));
		AddPublicParam.addParam(httpRequest, mActivity);

		AsyncTask<Void, Void, String> asyncTask = new AsyncHttpTask(httpRequest, new DefaultHttpTaskCallBack(mActivity) {
			@Override
			public void onSuccess(String result) {
				Type StaffRespType = new TypeToken<StaffResp>() {
				}.getType();
				Gson gson = new Gson();
				StaffResp data = gson.fromJson(result, StaffRespType);
				// Becomes true if any returned staff id is "-2". That entry stays in the spinner
				// map too, and the same check marks currentCommitType for submit.
				boolean isAppoint = false;
				if (data.getStatus().equals("0")) {
					if (data.getResult() != null) {
						Map<String, String> temp = new LinkedHashMap<String, String>();
						for (StaffResp.StaffEntity bean : data.getResult()) {
							temp.put(bean.getStaffName(), bean.getStaffId());
							if ("-2".equals(bean.getStaffId())) {
								isAppoint = true;
								currentCommitType = "-2";
							}

						}

						nextStepStaffArray.setKeyValues(temp);

					}
				} else {
					TipUtils.showToast(mActivity, data.getDesc());
				}
				// When a "-2" entry exists, the contact row is shown and its button opens
				// SelectPersonDialog. The callback shows the chosen names and stores the ids in
				// selectIds for submit. A non-"0" status leaves isAppoint false, so the row is
				// hidden.
				if (isAppoint) {
					selectContactLayout.setVisibility(View.VISIBLE);
					selectContactBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							SelectPersonDialog selectPersonDialog = new SelectPersonDialog(
									mActivity,
									new SelectPersonDialog.CallBackListener() {
										@Override
										public void callBack(String ids, String names) {
											LogUtil.i("----------------------------------:"+ids);
											LogUtil.i("----------------------------------:"+names);
											selectedPerson.setValue(names);
											selectIds = ids;
										}
									});
							selectPersonDialog.show();
						}
					});
				} else {
					selectContactLayout.setVisibility(View.GONE);
				}
				TipUtils.hideProgressDialog();
			}
		});
		asyncTask.execute();
	}
	
}
