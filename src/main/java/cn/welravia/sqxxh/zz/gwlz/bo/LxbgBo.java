/*
 * Drives a title-and-content form with a four-level importance selector. init loads the selector,
 * initFields copies an existing Document into the editable widgets, initOutputs copies it into
 * read-only labels, and addLxbg validates through checkForm before posting the form to the GWLZ
 * endpoint. Every method finds its widgets by id through the inherited findViewById, so the
 * matching layout must already be loaded. A reply with status "0" opens GwlzActivity, and any
 * other status shows the server's description.
 */
package cn.welravia.sqxxh.zz.gwlz.bo;

import android.app.Activity;
import android.content.Intent;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.StringUtils;
import cn.welravia.foundation.util.TipUtils;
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

import java.lang.reflect.Type;

/**
 * Description: 业务类
 * 
 */

public class LxbgBo extends BaseBo {

	public LxbgBo(Activity activity) {
		super(activity);
	}

	/**
	 * 初始化SelectOne控件内容
	 */

	public void init() {
		// 初始化重要程度
		SelectOne docLevel = (SelectOne) findViewById(R.id.docLevel);
		// Labels and keys pair by position, so "一般" maps to "1" and "特急" maps to "4". Both arrays
		// must keep the same length and order.
		docLevel.setKeyValues(new String[] { "一般", "重要", "紧急", "特急" },
				new String[] { "1", "2", "3", "4" });

	}

	/**
	 * 根据传入的值初始化Field
	 */
	public void initFields(Document doc) {
		// doc, getRelaDocBean() and getFlowIns() are dereferenced without checks, so any of them
		// being null throws NullPointerException.
		InputField xxfb_title = (InputField) findViewById(R.id.xxfb_title);
		InputField xxfb_content = (InputField) findViewById(R.id.xxfb_content);

		SelectOne docLevel = (SelectOne) findViewById(R.id.docLevel);

		xxfb_title.setValue(doc.getRelaDocBean().getDoc_title());
		xxfb_content.setValue(doc.getRelaDocBean().getContent());
		docLevel.setValueByKey(doc.getFlowIns().getDocLevelLabel());

	}

	/**
	 * 根据传入的值初始化Output
	 */
	public void initOutputs(Document doc) {
		OutputLable doc_title = (OutputLable) findViewById(R.id.doc_title);
		OutputLable partyName = (OutputLable) findViewById(R.id.partyName);
		OutputLable sendStaffName = (OutputLable) findViewById(R.id.sendStaffName);
		// Here R.id.docLevel is cast to OutputLable, while init and initFields cast it to
		// SelectOne. Each method therefore works only on the layout where that id has the matching
		// widget type, and on the other layout the cast fails.
		OutputLable docLevel = (OutputLable) findViewById(R.id.docLevel);
		OutputLable docTypeName = (OutputLable) findViewById(R.id.docTypeName);
		OutputLable content = (OutputLable) findViewById(R.id.content);

		doc_title.setValue(doc.getRelaDocBean().getDoc_title());
		partyName.setValue(doc.getFlowIns().getSendStaffOrgName());
		sendStaffName.setValue(doc.getFlowIns().getSendStaffName());
		docLevel.setValue(doc.getFlowIns().getDocLevelLabel());
		docTypeName.setValue(doc.getFlowIns().getDocTypeName());
		content.setValue(doc.getRelaDocBean().getContent());

		OutputLable doneStaffNameList = (OutputLable) findViewById(R.id.doneStaffNameList);
		doneStaffNameList.setValue(doc.getFlowIns().getDoneStaffNameList());

		OutputLable todoStaffNameList = (OutputLable) findViewById(R.id.todoStaffNameList);
		todoStaffNameList.setValue(doc.getFlowIns().getTodoStaffNameList());

	}

	/**
	 * 校验表单并提交数据
	 */
	public void addLxbg(String commitType, String selectPersonIds,
			String selectGroupIds, Document doc) {
		// Validation runs before any field is read or the progress dialog is shown, so a rejected
		// form sends nothing and leaves no dialog open.
		boolean result = this.checkForm();
		if (result) {
			InputField xxfb_title = (InputField) findViewById(R.id.xxfb_title);
			InputField xxfb_content = (InputField) findViewById(R.id.xxfb_content);

			SelectOne docLevel = (SelectOne) findViewById(R.id.docLevel);

			TipUtils.showProgressDialog(mActivity, "正在提交数据");
			HttpRequest httpRequest = new HttpRequest(
					ServiceUrlConfig.URL_REQUEST_GWLZ_NEW);
			httpRequest.addParam("flag", "4");
			httpRequest.addParam("commitType", commitType);
			httpRequest.addParam("recvGroupIds", selectGroupIds);
			httpRequest.addParam("recvUserIds", selectPersonIds);
			// When doc is null, none of the flow or document ids are sent. When doc is non-null,
			// the existing flow instance id, related-document id, input group id and serial number
			// are added.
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
			httpRequest.addParam("title", xxfb_title.getValue());
			httpRequest.addParam("content", xxfb_content.getValue());
			// This form sends index 2 of GWLZ_TYPE_VALUE as its document type. XxfbBo sends index
			// 0 and MqrzBo sends index 1.
			httpRequest.addParam("docTypeId", Constant.GWLZ_TYPE_VALUE[2]);
			httpRequest.addParam("docLevel", docLevel.getValue());
			httpRequest.addParam("username",
					AppContextUtil.getValue(mActivity, "username"));
			httpRequest.addParam("userOrgCode",
					AppContextUtil.getValue(mActivity, "orgcode"));
			AsyncHttpTask task = new AsyncHttpTask(httpRequest,
					new DefaultHttpTaskCallBack(mActivity) {

						@Override
						public void onSuccess(String result) {
							// The reply body is parsed with Gson into a BaseResponse. Only the
							// status string "0" counts as success, and that comparison cannot
							// throw if the status is null.
							Type type = new TypeToken<BaseResponse>() {
							}.getType();
							Gson gson = new Gson();
							BaseResponse response = gson.fromJson(result, type);
							if ("0".equals(response.getStatus())) {
								TipUtils.showToast(LxbgBo.this.mActivity, "提交成功");
								LxbgBo.this.mActivity.startActivity(new Intent(LxbgBo.this.mActivity,
										GwlzActivity.class));
							} else {
								TipUtils.showToast(LxbgBo.this.mActivity,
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
		InputField xxfb_title = (InputField) findViewById(R.id.xxfb_title);
		InputField xxfb_content = (InputField) findViewById(R.id.xxfb_content);
		// Checks stop at the first empty field. If both fields are blank, only the title gets an
		// error and the method returns false.
		if (StringUtils.isEmptyOrNull(xxfb_title.getValue())) {
			xxfb_title.setError("标题不能为空");
		} else if (StringUtils.isEmptyOrNull(xxfb_content.getValue())) {
			xxfb_content.setError("内容不能为空");
		} else {
			return true;
		}
		return false;
	}
}
