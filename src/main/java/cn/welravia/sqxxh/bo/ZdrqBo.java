/*
 * Drives a form for adding or editing one record, sending every request to the same service URL
 * with a flag parameter that picks the operation. initZdrq fetches option lists, stores the reply
 * in resp, then fills two dropdowns and the person's read-only labels from a PartyMan.
 * initDetailFled instead loads a saved record by importId and fills the same widgets plus the
 * editable inputs. checkForm validates the editable fields, and onAdd reads every widget back into
 * a submit request, adding coordinates from resp when it is set. Each network method shows a
 * progress dialog that its onSuccess callback hides after handling the parsed reply.
 */
package cn.welravia.sqxxh.bo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.OutputLable;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.foundation.widget.SelectTree;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.PartyMan;
import cn.welravia.sqxxh.resp.ZdrqDetailResp;
import cn.welravia.sqxxh.resp.ZdrqInitResp;
import cn.welravia.sqxxh.zz.ImportantCrowdActivity;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One instance serves one form screen; the resp field carries data from the initialization request
 * over to a later onAdd on the same instance.
 */
public class ZdrqBo extends BaseBo {

	/**
	 * Set from the "1" response once it parses with status "0". onAdd sends
	 * coordinates only when this is non-null, so a submit before that response arrives carries no
	 * longitude or latitude.
	 */
	private ZdrqInitResp resp;

	public ZdrqBo(Activity mActivity) {
		super(mActivity);

	}

	/**
	 * 初始化字段
	 * 
	 * @param entity
	 */
	public void initZdrq(final PartyMan entity) {
		// 显示提示进度条
		TipUtils.showProgressDialog(mActivity, "正在初始化数据。。");
		// All requests in this class share this URL; the flag added below, "1" here, is what tells
		// them apart.
		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_ZDRQ);

		request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));// 当前用户绑定网格
		request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
		request.addParam("flag", "1");
		// Appends the common parameters that every request in this class also sends, after the
		// call-specific ones.
		AddPublicParam.addParam(request, mActivity);

		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {

					@Override
					public void onSuccess(String json) {
						// Gson needs a Type; for this non-generic class the TypeToken gives the
						// same result as ZdrqInitResp.class.
						java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<ZdrqInitResp>() {
						}.getType();
						Gson gson = new Gson();
						// Gson yields null for an empty body, in which case neither branch below
						// runs and only the progress dialog is dismissed.
						ZdrqInitResp response = gson.fromJson(json, type);
						if (response != null) {
							if ("0".equals(response.getStatus())) {
								resp = response;

								// 初始化界面字段
								initFields(response, entity);
							} else {
								// A non-"0" status shows the server's desc in an alert dialog,
								// whereas onAdd shows its failures as a toast.
								TipUtils.showAlertDialog(ZdrqBo.this.mActivity,
										response.getDesc());
							}
						}
						// Reached for both statuses and for a null parse, so the dialog is
						// dismissed whatever the reply contained.
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}

	/**
	 * Fills the two SelectOne option lists from the response and, when a PartyMan is given, the
	 * read-only person labels. Each list maps COLUMN_VALUE_REMARK to COLUMN_VALUE, and
	 * LinkedHashMap keeps the server's order.
	 */
	private void initFields(final ZdrqInitResp response, final PartyMan entity) {
		SelectTree tree = (SelectTree) findViewById(R.id.orgType);
		if (response != null && response.getCrowdLevelDC() != null) {

			SelectOne crowdLevel = (SelectOne) findViewById(R.id.crowdLevel);
			Map<String, String> temp = new LinkedHashMap<String, String>();
			// Duplicate remarks collapse into one key: entries (A, 1) then (A, 2) leave A mapped
			// to 2, still in A's first position.
			for (ZdrqInitResp.CrowdKind crowdKind : response.getCrowdLevelDC()) {
				temp.put(crowdKind.getCOLUMN_VALUE_REMARK(),
						crowdKind.getCOLUMN_VALUE());
			}
			crowdLevel.setKeyValues(temp);

		}
		if (response != null && response.getCrowdKindDC() != null) {
			SelectOne crowdKindDC = (SelectOne) findViewById(R.id.kind);
			Map<String, String> temp = new LinkedHashMap<String, String>();
			for (ZdrqInitResp.CrowdKind crowdKind : response.getCrowdKindDC()) {
				temp.put(crowdKind.getCOLUMN_VALUE_REMARK(),
						crowdKind.getCOLUMN_VALUE());
			}
			crowdKindDC.setKeyValues(temp);
		}
		if (entity != null) {
			OutputLable ciRsId = (OutputLable) findViewById(R.id.ciRsId);
			ciRsId.setValue(entity.getCiRsId());
			OutputLable name = (OutputLable) findViewById(R.id.name);
			name.setValue(entity.getIName());
			// genderKey keeps the raw gender code, which onAdd sends back; the gender label below
			// shows text instead.
			OutputLable genderKey = (OutputLable) findViewById(R.id.genderKey);
			genderKey.setValue(entity.getIGender());

			OutputLable gender = (OutputLable) findViewById(R.id.gender);
			// Only "M" and "F" are translated; any other code, including null, leaves the gender
			// label as it was.
			if ("M".equals(entity.getIGender())) {
				gender.setValue("男");
			}
			if ("F".equals(entity.getIGender())) {
				gender.setValue("女");
			}
			OutputLable birthdayStr = (OutputLable) findViewById(R.id.birthdayStr);
			birthdayStr.setValue(entity.getIBirthday());
			OutputLable address = (OutputLable) findViewById(R.id.address);
			address.setValue(entity.getIHouseSource());
			OutputLable tel = (OutputLable) findViewById(R.id.tel);
			tel.setValue(entity.getIPhone());
		}

	}

	/**
	 * 添加重点人群
	 * 
	 * @param importId
	 */
	public void onAdd(final String importId) {
		// Posts the whole form with flag "5"; nothing here checks the values, so checkForm is the
		// only validation.
		InputField desciption = (InputField) findViewById(R.id.desciption);
		InputField leaderName = (InputField) findViewById(R.id.leaderName);
		InputField department = (InputField) findViewById(R.id.department);
		SelectOne orgs = (SelectOne) findViewById(R.id.orgs);
		SelectOne crowdLevel = (SelectOne) findViewById(R.id.crowdLevel);
		SelectOne crowdKindDC = (SelectOne) findViewById(R.id.kind);
		SelectTree orgType = (SelectTree) findViewById(R.id.orgType);

		// 显示提示进度条
		TipUtils.showProgressDialog(mActivity, "正在提交数据。。");
		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_ZDRQ);
		// Without an importId the parameter is left out entirely rather than sent empty.
		if (importId != null) {
			request.addParam("importId", importId);
		}
		// ciRsId is read back from the label that initFields or initDetailFields filled, so one of
		// them must have run for it to carry a value.
		request.addParam("ciRsId",
				((OutputLable) findViewById(R.id.ciRsId)).getValue());
		request.addParam("userOrgCode",
				AppContextUtil.getValue(mActivity, "orgcode"));// 当前用户绑定网格
		request.addParam("username",
				AppContextUtil.getValue(mActivity, "username"));
		request.addParam("desciption", desciption.getValue());
		request.addParam("crowdLevel", crowdLevel.getValue());
		request.addParam("kind", crowdKindDC.getValue());
		request.addParam("orgId", orgType.getValue());
		request.addParam("leaderName", leaderName.getValue());
		request.addParam("department", department.getValue());

		OutputLable name = (OutputLable) findViewById(R.id.name);
		OutputLable genderKey = (OutputLable) findViewById(R.id.genderKey);
		OutputLable birthdayStr = (OutputLable) findViewById(R.id.birthdayStr);
		OutputLable address = (OutputLable) findViewById(R.id.address);
		OutputLable tel = (OutputLable) findViewById(R.id.tel);

		request.addParam("name", name.getValue());
		// Sends the raw code held in the genderKey label, not the displayed gender text.
		request.addParam("gender", genderKey.getValue());
		request.addParam("birthdayStr", birthdayStr.getValue());
		request.addParam("address", address.getValue());
		request.addParam("tel", tel.getValue());
		if (resp != null) {
			request.addParam("longitude", resp.getUserInfo().getOrgLongitude());
			request.addParam("latitude", resp.getUserInfo().getOrgLatitude());
		}
		request.addParam("flag", "5");

		AddPublicParam.addParam(request, mActivity);

		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {

					@Override
					public void onSuccess(String json) {
						java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<ZdrqInitResp>() {
						}.getType();
						Gson gson = new Gson();
						ZdrqInitResp response = gson.fromJson(json, type);
						if (response != null) {
							if ("0".equals(response.getStatus())) {

								// Sets the list refresh flag to true before opening
								// ImportantCrowdActivity; ZdrqDetailBo sets it to false after
								// adding a visit.
								DataMgr.getInstance().setRefreshList(true);
								Intent intent = new Intent(ZdrqBo.this.mActivity,
										ImportantCrowdActivity.class);
								ZdrqBo.this.mActivity.startActivity(intent);
								TipUtils.showToast(ZdrqBo.this.mActivity, "操作成功！");
							} else {
								// Failures show the server's desc as a toast, and the form stays
								// open.
								TipUtils.showToast(ZdrqBo.this.mActivity,
										response.getDesc());
							}
						}
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}

	/**
	 * 初始化重点人群详情的字段
	 */
	public void initDetailFled(String importId) {
		// 显示提示进度条
		TipUtils.showProgressDialog(mActivity, "正在获取数据。。");
		// Loads one saved record with flag "4" and its importId. The detail reply carries its own
		// option lists, so the dropdowns are filled without initZdrq. resp is not set here, so a
		// later onAdd sends no coordinates unless initZdrq has also run.
		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_ZDRQ);
		request.addParam("userOrgCode",
				AppContextUtil.getValue(mActivity, "orgcode"));// 当前用户绑定网格
		request.addParam("username",
				AppContextUtil.getValue(mActivity, "username"));
		request.addParam("flag", "4");
		request.addParam("importId", importId);

		AddPublicParam.addParam(request, mActivity);

		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {

					@Override
					public void onSuccess(String json) {
						java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<ZdrqDetailResp>() {
						}.getType();
						Gson gson = new Gson();
						ZdrqDetailResp response = gson.fromJson(json, type);
						if (response != null) {
							if ("0".equals(response.getStatus())) {

								// On a "0" status the widgets are filled from the reply; any other
								// status toasts the server's desc.
								initDetailFields(response);
							} else {
								TipUtils.showToast(ZdrqBo.this.mActivity,
										response.getDesc());
							}
						}
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}

	/**
	 * Refills the edit form from a saved record. The SelectOne values are set only at the end,
	 * after their option lists have been loaded from the same response.
	 */
	private void initDetailFields(ZdrqDetailResp response) {
		SelectTree orgType = (SelectTree) findViewById(R.id.orgType);
		// The tree gets both the id, which checkForm and onAdd read back, and the org name to
		// display.
		orgType.setValue(response.getImportCrowd().getOrgId());
		orgType.setText(response.getImportCrowd().getOrgName());

		if (response != null && response.getCrowdLevelDC() != null) {

			SelectOne crowdLevel = (SelectOne) findViewById(R.id.crowdLevel);
			Map<String, String> temp = new LinkedHashMap<String, String>();
			for (ZdrqInitResp.CrowdKind crowdKind : response.getCrowdLevelDC()) {
				temp.put(crowdKind.getCOLUMN_VALUE_REMARK(),
						crowdKind.getCOLUMN_VALUE());
			}
			crowdLevel.setKeyValues(temp);

		}

		if (response != null && response.getCrowdKindDC() != null) {
			SelectOne crowdKindDC = (SelectOne) findViewById(R.id.kind);
			Map<String, String> temp = new LinkedHashMap<String, String>();
			for (ZdrqInitResp.CrowdKind crowdKind : response.getCrowdKindDC()) {
				temp.put(crowdKind.getCOLUMN_VALUE_REMARK(),
						crowdKind.getCOLUMN_VALUE());
			}
			crowdKindDC.setKeyValues(temp);
		}

		OutputLable name = (OutputLable) findViewById(R.id.name);
		name.setValue(response.getImportCrowd().getName());
		OutputLable gender = (OutputLable) findViewById(R.id.gender);
		// The gender shown is the string from the reply as it is; no M/F translation happens here.
		gender.setValue(response.getImportCrowd().getGender());
		OutputLable birthdayStr = (OutputLable) findViewById(R.id.birthdayStr);
		birthdayStr.setValue(response.getImportCrowd().getBirthdayStr());
		OutputLable address = (OutputLable) findViewById(R.id.address);
		address.setValue(response.getImportCrowd().getAddress());
		OutputLable tel = (OutputLable) findViewById(R.id.tel);
		tel.setValue(response.getImportCrowd().getTel());
		OutputLable ciRsId = (OutputLable) findViewById(R.id.ciRsId);
		ciRsId.setValue(response.getImportCrowd().getCiRsId());

		InputField desciption = (InputField) findViewById(R.id.desciption);
		InputField leaderName = (InputField) findViewById(R.id.leaderName);
		InputField department = (InputField) findViewById(R.id.department);

		desciption.setValue(response.getImportCrowd().getDesciption());
		leaderName.setValue(response.getImportCrowd().getLeaderName());
		department.setValue(response.getImportCrowd().getDepartment());
		SelectOne crowdLevel = (SelectOne) findViewById(R.id.crowdLevel);
		crowdLevel.setValue(response.getImportCrowd().getCrowdLevel());
		SelectOne crowdKindDC = (SelectOne) findViewById(R.id.kind);
		crowdKindDC.setValue(response.getImportCrowd().getKind());
	}

	/**
	 * 表单校验
	 */
	public boolean checkForm() {
		// Checks the fields in a fixed order and flags only the first empty one, returning true
		// only when all four are non-empty. The test is equality with "", so a value of spaces
		// passes.
		boolean valid = false;

		InputField desciption = (InputField) findViewById(R.id.desciption);
		InputField leaderName = (InputField) findViewById(R.id.leaderName);
		InputField department = (InputField) findViewById(R.id.department);
		SelectTree orgType = (SelectTree) findViewById(R.id.orgType);

		if (orgType == null || "".equals(orgType.getValue())) {
			desciption.setError("单位（镇/街道）不能为空");
		} else if (desciption == null || "".equals(desciption.getValue())) {
			desciption.setError("基本情况不能为空");
		} else if (leaderName == null || "".equals(leaderName.getValue())) {
			leaderName.setError("包案领导不能为空");
		} else if (department == null || "".equals(department.getValue())) {
			department.setError("责任单位不能为空");
		} else {
			valid = true;
		}

		return valid;
	}
}
