/*
 * Loads, shows and submits one form record against a remote service, keeping the server response
 * and the user's picks in this object between calls. initAddMdjftj (flag 5) or initDetailMdjftj
 * (flag 3) fetches JSON, parses it with Gson into resp and fills the widgets through initFields;
 * the detail path then runs setFieldVisible to lock or reopen fields by workflow state.
 * changeNextStaffArray reloads the staff choices for a chosen next step and may switch on a manual
 * contact pick. saveOrCommitMdjftj reads the widgets back and posts them with flag 2, so it must
 * run only after a load has set resp; checkForm and checkSubmitForm are the validation gates
 * callers use first.
 */
package cn.welravia.sqxxh.bo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.AsyncUploadHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.DatePicker;
import cn.welravia.foundation.widget.ExtFile;
import cn.welravia.foundation.widget.ExtMoreSelect;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.OutputLable;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.foundation.widget.SelectTree;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.ResidendAdapter;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.resp.MdjftjAddResp;
import cn.welravia.sqxxh.resp.MdjftjResp;
import cn.welravia.sqxxh.resp.PartyMan;
import cn.welravia.sqxxh.resp.StaffResp;
import cn.welravia.sqxxh.zz.PtMdjftjActivity;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.ResidentUnit;
import cn.welravia.sqxxh.zz.SelectPersonDialog;
import cn.welravia.sqxxh.zz.SelectResidentDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PtMdjftjBo extends BaseBo {
	/**
	 * Last successfully parsed load response; saveOrCommitMdjftj reads mediationId, longitude,
	 * latitude and flowInsId from it, and setFieldVisible reads its handle-user list, so both need
	 * a load to have succeeded first.
	 */
	private MdjftjAddResp resp;
	/**
	 * Ids returned by SelectPersonDialog; cleared to "" on each changeNextStaffArray call and
	 * required to be non-empty when a "-2" staff entry is active and commitType is "2".
	 */
	private String selectIds;
	/**
	 * Set to "-2" by changeNextStaffArray when the staff list holds an entry whose id is "-2",
	 * otherwise reset to "".
	 */
	private String currentCommitType = "";
	/**
	 * Read by initAddMdjftj after a successful load: a value of 1 shows the
	 * missing-organisation-permission alert, any other value shows nothing.
	 */
	private int flag = 0;
	public PtMdjftjBo(Activity mActivity) {
		super(mActivity);
	}
	/**
	 * Party ids removed from a loaded record; setFieldVisible appends to it on delete, and the
	 * caller hands it to saveOrCommitMdjftj, which sends it as a comma-joined delPartyIds.
	 */
	private List<String> delCirsidList = new ArrayList<String>();
	
	public List<String> getDelCirsidList() {
		return delCirsidList;
	}
	public void setDelCirsidList(List<String> delCirsidList) {
		this.delCirsidList = delCirsidList;
	}
	/**
	 * Requests the blank form's configuration (flag 5, eventId 41, current org code and user name)
	 * and fills the widgets from the reply.
	 */
	public void initAddMdjftj() {
		TipUtils.showProgressDialog(mActivity, "正在获取配置信息。。");
		HttpRequest request = new HttpRequest(
								ServiceUrlConfig.URL_REQUEST_MDJFTJ);
		request.addParam("flag", "5");
		request.addParam("eventId", "41");
		request.addParam("userOrgCode", AppContextUtil.getValue(mActivity.getApplicationContext(), "orgcode"));
		request.addParam("username", AppContextUtil.getValue(mActivity.getApplicationContext(), "username"));
		AddPublicParam.addParam(request, mActivity);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(this.mActivity) {
					@Override
					public void onSuccess(String s) {
						try {
							// A plain substring test on the raw text: any reply containing "desc"
							// anywhere is read as an error message, shown as a toast, and the
							// activity is closed.
							if(s.contains("desc")) {
								Type type = new TypeToken<BaseResponse>() {
								}.getType();
								Gson gson = new Gson();
								BaseResponse resp = gson.fromJson(s, type);
								TipUtils.showToast(mActivity, resp.getDesc());
								TipUtils.hideProgressDialog();
								mActivity.finish();
							} else {
								Type type = new TypeToken<MdjftjAddResp>() {}.getType();
								Gson gson = new Gson();
								MdjftjAddResp resp = gson.fromJson(s, type);
								// Stored before initFields so later calls such as
								// saveOrCommitMdjftj see the same response the widgets were filled
								// from.
								PtMdjftjBo.this.resp = resp;
								PtMdjftjBo.this.initFields(resp);
								TipUtils.hideProgressDialog();
								switch (flag) {
									case 1:
										TipUtils.showAlertDialog(mActivity, "暂未配置组织权限，请与管理员联系");
										break;
									default : 
										break;
								}
								
							}
						} catch (Exception e) {
							TipUtils.showToast(mActivity, "系统异常，请稍后尝试...");
							TipUtils.hideProgressDialog();
						}
					}
				});
		task.execute();
	}

	/**
	 * Requests one existing record by its flowInsId (flag 3) and fills the form, then applies
	 * state-based visibility using both the list item and the flow's current state.
	 */
	public void initDetailMdjftj(final MdjftjResp.MdjftjDisputeItem item) {
		TipUtils.showProgressDialog(mActivity, "正在获取详细信息。。");
		HttpRequest request = new HttpRequest(
								ServiceUrlConfig.URL_REQUEST_MDJFTJ);
		request.addParam("flowInsId", item.getFlowInsId());
		request.addParam("flag", "3");
		request.addParam("eventId", "41");
		request.addParam("userOrgCode", AppContextUtil.getValue(mActivity.getApplicationContext(), "orgcode"));
		request.addParam("username", AppContextUtil.getValue(mActivity.getApplicationContext(), "username"));
		AddPublicParam.addParam(request, mActivity);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(this.mActivity) {
					@Override
					public void onSuccess(String s) {
						try {
							if(s.contains("desc")) {
								Type type = new TypeToken<BaseResponse>() {
								}.getType();
								Gson gson = new Gson();
								BaseResponse resp = gson.fromJson(s, type);
								TipUtils.showToast(mActivity, resp.getDesc());
								TipUtils.hideProgressDialog();
								mActivity.finish();
							} else {
								Type type = new TypeToken<MdjftjAddResp>() {}.getType();
								Gson gson = new Gson();
								MdjftjAddResp resp = gson.fromJson(s, type);
								PtMdjftjBo.this.resp = resp;
								PtMdjftjBo.this.initFields(resp);
								// Must follow the resp assignment, since setFieldVisible reads
								// resp.getDispute(); a null flow info throws here and lands in the
								// catch below.
								setFieldVisible(item, resp.getFlowInfo().getCurState());
								TipUtils.hideProgressDialog();
							}
							// Runs after either branch so the progress dialog is dismissed however
							// the response was handled.
							TipUtils.hideProgressDialog();
						} catch (Exception e) {
							TipUtils.showToast(mActivity, "系统异常，请稍后尝试...");
							TipUtils.hideProgressDialog();
						}
					}
				});
		task.execute();
	}
	
	/**
	 * Copies the list item's values into the widgets, rebuilds the party list, then locks
	 * everything and reopens parts by state. Trace: state "000" or "004" with curState "001" shows
	 * result, mediator, next-step and buttons while header fields stay locked; the same states
	 * with any other curState also unlock every header field and prefill result and mediator; any
	 * other state leaves the form read-only with no submit layout.
	 */
	private void setFieldVisible(MdjftjResp.MdjftjDisputeItem item, String curState) {
		SelectOne orgs = (SelectOne) findViewById(R.id.orgs);
		SelectTree orgType = (SelectTree) findViewById(R.id.orgType);
		OutputLable mediationCode = (OutputLable) findViewById(R.id.mediationCode);
		mediationCode.setValue(item.getMediationCode());
		DatePicker acceptedDate = (DatePicker) findViewById(R.id.acceptedDate);
		acceptedDate.setValue(item.getAcceptedDateStr());
		DatePicker mediationDate = (DatePicker) findViewById(R.id.mediationDate);
		mediationDate.setValue(item.getMediationDateStr());
		SelectOne DISPUTE_TYPE_1 = (SelectOne) findViewById(R.id.DISPUTE_TYPE_1);
		DISPUTE_TYPE_1.setValue(item.getDisputeType1());
		SelectOne DISPUTE_TYPE_2 = (SelectOne) findViewById(R.id.DISPUTE_TYPE_2);
		DISPUTE_TYPE_2.setValue(item.getDisputeType2());
		InputField DISPUTE_CONDITION = (InputField) findViewById(R.id.DISPUTE_CONDITION);
		DISPUTE_CONDITION.setValue(item.getDisputeCondition());
		InputField DISPUTE_RESULT = (InputField) findViewById(R.id.DISPUTE_RESULT);
		InputField MEDIATOR = (InputField) findViewById(R.id.MEDIATOR);
		SelectOne nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);
		SelectOne nextStepStaffArray = (SelectOne) findViewById(R.id.nextStepStaffArray);
		LinearLayout addLayout = (LinearLayout) findViewById(R.id.addLayout);
		LinearLayout submitLayout = (LinearLayout) findViewById(R.id.submitLayout);
		ExtFile attachments = (ExtFile) findViewById(R.id.attachments);
		// Attachments are hidden in the detail view in every state.
		attachments.setVisibility(View.GONE);
		final ExtMoreSelect partyName = (ExtMoreSelect) findViewById(R.id.partyName);
		if(resp.getDispute().getHandleUserList() != null
				&& resp.getDispute().getHandleUserList().size() > 0) {
			// Each existing party becomes a removable unit followed by a 10-pixel spacer image
			// that keeps units apart in the container.
			for(final MdjftjAddResp.PartyMan1 partyMan : resp.getDispute().getHandleUserList()) {
				final ResidentUnit unit = new ResidentUnit(mActivity);
				unit.setAddress(partyMan.getAddress());
				unit.setTempId(partyMan.getPartyId());
				// Only "F" maps to the female label; any other value, null included, shows the
				// male label.
				unit.setGender("F".equals(partyMan.getpGender())?"女":"男");
				unit.setName(partyMan.getPartyName());
				unit.registOnDelListener(new ResidentUnit.OnDelListener() {
					@Override
					public void onDel() {
						partyName.removeChild(unit);
						// Parties that came with the record are recorded for server-side deletion
						// and leave the picker's selection, as parties added below do.
						delCirsidList.add(unit.getTempId());
						ResidendAdapter.selectedIds.remove(unit.getTempId());
					}
				});
				partyName.addChildView(unit);
				ImageView img = new ImageView(mActivity);
				img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));
				partyName.addChildView(img);
				// Mirrors the party into the static ResidendAdapter selection lists, so the
				// resident picker treats already attached parties as selected.
				PartyMan temp = new PartyMan();
				temp.setIName(partyMan.getPartyName());
				temp.setIHouseSource(partyMan.getAddress());
				temp.setIGender(partyMan.getpGender());
				temp.setCiRsId(partyMan.getPartyId());
				ResidendAdapter.selectedData.add(temp);
				ResidendAdapter.selectedIds.add(temp.getCiRsId());
			}
		}
		// Opens the resident picker; on save, each chosen resident not already shown in partyName
		// gets a new unit and spacer, so repeated picks do not duplicate units.
		partyName.registOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectResidentDialog dialog = new SelectResidentDialog(mActivity, new SelectResidentDialog.OnSaveListener() {
					@Override
					public void onSave(final List<PartyMan> data, final List<String> data1) {
						for (final PartyMan entity : data) {
							if (partyName.showsResident(entity.getCiRsId())) {
								continue;
							}
							final ResidentUnit unit = new ResidentUnit(mActivity.getApplicationContext());
							unit.registOnDelListener(new ResidentUnit.OnDelListener() {
								@Override
								public void onDel() {
									partyName.removeChild(unit);
									// A party added through the picker is only dropped from the
									// picker's own lists on delete, not added to delCirsidList.
									data.remove(entity);
									data1.remove(entity.getCiRsId());
								}
							});
							unit.setName(entity.getIName());
							unit.setAddress(entity.getIHouseSource());
							unit.setGender("F".equals(entity.getIGender())?"女":"男");
							unit.setCi_rs_id(entity.getCiRsId());
							partyName.addChildView(unit);
							ImageView img = new ImageView(mActivity.getApplicationContext());
							img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));
							partyName.addChildView(img);
						}
					}
				});
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		});
		// Everything is hidden and locked first; the state branch below reopens only what the
		// current state allows.
		DISPUTE_RESULT.setVisibility(View.GONE);
		MEDIATOR.setVisibility(View.GONE);
		nextStepInfoArray.setVisibility(View.GONE);
		nextStepStaffArray.setVisibility(View.GONE);
		addLayout.setVisibility(View.GONE);
		submitLayout.setVisibility(View.GONE);
		partyName.setEndable(false);
		orgs.setEnable(false);
		orgType.setEnabled(false);
		orgType.editText.setEnabled(false);
		acceptedDate.setEnable(false);
		mediationDate.setEnable(false);
		DISPUTE_TYPE_1.setEnable(false);
		DISPUTE_TYPE_2.setEnable(false);
		DISPUTE_CONDITION.setEditable(false);
		LogUtil.i("state:" + item.getState());
		LogUtil.i("curstate:" + curState);
		// "000" and "004" are the only record states that reopen anything; the nested curState
		// test decides how much.
		if("000".equals(item.getState()) || "004".equals(item.getState())) {
			if("001".equals(curState)) {
				DISPUTE_RESULT.setVisibility(View.VISIBLE);
				MEDIATOR.setVisibility(View.VISIBLE);
				addLayout.setVisibility(View.VISIBLE);
				nextStepInfoArray.setVisibility(View.VISIBLE);
				nextStepStaffArray.setVisibility(View.VISIBLE);
				submitLayout.setVisibility(View.VISIBLE);
			} else {
				DISPUTE_RESULT.setValue(item.getDisputeResult());
				MEDIATOR.setValue(item.getMediator());
				orgs.setEnable(true);
				orgType.setEnabled(true);
				orgType.editText.setEnabled(true);
				acceptedDate.setEnable(true);
				mediationDate.setEnable(true);
				DISPUTE_TYPE_1.setEnable(true);
				DISPUTE_TYPE_2.setEnable(true);
				DISPUTE_CONDITION.setEditable(true);
				partyName.setEndable(true);
				addLayout.setVisibility(View.VISIBLE);
				nextStepInfoArray.setVisibility(View.VISIBLE);
				nextStepStaffArray.setVisibility(View.VISIBLE);
				submitLayout.setVisibility(View.VISIBLE);
				DISPUTE_RESULT.setVisibility(View.VISIBLE);
				MEDIATOR.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Precondition: resp.getDispute() must be non-null, because the organisation field is filled
	 * from it unconditionally before the null check below.
	 */
	private void initFields(MdjftjAddResp resp) {
		SelectOne orgs = (SelectOne) findViewById(R.id.orgs);
		OutputLable mediationCode = (OutputLable) findViewById(R.id.mediationCode);
		DatePicker acceptedDate = (DatePicker) findViewById(R.id.acceptedDate);
		DatePicker mediationDate = (DatePicker) findViewById(R.id.mediationDate);
		SelectOne DISPUTE_TYPE_1 = (SelectOne) findViewById(R.id.DISPUTE_TYPE_1);
		SelectOne DISPUTE_TYPE_2 = (SelectOne) findViewById(R.id.DISPUTE_TYPE_2);
		InputField DISPUTE_CONDITION = (InputField) findViewById(R.id.DISPUTE_CONDITION);
		InputField DISPUTE_RESULT = (InputField) findViewById(R.id.DISPUTE_RESULT);
		InputField MEDIATOR = (InputField) findViewById(R.id.MEDIATOR);
		SelectOne nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);
		SelectOne nextStepStaffArray = (SelectOne) findViewById(R.id.nextStepStaffArray);
		// LinkedHashMap keeps the server's order in the dropdowns; keys are display labels and
		// values are ids, so a repeated label keeps its first position but the last id, e.g. A→1,
		// B→2, A→3 yields {A=3, B=2}.
		Map<String, String> temp = new LinkedHashMap<String, String>();
		SelectTree orgType = (SelectTree) findViewById(R.id.orgType);
		orgType.setText(resp.getDispute().getOrgName());
		orgType.setValue(resp.getDispute().getOrgId());
		if(resp.getDispute() != null) {
			mediationCode.setValue(resp.getDispute().getMediationCode());
		}
		if(resp.getDisputeTypeDC() != null && resp.getDisputeTypeDC().size() > 0) {
			temp = new LinkedHashMap<String, String>();
			for(MdjftjAddResp.DisputeTypeDC dc : resp.getDisputeTypeDC()) {
				temp.put(dc.getCOLUMN_VALUE_REMARK(), dc.getCOLUMN_VALUE());
			}
			DISPUTE_TYPE_1.setKeyValues(temp);
		}
		if(resp.getDisputeType() != null && resp.getDisputeType().size() > 0) {
			temp = new LinkedHashMap<String, String>();
			for(MdjftjAddResp.MdjftjDisputeType dt : resp.getDisputeType()) {
				temp.put(dt.getDisputeState(), dt.getDisputeTypeId());
			}
			DISPUTE_TYPE_2.setKeyValues(temp);
		} else {
			if(resp.getDispute().getDisputeType2Label() != null && resp.getDispute().getDisputeType2() != null) {
				DISPUTE_TYPE_2.setKeyValues(new String[]{resp.getDispute().getDisputeType2Label()}, new String[]{resp.getDispute().getDisputeType2()});
			}
		}
		// A fresh map per dropdown; when a list is null the setKeyValues call is skipped and the
		// widget keeps whatever entries it already had.
		temp = new LinkedHashMap<String, String>();
		if(resp.getNextStepStaffList() != null) {
			for(MdjftjAddResp.MdjftjNextStepStaff nextStaff : resp.getNextStepStaffList()) {
				temp.put(nextStaff.getStaffName(), nextStaff.getStaffId());
			}
			nextStepStaffArray.setKeyValues(temp);
		}
		temp = new LinkedHashMap<String, String>();
		if(resp.getNextStepInfoList() != null) {
			for(MdjftjAddResp.MdjftjNextFlow next : resp.getNextStepInfoList()) {
				temp.put(next.getFlowName(), next.getFlowId());
			}
			nextStepInfoArray.setKeyValues(temp);
		}
	}
	/**
	 * Builds the flag 2 request from the current widget values plus ids from resp, attaches files
	 * and party data, and posts it with the upload task; commitType is passed through unchanged.
	 */
	public void saveOrCommitMdjftj(String commitType, Map<String, File> files,List<PartyMan> dataList,List<String> delCirsidList) {
		TipUtils.showProgressDialog(mActivity, "正在提交数据...");
		SelectOne orgs = (SelectOne) findViewById(R.id.orgs);
		SelectTree orgType = (SelectTree) findViewById(R.id.orgType);
		OutputLable mediationCode = (OutputLable) findViewById(R.id.mediationCode);
		DatePicker acceptedDate = (DatePicker) findViewById(R.id.acceptedDate);
		DatePicker mediationDate = (DatePicker) findViewById(R.id.mediationDate);
		SelectOne DISPUTE_TYPE_1 = (SelectOne) findViewById(R.id.DISPUTE_TYPE_1);
		SelectOne DISPUTE_TYPE_2 = (SelectOne) findViewById(R.id.DISPUTE_TYPE_2);
		InputField DISPUTE_CONDITION = (InputField) findViewById(R.id.DISPUTE_CONDITION);
		InputField DISPUTE_RESULT = (InputField) findViewById(R.id.DISPUTE_RESULT);
		InputField MEDIATOR = (InputField) findViewById(R.id.MEDIATOR);
		SelectOne nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);
		SelectOne nextStepStaffArray = (SelectOne) findViewById(R.id.nextStepStaffArray);
		ExtMoreSelect partyName = (ExtMoreSelect) findViewById(R.id.partyName);
		HttpRequest request = new HttpRequest(
								ServiceUrlConfig.URL_REQUEST_MDJFTJ);
		request.addParam("flag", "2");
		request.addParam("mediationId", resp.getDispute()
				.getMediationId());
		request.addParam("mediationCode", mediationCode.getValue());
		request.addParam("orgId", orgType.getValue()); // 调解组织Id
		request.addParam("acceptedDate", acceptedDate.getDate());
		request.addParam("mediationDate", mediationDate.getDate());
		request.addParam("DISPUTE_TYPE_1", DISPUTE_TYPE_1.getValue());
		request.addParam("DISPUTE_TYPE_2", DISPUTE_TYPE_2.getValue());
		request.addParam("DISPUTE_CONDITION", DISPUTE_CONDITION.getValue());
		request.addParam("DISPUTE_RESULT", DISPUTE_RESULT.getValue());
		request.addParam("MEDIATOR", MEDIATOR.getValue());
		request.addParam("nextNodeId", nextStepInfoArray.getValue());
		// When the last staff lookup found the "-2" entry and commitType is "2", the manually
		// picked ids replace the dropdown value; an empty pick stops here with a toast and no
		// request is sent.
		if(currentCommitType != null && "-2".equals(currentCommitType)
				&& "2".equals(commitType)) {
			if(selectIds == null || "".equals(selectIds)) {
				TipUtils.showToast(mActivity, "选择联系人不能为空!");
				TipUtils.hideProgressDialog();
				return;
			}
			request.addParam("nextStaffId", selectIds);
		} else {
			request.addParam("nextStaffId", nextStepStaffArray.getValue());
		}
		request.addParam("commitType", commitType);
		request.addParam("partyIds", partyName.getValue());
		request.addParam("LONGITUDE", resp.getDispute()
				.getLongitude());
		request.addParam("LATITUDE", resp.getDispute().getLatitude());
		request.addParam("flowInsId", resp.getFlowInfo()
				.getFlowInsId());
		request.addParam("userOrgCode", AppContextUtil.getValue(mActivity.getApplicationContext(), "orgcode"));
		request.addParam("username", AppContextUtil.getValue(mActivity.getApplicationContext(), "username"));
		AddPublicParam.addParam(request, mActivity);
		request.addParam("eventId", "41");
		// Files are attached only when the map is non-null; the upload task sends the request
		// whether or not any are present.
		if(files != null) {
			request.putFile(files);
		}
		// The four lists are parallel, index i holding one party in each; the age list is filled
		// from each party's birthday value.
		if(dataList != null && dataList.size() > 0){
			List<String> nameList = new ArrayList<String>();
			List<String> genderList = new ArrayList<String>();
			List<String> ageList = new ArrayList<String>();
			List<String> addressList = new ArrayList<String>();
			for(PartyMan partyMan : dataList){
				nameList.add(partyMan.getIName());
				genderList.add(partyMan.getIGender());
				ageList.add(partyMan.getIBirthday());
				addressList.add(partyMan.getIHouseSource());
			}
			request.setNameList(nameList);
			request.setGenderList(genderList);
			request.setAgeList(ageList);
			request.setAddressList(addressList);
		}
		// Ids are joined with a trailing comma and the last character is cut off, e.g. ["a","b"]
		// gives "a,b," then "a,b"; the size check guarantees the string is non-empty before the
		// cut.
		if(delCirsidList != null && delCirsidList.size() > 0) {
			StringBuilder idSb = new StringBuilder();
			for(String str : delCirsidList) {
				idSb.append(str + ",");
			}
			String temp = idSb.toString();
			String idStr = temp.substring(0, temp.length() -1);
			request.addParam("delPartyIds", idStr);
		}
		AsyncTask<Void, Void, String> task = new AsyncUploadHttpTask(
				request, new DefaultHttpTaskCallBack(this.mActivity) {
					@Override
					public void onSuccess(String s) {
						Type type = new TypeToken<BaseResponse>() {
						}.getType();
						Gson gson = new Gson();
						BaseResponse resp = gson.fromJson(s, type);
						
						// Status "0" marks the list for refresh and reopens the list activity; any
						// other status shows the server's description in an alert and the form
						// stays as filled.
						if (resp.getStatus().equals("0")) {
							DataMgr.getInstance().setRefreshList(true);
							Intent intent = new Intent(
									mActivity, PtMdjftjActivity.class);
							mActivity.startActivity(intent);
						} else {
							TipUtils.showAlertDialog(mActivity, resp.getDesc());
						}
						TipUtils.hideProgressDialog();
					}
			});
		task.execute();
	}
	
	/**
	 * Checks the fields in fixed order and marks only the first empty one, e.g. accepted date
	 * filled and mediation date empty sets just the mediation-date error; true only when all five
	 * hold values.
	 */
	public boolean checkForm() {
		boolean result = false;
		DatePicker acceptedDate = (DatePicker) findViewById(R.id.acceptedDate);
		DatePicker mediationDate = (DatePicker) findViewById(R.id.mediationDate);
		InputField DISPUTE_CONDITION = (InputField) findViewById(R.id.DISPUTE_CONDITION);
		InputField DISPUTE_RESULT = (InputField) findViewById(R.id.DISPUTE_RESULT);
		InputField MEDIATOR = (InputField) findViewById(R.id.MEDIATOR);
		LogUtil.i(acceptedDate.getDate());
		if(acceptedDate == null || "".equals(acceptedDate.getDate())) {
			acceptedDate.setError("受理日期不能为空");
		} else if(mediationDate == null || "".equals(mediationDate.getDate())) {
			mediationDate.setError("调解日期不能为空");
		} else if(DISPUTE_CONDITION == null || "".equals(DISPUTE_CONDITION.getValue())) {
			DISPUTE_CONDITION.setError("纠纷简况不能为空");
		} else if(DISPUTE_RESULT == null || "".equals(DISPUTE_RESULT.getValue())) {
			DISPUTE_RESULT.setError("调解结果不能为空");
		} else if(MEDIATOR == null || "".equals(MEDIATOR.getValue())) {
			MEDIATOR.setError("承办人不能为空");
		} else {
			result = true;
		}
		return result;
	}
	/**
	 * Only the next-step choice is validated; a missing or empty value shows a toast and returns
	 * false.
	 */
	public boolean checkSubmitForm() {
		boolean result = false;
		SelectOne nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);
		SelectOne nextStepStaffArray = (SelectOne) findViewById(R.id.nextStepStaffArray);
		if(nextStepInfoArray == null || nextStepInfoArray.getValue() == null || "".equals(nextStepInfoArray.getValue())) {
			TipUtils.showToast(mActivity, "下一步操作不能为空");
		} else {
			result = true;
		}
		return result;
	}

	public MdjftjAddResp getResp() {
		return resp;
	}
	/**
	 * Fetches the staff choices for the chosen next node of this flow instance from the shared
	 * flow URL (flag 1) and refills the staff dropdown.
	 */
	public void changeNextStaffArray(String appNdx, String nextNodeId,
			String flowInsId) {
		TipUtils.showProgressDialog(mActivity, "正在加载数据。。");
		// Cleared before the request so a pick made for a previously chosen step cannot be sent
		// with the new one.
		selectIds = "";
		currentCommitType = "";
		final SelectOne nextStepStaffArray = (SelectOne) findViewById(R.id.nextStepStaffArray);
		final LinearLayout selectContactLayout = (LinearLayout) findViewById(R.id.selectContactLayout);
		final Button selectContactBtn = (Button) findViewById(R.id.selectContactBtn);
		final OutputLable selectedPerson = (OutputLable) findViewById(R.id.selectedPerson);
		HttpRequest request = new HttpRequest(
							ServiceUrlConfig.URL_REQUEST_TY);
		request.addParam("flag", "1");
		request.addParam("flowInsId", flowInsId);
		request.addParam("nextNodeId", nextNodeId);
		request.addParam("eventId", "41");
		request.addParam("userOrgCode", AppContextUtil.getValue(mActivity.getApplicationContext(), "orgcode"));
		request.addParam("username", AppContextUtil.getValue(mActivity.getApplicationContext(), "username"));
		AddPublicParam.addParam(request, mActivity);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(this.mActivity) {
					@Override
					public void onSuccess(String s) {
						Type type = new TypeToken<StaffResp>() {
						}.getType();
						Gson gson = new Gson();
						StaffResp resp = gson.fromJson(s, type);
						// Becomes true only when an entry with staff id "-2" is present, which
						// switches on the manual contact picker below.
						boolean isAppoint = false;
						if (resp.getStatus().equals("0")) {
							if(resp.getResult() != null) {
								Map<String, String> temp = new LinkedHashMap<String, String>();
								for(StaffResp.StaffEntity staff : resp.getResult()) {
									temp.put(staff.getStaffName(), staff.getStaffId());
									if("-2".equals(staff.getStaffId())) {
										isAppoint = true;
										currentCommitType = "-2";
									}
								}
								nextStepStaffArray.setKeyValues(temp);
							}
						} else {
							TipUtils.showToast(mActivity, resp.getDesc());
						}
						if(isAppoint) {
							selectContactLayout.setVisibility(View.VISIBLE);
							// The dialog's callback stores the chosen ids in selectIds, which
							// saveOrCommitMdjftj later sends as nextStaffId, and shows the chosen
							// names in the label.
							selectContactBtn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									SelectPersonDialog dialog = new SelectPersonDialog(mActivity, new SelectPersonDialog.CallBackListener() {
										@Override
										public void callBack(String partyIds, String partyName) {
											LogUtil.i("----------------------------------:"+partyIds);
											LogUtil.i("----------------------------------:"+partyName);
											selectedPerson.setValue(partyName);
											selectIds = partyIds;
										}
									});
									dialog.show();
								}
							});
						} else {
							selectContactLayout.setVisibility(View.GONE);
						}
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}
}
