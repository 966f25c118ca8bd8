/*
 * Drives the information-publishing form. It reads, validates and submits the title, content and
 * document level as a type-1 document with flag 4. addXxfb sends a new document. updateXxfb sends
 * the same fields plus the flow and document ids of an existing Document, whose contents initXxfb
 * earlier copied into the form. On status "0" both submit methods mark the list for refresh in
 * DataMgr and open GwlzActivity; otherwise they show the server's description. getXxfbObj builds a
 * Document from the current input, while checkForm and saveCheck judge whether the fields are
 * filled.
 */
package cn.welravia.sqxxh.bo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.StringUtils;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.OutputLable;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.zz.GwlzActivity;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

// 信息发布
public class XxfbBo extends BaseBo {
	public XxfbBo(Activity mActivity) {
		super(mActivity);
	}

	// 新增
	public void addXxfb(String commitType, String userNames, String groupNames) {
		final InputField inputTitle = (InputField) findViewById(R.id.xxfb_title);
		final InputField inputContent = (InputField) findViewById(R.id.xxfb_content);
		final SelectOne docLevel = (SelectOne) findViewById(R.id.docLevel);

		TipUtils.showProgressDialog(mActivity, "正在提交数据");
		HttpRequest request = new HttpRequest(
				ServiceUrlConfig.URL_REQUEST_GWLZ_NEW);

		request.addParam("flag", "4");
		request.addParam("commitType", commitType);

		// The two strings passed in are sent unchanged as the recipient group and user id lists.
		request.addParam("recvGroupIds", groupNames);
		request.addParam("recvUserIds", userNames);
		request.addParam("title", inputTitle.getValue());
		request.addParam("content", inputContent.getValue());
		// This form always submits document type 1.
		request.addParam("docTypeId", "1");// 文档类型
		request.addParam("docLevel", docLevel.getValue());

		request.addParam("username", AppContextUtil.getValue(mActivity,
				"username"));
		request.addParam("userOrgCode",
				AppContextUtil.getValue(mActivity, "orgcode"));

		AddPublicParam.addParam(request, mActivity);

		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {
					public void onSuccess(String json) {
						// 解析基本信息
						Type type = new TypeToken<BaseResponse>() {
						}.getType();
						Gson gson = new Gson();
						BaseResponse baseResp = gson.fromJson(json, type);
						if ("0".equals(baseResp.getStatus())) {
							TipUtils.showToast(mActivity, "新增成功");
							// The refresh flag is set before the list screen is started.
							DataMgr.getInstance().setGwlz_refesh(true);
							mActivity.startActivity(new Intent(mActivity,
									GwlzActivity.class));
						} else {
							TipUtils.showToast(mActivity, baseResp.getDesc());
						}
						// 关闭进度框
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}

	// 初始化
	public void initXxfb(Document data) {
		final InputField inputTitle = (InputField) findViewById(R.id.xxfb_title);
		final InputField inputContent = (InputField) findViewById(R.id.xxfb_content);
		final SelectOne docLevel = (SelectOne) findViewById(R.id.docLevel);
		final OutputLable userNamesText = (OutputLable) findViewById(R.id.userNamesText);
		final OutputLable groupNamesText = (OutputLable) findViewById(R.id.groupNamesText);

		// Only the text before the first "-" is shown, so "abc-def" becomes "abc"; a null or empty
		// value leaves the label untouched.
		String peopleTemp = data.getFlowIns().getStaffNames();
		if (peopleTemp != null && !"".equals(peopleTemp)) {
			if (peopleTemp.indexOf("-") >= 0) {
				peopleTemp = peopleTemp.substring(0, peopleTemp.indexOf("-"));
			}
			userNamesText.setValue(peopleTemp);// 初始化执行人
		}
		groupNamesText.setValue(data.getFlowIns().getGroupNames());

		// The level options are loaded before the saved level label is selected below, so that the
		// label can match a loaded option.
		docLevel.setKeyValues(DataMgr.getInstance().getDocLevels());

		inputTitle.setValue(data.getRelaDocBean().getDoc_title());
		inputContent.setValue(data.getRelaDocBean().getContent());
		// Selects the option whose key equals the stored level label.
		docLevel.setValueByKey(data.getFlowIns().getDocLevelLabel());

	}

	// 获取文档对象
	public Document getXxfbObj() {
		// Only the title, content and level are filled; every other value stays as a new Document
		// leaves it.
		Document document = new Document();

		final InputField inputTitle = (InputField) findViewById(R.id.xxfb_title);
		final InputField inputContent = (InputField) findViewById(R.id.xxfb_content);
		final SelectOne docLevel = (SelectOne) findViewById(R.id.docLevel);

		document.getRelaDocBean().setDoc_title(inputTitle.getValue());
		document.getRelaDocBean().setContent(inputContent.getValue());
		document.getFlowIns().setDocLevel(docLevel.getSelected());
		return document;
	}

	// 修改
	public void updateXxfb(Document data, String commitType, String userNames,
			String groupNames) {
		final InputField inputTitle = (InputField) findViewById(R.id.xxfb_title);
		final InputField inputContent = (InputField) findViewById(R.id.xxfb_content);
		final SelectOne docLevel = (SelectOne) findViewById(R.id.docLevel);

		TipUtils.showProgressDialog(mActivity, "正在提交数据");
		HttpRequest request = new HttpRequest(
				ServiceUrlConfig.URL_REQUEST_GWLZ_NEW);

		request.addParam("flag", "4");
		request.addParam("commitType", commitType);

		request.addParam("recvGroupIds", groupNames);
		request.addParam("recvUserIds", userNames);
		// These ids from the existing document tie the submission to its flow instance, stored
		// document, input group and serial number; addXxfb sends none of them.
		request.addParam("insFlowId", data.getFlowIns().getInsFlowId()); // 文档对应的流程id

		request.addParam("title", inputTitle.getValue());
		request.addParam("content", inputContent.getValue());
		request.addParam("docTypeId", "1");
		request.addParam("commitType", commitType);
		request.addParam("deleteAttachIds", "");
		request.addParam("relaDocId", data.getRelaDocBean().getRelaDocId()); // 文档
		request.addParam("inputGroupId", data.getFlowIns().getInputGroupId());
		request.addParam("serialNbr", data.getFlowIns().getSerialNbr());
		request.addParam("docLevel", docLevel.getValue());

		request.addParam("username", AppContextUtil.getValue(mActivity,
				"username"));
		request.addParam("userOrgCode",
				AppContextUtil.getValue(mActivity, "orgcode"));

		AddPublicParam.addParam(request, mActivity);

		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {
					public void onSuccess(String json) {
						// 解析基本信息
						Type type = new TypeToken<BaseResponse>() {
						}.getType();
						Gson gson = new Gson();
						BaseResponse baseResp = gson.fromJson(json, type);
						if ("0".equals(baseResp.getStatus())) {
							TipUtils.showToast(mActivity, "提交成功");
							DataMgr.getInstance().setGwlz_refesh(true);
							Intent intent = new Intent(mActivity,
									GwlzActivity.class);
							// With CLEAR_TOP, an existing GwlzActivity in the back stack is
							// brought forward and the screens above it are finished, instead of a
							// new list being stacked on top.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							mActivity.startActivity(intent);

						} else {
							TipUtils.showToast(mActivity, baseResp.getDesc());
						}
						// 关闭进度框
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}

	// 校验表单输入
	public boolean checkForm() {
		// Title is checked before content and the check stops at the first empty field, so with
		// both empty only the title shows an error.
		boolean flag = false;
		final InputField inputTitle = (InputField) findViewById(R.id.xxfb_title);
		final InputField inputContent = (InputField) findViewById(R.id.xxfb_content);
		final OutputLable userNamesText = (OutputLable) findViewById(R.id.userNamesText);
		final OutputLable groupNamesText = (OutputLable) findViewById(R.id.groupNamesText);

		if (StringUtils.isEmptyOrNull(inputTitle.getValue())) {
			inputTitle.setError("标题不能为空");
		} else if (StringUtils.isEmptyOrNull(inputContent.getValue())) {
			inputContent.setError("内容不能为空");
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * Returns true as soon as any of the four fields differs from "". A null value also counts,
	 * because "".equals(null) is false.
	 */
	public boolean saveCheck() {
		final InputField inputTitle = (InputField) findViewById(R.id.xxfb_title);
		final InputField inputContent = (InputField) findViewById(R.id.xxfb_content);

		final OutputLable userNamesText = (OutputLable) findViewById(R.id.userNamesText);
		final OutputLable groupNamesText = (OutputLable) findViewById(R.id.groupNamesText);

		boolean flag = false;
		if (!"".equals(inputTitle.getValue())
				|| !"".equals(inputContent.getValue())
				|| !"".equals(userNamesText.getValue())
				|| !"".equals(groupNamesText.getValue())) {
			flag = true;
		}
		return flag;
	}
}
