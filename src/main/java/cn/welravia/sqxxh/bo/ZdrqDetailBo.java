/*
 * Shows one saved record read-only and lets the user add a visit entry to it. initDetailFled
 * requests the record with flag "4", fills labels (org, level and kind as display labels), then
 * stores the reply in the public resp field. checkForm validates the three visit inputs, and
 * addVisitor posts them with flag "7", opening ImportantCrowdActivity on success. Each request
 * shows a progress dialog that its onSuccess hides after handling the parsed reply.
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
import cn.welravia.foundation.widget.DatePicker;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.OutputLable;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.ZdrqDetailResp;
import cn.welravia.sqxxh.zz.ImportantCrowdActivity;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.Gson;

public class ZdrqDetailBo extends BaseBo {

	/**
	 * Stays null until a detail reply with status "0" arrives, so any reader must check it for
	 * null before use.
	 */
	public ZdrqDetailResp resp;

	public ZdrqDetailBo(Activity mActivity) {
		super(mActivity);

	}

	/**
	 * 获取重点人群字段
	 */
	public void initDetailFled(String importId) {
		// 显示提示进度条
		TipUtils.showProgressDialog(mActivity, "正在获取数据。。");
		// Same URL as ZdrqBo; flag "4" with importId fetches one saved record.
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
						// Gson returns null for an empty body, which skips both branches and only
						// hides the dialog.
						ZdrqDetailResp response = gson.fromJson(json, type);
						if (response != null) {
							if ("0".equals(response.getStatus())) {

								initDetailFields(response);
								// Assigned only after the labels are filled, so code reading resp
								// sees a reply that is already on screen.
								resp = response;
							} else {
								// A non-"0" status shows the server's desc in an alert dialog, and
								// resp keeps its previous value.
								TipUtils.showAlertDialog(ZdrqDetailBo.this.mActivity,
										response.getDesc());
							}
						}
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}

	/**
	 * Fills labels only; crowd level and kind use their label getters, so the user sees text
	 * rather than stored codes.
	 */
	private void initDetailFields(ZdrqDetailResp response) {
		OutputLable orgs = (OutputLable) findViewById(R.id.orgs);
		OutputLable crowdLevel = (OutputLable) findViewById(R.id.crowdLevel);
		OutputLable kind = (OutputLable) findViewById(R.id.kind);

		orgs.setValue(response.getImportCrowd().getOrgName());
		crowdLevel
				.setValue(response.getImportCrowd().getCrowdLevelLabel());
		kind.setValue(response.getImportCrowd().getKindLabel());

		OutputLable name = (OutputLable) findViewById(R.id.name);
		name.setValue(response.getImportCrowd().getName());
		OutputLable gender = (OutputLable) findViewById(R.id.gender);
		gender.setValue(response.getImportCrowd().getGender());
		OutputLable birthdayStr = (OutputLable) findViewById(R.id.birthdayStr);
		birthdayStr.setValue(response.getImportCrowd().getBirthdayStr());
		OutputLable address = (OutputLable) findViewById(R.id.address);
		address.setValue(response.getImportCrowd().getAddress());
		OutputLable tel = (OutputLable) findViewById(R.id.tel);
		tel.setValue(response.getImportCrowd().getTel());

		OutputLable desciption = (OutputLable) findViewById(R.id.desciption);
		OutputLable leaderName = (OutputLable) findViewById(R.id.leaderName);
		OutputLable department = (OutputLable) findViewById(R.id.department);

		desciption.setValue(response.getImportCrowd().getDesciption());
		leaderName.setValue(response.getImportCrowd().getLeaderName());
		department.setValue(response.getImportCrowd().getDepartment());
	}

	/**
	 * 新增走访记录
	 */
	public void addVisitor(String importId) {
		// Reads the three visit widgets and posts them with flag "7" and the record's importId;
		// the values are not checked here, so checkForm should be called first.
		InputField vistorResult = (InputField) findViewById(R.id.vistorResult);
		InputField vistorName = (InputField) findViewById(R.id.vistorName);
		DatePicker vistorDateStr = (DatePicker) findViewById(R.id.vistorDateStr);

		// 显示提示进度条
		TipUtils.showProgressDialog(mActivity, "正在新增。。");
		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_ZDRQ);
		request.addParam("userOrgCode",
				AppContextUtil.getValue(mActivity, "orgcode"));// 当前用户绑定网格
		request.addParam("username",
				AppContextUtil.getValue(mActivity, "username"));
		request.addParam("flag", "7");
		request.addParam("importId", importId);
		request.addParam("vistorResult", vistorResult.getValue());
		request.addParam("vistorName", vistorName.getValue());
		// The date is sent as the string getDate returns, the same value checkForm compares with
		// "".
		request.addParam("vistorDateStr", vistorDateStr.getDate());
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
								// Sets the list refresh flag to false, where onAdd in ZdrqBo sets
								// it to true.
								DataMgr.getInstance().setRefreshList(false);
								Intent intent = new Intent(ZdrqDetailBo.this.mActivity,
										ImportantCrowdActivity.class);
								ZdrqDetailBo.this.mActivity.startActivity(intent);
								// The success alert is raised on this activity right after the
								// list screen is started.
								TipUtils.showAlertDialog(ZdrqDetailBo.this.mActivity, "新增成功！");
							} else {
								TipUtils.showAlertDialog(ZdrqDetailBo.this.mActivity,
										response.getDesc());

							}
						}
						// Runs on every path through onSuccess, so the dialog is hidden whether or
						// not the reply parsed.
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}

	public boolean checkForm() {
		// Checks result, visitor and date in that order, flags the first empty one, and returns
		// true only when none of the three equals "".
		boolean valid = false;

		InputField vistorResult = (InputField) findViewById(R.id.vistorResult);
		InputField vistorName = (InputField) findViewById(R.id.vistorName);
		DatePicker vistorDateStr = (DatePicker) findViewById(R.id.vistorDateStr);

		if (vistorResult == null || "".equals(vistorResult.getValue())) {
			vistorResult.setError("走访记录不能为空");
		} else if (vistorName == null || "".equals(vistorName.getValue())) {
			vistorName.setError("走访人不能为空");
		} else if (vistorDateStr == null || "".equals(vistorDateStr.getDate())) {
			vistorDateStr.setError("走访日期不能为空");
		} else {
			valid = true;
		}

		return valid;
	}

}
