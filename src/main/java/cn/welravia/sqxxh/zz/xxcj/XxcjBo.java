/*
 * Builds and submits a resident information-collection form, including optional vehicle details.
 * initAddXxcjFields binds the form widgets and fills each choice list with display labels and the
 * values sent for them. addXxcj first runs checkForm, which looks up the widgets again and stops
 * at the first failed rule with a toast. When every rule passes, addXxcj copies each widget value,
 * plus the stored org code and username, into one HttpRequest, attaches any files and uploads it
 * asynchronously behind a progress dialog. Its success callback parses a BaseResponse: status "0"
 * marks the list for refresh and opens XxcjActivity, and any other parsed result shows the
 * server's description.
 */
package cn.welravia.sqxxh.zz.xxcj;

import android.app.Activity;
import android.content.Intent;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncUploadHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.StringUtils;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.DatePicker;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.bo.BaseBo;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.XxcjActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 信息采集
 */
public class XxcjBo extends BaseBo {
	// 基本信息
	private InputField name; // 姓名
	private SelectOne gender; // 性别
	private InputField ethnic; // 民族
	private InputField residentBirthplace; // 出生地
	private InputField residentPolitics; // 居民政治面貌
	/**
	 * Yes/no choice whose labels map to "1" and "0" in initAddXxcjFields, so the request carries a
	 * digit rather than the label.
	 */
	private SelectOne isTemporaryResidence; // 是否暂住人口
	private InputField familySn; // 家庭编号
	private SelectOne houseReside; // 居住情况
	private SelectOne houseSource; // 房屋来源
	private InputField identityCard; // 身份证号
	private SelectOne education; // 学历
	private DatePicker birthdayStr; // 出生日期
	private InputField familyAddress; // 家庭地址
	private InputField holderRelation; // 与户主关系
	private SelectOne marriage; // 婚姻状况
	private InputField residentMobile; // 手机
	private InputField phone; // 电话
	private InputField department; // 工作单位
	private InputField career; // 职业
	private InputField ophoneNum; // 办公电话
	private InputField residentNationality; // 国籍
	/**
	 * Yes/no choice bound like isTemporaryResidence, submitting "1" or "0".
	 */
	private SelectOne isAccess;
	/**
	 * Also a yes/no choice submitting "1" or "0"; the related amount is typed into
	 * socialSecuritySubsidy.
	 */
	private SelectOne socialSecurity; // 社会保障
	private InputField socialSecuritySubsidy;
	private InputField remark; // 备注
	/**
	 * Choice list whose submitted value is the same Chinese label the user sees.
	 */
	private SelectOne iType; // 人口类型
	private InputField residence; // 现居住状况
	private InputField residenceAddr; // 现住地地址

	// 车辆信息
	private InputField idRsCar; // 车辆编号
	private InputField rcSn; // 车辆序号
	private InputField rcCard; // 车牌号码
	private InputField rcUserName; // 使用人姓名
	private InputField rcUserType; // 使用人类型
	private InputField rcAddress;
	private InputField rcOwnerName; // 所有人姓名
	private InputField rcType; // 车辆类型
	private InputField rcCarPrice; // 车辆价格
	private InputField imageAddress;

	/**
	 * Only hands the activity to BaseBo; widgets are bound later by initAddXxcjFields, checkForm
	 * or addXxcj, so none of the fields are set right after construction.
	 */
	public XxcjBo(Activity mActivity) {
		super(mActivity);
	}

	/**
	 * 初始化信息采集表单
	 */
	public void initAddXxcjFields() {
		// Each SelectOne gets two arrays of equal length matched by index: the first holds the
		// labels shown, the second the value getValue returns. For example, choosing "男" submits
		// "M".
		gender = (SelectOne) this.findViewById(R.id.gender);
		String[] genderKeys = new String[] { "男", "女" };
		String[] genderValues = new String[] { "M", "F" };
		gender.setKeyValues(genderKeys, genderValues);
		ethnic = (InputField) this.findViewById(R.id.ethnic);
		residentBirthplace = (InputField) this.findViewById(R.id.residentBirthplace);
		residentPolitics = (InputField) this.findViewById(R.id.residentPolitics);
		isTemporaryResidence = (SelectOne) this.findViewById(R.id.isTemporaryResidence);
		String[] isTemporaryResidenceKeys = new String[] { "是", "否" };
		String[] isTemporaryResidenceValues = new String[] { "1", "0" };
		isTemporaryResidence.setKeyValues(isTemporaryResidenceKeys, isTemporaryResidenceValues);

		familySn = (InputField) this.findViewById(R.id.familySn);
		houseReside = (SelectOne) this.findViewById(R.id.houseReside);
		// Here labels and values are identical, so the server receives the Chinese text itself; to
		// change a label without changing stored data, edit only the values array.
		String[] houseResideKeys = new String[] { "人在户不在", "人户一致", "户在人不在", "其他" };
		String[] houseResideValues = new String[] { "人在户不在", "人户一致", "户在人不在", "其他" };
		houseReside.setKeyValues(houseResideKeys, houseResideValues);
		houseSource = (SelectOne) this.findViewById(R.id.houseSource);
		String[] houseSourceKeys = new String[] { "公房", "借用", "自购房", "自建房", "租赁房", "其他" };
		String[] houseSourceValues = new String[] { "公房", "借用", "自购房", "自建房", "租赁房", "其他" };
		houseSource.setKeyValues(houseSourceKeys, houseSourceValues);
		identityCard = (InputField) this.findViewById(R.id.identityCard);
		education = (SelectOne) this.findViewById(R.id.education);
		// The fourteen labels and fourteen values must stay in the same order, because the pairing
		// is by position.
		String[] educationKeys = new String[] { "文盲或者半文盲", "学龄前儿童", "小学", "初中", "高中", "职高", "中专或中技", "技工学校", "大专和本科", "大学本科（大学）", "研究生及以上", "硕士", "博士", "其他" };
		String[] educationValues = new String[] { "文盲或者半文盲", "学龄前儿童", "小学", "初中", "高中", "职高", "中专或中技", "技工学校", "大专和本科", "大学本科（大学）", "研究生及以上", "硕士", "博士", "其他" };
		education.setKeyValues(educationKeys, educationValues);
		// Birth date comes from a DatePicker and is read with getDate in addXxcj, not getValue.
		birthdayStr = (DatePicker) this.findViewById(R.id.birthdayStr);
		familyAddress = (InputField) this.findViewById(R.id.familyAddress);
		holderRelation = (InputField) this.findViewById(R.id.holderRelation);
		marriage = (SelectOne) this.findViewById(R.id.marriage);
		String[] marriageKeys = new String[] { "初婚", "未婚", "离婚", "丧偶", "再婚" };
		String[] marriageValues = new String[] { "初婚", "未婚", "离婚", "丧偶", "再婚" };
		marriage.setKeyValues(marriageKeys, marriageValues);
		residentMobile = (InputField) this.findViewById(R.id.residentMobile);
		phone = (InputField) this.findViewById(R.id.phone);
		department = (InputField) this.findViewById(R.id.department);
		career = (InputField) this.findViewById(R.id.career);
		ophoneNum = (InputField) this.findViewById(R.id.ophoneNum);
		residentNationality = (InputField) this.findViewById(R.id.residentNationality);
		isAccess = (SelectOne) this.findViewById(R.id.isAccess);
		String[] isAccessKeys = new String[] { "是", "否" };
		String[] isAccessValues = new String[] { "1", "0" };
		isAccess.setKeyValues(isAccessKeys, isAccessValues);
		socialSecurity = (SelectOne) this.findViewById(R.id.socialSecurity);
		String[] socialSecurityKeys = new String[] { "是", "否" };
		String[] socialSecurityValues = new String[] { "1", "0" };
		socialSecurity.setKeyValues(socialSecurityKeys, socialSecurityValues);
		socialSecuritySubsidy = (InputField) this.findViewById(R.id.socialSecuritySubsidy);
		remark = (InputField) this.findViewById(R.id.remark);
		iType = (SelectOne) this.findViewById(R.id.iType);
		String[] iTypeKeys = new String[] { "常住人口", "流动人口", "临时常住人口", "临时居住人员" };
		String[] iTypeValues = new String[] { "常住人口", "流动人口", "临时常住人口", "临时居住人员" };
		iType.setKeyValues(iTypeKeys, iTypeValues);
		residence = (InputField) this.findViewById(R.id.residence);
		residenceAddr = (InputField) this.findViewById(R.id.residenceAddr);
		// The vehicle widgets are plain text fields with no preset choices; checkForm only checks
		// that their contents are digits.
		idRsCar = (InputField) this.findViewById(R.id.idRsCar);
		rcSn = (InputField) this.findViewById(R.id.rcSn);
		rcCard = (InputField) this.findViewById(R.id.rcCard);
		rcUserName = (InputField) this.findViewById(R.id.rcUserName);
		rcUserType = (InputField) this.findViewById(R.id.rcUserType);
		rcOwnerName = (InputField) this.findViewById(R.id.rcOwnerName);
		rcType = (InputField) this.findViewById(R.id.rcType);
		rcCarPrice = (InputField) this.findViewById(R.id.rcCarPrice);
	}

	/**
	 * 添加信息采集
	 */
	public void addXxcj(Map<String, File> files) {
		// Nothing is sent unless checkForm returns true; on failure checkForm has already shown
		// the toast, so this method just returns.
		if (checkForm()) {
			// Widgets are looked up again here, so the submit works from the current layout even
			// if initAddXxcjFields was not called. The name field in particular is bound only here
			// and in checkForm.
			name = (InputField) this.findViewById(R.id.name);
			gender = (SelectOne) this.findViewById(R.id.gender);
			ethnic = (InputField) this.findViewById(R.id.ethnic);
			residentBirthplace = (InputField) this.findViewById(R.id.residentBirthplace);
			residentPolitics = (InputField) this.findViewById(R.id.residentPolitics);
			isTemporaryResidence = (SelectOne) this.findViewById(R.id.isTemporaryResidence);
			familySn = (InputField) this.findViewById(R.id.familySn);
			houseReside = (SelectOne) this.findViewById(R.id.houseReside);
			houseSource = (SelectOne) this.findViewById(R.id.houseSource);
			identityCard = (InputField) this.findViewById(R.id.identityCard);
			education = (SelectOne) this.findViewById(R.id.education);
			birthdayStr = (DatePicker) this.findViewById(R.id.birthdayStr);
			familyAddress = (InputField) this.findViewById(R.id.familyAddress);
			holderRelation = (InputField) this.findViewById(R.id.holderRelation);
			marriage = (SelectOne) this.findViewById(R.id.marriage);
			residentMobile = (InputField) this.findViewById(R.id.residentMobile);
			phone = (InputField) this.findViewById(R.id.phone);
			department = (InputField) this.findViewById(R.id.department);
			career = (InputField) this.findViewById(R.id.career);
			ophoneNum = (InputField) this.findViewById(R.id.ophoneNum);
			residentNationality = (InputField) this.findViewById(R.id.residentNationality);
			isAccess = (SelectOne) this.findViewById(R.id.isAccess);
			socialSecurity = (SelectOne) this.findViewById(R.id.socialSecurity);
			socialSecuritySubsidy = (InputField) this.findViewById(R.id.socialSecuritySubsidy);
			remark = (InputField) this.findViewById(R.id.remark);
			iType = (SelectOne) this.findViewById(R.id.iType);
			residence = (InputField) this.findViewById(R.id.residence);
			residenceAddr = (InputField) this.findViewById(R.id.residenceAddr);
			idRsCar = (InputField) this.findViewById(R.id.idRsCar);
			rcSn = (InputField) this.findViewById(R.id.rcSn);
			rcCard = (InputField) this.findViewById(R.id.rcCard);
			rcUserName = (InputField) this.findViewById(R.id.rcUserName);
			rcUserType = (InputField) this.findViewById(R.id.rcUserType);
			rcOwnerName = (InputField) this.findViewById(R.id.rcOwnerName);
			rcType = (InputField) this.findViewById(R.id.rcType);
			rcCarPrice = (InputField) this.findViewById(R.id.rcCarPrice);
			// Parameters are added under the server's field names, one per widget, in the order
			// below.
			HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_XXCJ_ADD);
			request.addParam("name", name.getValue());
			request.addParam("gender", gender.getValue());
			request.addParam("ethnic", ethnic.getValue());
			request.addParam("residentBirthplace", residentBirthplace.getValue());
			request.addParam("residentPolitics", residentPolitics.getValue());
			request.addParam("isTemporaryResidence", isTemporaryResidence.getValue());
			request.addParam("familySn", familySn.getValue());
			request.addParam("houseReside", houseReside.getValue());
			request.addParam("houseSource", houseSource.getValue());
			request.addParam("identityCard", identityCard.getValue());
			request.addParam("education", education.getValue());
			// The date is taken in whatever string form DatePicker.getDate produces, and the
			// server receives it unchanged.
			request.addParam("birthdayStr", birthdayStr.getDate());
			request.addParam("familyAddress", familyAddress.getValue());
			request.addParam("holderRelation", holderRelation.getValue());
			request.addParam("marriage", marriage.getValue());
			request.addParam("residentMobile", residentMobile.getValue());
			request.addParam("phone", phone.getValue());
			request.addParam("department", department.getValue());
			request.addParam("career", career.getValue());
			request.addParam("ophoneNum", ophoneNum.getValue());
			request.addParam("residentNationality", residentNationality.getValue());
			request.addParam("isAccess", isAccess.getValue());
			request.addParam("socialSecurity", socialSecurity.getValue());
			request.addParam("socialSecuritySubsidy", socialSecuritySubsidy.getValue());
			request.addParam("remark", remark.getValue());
			request.addParam("iType", iType.getValue());
			request.addParam("residence", residence.getValue());
			request.addParam("residenceAddr", residenceAddr.getValue());
			request.addParam("idRsCar", idRsCar.getValue());
			request.addParam("rcSn", rcSn.getValue());
			request.addParam("rcCard", rcCard.getValue());
			request.addParam("rcUserName", rcUserName.getValue());
			request.addParam("residenceAddr", residenceAddr.getValue());
			request.addParam("rcUserType", rcUserType.getValue());
			request.addParam("rcAddress", familyAddress.getValue());
			request.addParam("rcOwnerName", rcOwnerName.getValue());
			request.addParam("rcType", rcType.getValue());
			request.addParam("rcCarPrice", rcCarPrice.getValue());
			// The org code and username come from values stored in the app context, so the upload
			// is tied to the current user without extra form input.
			request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
			request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
			// A null or empty map still sends the form, only without attachments.
			if (files != null && files.size() > 0) {
				request.putFile(files);
			}
			// The dialog opens before the task starts, and the success callback closes it at its
			// end.
			TipUtils.showProgressDialog(mActivity, "正在提交数据");
			// DefaultHttpTaskCallBack is given the activity; only onSuccess is overridden here, so
			// any other outcome is handled by that class.
			AsyncUploadHttpTask task = new AsyncUploadHttpTask(request, new DefaultHttpTaskCallBack(mActivity) {
				@Override
				public void onSuccess(String response) {
					// The anonymous TypeToken subclass captures BaseResponse as the target type
					// for Gson.
					Type type = new TypeToken<BaseResponse>() {
					}.getType();
					Gson gson = new Gson();
					// The response text is parsed straight into BaseResponse. A null result skips
					// both branches below, so no message is shown, but the dialog is still hidden.
					BaseResponse result = gson.fromJson(response, type);
					// Status "0" is the only value treated as success; any other status shows
					// result.getDesc() instead.
					if (result != null && "0".equals(result.getStatus())) {
						TipUtils.showToast(mActivity, "添加成功");
						// The shared DataMgr singleton is flagged before XxcjActivity starts, so
						// the screen that opens can see that a refresh is due.
						DataMgr.getInstance().setRefreshList(true);
						mActivity.startActivity(new Intent(mActivity, XxcjActivity.class));
					} else if (result != null) {
						TipUtils.showToast(mActivity, result.getDesc());
					}
					// Runs after both branches, so the progress dialog closes whether the server
					// accepted the record or not.
					TipUtils.hideProgressDialog();
				}
			});
			// execute returns at once; the result arrives later through onSuccess.
			task.execute();
		}
	}

	/**
	 * Returns true only when every rule below passes; callers should not send data on false.
	 */
	public boolean checkForm() {
		boolean flag = false;
		// Each widget is looked up again so validation reads what is on screen now, not a
		// reference from an earlier layout.
		name = (InputField) this.findViewById(R.id.name);
		gender = (SelectOne) this.findViewById(R.id.gender);
		ethnic = (InputField) this.findViewById(R.id.ethnic);
		residentBirthplace = (InputField) this.findViewById(R.id.residentBirthplace);
		residentPolitics = (InputField) this.findViewById(R.id.residentPolitics);
		isTemporaryResidence = (SelectOne) this.findViewById(R.id.isTemporaryResidence);
		familySn = (InputField) this.findViewById(R.id.familySn);
		houseReside = (SelectOne) this.findViewById(R.id.houseReside);
		houseSource = (SelectOne) this.findViewById(R.id.houseSource);
		identityCard = (InputField) this.findViewById(R.id.identityCard);
		education = (SelectOne) this.findViewById(R.id.education);
		birthdayStr = (DatePicker) this.findViewById(R.id.birthdayStr);
		familyAddress = (InputField) this.findViewById(R.id.familyAddress);
		holderRelation = (InputField) this.findViewById(R.id.holderRelation);
		marriage = (SelectOne) this.findViewById(R.id.marriage);
		residentMobile = (InputField) this.findViewById(R.id.residentMobile);
		phone = (InputField) this.findViewById(R.id.phone);
		department = (InputField) this.findViewById(R.id.department);
		career = (InputField) this.findViewById(R.id.career);
		ophoneNum = (InputField) this.findViewById(R.id.ophoneNum);
		residentNationality = (InputField) this.findViewById(R.id.residentNationality);
		isAccess = (SelectOne) this.findViewById(R.id.isAccess);
		socialSecurity = (SelectOne) this.findViewById(R.id.socialSecurity);
		socialSecuritySubsidy = (InputField) this.findViewById(R.id.socialSecuritySubsidy);
		remark = (InputField) this.findViewById(R.id.remark);
		iType = (SelectOne) this.findViewById(R.id.iType);
		residence = (InputField) this.findViewById(R.id.residence);
		residenceAddr = (InputField) this.findViewById(R.id.residenceAddr);
		idRsCar = (InputField) this.findViewById(R.id.idRsCar);
		rcSn = (InputField) this.findViewById(R.id.rcSn);
		rcCard = (InputField) this.findViewById(R.id.rcCard);
		rcUserName = (InputField) this.findViewById(R.id.rcUserName);
		rcUserType = (InputField) this.findViewById(R.id.rcUserType);
		rcOwnerName = (InputField) this.findViewById(R.id.rcOwnerName);
		rcType = (InputField) this.findViewById(R.id.rcType);
		rcCarPrice = (InputField) this.findViewById(R.id.rcCarPrice);
		// The flag starts as true here and is cleared only by the first rule that fails in the
		// chain below.
		flag = true;
		// Rules run in a fixed order, and only the first failure shows a toast. For example, if
		// both name and ID card are empty, only "姓名不能为空" appears, and the ID card message shows on
		// the next try.
		if (StringUtils.isEmptyOrNull(name.getValue())) {
			TipUtils.showToast(mActivity, "姓名不能为空");
			flag = false;
		} else if (StringUtils.isEmptyOrNull(identityCard.getValue())) {
			TipUtils.showToast(mActivity, "身份证不能为空");
			flag = false;
		} else if (StringUtils.isEmptyOrNull(familyAddress.getValue())) {
			TipUtils.showToast(mActivity, "家庭地址不能为空");
			flag = false;
		} else if (isNotDigits(idRsCar.getValue())) {
			TipUtils.showToast(mActivity, "车辆编号只能为数字");
			flag = false;
		} else if (isNotDigits(rcSn.getValue())) {
			TipUtils.showToast(mActivity, "车辆序号只能为数字");
			flag = false;
		} else if (StringUtils.isMobile(rcCard.getValue())) {
			TipUtils.showToast(mActivity, "车牌号码只能为数字");
			flag = false;
		}
		return flag;
	}

	/**
	 * Returns true only for a filled value that StringUtils.isNumeric rejects. An empty value
	 * returns false, so callers treat it as acceptable, and "42" also returns false.
	 */
	private static boolean isNotDigits(String value) {
		return !StringUtils.isEmptyOrNull(value) && !StringUtils.isNumeric(value);
	}
}
