/*
 * Loads the staff who can receive the next workflow step and adapts the form to the reply.
 * changeNextStaffArray resets both public fields, then sends a flag-1 request with the flow
 * instance, next node, a fixed event id, org code and username. On success it fills the next-step
 * selector with staff names mapped to ids. A staff id of "-2" shows the contact area, and its
 * button opens SelectPersonDialog, whose callback stores the chosen names in the label and the ids
 * in selectIds. Callers should read the public fields only after the reply has been handled.
 */
package cn.welravia.sqxxh.bo;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.OutputLable;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.resp.StaffResp;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.SelectPersonDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

// 通用操作
public class TyBo extends BaseBo {
	public TyBo(Activity mActivity) {
		super(mActivity);
	}

	/**
	 * Set to "-2" when the latest staff list holds the hand-pick entry, otherwise empty.
	 */
	public String currentCommitType = "";
	/**
	 * Ids from the person dialog; null before the first load, then empty until a person is picked.
	 */
	public String selectIds;

	public void changeNextStaffArray(String nodeId, String nextNodeId,
			String flowInsId) {
		TipUtils.showProgressDialog(mActivity, "正在加载数据。。");
		// ------------通过环节获取下一环节人员-----------------
		selectIds = "";
		currentCommitType = "";
		final SelectOne nextStepStaffArray = (SelectOne) findViewById(R.id.nextStepStaffArray);

		// 初始化联系人
		final LinearLayout selectContactLayout = (LinearLayout) findViewById(R.id.selectContactLayout);
		final Button selectContactBtn = (Button) findViewById(R.id.selectContactBtn);
		final OutputLable selectedPerson = (OutputLable) findViewById(R.id.selectedPerson);

		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_TY);
		// 请求参数
		request.addParam("flag", "1");
		request.addParam("flowInsId", flowInsId);
		request.addParam("nextNodeId", nextNodeId);
		request.addParam("eventId", "41");
		request.addParam("userOrgCode", AppContextUtil.getValue(
				mActivity.getApplicationContext(), "orgcode"));
		request.addParam("username", AppContextUtil.getValue(
				mActivity.getApplicationContext(), "username"));
		AddPublicParam.addParam(request, mActivity);

		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {
					@SuppressWarnings({ "unchecked" })
					public void onSuccess(String json) {

						// 解析基本信息
						Type type = new TypeToken<StaffResp>() {
						}.getType();
						Gson gson = new Gson();
						StaffResp staffResp = (StaffResp) gson.fromJson(json,
								type);
						// Kept local so the contact area is hidden again whenever the new list has
						// no "-2" entry, including when the status is not "0".
						boolean isAppoint = false;
						if (staffResp.getStatus().equals("0")) {// 要求返回的状态码是0才是正常的
							if (staffResp.getResult() != null) {
								Map<String, String> temp = new LinkedHashMap<String, String>();
								for (StaffResp.StaffEntity staff : staffResp.getResult()) {
									temp.put(staff.getStaffName(),
											staff.getStaffId());
									// The "-2" entry is still added to the selector as an ordinary
									// option; it also switches on the manual pick.
									if ("-2".equals(staff.getStaffId())){
										isAppoint = true;
										currentCommitType = "-2";
									}
								}
								nextStepStaffArray.setKeyValues(temp);
							}
						} else {
							TipUtils.showToast(mActivity, staffResp.getDesc());
						}

						if (isAppoint) {
							selectContactLayout.setVisibility(View.VISIBLE);
							// Each successful load sets a new listener, replacing the one from any
							// earlier load.
							selectContactBtn
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											SelectPersonDialog selectDialog = new SelectPersonDialog(
													mActivity,
													new SelectPersonDialog.CallBackListener() {
														@Override
														public void callBack(
																String ids,
																String names) {
															LogUtil.i("----------------------------------:"
																	+ ids);
															LogUtil.i("----------------------------------:"
																	+ names);
															selectedPerson
																	.setValue(names);
															// Overwritten on each pick, so only the last
															// selection is kept.
															selectIds = ids;
														}
													});
											selectDialog.show();
										}
									});
						} else {
							selectContactLayout.setVisibility(View.GONE);
						}
						// 关闭进度框
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
		// ------------通过环节获取下一环节人员-----------------
	}
}
