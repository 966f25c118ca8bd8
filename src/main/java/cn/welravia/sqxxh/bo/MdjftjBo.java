/*
 * Loads, shows, checks and submits a dispute form whose widgets are looked up by id, using JSON
 * from the server parsed with Gson. initAddMdjftj (flag 5) or initDetailMdjftj (flag 3) fetches
 * the form data, stores it in the resp field and fills the option lists through initFields. The
 * detail path then calls setFieldVisible, which writes in the list item's values and picks what is
 * shown or editable from the item state and the flow's current state. saveOrCommitMdjftj (flag 2)
 * reads every widget plus ids from resp, so one of the init calls must have finished first.
 * checkForm and checkSubmitForm are the checks run before saving, and changeNextStaffArray reloads
 * the staff choices for a chosen next step.
 */
package cn.welravia.sqxxh.bo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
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
import cn.welravia.sqxxh.zz.MdjftjActivity;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.ResidentUnit;
import cn.welravia.sqxxh.zz.SelectResidentDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Widgets come from findViewById and the host activity is the mActivity passed to the super
 * constructor; both are used unqualified in every method.
 */
public class MdjftjBo extends BaseBo {

	/**
	 * Holds the last form response from either init call. setFieldVisible, saveOrCommitMdjftj and
	 * getResp read it, so it is null until an init callback has run.
	 */
	private MdjftjAddResp resp;

	public MdjftjBo(Activity mActivity) {
		super(mActivity);
	}

	/**
	 * 增加矛盾纠纷提交
	 */
	public void initAddMdjftj() {
		// The dialog is hidden at the end of onSuccess, after the form has been filled.
		TipUtils.showProgressDialog(mActivity, "正在获取配置信息。。");
		HttpRequest request = new HttpRequest(
				ServiceUrlConfig.URL_REQUEST_MDJFTJ);
		// All three form requests go to the same URL and differ by flag: 5 here, 3 for detail, 2
		// for save.
		request.addParam("flag", "5");
		// The org code and user name are read from AppContextUtil's store and sent with every
		// request made here.
		request.addParam("userOrgCode", AppContextUtil.getValue(
				mActivity.getApplicationContext(),
				"orgcode"));
		request.addParam("username", AppContextUtil.getValue(
				mActivity.getApplicationContext(),
				"username"));
		AddPublicParam.addParam(request, mActivity);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String content) {
						Type type = new TypeToken<MdjftjAddResp>() {
						}.getType();
						Gson gson = new Gson();
						MdjftjAddResp resp = gson.fromJson(content, type);
						// The field is set before initFields runs because later steps read the
						// field, not the local: setFieldVisible takes the handle user list from
						// it, and saving takes the ids and coordinates from it.
						MdjftjBo.this.resp = resp;
						initFields(resp);
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}

	/**
	 * The item supplies the flowInsId to fetch by and, later, the stored values that
	 * setFieldVisible writes into the widgets.
	 */
	public void initDetailMdjftj(final MdjftjResp.MdjftjDisputeItem item) {
		TipUtils.showProgressDialog(mActivity, "正在获取详细信息。。");
		HttpRequest request = new HttpRequest(
				ServiceUrlConfig.URL_REQUEST_MDJFTJ);
		request.addParam("flowInsId", item.getFlowInsId());
		request.addParam("flag", "3");
		request.addParam("userOrgCode", AppContextUtil.getValue(
				mActivity.getApplicationContext(),
				"orgcode"));
		request.addParam("username", AppContextUtil.getValue(
				mActivity.getApplicationContext(),
				"username"));
		AddPublicParam.addParam(request, mActivity);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String content) {
						Type type = new TypeToken<MdjftjAddResp>() {
						}.getType();
						Gson gson = new Gson();
						MdjftjAddResp resp = gson.fromJson(content, type);
						MdjftjBo.this.resp = resp;
						initFields(resp);
						// The editable state comes from the response's flow info, while the item's
						// own state is read inside setFieldVisible; both are needed to decide the
						// layout.
						setFieldVisible(item, resp.getFlowInfo().getCurState());
						TipUtils.hideProgressDialog();

					}
				});
		task.execute();
	}

	/**
	 * Fills the form from the item, rebuilds the party rows from resp, then locks every input and
	 * hides the action areas, and finally reopens some of them depending on the two states.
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
		attachments.setVisibility(View.GONE);
		final ExtMoreSelect partyName = (ExtMoreSelect) findViewById(R.id.partyName);
		if (resp.getDispute().getHandleUserList() != null
				&& resp.getDispute().getHandleUserList().size() > 0) {
			// Each handle user becomes one ResidentUnit row followed by a spacer, and is also
			// added to the shared selection lists, so the selection dialog knows who is already
			// chosen.
			for (MdjftjAddResp.PartyMan1 partyMan : resp.getDispute().getHandleUserList()) {
				final ResidentUnit unit = new ResidentUnit(mActivity);
				unit.setAddress(partyMan.getAddress());
				unit.setCi_rs_id(partyMan.getPartyId());
				// Only "F" maps to 女; any other value, null included, is shown as 男.
				unit.setGender("F".equals(partyMan.getpGender()) ? "女" : "男");
				unit.setName(partyMan.getPartyName());
				unit.registOnDelListener(new ResidentUnit.OnDelListener() {

					@Override
					public void onDel() {
						partyName.removeChild(unit);
						ResidendAdapter.selectedIds.remove(unit.getCi_rs_id());
					}
				});

				partyName.addChildView(unit);
				// The spacer is a full-width ImageView 10 pixels tall, giving a gap between rows;
				// a deleted row's spacer is not removed.
				ImageView img = new ImageView(mActivity);
				img.setLayoutParams(new LinearLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, 10));
				partyName.addChildView(img);
				final PartyMan temp = new PartyMan();
				temp.setIName(partyMan.getPartyName());
				temp.setIHouseSource(partyMan.getAddress());
				temp.setIGender(partyMan.getpGender());
				temp.setCiRsId(partyMan.getPartyId());
				// The party is also recorded in ResidendAdapter's static selection lists, keyed by
				// CiRsId; deleting its unit takes the id out again.
				ResidendAdapter.selectedData.add(temp);
				ResidendAdapter.selectedIds.add(temp.getCiRsId());
			}
		}
		// Clicking the party field opens a selection dialog; on save, new residents are appended
		// as rows in the same row-plus-spacer pattern used above.
		partyName.registOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectResidentDialog dialog = new SelectResidentDialog(
						mActivity, new SelectResidentDialog.OnSaveListener() {
							@Override
							public void onSave(final List<PartyMan> data,
									final List<String> ids) {
								// Parties the form shows already are skipped, so none shows twice.
								for (final PartyMan entity : data) {
									if (partyName.showsResident(entity.getCiRsId())) {
										continue;
									}
									final ResidentUnit unit = new ResidentUnit(
											mActivity
													.getApplicationContext());
									unit.registOnDelListener(new ResidentUnit.OnDelListener() {

										@Override
										public void onDel() {
											partyName.removeChild(unit);
											// Deleting a row added here also removes the entity
											// and its id from the lists the dialog handed to
											// onSave.
											data.remove(entity);
											ids.remove(entity.getCiRsId());
										}
									});
									unit.setName(entity.getIName());
									unit.setAddress(entity.getIHouseSource());
									unit.setGender("F".equals(entity
											.getIGender()) ? "女" : "男");
									unit.setCi_rs_id(entity.getCiRsId());
									partyName.addChildView(unit);
									ImageView img = new ImageView(mActivity
											.getApplicationContext());
									img.setLayoutParams(new LinearLayout.LayoutParams(
											FrameLayout.LayoutParams.MATCH_PARENT,
											10));
									partyName.addChildView(img);
								}
							}
						});
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		});

		// Default is read-only: result, mediator, next step, staff, add and submit areas are
		// hidden and every input is disabled. Only the branches below undo this.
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

		// With item state "000" or "004": if curState is "001", only the result, mediator,
		// next-step and submit parts appear and the rest stay locked; otherwise the stored result
		// and mediator are filled in and everything is unlocked. Any other item state, for example
		// "002", leaves the whole form read-only with no submit.
		if ("000".equals(item.getState()) || "004".equals(item.getState())) {
			if ("001".equals(curState)) {
				// 可以修改调解结果
				DISPUTE_RESULT.setVisibility(View.VISIBLE);// 显示调解结果
				MEDIATOR.setVisibility(View.VISIBLE); // 显示调解人员
				addLayout.setVisibility(View.VISIBLE);
				nextStepInfoArray.setVisibility(View.VISIBLE);// 显示下一步操作
				nextStepStaffArray.setVisibility(View.VISIBLE);// 显示员工
				submitLayout.setVisibility(View.VISIBLE);// 显示提交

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
				nextStepInfoArray.setVisibility(View.VISIBLE);// 显示下一步操作
				nextStepStaffArray.setVisibility(View.VISIBLE);// 显示员工
				submitLayout.setVisibility(View.VISIBLE);

				MEDIATOR.setVisibility(View.VISIBLE); // 显示调解人员
				DISPUTE_RESULT.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Fills the option lists. Each map goes label to value and is a LinkedHashMap, so options keep
	 * the server's order.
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

		Map<String, String> temp = new LinkedHashMap<String, String>();
		SelectTree orgType = (SelectTree) findViewById(R.id.orgType);
		// The org tree shows the dispute's org name, while its value carries the org id that is
		// later sent as orgId.
		orgType.setText(resp.getDispute().getOrgName());
		orgType.setValue(resp.getDispute().getOrgId());

		if (resp.getDispute() != null) {
			mediationCode.setValue(resp.getDispute().getMediationCode());
		}

		// 类型1
		if (resp.getDisputeTypeDC() != null
				&& resp.getDisputeTypeDC().size() > 0) {
			temp = new LinkedHashMap<String, String>();
			for (MdjftjAddResp.DisputeTypeDC disputeTypeDC : resp.getDisputeTypeDC()) {
				// A repeated label overwrites the earlier entry: two items labelled the same give
				// one option, kept at the first position, with the second value.
				temp.put(disputeTypeDC.getCOLUMN_VALUE_REMARK(),
						disputeTypeDC.getCOLUMN_VALUE());
			}
			DISPUTE_TYPE_1.setKeyValues(temp);
		}
		// 类型2
		if (resp.getDisputeType() != null && resp.getDisputeType().size() > 0) {
			temp = new LinkedHashMap<String, String>();
			for (MdjftjAddResp.MdjftjDisputeType disputeType : resp.getDisputeType()) {
				temp.put(disputeType.getDisputeState(),
						disputeType.getDisputeTypeId());
			}
			DISPUTE_TYPE_2.setKeyValues(temp);
		} else {
			// 已经选择过了，
			DISPUTE_TYPE_2.setKeyValues(
					new String[] { resp.getDispute().getDisputeType2Label() },
					new String[] { resp.getDispute().getDisputeType2() });
		}

		// The staff map is built fresh; if the server sends no staff list, the widget keeps
		// whatever options it had.
		temp = new LinkedHashMap<String, String>();
		if (resp.getNextStepStaffList() != null) {
			for (MdjftjAddResp.MdjftjNextStepStaff nextStaff : resp.getNextStepStaffList()) {
				temp.put(nextStaff.getStaffName(), nextStaff.getStaffId());
				if ("-2".equals(nextStaff.getStaffId())) {
				}
			}
			nextStepStaffArray.setKeyValues(temp);
		}
		// Next-step options map flow name to flow id; the chosen id is later sent as nextNodeId
		// and passed to changeNextStaffArray.
		if (resp.getNextStepInfoList() != null) {
			temp = new LinkedHashMap<String, String>();
			for (MdjftjAddResp.MdjftjNextFlow nextStep : resp.getNextStepInfoList()) {
				temp.put(nextStep.getFlowName(), nextStep.getFlowId());
			}
			nextStepInfoArray.setKeyValues(temp);
		}
	}

	/**
	 * 提交矛盾纠纷
	 */
	public void saveOrCommitMdjftj(final String commitType, Map<String, File> files) {
		// commitType is passed to the server as is; files may be null, in which case nothing is
		// attached.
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
		// Flag 2 is the save request; mediationId and flowInsId come from resp, so this needs an
		// earlier init call to have succeeded.
		request.addParam("flag", "2");
		request.addParam("mediationId", resp.getDispute().getMediationId());
		request.addParam("mediationCode", mediationCode.getValue());
		request.addParam("orgId", orgType.getValue());
		request.addParam("acceptedDate", acceptedDate.getDate());
		request.addParam("mediationDate", mediationDate.getDate());
		request.addParam("DISPUTE_TYPE_1", DISPUTE_TYPE_1.getValue());
		request.addParam("DISPUTE_TYPE_2", DISPUTE_TYPE_2.getValue());
		request.addParam("DISPUTE_CONDITION", DISPUTE_CONDITION.getValue());
		request.addParam("DISPUTE_RESULT", DISPUTE_RESULT.getValue());
		request.addParam("MEDIATOR", MEDIATOR.getValue());
		request.addParam("nextNodeId", nextStepInfoArray.getValue());
		request.addParam("nextStaffId", nextStepStaffArray.getValue());
		request.addParam("commitType", commitType);
		// The party ids are whatever the party widget reports as its value, built from the rows it
		// currently shows.
		request.addParam("partyIds", partyName.getValue());
		// The coordinates are not editable on the form; the values loaded with the dispute are
		// sent back unchanged.
		request.addParam("LONGITUDE", resp.getDispute().getLongitude());
		request.addParam("LATITUDE", resp.getDispute().getLatitude());
		request.addParam("flowInsId", resp.getFlowInfo().getFlowInsId());
		request.addParam("userOrgCode", AppContextUtil.getValue(
				mActivity.getApplicationContext(),
				"orgcode"));
		request.addParam("username", AppContextUtil.getValue(
				mActivity.getApplicationContext(),
				"username"));
		AddPublicParam.addParam(request, mActivity);
		if (files != null) {
			request.putFile(files);
		}
		// An upload task is used so that files put on the request are sent with the form fields.
		AsyncTask<Void, Void, String> task = new AsyncUploadHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String content) {
						Type type = new TypeToken<BaseResponse>() {
						}.getType();
						Gson gson = new Gson();
						BaseResponse resp = gson.fromJson(content, type);
						// Status "0" counts as success: the list is flagged for refresh in DataMgr
						// and the list activity is started; any other status shows the server's
						// desc in an alert. The progress dialog is hidden in both cases.
						if (resp.getStatus().equals("0")) {
							DataMgr.getInstance().setRefreshList(true);
							Intent intent = new Intent(MdjftjBo.this.mActivity,
									MdjftjActivity.class);
							MdjftjBo.this.mActivity.startActivity(intent);
						} else {
							TipUtils.showAlertDialog(MdjftjBo.this.mActivity,
									resp.getDesc());
						}
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}

	/**
	 * Checks the fields in a fixed order and stops at the first empty one, setting an error on
	 * that field only. For example, with both condition and result empty, only the condition shows
	 * an error. Returns true only when all five have values; the type and org selections are not
	 * checked.
	 */
	public boolean checkForm() {
		boolean result = false;
		DatePicker acceptedDate = (DatePicker) findViewById(R.id.acceptedDate);
		DatePicker mediationDate = (DatePicker) findViewById(R.id.mediationDate);
		InputField DISPUTE_CONDITION = (InputField) findViewById(R.id.DISPUTE_CONDITION);
		InputField DISPUTE_RESULT = (InputField) findViewById(R.id.DISPUTE_RESULT);
		InputField MEDIATOR = (InputField) findViewById(R.id.MEDIATOR);

		LogUtil.i(acceptedDate.getDate());

		if (acceptedDate == null || "".equals(acceptedDate.getDate())) {
			acceptedDate.setError("受理日期不能为空");
			return result;
		}

		if (mediationDate == null || "".equals(mediationDate.getDate())) {
			mediationDate.setError("调解日期不能为空");
			return result;
		}

		if (DISPUTE_CONDITION == null
				|| "".equals(DISPUTE_CONDITION.getValue())) {
			DISPUTE_CONDITION.setError("纠纷简况不能为空");
			return result;
		}

		if (DISPUTE_RESULT == null || "".equals(DISPUTE_RESULT.getValue())) {
			DISPUTE_RESULT.setError("调解结果不能为空");
			return result;
		}

		if (MEDIATOR == null || "".equals(MEDIATOR.getValue())) {
			MEDIATOR.setError("承办人不能为空");
			return result;
		}

		result = true;

		return result;
	}

	/**
	 * 提交时，表单验证
	 */
	public boolean checkSubmitForm() {
		boolean result = false;
		SelectOne nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);
		SelectOne nextStepStaffArray = (SelectOne) findViewById(R.id.nextStepStaffArray);

		if (nextStepInfoArray == null || nextStepInfoArray.getValue() == null
				|| "".equals(nextStepInfoArray.getValue())) {
			TipUtils.showToast(mActivity, "下一步操作不能为空");
			return result;
		}

		result = true;

		return result;
	}

	/**
	 * Returns null until an init callback has stored a response.
	 */
	public MdjftjAddResp getResp() {
		return resp;
	}

	/**
	 * Asks the general URL with flag 1 for the staff of the chosen next node (value) in the given
	 * flow, and replaces the staff options with the answer.
	 */
	public void changeNextStaffArray(String key, String value, String flowInsId) {
		TipUtils.showProgressDialog(mActivity, "正在加载数据。。");
		// Looked up before the request and held final so the callback can write to it.
		final SelectOne nextStepStaffArray = (SelectOne) findViewById(R.id.nextStepStaffArray);

		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_TY);
		request.addParam("flag", "1");
		request.addParam("flowInsId", flowInsId);
		request.addParam("nextNodeId", value);
		request.addParam("userOrgCode", AppContextUtil.getValue(
				mActivity.getApplicationContext(),
				"orgcode"));
		request.addParam("username", AppContextUtil.getValue(
				mActivity.getApplicationContext(),
				"username"));
		AddPublicParam.addParam(request, mActivity);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String content) {
						Type type = new TypeToken<StaffResp>() {
						}.getType();
						Gson gson = new Gson();
						StaffResp resp = gson.fromJson(content, type);
						if (resp.getStatus().equals("0")) {
							// A successful reply with a null result leaves the existing staff
							// options unchanged; a non-"0" status shows desc as a toast instead.
							if (resp.getResult() != null) {
								Map<String, String> temp = new LinkedHashMap<String, String>();
								for (StaffResp.StaffEntity staff : resp.getResult()) {
									temp.put(staff.getStaffName(),
											staff.getStaffId());
								}
								nextStepStaffArray.setKeyValues(temp);
							}
						} else {
							TipUtils.showToast(MdjftjBo.this.mActivity, resp.getDesc());
						}
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}

}
