/*
 * initAqyhAddView (new form) or getAqyhDetail (existing record) asks the server, stores the parsed
 * AqyhDetailResp in resp and fills the form on screen. fillOptions builds every dropdown, and for
 * a record initAqyhDetail also sets the values and decides what is editable. checkForm checks the
 * record's fields and is separate from saveOrUpdateAqyh, which itself checks only the next-step
 * choice before posting every field. A successful save marks the list for refresh and closes the
 * activity.
 */
package cn.welravia.sqxxh.bo;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.AsyncUploadHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.foundation.util.StringUtils;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.DatePicker;
import cn.welravia.foundation.widget.ExtFile;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.AqyhDetailResp;
import cn.welravia.sqxxh.resp.AqyhResp;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads, shows and submits the safety-hazard check form (安全隐患排查) against URL_REQUEST_AQYH. As
 * for the fire-safety form, the "flag" request parameter picks the operation: "1" is the list
 * (AqyhActivity), "4" loads data for a new form, "3" loads an existing record and "2" saves.
 * Every method reads the form widgets by id, so the aqyh_add layout must be on screen.
 */
public class AqyhBo extends BaseBo {

	/**
	 * Set by a successful initAqyhAddView or getAqyhDetail, before any widget is filled, so the
	 * next-step listener of the screens can read the flow instance as soon as the dropdown fires.
	 * saveOrUpdateAqyh reads it when no entity is passed.
	 */
	private AqyhDetailResp resp;

	/**
	 * Passed to BaseBo; the mActivity and findViewById used below come from there.
	 */
	public AqyhBo(Activity activity) {
		super(activity);
	}

	/**
	 * The loaded form data (flow info, next steps, dictionaries); null until a load succeeded.
	 */
	public AqyhDetailResp getResponse() {
		return resp;
	}

	/**
	 * Same object as getResponse(); the detail screen reads the flow history and the attachment
	 * list from it.
	 */
	public AqyhDetailResp getResp() {
		return resp;
	}

	/**
	 * 初始化安全隐患排查新增页面数据
	 */
	public void initAqyhAddView() {
		// Every path through onSuccess below hides this dialog: the refusal branch, the normal end
		// and the catch.
		TipUtils.showProgressDialog(mActivity, "正在获取数据。。");
		HttpRequest httpRequest = new HttpRequest(ServiceUrlConfig.URL_REQUEST_AQYH);
		httpRequest.addParam("flag", "4");
		// The organisation code and user name are the values AppContextUtil keeps under orgcode
		// and username.
		httpRequest.addParam("userOrgCode", AppContextUtil.getValue(
				mActivity.getApplicationContext(), "orgcode"));
		httpRequest.addParam("username", AppContextUtil.getValue(
				mActivity.getApplicationContext(), "username"));
		AddPublicParam.addParam(httpRequest, mActivity);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(httpRequest,
				new DefaultHttpTaskCallBack(mActivity) {

					@Override
					public void onSuccess(String reponseTxt) {
						try {
							Type type = new TypeToken<AqyhDetailResp>() {
							}.getType();
							Gson gson = new Gson();
							// An empty body makes fromJson return null, so the status check throws
							// and the catch shows the generic error. A missing status counts as
							// success; only an explicit status other than "0" closes the form.
							AqyhDetailResp response = gson.fromJson(reponseTxt, type);
							// A refused request (for example a user without an organisation)
							// comes back with a status other than "0": its message is shown and
							// the form is closed.
							if (response.getStatus() != null
									&& !"0".equals(response.getStatus())) {
								TipUtils.hideProgressDialog();
								showMessage(response.getDesc(), "获取数据失败");
								// Closing here means a refused user is never left on an empty
								// form.
								mActivity.finish();
								return;
							}
							// Stored before the widgets are filled, so if filling throws, resp
							// still holds this response.
							resp = response;
							fillOptions(response);
							// The new form shows the rectification person and condition too, to be filled in at once.
							setRectifyVisible(true);
							// Attachments can be added only on the new form; initAqyhDetail hides
							// them.
							ExtFile attachments = (ExtFile) findViewById(R.id.attachments);
							attachments.setVisibility(View.VISIBLE);
							TipUtils.hideProgressDialog();
						} catch (Exception e) {
							// Any failure here, including a widget missing from the layout, is
							// logged and shown as a generic error, and the form stays open.
							LogUtil.i("initAqyhAddView: " + e);
							TipUtils.showToast(mActivity, "系统异常，请稍后尝试...");
							TipUtils.hideProgressDialog();
						}
					}

				});
		task.execute();
	}

	/**
	 * 获得安全隐患排查详情
	 * 
	 * @param flowInsId
	 *            流程实例
	 */
	public void getAqyhDetail(String flowInsId) {
		TipUtils.showProgressDialog(mActivity, "正在获取数据...");
		HttpRequest httpRequest = new HttpRequest(ServiceUrlConfig.URL_REQUEST_AQYH);
		// flowInsId names the record to load.
		httpRequest.addParam("flowInsId", flowInsId);
		httpRequest.addParam("flag", "3");
		httpRequest.addParam("userOrgCode", AppContextUtil.getValue(
				mActivity.getApplicationContext(), "orgcode"));
		httpRequest.addParam("username", AppContextUtil.getValue(
				mActivity.getApplicationContext(), "username"));
		AddPublicParam.addParam(httpRequest, mActivity);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(httpRequest,
				new DefaultHttpTaskCallBack(mActivity) {

					@Override
					public void onSuccess(String reponseTxt) {
						try {
							Type type = new TypeToken<AqyhDetailResp>() {
							}.getType();
							Gson gson = new Gson();
							AqyhDetailResp response = gson.fromJson(reponseTxt, type);
							// A response lacking either the record or the flow info counts as not
							// found. resp keeps its previous value and, unlike the add form, the
							// screen stays open.
							if (response.getSafetyRisk() == null
									|| response.getFlowInfo() == null) {
								TipUtils.hideProgressDialog();
								showMessage(response.getDesc(), "未找到该隐患记录");
								return;
							}
							resp = response;
							initAqyhDetail(response);
						} catch (Exception e) {
							LogUtil.i("getAqyhDetail: " + e);
							TipUtils.showToast(mActivity, "系统异常，请稍后尝试...");
						}
						// Hides the dialog after a successful fill and after the catch; the
						// not-found branch hides it itself before returning.
						TipUtils.hideProgressDialog();
					}

				});
		task.execute();
	}

	/**
	 * Fills the dropdowns from the dictionaries of a form or detail response. A null list leaves
	 * its dropdown as it was.
	 */
	private void fillOptions(AqyhDetailResp response) {
		// Each dropdown gets a LinkedHashMap from shown label to submitted value, in the server's
		// order. A label that repeats keeps its first position but takes the value of its last
		// occurrence.
		Map<String, String> keyValues;

		// 所属社区
		SelectOne orgs = (SelectOne) findViewById(R.id.orgs);
		List<AqyhDetailResp.AqyhOrg> subOrgList = response.getSubOrgList();
		if (subOrgList != null) {
			keyValues = new LinkedHashMap<String, String>();
			for (AqyhDetailResp.AqyhOrg org : subOrgList) {
				keyValues.put(org.getOrgName(), org.getOrgId());
			}
			orgs.setKeyValues(keyValues);
		}

		// 证件类型，首项为空值，表示未登记证件
		SelectOne certType = (SelectOne) findViewById(R.id.certType);
		List<AqyhDetailResp.CertType> certTypeList = response.getCertTypeDC();
		if (certTypeList != null) {
			keyValues = new LinkedHashMap<String, String>();
			// This empty value comes first and means no certificate. Choosing it leaves certType
			// empty, which checkForm reads as not requiring a certificate number.
			keyValues.put("未登记证件类型", "");
			for (AqyhDetailResp.CertType k : certTypeList) {
				keyValues.put(k.getCOLUMN_VALUE_REMARK(), k.getCOLUMN_VALUE());
			}
			certType.setKeyValues(keyValues);
		}

		// 隐患项目
		SelectOne project = (SelectOne) findViewById(R.id.projectLabel);
		List<AqyhDetailResp.AqyhProject> projectList = response.getProjectDC();
		if (projectList != null) {
			keyValues = new LinkedHashMap<String, String>();
			for (AqyhDetailResp.AqyhProject p : projectList) {
				keyValues.put(p.getCOLUMN_VALUE_REMARK(), p.getCOLUMN_VALUE());
			}
			project.setKeyValues(keyValues);
		}

		// 下一办理环节：显示环节名称，提交环节编号
		SelectOne nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);
		List<AqyhDetailResp.AqyhNextStep> nextStepInfoList = response.getNextStepInfoList();
		if (nextStepInfoList != null) {
			keyValues = new LinkedHashMap<String, String>();
			for (AqyhDetailResp.AqyhNextStep s : nextStepInfoList) {
				keyValues.put(s.getFlowName(), s.getFlowId());
			}
			nextStepInfoArray.setKeyValues(keyValues);
		}

		// 下一环节办理人：显示姓名，提交人员编号（选择环节后由 TyBo 重新加载）
		SelectOne nextStepStaffArray = (SelectOne) findViewById(R.id.nextStepStaffArray);
		List<AqyhDetailResp.AqyhNextStaff> nextStepStaffList = response.getNextStepStaffList();
		if (nextStepStaffList != null) {
			keyValues = new LinkedHashMap<String, String>();
			for (AqyhDetailResp.AqyhNextStaff s : nextStepStaffList) {
				keyValues.put(s.getStaffName(), s.getStaffId());
			}
			nextStepStaffArray.setKeyValues(keyValues);
		}
	}

	/**
	 * Fills the form with a loaded record, locks it, then opens it again according to the flow:
	 * only records in state "000" or "004" can be saved or sent on; at the rectification step
	 * (current state "001") only the rectification fields are editable.
	 */
	private void initAqyhDetail(AqyhDetailResp response) {
		// The dropdowns are filled first, so the setValue calls below, which pass the submitted
		// value rather than the label, can match the record's stored values against their entries.
		fillOptions(response);
		AqyhDetailResp.AqyhRisk risk = response.getSafetyRisk();

		SelectOne orgs = (SelectOne) findViewById(R.id.orgs);
		SelectOne certType = (SelectOne) findViewById(R.id.certType);
		SelectOne project = (SelectOne) findViewById(R.id.projectLabel);
		DatePicker invDayStr = (DatePicker) findViewById(R.id.invDayStr);
		SelectOne nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);
		SelectOne nextStepStaffArray = (SelectOne) findViewById(R.id.nextStepStaffArray);
		InputField[] baseFields = getBaseFields();
		InputField rectifyUser = (InputField) findViewById(R.id.rectifyUser);
		InputField rectificationCondition = (InputField) findViewById(R.id.rectificationCondition);
		ExtFile attachments = (ExtFile) findViewById(R.id.attachments);
		LinearLayout addLayout = (LinearLayout) findViewById(R.id.addLayout);
		LinearLayout submitLayout = (LinearLayout) findViewById(R.id.submitLayout);

		// 设置值
		orgs.setValue(risk.getOrgId());
		certType.setValue(risk.getCertType());
		project.setValue(risk.getProject());
		invDayStr.setValue(risk.getInvDayStr());
		// Positions must match getBaseFields: values[i] goes into the field of its i-th id, so a
		// new field must be added at the same index in both arrays.
		String[] values = { risk.getEnterpriseName(), risk.getAddress(),
				risk.getCertNumber(), risk.getMainProple(), risk.getLeader(),
				risk.getSafetySupervior(), risk.getRummagerPhone(),
				risk.getMainSafetyRisk(), risk.getRectifyOrder(),
				risk.getAddressColumn(), risk.getRemark() };
		for (int i = 0; i < baseFields.length; i++) {
			baseFields[i].setValue(values[i]);
		}
		rectifyUser.setValue(risk.getRectifyUser());
		rectificationCondition.setValue(risk.getRectificationCondition());

		// 附件在“更多”中查看，详情页不再上传
		attachments.setVisibility(View.GONE);

		// 全部设为不可编辑
		setBaseEditable(false);
		rectifyUser.setEditable(false);
		rectificationCondition.setEditable(false);
		// The next-step dropdowns and both button rows are hidden too; the state check below is
		// the only way they come back.
		nextStepInfoArray.setVisibility(View.GONE);
		nextStepStaffArray.setVisibility(View.GONE);
		addLayout.setVisibility(View.GONE);
		submitLayout.setVisibility(View.GONE);
		// 未到整改环节且尚无整改内容时不显示整改栏目
		boolean rectifyStep = "001".equals(response.getFlowInfo().getCurState());
		// Example: a record past the rectification step with a rectify user already filled keeps
		// both fields visible but locked, while one whose current state is 001 shows them even
		// when empty.
		setRectifyVisible(rectifyStep
				|| !StringUtils.isEmptyOrNull(risk.getRectifyUser())
				|| !StringUtils.isEmptyOrNull(risk.getRectificationCondition()));

		// 状态为 000 或 004 时可操作
		String state = response.getFlowInfo().getState();
		// Any other state leaves the form read-only with no buttons. In these two states, the
		// rectification step unlocks only the two rectification fields and any other step unlocks
		// only the base fields and dropdowns; in both cases the next steps and buttons come back.
		if ("000".equals(state) || "004".equals(state)) {
			if (rectifyStep) {
				// 整改环节只开放整改栏目
				rectifyUser.setEditable(true);
				rectificationCondition.setEditable(true);
			} else {
				setBaseEditable(true);
			}
			nextStepInfoArray.setVisibility(View.VISIBLE);
			nextStepStaffArray.setVisibility(View.VISIBLE);
			addLayout.setVisibility(View.VISIBLE);
			submitLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The text fields of the record itself, in the order initAqyhDetail fills them.
	 */
	private InputField[] getBaseFields() {
		// initAqyhDetail's values array follows this order too. The rectification fields are left
		// out so they can be locked and opened on their own.
		int[] ids = { R.id.enterpriseName, R.id.address, R.id.certNumber,
				R.id.mainProple, R.id.leader, R.id.safetySupervior,
				R.id.rummagerPhone, R.id.mainSafetyRisk, R.id.rectifyOrder,
				R.id.addressColumn, R.id.remark };
		InputField[] fields = new InputField[ids.length];
		for (int i = 0; i < ids.length; i++) {
			fields[i] = (InputField) findViewById(ids[i]);
		}
		return fields;
	}

	/**
	 * Leaves the rectification fields and the next-step dropdowns alone; callers change those
	 * separately.
	 */
	private void setBaseEditable(boolean editable) {
		for (InputField field : getBaseFields()) {
			field.setEditable(editable);
		}
		((SelectOne) findViewById(R.id.orgs)).setEnable(editable);
		((SelectOne) findViewById(R.id.certType)).setEnable(editable);
		((SelectOne) findViewById(R.id.projectLabel)).setEnable(editable);
		((DatePicker) findViewById(R.id.invDayStr)).setEnable(editable);
	}

	private void setRectifyVisible(boolean visible) {
		int visibility = visible ? View.VISIBLE : View.GONE;
		// Hides the whole InputField, label and all, not just its text box.
		findViewById(R.id.rectifyUser).setVisibility(visibility);
		findViewById(R.id.rectificationCondition).setVisibility(visibility);
	}

	/**
	 * 校验表单
	 * 
	 * @return 必填项都已填写时为 true；否则提示第一个未填项并返回 false
	 */
	public boolean checkForm() {
		// Fields are checked in screen order and only the first gap is reported. The dropdowns and
		// the date get a toast because only InputField has setError, which also moves focus to the
		// field. The safety supervisor, remark and rectification fields are not required.
		SelectOne orgs = (SelectOne) findViewById(R.id.orgs);
		InputField enterpriseName = (InputField) findViewById(R.id.enterpriseName);
		InputField address = (InputField) findViewById(R.id.address);
		SelectOne certType = (SelectOne) findViewById(R.id.certType);
		InputField certNumber = (InputField) findViewById(R.id.certNumber);
		InputField mainProple = (InputField) findViewById(R.id.mainProple);
		InputField leader = (InputField) findViewById(R.id.leader);
		InputField rummagerPhone = (InputField) findViewById(R.id.rummagerPhone);
		DatePicker invDayStr = (DatePicker) findViewById(R.id.invDayStr);
		SelectOne project = (SelectOne) findViewById(R.id.projectLabel);
		InputField mainSafetyRisk = (InputField) findViewById(R.id.mainSafetyRisk);
		InputField rectifyOrder = (InputField) findViewById(R.id.rectifyOrder);
		InputField addressColumn = (InputField) findViewById(R.id.addressColumn);

		if (StringUtils.isEmptyOrNull(orgs.getValue())) {
			TipUtils.showToast(mActivity, "所属社区不能为空");
			return false;
		}
		if (StringUtils.isEmptyOrNull(enterpriseName.getValue())) {
			enterpriseName.setError("企业名称不能为空");
			return false;
		}
		if (StringUtils.isEmptyOrNull(address.getValue())) {
			address.setError("企业地址不能为空");
			return false;
		}
		// 选择了证件类型时必须填写证件号码
		if (!StringUtils.isEmptyOrNull(certType.getValue())
				&& StringUtils.isEmptyOrNull(certNumber.getValue())) {
			certNumber.setError("证件号码不能为空");
			return false;
		}
		if (StringUtils.isEmptyOrNull(mainProple.getValue())) {
			mainProple.setError("主要负责人不能为空");
			return false;
		}
		if (StringUtils.isEmptyOrNull(leader.getValue())) {
			leader.setError("包户领导不能为空");
			return false;
		}
		if (StringUtils.isEmptyOrNull(rummagerPhone.getValue())) {
			rummagerPhone.setError("检查人联系电话不能为空");
			return false;
		}
		// The date is read with getDate, the same value saveOrUpdateAqyh sends as invDayStr.
		if (StringUtils.isEmptyOrNull(invDayStr.getDate())) {
			TipUtils.showToast(mActivity, "排查日期不能为空");
			return false;
		}
		if (StringUtils.isEmptyOrNull(project.getValue())) {
			TipUtils.showToast(mActivity, "隐患项目不能为空");
			return false;
		}
		if (StringUtils.isEmptyOrNull(mainSafetyRisk.getValue())) {
			mainSafetyRisk.setError("主要安全隐患不能为空");
			return false;
		}
		if (StringUtils.isEmptyOrNull(rectifyOrder.getValue())) {
			rectifyOrder.setError("整改意见不能为空");
			return false;
		}
		if (StringUtils.isEmptyOrNull(addressColumn.getValue())) {
			addressColumn.setError("事件发生地点不能为空");
			return false;
		}
		return true;
	}

	/**
	 * 保存或提交安全隐患排查
	 * 
	 * @param commitType
	 *            "0" 暂存，"1" 提交到下一环节
	 * @param entity
	 *            列表中的记录；新增时为 null，此时使用 initAqyhAddView 加载的流程实例
	 * @param currentCommitType
	 *            TyBo 给出的办理人类型，"-2" 表示手工选择办理人
	 * @param selectIds
	 *            手工选择的办理人
	 * @param files
	 *            附件（键 attachments）；不为 null 时以 multipart 方式上传
	 */
	public void saveOrUpdateAqyh(String commitType, AqyhResp.AqyhEntity entity,
			String currentCommitType, String selectIds, Map<String, File> files) {
		SelectOne orgs = (SelectOne) findViewById(R.id.orgs);
		InputField enterpriseName = (InputField) findViewById(R.id.enterpriseName);
		InputField address = (InputField) findViewById(R.id.address);
		SelectOne certType = (SelectOne) findViewById(R.id.certType);
		InputField certNumber = (InputField) findViewById(R.id.certNumber);
		InputField mainProple = (InputField) findViewById(R.id.mainProple);
		InputField leader = (InputField) findViewById(R.id.leader);
		InputField safetySupervior = (InputField) findViewById(R.id.safetySupervior);
		InputField rummagerPhone = (InputField) findViewById(R.id.rummagerPhone);
		DatePicker invDayStr = (DatePicker) findViewById(R.id.invDayStr);
		SelectOne project = (SelectOne) findViewById(R.id.projectLabel);
		InputField mainSafetyRisk = (InputField) findViewById(R.id.mainSafetyRisk);
		InputField rectifyOrder = (InputField) findViewById(R.id.rectifyOrder);
		InputField rectifyUser = (InputField) findViewById(R.id.rectifyUser);
		InputField rectificationCondition = (InputField) findViewById(R.id.rectificationCondition);
		InputField addressColumn = (InputField) findViewById(R.id.addressColumn);
		InputField remark = (InputField) findViewById(R.id.remark);
		SelectOne nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);
		SelectOne nextStepStaffArray = (SelectOne) findViewById(R.id.nextStepStaffArray);

		// A new record needs the flow info loaded into resp; if that load has not finished or has
		// failed, nothing is sent.
		if (entity == null && (resp == null || resp.getFlowInfo() == null)) {
			TipUtils.showToast(mActivity, "表单数据尚未加载完成");
			return;
		}

		// 提交时必须选择下一环节；环节 -3 (结束) 不需要办理人
		boolean manual = "-2".equals(currentCommitType);
		// These checks run only when sending on. A save with commitType "0" posts whatever the
		// dropdowns hold, empty values included.
		if ("1".equals(commitType)) {
			if (StringUtils.isEmptyOrNull(nextStepInfoArray.getValue())) {
				TipUtils.showToast(mActivity, "下一步操作不能为空");
				return;
			}
			// With a manual choice, the staff dropdown is ignored and selectIds must not be empty.
			if (manual) {
				if (StringUtils.isEmptyOrNull(selectIds)) {
					TipUtils.showToast(mActivity, "选择联系人不能为空!");
					return;
				}
			} else if (!"-3".equals(nextStepInfoArray.getValue())
					&& StringUtils.isEmptyOrNull(nextStepStaffArray.getValue())) {
				// Example: any step other than "-3" with an empty staff dropdown stops here, while
				// "-3" with no staff goes on.
				TipUtils.showToast(mActivity, "下一步办理人不能为空");
				return;
			}
		}

		TipUtils.showProgressDialog(mActivity, "正在处理中。。");
		HttpRequest httpRequest = new HttpRequest(ServiceUrlConfig.URL_REQUEST_AQYH);
		httpRequest.addParam("flag", "2");
		httpRequest.addParam("commitType", commitType);
		// A new record takes its flow instance and coordinates from the loaded form data and sends
		// no ids. An existing one sends the list row's id, flow instance and coordinates.
		if (entity == null) {
			// 新增：流程实例与定位坐标来自新增页面数据
			httpRequest.addParam("flowInsId", resp.getFlowInfo().getFlowInsId());
			AqyhDetailResp.AqyhRisk risk = resp.getSafetyRisk();
			// When the form data has no record, the coordinates are sent as empty strings rather
			// than null.
			httpRequest.addParam("longitude", risk == null ? "" : risk.getLongitude());
			httpRequest.addParam("latitude", risk == null ? "" : risk.getLatitude());
		} else {
			httpRequest.addParam("ids", entity.getSafetyRiskId());
			httpRequest.addParam("flowInsId", entity.getFlowInsId());
			httpRequest.addParam("longitude", entity.getLongitude());
			httpRequest.addParam("latitude", entity.getLatitude());
		}

		LogUtil.i("currentCommitType:" + currentCommitType);
		LogUtil.i("commitType:" + commitType);
		LogUtil.i("selectIds:" + selectIds);
		// Manually chosen staff are sent only when sending on; a save sends the dropdown's staff
		// even when currentCommitType is "-2".
		if (manual && "1".equals(commitType)) {
			httpRequest.addParam("nextStaffId", selectIds);
		} else {
			httpRequest.addParam("nextStaffId", nextStepStaffArray.getValue());
		}
		// Sent on every call, empty when no step is chosen.
		httpRequest.addParam("nextNodeId", nextStepInfoArray.getValue());

		httpRequest.addParam("orgId", orgs.getValue());
		httpRequest.addParam("enterpriseName", enterpriseName.getValue());
		httpRequest.addParam("address", address.getValue());
		httpRequest.addParam("certType", certType.getValue());
		httpRequest.addParam("certNumber", certNumber.getValue());
		httpRequest.addParam("mainProple", mainProple.getValue());
		httpRequest.addParam("leader", leader.getValue());
		httpRequest.addParam("safetySupervior", safetySupervior.getValue());
		httpRequest.addParam("rummagerPhone", rummagerPhone.getValue());
		httpRequest.addParam("invDayStr", invDayStr.getDate());
		httpRequest.addParam("project", project.getValue());
		httpRequest.addParam("mainSafetyRisk", mainSafetyRisk.getValue());
		httpRequest.addParam("rectifyOrder", rectifyOrder.getValue());
		// The rectification fields are sent even when hidden, with whatever text they hold.
		httpRequest.addParam("rectifyUser", rectifyUser.getValue());
		httpRequest.addParam("rectificationCondition", rectificationCondition.getValue());
		httpRequest.addParam("addressColumn", addressColumn.getValue());
		httpRequest.addParam("remark", remark.getValue());

		// The same identity values as in the load requests, read here through the activity rather
		// than the application context.
		httpRequest.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
		httpRequest.addParam("username", AppContextUtil.getValue(mActivity, "username"));
		AddPublicParam.addParam(httpRequest, mActivity);

		DefaultHttpTaskCallBack callBack = new DefaultHttpTaskCallBack(mActivity) {
			@Override
			public void onSuccess(String reponseTxt) {
				// The dialog is closed before parsing, so every outcome below runs without it.
				TipUtils.hideProgressDialog();
				BaseResponse response = null;
				try {
					Type type = new TypeToken<BaseResponse>() {
					}.getType();
					// A body that fails to parse leaves response null, and the fallback message is
					// shown.
					response = new Gson().fromJson(reponseTxt, type);
				} catch (Exception e) {
					LogUtil.i("saveOrUpdateAqyh: " + e);
				}
				// Only status "0" counts as success here, unlike the add form, where a missing
				// status passes.
				if (response != null && "0".equals(response.getStatus())) {
					// 返回列表页面，列表在 onResume 中刷新
					DataMgr.getInstance().setRefreshList(true);
					TipUtils.showToast(mActivity, "操作成功");
					mActivity.finish();
				} else {
					showMessage(response == null ? null : response.getDesc(), "操作失败");
				}
			}
		};

		AsyncTask<Void, Void, String> task;
		// Any non-null map, even an empty one, sends the request as an upload; null sends an
		// ordinary request.
		if (files != null) {
			httpRequest.putFile(files);
			task = new AsyncUploadHttpTask(httpRequest, callBack);
		} else {
			task = new AsyncHttpTask(httpRequest, callBack);
		}
		task.execute();
	}

	/**
	 * 保存或提交安全隐患排查（不带附件）
	 */
	public void saveOrUpdateAqyh(String commitType, AqyhResp.AqyhEntity entity,
			String currentCommitType, String selectIds) {
		// Passes null files, so the plain request task is used.
		saveOrUpdateAqyh(commitType, entity, currentCommitType, selectIds, null);
	}

	/**
	 * Shows the server's message, or the fallback when it sent none. The message is passed as an
	 * argument, not as the format, so a '%' in it is shown as is.
	 */
	private void showMessage(String desc, String fallback) {
		TipUtils.showToast(mActivity, "%s", StringUtils.isEmptyOrNull(desc) ? fallback : desc);
	}

}
