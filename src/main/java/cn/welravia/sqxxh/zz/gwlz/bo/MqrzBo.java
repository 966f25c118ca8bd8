/*
 * Drives a log form with title, grid, appoint, commit-situation, reason, related-person, date and
 * importance widgets plus an attachment control. init fills the importance selector, initFields
 * copies an existing Document into the editable widgets and hides the attachment control, and
 * initOutputs fills read-only labels. addMqrz runs checkForm, collects the widget values and any
 * attached files, and posts them through an upload task to the GWLZ endpoint. The reply is handled
 * the same way as in the other forms: status "0" opens GwlzActivity, and any other status shows
 * the server's description.
 */
package cn.welravia.sqxxh.zz.gwlz.bo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncUploadHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.DatePicker;
import cn.welravia.foundation.widget.ExtFile;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.OutputLable;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.sqxxh.Constant;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.bo.BaseBo;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.GwlzActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

public class MqrzBo extends BaseBo {
	public MqrzBo(Activity activity) {
		super(activity);
	}

	/**
	 * 初始化SelectOne控件内容
	 */

	public void init() {
		// 初始化重要程度
		SelectOne docLevel = (SelectOne) findViewById(R.id.docLevel);
		// Positional pairs: "一般" maps to "1" through "特急" to "4". The same mapping appears in the
		// other two forms.
		docLevel.setKeyValues(new String[] { "一般", "重要", "紧急", "特急" },
				new String[] { "1", "2", "3", "4" });
	}

	/**
	 * 根据传入的值初始化Field
	 */
	public void initFields(Document doc) {
		// Requires a non-null doc whose getRelaDocBean() and getFlowIns() are non-null; otherwise
		// a NullPointerException is thrown below.
		InputField mqrz_title = (InputField) findViewById(R.id.mqrz_title);
		InputField grid = (InputField) findViewById(R.id.grid);
		InputField gdk = (InputField) findViewById(R.id.gdk);
		InputField submit = (InputField) findViewById(R.id.submit);
		InputField subject = (InputField) findViewById(R.id.subject);
		SelectOne docLevel = (SelectOne) findViewById(R.id.docLevel);
		// The related-person field is looked up under the id R.id.relative, not R.id.relaPerson,
		// which is the id of the read-only label in initOutputs.
		InputField relaPerson = (InputField) findViewById(R.id.relative);
		ExtFile extFile = (ExtFile) findViewById(R.id.uploadImg);
		DatePicker anaTimeStr = (DatePicker) findViewById(R.id.logTimeStr);

		mqrz_title.setValue(doc.getRelaDocBean().getDoc_title());
		grid.setValue(doc.getRelaDocBean().getGridName());
		submit.setValue(doc.getRelaDocBean().getCommitSituation());
		gdk.setValue(doc.getRelaDocBean().getAppoint());
		subject.setValue(doc.getRelaDocBean().getMatterReason());
		docLevel.setValueByKey(doc.getFlowIns().getDocLevelLabel());
		relaPerson.setValue(doc.getRelaDocBean().getRelaPerson());
		// When an existing document is loaded for editing, the attachment picker is hidden, so no
		// new files can be chosen in this view.
		extFile.setVisibility(View.GONE);
		anaTimeStr.setValue(doc.getRelaDocBean().getLogTimeStr());

	}

	/**
	 * 根据传入的值初始化Output
	 */
	public void initOutputs(Document doc) {
		OutputLable partyName = (OutputLable) findViewById(R.id.partyName);
		OutputLable sendStaffName = (OutputLable) findViewById(R.id.sendStaffName);
		// R.id.docLevel is cast to OutputLable here but to SelectOne in init, initFields and
		// addMqrz. This method therefore needs the read-only layout, and on the editing layout the
		// cast fails.
		OutputLable docLevel = (OutputLable) findViewById(R.id.docLevel);
		OutputLable docTypeName = (OutputLable) findViewById(R.id.docTypeName);

		OutputLable doc_title = (OutputLable) findViewById(R.id.doc_title);
		OutputLable gridName = (OutputLable) findViewById(R.id.gridName);
		OutputLable appoint = (OutputLable) findViewById(R.id.appoint);
		OutputLable anaTimeStr = (OutputLable) findViewById(R.id.anaTimeStr);
		OutputLable relaPerson = (OutputLable) findViewById(R.id.relaPerson);
		OutputLable matterReason = (OutputLable) findViewById(R.id.matterReason);
		OutputLable submit = (OutputLable) findViewById(R.id.submit);

		partyName.setValue(doc.getFlowIns().getSendStaffOrgName());
		sendStaffName.setValue(doc.getFlowIns().getSendStaffName());
		docLevel.setValue(doc.getFlowIns().getDocLevelLabel());
		docTypeName.setValue(doc.getFlowIns().getDocTypeName());

		doc_title.setValue(doc.getRelaDocBean().getDoc_title());
		gridName.setValue(doc.getRelaDocBean().getGridName());
		appoint.setValue(doc.getRelaDocBean().getAppoint());
		anaTimeStr.setValue(doc.getRelaDocBean().getLogTimeStr());
		relaPerson.setValue(doc.getRelaDocBean().getRelaPerson());
		matterReason.setValue(doc.getRelaDocBean().getMatterReason());
		submit.setValue(doc.getRelaDocBean().getCommitSituation());

		OutputLable doneStaffNameList = (OutputLable) findViewById(R.id.doneStaffNameList);
		doneStaffNameList.setValue(doc.getFlowIns().getDoneStaffNameList());

		OutputLable todoStaffNameList = (OutputLable) findViewById(R.id.todoStaffNameList);
		todoStaffNameList.setValue(doc.getFlowIns().getTodoStaffNameList());

	}

	/**
	 * 校验表单并提交数据及附件
	 */
	public void addMqrz(Map<String, File> files, String commitType,
			String selectPersonIds, String selectGroupIds, Document doc) {
		// checkForm runs first, so the progress dialog and the request are only created for a form
		// that passed validation.
		boolean result = this.checkForm();
		if (result) {
			TipUtils.showProgressDialog(mActivity, "正在提交数据。。。");
			InputField mqrz_title = (InputField) findViewById(R.id.mqrz_title);
			InputField grid = (InputField) findViewById(R.id.grid);
			InputField gdk = (InputField) findViewById(R.id.gdk);
			InputField submit = (InputField) findViewById(R.id.submit);
			InputField subject = (InputField) findViewById(R.id.subject);
			SelectOne docLevel = (SelectOne) findViewById(R.id.docLevel);
			InputField relaPerson = (InputField) findViewById(R.id.relative);
			DatePicker anaTimeStr = (DatePicker) findViewById(R.id.logTimeStr);

			HttpRequest httpRequest = new HttpRequest(
					ServiceUrlConfig.URL_REQUEST_GWLZ_NEW);
			httpRequest.addParam("flag", "4");
			httpRequest.addParam("commitType", commitType);
			httpRequest.addParam("recvUserIds", selectPersonIds);
			httpRequest.addParam("recvGroupIds", selectGroupIds);
			// With a null doc, the request carries no flow or document ids. Otherwise the flow
			// instance id, related-document id, input group id and serial number of the existing
			// record are included.
			if (doc != null) {
				httpRequest.addParam("insFlowId", doc.getFlowIns()
						.getInsFlowId());
				httpRequest.addParam("relaDocId", doc.getRelaDocBean()
						.getRelaDocId());
				httpRequest.addParam("inputGroupId", doc.getFlowIns()
						.getInputGroupId());
				httpRequest.addParam("serialNbr", doc.getFlowIns()
						.getSerialNbr());
			}
			httpRequest.addParam("title", mqrz_title.getValue());
			// The gdk field's value is sent twice, under "appoint" and under "gdk". This matches
			// initFields, which fills gdk from getAppoint().
			httpRequest.addParam("appoint", gdk.getValue());
			httpRequest.addParam("gridName", grid.getValue());

			httpRequest.addParam("gdk", gdk.getValue());
			httpRequest.addParam("commitSituation", submit.getValue());
			httpRequest.addParam("matterReason", subject.getValue());
			httpRequest.addParam("relaPerson", relaPerson.getValue());
			// This form sends index 1 of GWLZ_TYPE_VALUE as its document type.
			httpRequest.addParam("docTypeId", Constant.GWLZ_TYPE_VALUE[1]);
			httpRequest.addParam("docLevel", docLevel.getValue());
			// The date is read with getDate(), while initFields fills the same picker with
			// setValue from getLogTimeStr().
			httpRequest.addParam("logTimeStr", anaTimeStr.getDate());
			httpRequest.addParam("username",
					AppContextUtil.getValue(mActivity, "username"));
			httpRequest.addParam("userOrgCode",
					AppContextUtil.getValue(mActivity, "orgcode"));
			// Files are attached only when the map is non-null and non-empty. With a null or empty
			// map, the request carries only the text parameters.
			if (files != null && files.size() > 0) {
				httpRequest.putFile(files);
			}
			// AsyncUploadHttpTask is used here instead of the AsyncHttpTask of the other two
			// forms, which is what carries the files added by putFile.
			AsyncUploadHttpTask task = new AsyncUploadHttpTask(httpRequest,
					new DefaultHttpTaskCallBack(mActivity) {

						@Override
						public void onSuccess(String result) {
							// Gson parses the body into a BaseResponse. Status "0" toasts success
							// and starts GwlzActivity, any other status toasts getDesc(), and the
							// dialog is hidden after either branch.
							Type type = new TypeToken<BaseResponse>() {
							}.getType();
							Gson gson = new Gson();
							BaseResponse response = gson.fromJson(result, type);
							if ("0".equals(response.getStatus())) {
								TipUtils.showToast(MqrzBo.this.mActivity, "提交成功");
								MqrzBo.this.mActivity.startActivity(new Intent(MqrzBo.this.mActivity,
										GwlzActivity.class));
							} else {
								TipUtils.showToast(MqrzBo.this.mActivity,
										response.getDesc());
							}
							TipUtils.hideProgressDialog();
						}

					});

			task.execute();
		}
	}

	/**
	 * 校验
	 */
	public boolean checkForm() {
		InputField mqrz_title = (InputField) findViewById(R.id.mqrz_title);
		// Only the title and the reason (subject) are required, each tested for null and for the
		// empty string. The title is checked first, so if both are empty only the title shows an
		// error.
		if (mqrz_title.getValue() != null && !"".equals(mqrz_title.getValue())) {
			InputField subject = (InputField) findViewById(R.id.subject);
			if (subject.getValue() != null && !"".equals(subject.getValue())) {
				return true;
			} else {
				subject.setError("请填写事由");
				TipUtils.hideProgressDialog();
			}
		} else {
			mqrz_title.setError("请填写标题");
			TipUtils.hideProgressDialog();
		}
		return false;
	}

}
