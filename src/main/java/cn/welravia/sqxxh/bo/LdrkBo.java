/*
 * Builds, validates, loads and submits the floating-resident registration form, all through one
 * service address whose "flag" parameter selects the operation. initAddLdrk must run first: it
 * fills the choice lists, and loadLdrk relies on them to preselect codes when it copies a fetched
 * record into the form through fillForm. checkForm is the gate before addLdrk or updateLdrk. Both
 * delegate to saveLdrk, which reads every widget back under the record's field names and posts
 * them as multipart. The only state shared with other screens is DataMgr's refresh flag, set after
 * a successful save so the list reloads.
 */
package cn.welravia.sqxxh.bo;

import android.app.Activity;
import android.os.AsyncTask;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.AsyncUploadHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.StringUtils;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.DatePicker;
import cn.welravia.foundation.widget.EditBox;
import cn.welravia.foundation.widget.ExtFile;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.SelectGridTree;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.foundation.widget.SelectTree;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.resp.LdrkResp;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 流动人口登记与修改（layout ldrk_add）. Every request goes to URL_REQUEST_LDRK and "flag" picks the
 * operation: "1" is the list (LdrkActivity), "2" loads one resident by ciRsId, "3" saves the form
 * (a new resident without ciRsId, an existing one with it), "4" deletes (LdrkListAdapter). The
 * form fields are sent under the names of LdrkResp.ResidentInfo, so a saved resident comes back
 * in the list and in flag "2" with the same names.
 */
public class LdrkBo extends BaseBo {

	/**
	 * mActivity, which every method below uses for views, stored user values, toasts and finish,
	 * is whatever BaseBo keeps from this call.
	 */
	public LdrkBo(Activity activity) {
		super(activity);
	}

	/**
	 * Fills the choice lists of the form and preselects the user's own community in the org
	 * tree, as LdrkActivity's search does. The org tree's desc (the org code) is what the family
	 * number dialog filters by.
	 */
	public void initAddLdrk() {
		// The text shows the community name, the value holds its id (sent later as orgId) and the
		// desc holds its code (sent as orgCode); all three come from the logged-in user's stored
		// values.
		SelectTree orgType = (SelectTree) findViewById(R.id.orgType);
		orgType.setText(AppContextUtil.getValue(mActivity, "rsOrgName"));
		orgType.setValue(AppContextUtil.getValue(mActivity, "rsOrgId"));
		orgType.setDesc(AppContextUtil.getValue(mActivity, "rsOrgCode"));

		// Shown labels map to submitted codes: "男" is sent as "M" and "女" as "F".
		SelectOne gender = (SelectOne) findViewById(R.id.gender);
		// Gender has no empty entry, unlike the lists below.
		gender.setKeyValues(new String[] { "男", "女" }, new String[] { "M", "F" });

		// For the lists below the label itself is sent; an empty first entry means "not given".
		SelectOne education = (SelectOne) findViewById(R.id.education);
		// The first entry is "" so that leaving the hint selected submits an empty education; the
		// other entries are sent exactly as shown.
		String[] educations = new String[] { "", "文盲或者半文盲", "学龄前儿童", "小学", "初中",
				"高中", "职高", "中专或中技", "技工学校", "大专和本科", "大学本科（大学）", "研究生及以上",
				"硕士", "博士", "其他" };
		// Keys and values are index-aligned because the keys are a clone of the values. For
		// example, index 0 shows "请选择学历" and sends "", and index 3 shows and sends "小学".
		education.setKeyValues(withPlaceholder("请选择学历", educations), educations);

		SelectOne marriage = (SelectOne) findViewById(R.id.marriage);
		// Same placeholder scheme: "请选择婚姻状况" is shown at index 0 and sends "".
		String[] marriages = new String[] { "", "未婚", "初婚", "再婚", "离婚", "丧偶" };
		marriage.setKeyValues(withPlaceholder("请选择婚姻状况", marriages), marriages);

		SelectOne flowType = (SelectOne) findViewById(R.id.flowType);
		// Same scheme; index 0 shows the flow-reason hint and sends "".
		String[] flowTypes = new String[] { "", "务工", "经商", "服务", "婚嫁", "投靠亲友",
				"学习培训", "因公出差", "借读", "治病疗养", "其他" };
		flowType.setKeyValues(withPlaceholder("请选择流入原因", flowTypes), flowTypes);

		SelectOne houseReside = (SelectOne) findViewById(R.id.houseReside);
		// Same scheme for the residence situation.
		String[] houseResides = new String[] { "", "人在户不在", "人户一致", "户在人不在", "其他" };
		houseReside.setKeyValues(withPlaceholder("请选择居住情况", houseResides), houseResides);

		SelectOne houseSource = (SelectOne) findViewById(R.id.houseSource);
		// Same scheme for the house source.
		String[] houseSources = new String[] { "", "公房", "借用", "自购房", "自建房", "租赁房",
				"其他" };
		houseSource.setKeyValues(withPlaceholder("请选择房屋来源", houseSources), houseSources);

		// Yes/no choices: "是" is sent as "1" and "否" as "0".
		String[] yesNo = new String[] { "是", "否" };
		// One pair of arrays is shared by the three yes/no widgets below.
		String[] yesNoValues = new String[] { "1", "0" };
		((SelectOne) findViewById(R.id.isTemporaryResidence)).setKeyValues(yesNo,
				yesNoValues);
		((SelectOne) findViewById(R.id.isAccess)).setKeyValues(yesNo, yesNoValues);
		((SelectOne) findViewById(R.id.socialSecurity)).setKeyValues(yesNo,
				yesNoValues);
	}

	/**
	 * Checks the required fields in form order and stops at the first failing one, which gets
	 * the error: name, ID card (15 or 18 characters), current address; a mobile number, when
	 * given, must be a valid one.
	 */
	public boolean checkForm() {
		// Only the final else branch sets this to true, so any failing field leaves it false.
		boolean valid = false;
		InputField name = (InputField) findViewById(R.id.name);
		InputField identityCard = (InputField) findViewById(R.id.identityCard);
		InputField residenceAddr = (InputField) findViewById(R.id.residenceAddr);
		InputField residentMobile = (InputField) findViewById(R.id.residentMobile);

		// Trimmed once and reused for both the empty test and the length test, so surrounding
		// spaces do not count toward the 15 or 18.
		String idCard = identityCard.getValue().trim();
		if (StringUtils.isEmptyOrNull(name.getValue().trim())) {
			name.setError("姓名不能为空");
		} else if (StringUtils.isEmptyOrNull(idCard)) {
			identityCard.setError("身份证号不能为空");
		} else if (idCard.length() != 15 && idCard.length() != 18) {
			identityCard.setError("身份证号应为15位或18位");
		} else if (StringUtils.isEmptyOrNull(residenceAddr.getValue().trim())) {
			residenceAddr.setError("现住地址不能为空");
		} else if (!StringUtils.isEmptyOrNull(residentMobile.getValue())
				&& !StringUtils.isMobile(residentMobile.getValue())) {
			residentMobile.setError("手机号码格式不正确");
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * 新增流动人口. familyId is the family picked in the family number dialog (null when none was
	 * picked); files holds the photo under "imagepic".
	 */
	public void addLdrk(String familyId, Map<String, File> files) {
		// A null ciRsId is what makes saveLdrk leave out the ciRsId parameter and later toast
		// "新增成功".
		saveLdrk(null, familyId, files);
	}

	/**
	 * 修改流动人口 ciRsId. familyId and the room are sent empty when the user did not pick them
	 * again, which leaves the stored ones in place.
	 */
	public void updateLdrk(String ciRsId, String familyId, Map<String, File> files) {
		// A non-null ciRsId is sent along, so the same flag "3" request overwrites that record,
		// and the toast reads "修改成功".
		saveLdrk(ciRsId, familyId, files);
	}

	/**
	 * Loads the resident ciRsId (flag "2") and fills the form with it. initAddLdrk must have run,
	 * so the choice lists can be preselected by code.
	 */
	public void loadLdrk(String ciRsId) {
		// The dialog is hidden only at the end of onSuccess.
		TipUtils.showProgressDialog(mActivity, "正在获取数据。。");
		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_LDRK);
		request.addParam("flag", "2");
		request.addParam("ciRsId", ciRsId);
		// userOrgCode comes from the login's "orgcode", which is separate from the rsOrgCode shown
		// in the org tree.
		request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
		request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
		// The shared public parameters are appended after the request-specific ones.
		AddPublicParam.addParam(request, mActivity);

		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String json) {
						Type type = new TypeToken<LdrkResp>() {
						}.getType();
						Gson gson = new Gson();
						// Gson yields null for an empty reply, which the null checks below handle.
						LdrkResp resp = gson.fromJson(json, type);
						if (resp != null && "0".equals(resp.getStatus())) {
							// A success with no rows toasts "not found"; otherwise only the first
							// row is used.
							if (resp.getResult() == null || resp.getResult().isEmpty()) {
								TipUtils.showToast(mActivity, "未找到该流动人口");
							} else {
								fillForm(resp.getResult().get(0));
							}
						} else if (resp != null) {
							TipUtils.showToast(mActivity, resp.getDesc());
						}
						// Reached on every path of onSuccess, so the dialog never stays up after a
						// reply is parsed.
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}

	/**
	 * Copies one resident into the form. Choice lists are selected by their codes; the photo is
	 * loaded from its address.
	 */
	private void fillForm(LdrkResp.ResidentInfo info) {
		// The tree's desc still holds the user's community code set by initAddLdrk, which is what
		// the record's code is compared against.
		SelectTree orgType = (SelectTree) findViewById(R.id.orgType);
		// The record names its community only by code; the tree keeps showing the user's own
		// community name unless the codes differ, in which case the code is shown.
		if (!StringUtils.isEmptyOrNull(info.getOrgCode())
				&& !info.getOrgCode().equals(orgType.getDesc())) {
			orgType.setText(info.getOrgCode());
			// The record carries no org id, so the user's id is cleared rather than paired with
			// another community's code.
			orgType.setValue("");
			orgType.setDesc(info.getOrgCode());
		}

		((InputField) findViewById(R.id.name)).setValue(info.getName());
		((SelectOne) findViewById(R.id.gender)).setValue(info.getGender());
		((InputField) findViewById(R.id.identityCard)).setValue(info.getIdentityCard());
		// Set after the ID card, whose watcher derives a birthday, so the stored one wins.
		((DatePicker) findViewById(R.id.birthday)).setValue(info.getBirthday());
		((InputField) findViewById(R.id.ethnic)).setValue(info.getEthnic());
		((SelectOne) findViewById(R.id.education)).setValue(info.getEducation());
		((InputField) findViewById(R.id.residentPolitics)).setValue(info.getResidentPolitics());
		((SelectOne) findViewById(R.id.marriage)).setValue(info.getMarriage());
		((InputField) findViewById(R.id.residentBirthplace)).setValue(info
				.getResidentBirthplace());
		((InputField) findViewById(R.id.residentNationality)).setValue(info
				.getResidentNationality());
		((InputField) findViewById(R.id.familySn)).setValue(info.getFamilySn());
		((InputField) findViewById(R.id.holderRelation)).setValue(info.getHolderRelation());
		((InputField) findViewById(R.id.familyAddress)).setValue(info.getFamilyAddress());
		((SelectOne) findViewById(R.id.flowType)).setValue(info.getFlowType());
		((InputField) findViewById(R.id.residence)).setValue(info.getResidence());
		((InputField) findViewById(R.id.residenceAddr)).setValue(info.getResidenceAddr());
		((SelectOne) findViewById(R.id.houseReside)).setValue(info.getHouseReside());
		((SelectOne) findViewById(R.id.houseSource)).setValue(info.getHouseSource());
		((SelectOne) findViewById(R.id.isTemporaryResidence)).setValue(info
				.getIsTemporaryResidence());
		((InputField) findViewById(R.id.career)).setValue(info.getCareer());
		((InputField) findViewById(R.id.department)).setValue(info.getOrganization());
		((InputField) findViewById(R.id.phone)).setValue(info.getPhone());
		((InputField) findViewById(R.id.residentMobile)).setValue(info.getResidentMobile());
		((InputField) findViewById(R.id.ophoneNum)).setValue(info.getOphoneNum());
		((SelectOne) findViewById(R.id.isAccess)).setValue(info.getIsAccess());
		((SelectOne) findViewById(R.id.socialSecurity)).setValue(info.getSocialSecurity());
		((InputField) findViewById(R.id.socialSecuritySubsidy)).setValue(info
				.getSocialSecuritySubsidy());
		((InputField) findViewById(R.id.remark)).setValue(info.getRemark());
		// With an empty photo address, headerImg is left as it is.
		if (!StringUtils.isEmptyOrNull(info.getPhotoUrl())) {
			((ExtFile) findViewById(R.id.headerImg)).setImgSource(info.getPhotoUrl());
		}
	}

	/**
	 * Sends the form with flag "3" as a multipart request (the photo, when chosen, as
	 * "imagepic"). On status "0" the list is flagged for reload and the form closes.
	 */
	private void saveLdrk(final String ciRsId, String familyId, Map<String, File> files) {
		SelectTree orgType = (SelectTree) findViewById(R.id.orgType);
		SelectGridTree gridCode = (SelectGridTree) findViewById(R.id.gridCode);
		// The room is read as raw edit text; saveLdrk turns a null into "".
		EditBox roomCode = (EditBox) findViewById(R.id.roomCode);

		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_LDRK);
		request.addParam("flag", "3");
		// Leaving ciRsId out is what distinguishes a new resident from an update on the same flag.
		if (ciRsId != null) {
			request.addParam("ciRsId", ciRsId);
		}
		// orgId and orgCode both come from the tree, so after fillForm picks another community,
		// orgId is "" and orgCode is that community's code.
		request.addParam("orgId", orgType.getValue());
		request.addParam("orgCode", orgType.getDesc());
		request.addParam("gridId", gridCode.getValue());
		// A null edit value is sent as "", which per updateLdrk keeps the stored room.
		request.addParam("roomId", roomCode.getEditValue() == null ? "" : roomCode
				.getEditValue().toString());
		// familyId is passed through unchanged from addLdrk or updateLdrk.
		request.addParam("familyId", familyId);

		// name, identityCard and residenceAddr are trimmed as checkForm trimmed them; the other
		// text fields go as typed.
		request.addParam("name", ((InputField) findViewById(R.id.name)).getValue().trim());
		request.addParam("gender", ((SelectOne) findViewById(R.id.gender)).getValue());
		request.addParam("identityCard", ((InputField) findViewById(R.id.identityCard))
				.getValue().trim());
		// The date picker is read through getDate, while fillForm writes it through setValue.
		request.addParam("birthday", ((DatePicker) findViewById(R.id.birthday)).getDate());
		request.addParam("ethnic", ((InputField) findViewById(R.id.ethnic)).getValue());
		request.addParam("education", ((SelectOne) findViewById(R.id.education)).getValue());
		request.addParam("residentPolitics", ((InputField) findViewById(R.id.residentPolitics))
				.getValue());
		request.addParam("marriage", ((SelectOne) findViewById(R.id.marriage)).getValue());
		request.addParam("residentBirthplace",
				((InputField) findViewById(R.id.residentBirthplace)).getValue());
		request.addParam("residentNationality",
				((InputField) findViewById(R.id.residentNationality)).getValue());
		request.addParam("familySn", ((InputField) findViewById(R.id.familySn)).getValue());
		request.addParam("holderRelation", ((InputField) findViewById(R.id.holderRelation))
				.getValue());
		request.addParam("familyAddress", ((InputField) findViewById(R.id.familyAddress))
				.getValue());
		request.addParam("flowType", ((SelectOne) findViewById(R.id.flowType)).getValue());
		request.addParam("residence", ((InputField) findViewById(R.id.residence)).getValue());
		request.addParam("residenceAddr", ((InputField) findViewById(R.id.residenceAddr))
				.getValue().trim());
		request.addParam("houseReside", ((SelectOne) findViewById(R.id.houseReside)).getValue());
		request.addParam("houseSource", ((SelectOne) findViewById(R.id.houseSource)).getValue());
		request.addParam("isTemporaryResidence",
				((SelectOne) findViewById(R.id.isTemporaryResidence)).getValue());
		request.addParam("career", ((InputField) findViewById(R.id.career)).getValue());
		// The form calls it 工作单位 (id department); the record calls it organization.
		request.addParam("organization", ((InputField) findViewById(R.id.department))
				.getValue());
		request.addParam("phone", ((InputField) findViewById(R.id.phone)).getValue());
		request.addParam("residentMobile", ((InputField) findViewById(R.id.residentMobile))
				.getValue());
		request.addParam("ophoneNum", ((InputField) findViewById(R.id.ophoneNum)).getValue());
		request.addParam("isAccess", ((SelectOne) findViewById(R.id.isAccess)).getValue());
		request.addParam("socialSecurity", ((SelectOne) findViewById(R.id.socialSecurity))
				.getValue());
		request.addParam("socialSecuritySubsidy",
				((InputField) findViewById(R.id.socialSecuritySubsidy)).getValue());
		request.addParam("remark", ((InputField) findViewById(R.id.remark)).getValue());
		// userOrgCode is the login's org, distinct from the orgCode of the chosen community sent
		// above.
		request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
		request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
		// orgCode is already set from the tree, so the shared parameters keep it.
		AddPublicParam.addParam(request, mActivity);
		// The photo map is attached only when it has entries. The request still goes through
		// AsyncUploadHttpTask either way.
		if (files != null && files.size() > 0) {
			request.putFile(files);
		}

		// The dialog appears only after every widget has been read, just before the task starts.
		TipUtils.showProgressDialog(mActivity, "正在提交数据。。");
		AsyncTask<Void, Void, String> task = new AsyncUploadHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String json) {
						Type type = new TypeToken<BaseResponse>() {
						}.getType();
						Gson gson = new Gson();
						// An upload answered with another status than 200 arrives here as null.
						BaseResponse resp = json == null ? null : (BaseResponse) gson.fromJson(
								json, type);
						if (resp != null && "0".equals(resp.getStatus())) {
							// The form closes onto LdrkActivity, whose onResume reloads the list
							// because of the refresh flag.
							DataMgr.getInstance().setRefreshList(true);
							// ciRsId is final so the callback can tell an add from an update when
							// choosing the toast text.
							TipUtils.showToast(mActivity, ciRsId == null ? "新增成功" : "修改成功");
							mActivity.finish();
						} else if (resp != null) {
							TipUtils.showToast(mActivity, resp.getDesc());
						} else {
							// A null reply, whether from an empty body or a non-200 upload, gets a
							// generic retry message instead of a desc.
							TipUtils.showToast(mActivity, "提交失败，请稍后再试");
						}
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}

	/**
	 * Keys for a list whose first value is the empty "not chosen" entry: the first key becomes
	 * the hint, the others equal their values.
	 */
	public static String[] withPlaceholder(String hint, String[] values) {
		// Cloning leaves the caller's values array unchanged while index 0 is replaced by the
		// hint. values must have at least one element, or the assignment throws
		// ArrayIndexOutOfBoundsException.
		String[] keys = values.clone();
		keys[0] = hint;
		return keys;
	}
}
