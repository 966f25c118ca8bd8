/*
 * Runs a fire safety inspection form screen. It fetches form data from a single service endpoint,
 * fills the form widgets and locks or unlocks them, checks the input, and posts the record back.
 * Every request goes to URL_REQUEST_XFHZ, and a "flag" parameter picks the operation: "4" loads
 * setup data for a new record, "3" loads an existing record and "2" saves. A progress dialog is
 * shown before each request and hidden in its success callback. The parsed XfhzDetailResp is kept
 * in resp, and saving with a null entity reads flow and location data from it, so a load must have
 * succeeded first. checkForm only validates and returns a boolean; saveOrUpdateXfhz does not call
 * it.
 */
package cn.welravia.sqxxh.bo;

import android.app.Activity;
import android.content.Intent;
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
import cn.welravia.foundation.widget.SelectTree;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.AqyhDetailResp;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.resp.XfhzDetailResp;
import cn.welravia.sqxxh.resp.XfhzResp;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.XfhzActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XfhzBo extends BaseBo {
	/**
	 * Last detail response parsed by initXfhzAddView or getXfhzDetail. It stays null until one of
	 * them succeeds and is read by the null-entity branch of saveOrUpdateXfhz.
	 */
	private XfhzDetailResp resp;
	/**
	 * Chooses what the add-view callback does after filling the form: 1 shows the missing
	 * organisation permission alert, and any other value does nothing. Starts at 0; checkForm
	 * declares its own local flag, which hides this field inside that method.
	 */
	private int flag = 0;

	public XfhzDetailResp getResp() {
		return resp;
	}

	public XfhzBo(Activity activity) {
		super(activity);
	}
	
	/**
	 * 初始化消防安全检查新增页面数据
	 */
	public void initXfhzAddView() {
		// Each path through the callback below hides this dialog again, including the exception
		// path.
		TipUtils.showProgressDialog(mActivity, "正在获取数据。。");
		// 创建连接
		HttpRequest httpRequest = new HttpRequest(
				ServiceUrlConfig.URL_REQUEST_XFHZ);
		// 添加参数
 		httpRequest.addParam("flag","4");
		// The "flag" value "4" set just above asks for new-record setup data. The org code and
		// username are read from values stored in the application context.
		httpRequest.addParam("userOrgCode", AppContextUtil.getValue(mActivity.getApplicationContext(), "orgcode"));
		httpRequest.addParam("username",
				AppContextUtil.getValue(mActivity.getApplicationContext(), "username"));
		// The shared parameters are appended after the screen-specific ones on the same request.
		AddPublicParam.addParam(httpRequest, mActivity);
		// 设置回调任务
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(httpRequest,
				new DefaultHttpTaskCallBack(mActivity) {

					@Override
					public void onSuccess(String reponseTxt) {
						String msg = "";
						try {
							// This is a plain substring test, so any response whose text contains
							// "desc" anywhere is read as a BaseResponse. Its description is
							// toasted and the activity is finished, so the add screen closes
							// instead of showing an empty form.
							if (reponseTxt.contains("desc")) {
								Type type = new TypeToken<BaseResponse>() {
								}.getType();
								Gson gson = new Gson();
								BaseResponse baseResponse = gson.fromJson(reponseTxt, type);
								msg = baseResponse.getDesc();
								TipUtils.showToast(mActivity, msg);
								TipUtils.hideProgressDialog();
								mActivity.finish();
							} else {
							// 解析
							Type type = new TypeToken<XfhzDetailResp>() {
							}.getType();
							Gson gson = new Gson();
							XfhzDetailResp response = gson.fromJson(reponseTxt,
									type);
							// LinkedHashMap keeps insertion order, so each dropdown lists options
							// in server order. Keys are the visible labels and values are the
							// codes sent back. A repeated label keeps its first position but takes
							// the later code.
							Map<String, String> keyValues = new LinkedHashMap<String, String>();

							// 下拉框证件类型
							SelectOne certType = (SelectOne) findViewById(R.id.certType);
							List<AqyhDetailResp.CertType> certTypeList = response.getCertTypeDC();
							if (certTypeList != null) {
								keyValues = new LinkedHashMap<String, String>();
								// Placeholder first entry with an empty code. Choosing it leaves
								// certType with an empty value, and checkForm then asks for no
								// certificate number.
								keyValues.put("未登记证件类型", "");
								if (certTypeList.size() > 0) {
									for (AqyhDetailResp.CertType k : certTypeList) {
										keyValues
											.put(k.getCOLUMN_VALUE_REMARK(), k.getCOLUMN_VALUE());
									}
								}
								// When certTypeList is null this call is skipped and the dropdown
								// keeps whatever options it already had.
								certType.setKeyValues(keyValues);
							}

							// 五、下拉框下一办理环节
							SelectOne nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);
							// Unlike the certificate list, no placeholder is added here, so the
							// first server step becomes the first option.
							keyValues = new LinkedHashMap<String, String>();
							List<AqyhDetailResp.AqyhNextStep> nextStepInfoList = response
									.getNextStepInfoList();
							if (nextStepInfoList != null) {
								for (AqyhDetailResp.AqyhNextStep s : nextStepInfoList) {
									keyValues.put(s.getFlowName(), s.getFlowId());
								}
								nextStepInfoArray.setKeyValues(keyValues);
							}

							// 六、下一办理环节办理人列表
							SelectOne nextStepStaffArray = (SelectOne) findViewById(R.id.nextStepStaffArray);
							// keyValues is cleared and rebuilt only when the staff list is
							// present. A null list leaves nextStepStaffArray unchanged.
							keyValues = null;
							List<AqyhDetailResp.AqyhNextStaff> nextStepStaffList = response
									.getNextStepStaffList();
							if (nextStepStaffList != null) {
								keyValues = new LinkedHashMap<String, String>();
								for (AqyhDetailResp.AqyhNextStaff s : nextStepStaffList) {
									// Here the key is staffName and the value is staffId.
									keyValues.put(s.getStaffName(), s.getStaffId());
								}
								nextStepStaffArray.setKeyValues(keyValues);
							}
								
							// resp is assigned only after all dropdowns are filled. An exception
							// above leaves resp at its previous value.
							resp = response;
							TipUtils.hideProgressDialog();
							// switch 判断是否允许操作
							switch (flag) {
							case 0:
								break;
							// After the alert, control continues into default, which only breaks;
							// the form stays open either way.
							case 1:
								TipUtils.showAlertDialog(mActivity,
										"暂未配置组织权限，请与管理员联系");
							default:
								break;
							}
						}
						} catch (Exception e) {
							// Any exception while parsing or filling ends here, for example a null
							// response or a view that is not the expected widget type. Only a
							// generic toast is shown and the activity stays open.
							TipUtils.showToast(mActivity, "系统异常，请稍后尝试...");
							TipUtils.hideProgressDialog();
						}

					}

		});
		task.execute();
	}
	/**
	 * 获得消防安全检查详情
	 * 
	 * @param flowInsId
	 */
	public void getXfhzDetail(String flowInsId) {
		// Loads an existing record by its flow instance id using operation "3", then fills and
		// locks the form through initXfhzDetail.
		TipUtils.showProgressDialog(mActivity, "正在获取数据...");
		// 创建连接
		HttpRequest httpRequest = new HttpRequest(
				ServiceUrlConfig.URL_REQUEST_XFHZ);
		// 添加参数
		httpRequest.addParam("flowInsId", flowInsId);
 		httpRequest.addParam("flag","3");
 		httpRequest.addParam("userOrgCode", AppContextUtil.getValue(mActivity.getApplicationContext(), "orgcode"));
		httpRequest.addParam("username",
				AppContextUtil.getValue(mActivity.getApplicationContext(), "username"));
		
		AddPublicParam.addParam(httpRequest, mActivity);
		// 设置回调任务
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(httpRequest,
				new DefaultHttpTaskCallBack(mActivity) {

					@Override
					public void onSuccess(String reponseTxt) {
						// 解析
						Type type = new TypeToken<XfhzDetailResp>() {
						}.getType();
						Gson gson = new Gson();
						XfhzDetailResp response = gson.fromJson(reponseTxt,
								type);
						// resp is stored before the form is filled, so the save path has the flow
						// info even if filling stops partway.
						resp = response;
						initXfhzDetail(response);
						TipUtils.hideProgressDialog();
					}

				});
		task.execute();

	}

	/**
	 * 初始化消防安全检查详情数据
	 * 
	 * @param response
	 */
	private void initXfhzDetail(XfhzDetailResp response) {
		// 数据字典
		Map<String, String> keyValues = new LinkedHashMap<String, String>();
		// 加载数据
		LogUtil.i("orgId:----------------------------------"+response.getFireControlRecord().getOrgId());
		// 获取组件
		SelectTree orgType = (SelectTree) findViewById(R.id.orgType);
		// getFireControlRecord() is read here and below without null checks, so the response must
		// contain it. The method first fills every widget, then locks them all, and reopens some
		// only according to the flow state at the end.
		orgType.setValue(response.getFireControlRecord().getOrgId());
		orgType.setText(response.getFireControlRecord().getOrgName());
		// 下拉框证件类型
		SelectOne certType = (SelectOne) findViewById(R.id.certType);
		List<AqyhDetailResp.CertType> certTypeList = response.getCertTypeDC();
		if (certTypeList != null) {
			keyValues = new LinkedHashMap<String, String>();
			keyValues.put("未登记证件类型", "");
			if (certTypeList.size() > 0) {
				for (AqyhDetailResp.CertType k : certTypeList) {
					keyValues
							.put(k.getCOLUMN_VALUE_REMARK(), k.getCOLUMN_VALUE());
				}
			}
			certType.setKeyValues(keyValues);
			// A stored certificate type is selected only when present; otherwise the selection is
			// left as the widget sets it after setKeyValues.
			if (null!=response.getFireControlRecord().getCertType()) {
				certType.setValue(response.getFireControlRecord().getCertType());
			}
		}

		// 文本框
		InputField departmentName = (InputField) findViewById(R.id.departmentName);
		InputField address = (InputField) findViewById(R.id.address);
		InputField leader = (InputField) findViewById(R.id.leader);
		DatePicker checkTimeStr = (DatePicker) findViewById(R.id.checkTimeStr);
		InputField leaderPhone = (InputField) findViewById(R.id.leaderPhone);
		InputField rummagerPhone = (InputField) findViewById(R.id.rummagerPhone);
		InputField fireHazard = (InputField) findViewById(R.id.fireHazard);
		InputField rectifyOrder = (InputField) findViewById(R.id.rectifyOrder);
		InputField rectificationCondition = (InputField) findViewById(R.id.rectificationCondition);
		InputField rectifyUser = (InputField) findViewById(R.id.rectifyUser);
		InputField addressColumn = (InputField) findViewById(R.id.addressColumn);
		ExtFile attachments = (ExtFile) findViewById(R.id.attachments);
		// Attachments are hidden here, and no branch below shows them again.
		attachments.setVisibility(View.GONE);

		// 设置值
		departmentName.setValue(response.getFireControlRecord()
				.getDepartmentName());
		address.setValue(response.getFireControlRecord().getAddress());
		leader.setValue(response.getFireControlRecord().getLeader());
		checkTimeStr.setValue(response.getFireControlRecord().getCheckTimeStr());
		leaderPhone.setValue(response.getFireControlRecord().getLeaderPhone());
		rummagerPhone.setValue(response.getFireControlRecord().getRummagerPhone());
		fireHazard.setValue(response.getFireControlRecord().getFireHazard());
		rectifyOrder.setValue(response.getFireControlRecord().getRectifyOrder());
		rectificationCondition.setValue(response.getFireControlRecord().getRectifyResult());
		rectifyUser.setValue(response.getFireControlRecord().getRectifyUser());
		addressColumn.setValue(response.getFireControlRecord().getAddressColumn()); 
		InputField certNumber = (InputField) findViewById(R.id.certNumber);
		certNumber.setValue(response.getFireControlRecord().getCertNumber());
		// 五、下拉框下一办理环节
		SelectOne nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);
		// The next-step and staff dropdowns are rebuilt the same way as in initXfhzAddView. They
		// are filled even though they are hidden just below, so the editable branches only need to
		// make them visible.
		keyValues = new LinkedHashMap<String, String>();
		List<AqyhDetailResp.AqyhNextStep> nextStepInfoList = response.getNextStepInfoList();
		if (nextStepInfoList != null) {
			for (AqyhDetailResp.AqyhNextStep s : nextStepInfoList) {
				keyValues.put(s.getFlowName(), s.getFlowId());
			}
			nextStepInfoArray.setKeyValues(keyValues);
		}

		// 六、下一办理环节办理人列表
		SelectOne nextStepStaffArray = (SelectOne) findViewById(R.id.nextStepStaffArray);
		keyValues = null;
		List<AqyhDetailResp.AqyhNextStaff> nextStepStaffList = response.getNextStepStaffList();
		if (nextStepStaffList != null) {
			keyValues = new LinkedHashMap<String, String>();
			for (AqyhDetailResp.AqyhNextStaff s : nextStepStaffList) {
				keyValues.put(s.getStaffName(), s.getStaffId());
			}
			nextStepStaffArray.setKeyValues(keyValues);
		} 
		 
		// 设为不可编辑
		orgType.setEnabled(false);
		orgType.editText.setEnabled(false); 
		departmentName.setEditable(false);
		address.setEditable(false);
		leader.setEditable(false);
		address.setEditable(false);
		certNumber.setEditable(false);
		certType.setEnable(false);
		leaderPhone.setEditable(false);
		fireHazard.setEditable(false);
		rectifyOrder.setEditable(false);  
		rectificationCondition.setEditable(false);
		rectifyUser.setEditable(false);
		addressColumn.setEditable(false);
		attachments.setEnabled(false);
		nextStepInfoArray.setVisibility(View.GONE);
		nextStepStaffArray.setVisibility(View.GONE);
		LinearLayout addLayout = (LinearLayout) findViewById(R.id.addLayout);
		addLayout.setVisibility(View.GONE);
		LinearLayout submitLayout = (LinearLayout) findViewById(R.id.submitLayout);
		submitLayout.setVisibility(View.GONE);
		checkTimeStr.setVisibility(View.GONE);
		rummagerPhone.setVisibility(View.GONE);
		rectifyUser.setVisibility(View.GONE);
		rectificationCondition.setVisibility(View.GONE); 
		// 判断业务是否允许操作，状态为 000 或 004 时可操作

		if ("000".equals(response.getFlowInfo().getState())
				|| "004".equals(response.getFlowInfo()
						.getState())) {
			// 判断是否可以编辑，当前状态为 001 时只开放部分字段
			if ("001".equals(response.getFlowInfo().getCurState())) {
 
				// Reached when state is "000" or "004" and curState is "001", for example state
				// "004" with curState "001". Only the rectification user and result become
				// editable. The hidden rows and the next-step and submit areas are shown, but the
				// other record fields stay read-only.
				rectifyUser.setEditable(true);
				rectificationCondition.setEditable(true);
				addLayout.setVisibility(View.VISIBLE);
				nextStepInfoArray.setVisibility(View.VISIBLE);
				nextStepStaffArray.setVisibility(View.VISIBLE);
				submitLayout.setVisibility(View.VISIBLE);
				checkTimeStr.setVisibility(View.VISIBLE);
				rummagerPhone.setVisibility(View.VISIBLE);
				rectifyUser.setVisibility(View.VISIBLE);
				rectificationCondition.setVisibility(View.VISIBLE);
			} else {
				// 设为可编辑
				orgType.setEnabled(true);
				orgType.editText.setEnabled(true);
				departmentName.setEditable(true);
				address.setEditable(true);
				leader.setEditable(true);
				checkTimeStr.setEnable(true);
				leaderPhone.setEditable(true);
				rectificationCondition.setEditable(true); 
				rummagerPhone.setEditable(true);
				fireHazard.setEditable(true);
				rectifyUser.setEditable(true);	 
				rectifyOrder.setEditable(true);			
				addressColumn.setEditable(true);
				certNumber.setEditable(true);
				certType.setEnable(true);
				checkTimeStr.setVisibility(View.VISIBLE);
				rummagerPhone.setVisibility(View.VISIBLE);
				rectifyUser.setVisibility(View.VISIBLE);
				rectificationCondition.setVisibility(View.VISIBLE);
				addLayout.setVisibility(View.VISIBLE);
				nextStepInfoArray.setVisibility(View.VISIBLE);
				nextStepStaffArray.setVisibility(View.VISIBLE);
				submitLayout.setVisibility(View.VISIBLE);
			}

		}
	}
	/**
	 * 保存消防安全检查
	 * 
	 * @param commitType
	 * @param entity
	 * @param currentCommitType
	 * @param selectIds
	 * @param files
	 */	
	public void saveOrUpdateXfhz(String commitType, XfhzResp.XfhzEntity entity,
			String currentCommitType, String selectIds,
			Map<String, File> files) {
		// Builds an operation "2" request from the current widget values. The progress dialog is
		// hidden either in the task callback or on the early return for missing contacts.
		TipUtils.showProgressDialog(mActivity, "正在处理中。。");
		SelectOne one = (SelectOne) findViewById(R.id.orgId); 
		SelectTree orgType = (SelectTree) findViewById(R.id.orgType);
		SelectOne certType = (SelectOne) findViewById(R.id.certType);
		InputField certNumber = (InputField) findViewById(R.id.certNumber);
		InputField departmentName = (InputField) findViewById(R.id.departmentName);
		InputField address = (InputField) findViewById(R.id.address);
		InputField leader = (InputField) findViewById(R.id.leader);
		DatePicker checkTimeStr = (DatePicker) findViewById(R.id.checkTimeStr);
		InputField leaderPhone = (InputField) findViewById(R.id.leaderPhone);
		InputField rummagerPhone = (InputField) findViewById(R.id.rummagerPhone);
		InputField fireHazard = (InputField) findViewById(R.id.fireHazard);
		InputField rectifyOrder = (InputField) findViewById(R.id.rectifyOrder);
		InputField rectificationCondition = (InputField) findViewById(R.id.rectificationCondition);
		InputField rectifyUser = (InputField) findViewById(R.id.rectifyUser);
		InputField addressColumn = (InputField) findViewById(R.id.addressColumn);
		
		//下一环节
		SelectOne nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);
		SelectOne nextStepStaffArray = (SelectOne) findViewById(R.id.nextStepStaffArray);
		// 创建连接
		HttpRequest httpRequest = new HttpRequest(
				ServiceUrlConfig.URL_REQUEST_XFHZ);
		httpRequest.addParam("serviceType", "3040");
		httpRequest.addParam("flag","2");
		// commitType is passed through unchanged. Below it also selects, together with
		// currentCommitType, where the next staff id comes from.
		httpRequest.addParam("commitType", commitType);
		// With no entity, the flow instance id and coordinates are taken from resp. resp and its
		// getSafetyRisk() must therefore be loaded before this call.
		if (entity == null) {
 			httpRequest.addParam("flowInsId", resp.getFlowInfo()
					.getFlowInsId());
 			//添加调用定位坐标参数
			httpRequest.addParam("longitude", resp.getSafetyRisk()
					.getLongitude());
			httpRequest.addParam("latitude", resp.getSafetyRisk()
					.getLatitude());
		} else {
			// With an entity, its input id is also sent as "ids", and the flow id and coordinates
			// come from the entity instead of resp.
			httpRequest.addParam("ids", entity.getInputID());
			httpRequest.addParam("flowInsId", entity.getFlowInsId());
			//添加调用定位坐标参数
			httpRequest.addParam("longitude", entity.getLongitude());
			httpRequest.addParam("latitude", entity.getLatitude());
		}
		
		LogUtil.i("currentCommitType:" + currentCommitType);
		LogUtil.i("commitType:" + commitType);
		LogUtil.i("selectIds:" + selectIds);
		
		// Only when currentCommitType is "-2" and commitType is "1" does the staff id come from
		// selectIds. For example, "-2" and "1" with selectIds "" shows a toast and returns before
		// any request is sent. Any other pair, such as "-2" with "0", sends the staff dropdown
		// value instead.
		if (currentCommitType != null && "-2".equals(currentCommitType) && "1".equals(commitType)) {
			if(selectIds == null || "".equals(selectIds)){
				TipUtils.showToast(mActivity, "选择联系人不能为空!");
				TipUtils.hideProgressDialog();
				return;
			} 
			httpRequest.addParam("nextStaffId", selectIds);
		} else {
			//组装页面信息
			httpRequest.addParam("nextStaffId",  nextStepStaffArray.getValue());
		} 
		
		// The organisation is read from the orgType tree, the widget initXfhzDetail fills and
		// unlocks.
		httpRequest.addParam("orgs", orgType.getValue());
		httpRequest.addParam("certType", certType.getValue());
		httpRequest.addParam("certNumber", certNumber.getValue());
		httpRequest.addParam("departmentName", departmentName.getValue());
		httpRequest.addParam("address", address.getValue());
		httpRequest.addParam("leader", leader.getValue());
		// The date picker value is read through getDate rather than getValue, the same call
		// checkForm uses to test it.
		httpRequest.addParam("checkTimeStr", checkTimeStr.getDate());
		httpRequest.addParam("leaderPhone", leaderPhone.getValue());
		httpRequest.addParam("rummagerPhone", rummagerPhone.getValue());
		httpRequest.addParam("fireHazard", fireHazard.getValue());
		httpRequest.addParam("rectifyOrder", rectifyOrder.getValue());
		httpRequest.addParam("rectifyResult", rectificationCondition.getValue());  
		httpRequest.addParam("rectifyUser", rectifyUser.getValue());
		httpRequest.addParam("addressColumn", addressColumn.getValue()); 
		
		// The next node is always sent, even when it is empty; checkForm requires it only for a
		// submit.
		httpRequest.addParam("nextNodeId", nextStepInfoArray.getValue());
		// 添加单位
		httpRequest.addParam("userOrgCode", AppContextUtil.getValue(
				mActivity, "orgcode"));
		// 添加人员 
		httpRequest.addParam("username",
				AppContextUtil.getValue(mActivity, "username"));
		// 添加公共参数
		AddPublicParam.addParam(httpRequest, mActivity);
		// Non-null files are attached to the request and also select the upload task below. A null
		// map sends the plain request.
		if (files != null) {
			httpRequest.putFile(files);
		}

		// 设置回调任务
		AsyncTask<Void, Void, String> task = null;
		if (files == null) {
			task = new AsyncHttpTask(httpRequest, new DefaultHttpTaskCallBack(
					mActivity) {
				@Override
				public void onSuccess(String reponseTxt) {
					Type type = new TypeToken<BaseResponse>() {
					}.getType();
					Gson gson = new Gson();
					BaseResponse response = gson.fromJson(reponseTxt, type);

					String msg = "";
					// Status "0" counts as success. The refresh flag is set in DataMgr before
					// XfhzActivity is started, and this activity is not finished here. Any other
					// status toasts the server's description.
					if ("0".equals(response.getStatus())) {
						// 保存数据后自动刷页面
						DataMgr.getInstance().setRefreshList(true);
						Intent intent = new Intent(
								mActivity,
								cn.welravia.sqxxh.zz.XfhzActivity.class);
						mActivity.startActivity(intent);
						msg = "操作成功";
						TipUtils.showToast(mActivity, msg);
					} else {
						msg = response.getDesc();
						TipUtils.showToast(mActivity, msg);
					}
					TipUtils.hideProgressDialog();
				}

			});
		} else {
			// Upload variant with the same success handling as the plain task above; only the task
			// class differs.
			task = new AsyncUploadHttpTask(httpRequest,
					new DefaultHttpTaskCallBack(mActivity) {

						@Override
						public void onSuccess(String reponseTxt) {
							Type type = new TypeToken<BaseResponse>() {
							}.getType();
							Gson gson = new Gson();
							BaseResponse response = gson.fromJson(reponseTxt,
									type);

							String msg = "";
							if ("0".equals(response.getStatus())) {
								// 保存数据后自动刷页面
								DataMgr.getInstance().setRefreshList(true);
								Intent intent = new Intent(
										mActivity,
										cn.welravia.sqxxh.zz.XfhzActivity.class);
								mActivity.startActivity(intent);
								msg = "操作成功";
								TipUtils.showToast(mActivity, msg);
							} else {
								msg = response.getDesc();
								TipUtils.showToast(mActivity, msg);
							}
							TipUtils.hideProgressDialog();
						}

					});
		}
		if (task != null) {
			task.execute();
		}
	}
	/**
	 * 保存消防安全检查
	 * 
	 * @param commitType
	 * @param entity
	 * @param currentCommitType
	 * @param selectIds
	 */
	public void saveOrUpdateXfhz(String commitType, XfhzResp.XfhzEntity entity,
			String currentCommitType, String selectIds) {
		// Overload without attachments. The null files argument selects the plain AsyncHttpTask
		// path.
		saveOrUpdateXfhz(commitType, entity, currentCommitType,  selectIds,  null);
	}
	
	

	/**
	 * 校验表单，需要参数放入到这里
	 */
	public boolean checkForm(boolean isSubmit) { 
		// Looks up the same widgets that saveOrUpdateXfhz reads, so a form that passes here has
		// values for each parameter it sends.
		InputField departmentName = (InputField) findViewById(R.id.departmentName);
		InputField address = (InputField) findViewById(R.id.address);
		InputField leader = (InputField) findViewById(R.id.leader);
		DatePicker checkTimeStr = (DatePicker) findViewById(R.id.checkTimeStr);
		InputField leaderPhone = (InputField) findViewById(R.id.leaderPhone);
		InputField rummagerPhone = (InputField) findViewById(R.id.rummagerPhone);
		InputField fireHazard = (InputField) findViewById(R.id.fireHazard);
		InputField rectifyOrder = (InputField) findViewById(R.id.rectifyOrder);
		InputField rectificationCondition = (InputField) findViewById(R.id.rectificationCondition);
		InputField rectifyUser = (InputField) findViewById(R.id.rectifyUser);
		InputField addressColumn = (InputField) findViewById(R.id.addressColumn); 		
		//下一环节
		SelectOne nextStepInfoArray = (SelectOne) findViewById(R.id.nextStepInfoArray);
		SelectOne nextStepStaffArray = (SelectOne) findViewById(R.id.nextStepStaffArray);
		SelectOne certType = (SelectOne) findViewById(R.id.certType);
		InputField certNumber = (InputField) findViewById(R.id.certNumber);
		
		// This local flag stays false and is what each failed check returns. Only the final line
		// returns true.
		boolean flag = false;
		//X、数据校验
		// 一、校验检查单位 departmentName
		if (departmentName == null
				|| StringUtils.isEmptyOrNull(departmentName.getValue())) {
			// Checks run in a fixed order and return at the first failure, so the user sees one
			// toast at a time. A widget that cannot be found counts the same as an empty one.
			TipUtils.showToast(mActivity, "受检单位不能为空");
			return flag;
		}
		// 二、校验单位地址 address
		if (address == null || StringUtils.isEmptyOrNull(address.getValue())) {
			TipUtils.showToast(mActivity, "单位地址不能为空");
			return flag;
		}
		// 三、校验负责人姓名  leader
		if (leader == null || StringUtils.isEmptyOrNull(leader.getValue())) {
			TipUtils.showToast(mActivity, "负责人不能为空");
			return flag;
		}
		
		//四、校验证件类型
		if(certType != null && !StringUtils.isEmptyOrNull(certType.getValue()) && (!certType.equals("null"))){
			
			//四、校验证件号码
			if (certNumber == null || StringUtils.isEmptyOrNull(certNumber.getValue())) {
				// A certificate number is required only when a certificate type with a code is
				// chosen. The placeholder entry, whose code is empty, needs no number.
				TipUtils.showToast(mActivity, "证件号不能为空");
				return flag;
			}	
		}
		// 五、校验检查时间 checkTimeStr
		if (checkTimeStr == null
				|| StringUtils.isEmptyOrNull(checkTimeStr.getDate())) {
			// The time is checked through getDate, the same value that is sent as checkTimeStr.
			TipUtils.showToast(mActivity, " 检查时间不能为空");
			return flag;
		}
		// 六、校验负责人联系电话  leaderPhone
		if (leaderPhone == null
				|| StringUtils.isEmptyOrNull(leaderPhone.getValue())) {
			TipUtils.showToast(mActivity, "负责人联系方式不能为空");
			return flag;
		}
		// 七、校验检查人  rummagerPhone
		if (rummagerPhone == null
				|| StringUtils.isEmptyOrNull(rummagerPhone.getValue())) {
			TipUtils.showToast(mActivity, "检查人联系方式不能为空");
			return flag;
		}
		// 八、校验存在火灾隐患  fireHazard
		if (fireHazard == null
				|| StringUtils.isEmptyOrNull(fireHazard.getValue())) {
			TipUtils.showToast(mActivity, "存在的火灾隐患不能为空");
			return flag;
		}
		// 九、校验整改指令  rectifyOrder
		if (rectifyOrder == null
				|| StringUtils.isEmptyOrNull(rectifyOrder.getValue())) {
			TipUtils.showToast(mActivity, "整改指令不能为空");
			return flag;
		}
		// 十、校验检查情况  rectificationCondition
		if (rectificationCondition == null
				|| StringUtils.isEmptyOrNull(rectificationCondition.getValue())) {
			TipUtils.showToast(mActivity, "检查情况不能为空");
			return flag;
		}
	
		
		//十一、校验整改情况  rectificationCondition
		if (rectificationCondition == null
				|| StringUtils.isEmptyOrNull(rectificationCondition.getValue())) {
			TipUtils.showToast(mActivity, "整改情况不能为空");
			return flag;
		}
		// 十二、校验检查人 rectifyUser
		if (rectifyUser == null
				|| StringUtils.isEmptyOrNull(rectifyUser.getValue())) {
			TipUtils.showToast(mActivity, "检查人不能为空");
			return flag;
		}
		// 十三、校验检事件发生地点  addressColumn
		if (addressColumn == null
				|| StringUtils.isEmptyOrNull(addressColumn.getValue())) {
			TipUtils.showToast(mActivity, "事件发生地点不能为空");
			return flag;
		}
		// The next-step fields are checked only when isSubmit is true, so a plain save passes
		// without choosing a next step or staff.
		if (isSubmit) {
			// 14、下一步操作
			if (nextStepInfoArray == null
					|| StringUtils.isEmptyOrNull(nextStepInfoArray.getValue())) {
				TipUtils.showToast(mActivity, "下一步操作不能为空");
				return flag;
			}
			// nextStepInfoArray is known to be non-null with a value here, because the check above
			// returned otherwise. Node "-3" needs no staff; for any other node, for example "5", a
			// staff member must be chosen.
			if(!nextStepInfoArray.getValue().equals("-3")){
				//15、下一步办理人
				if (nextStepStaffArray == null
						|| StringUtils.isEmptyOrNull(nextStepStaffArray.getValue())) {
					TipUtils.showToast(mActivity, "下一步办理人不能为空");
					return flag;
				}
				
			}
		}
		// Reached only when every check above passes.
		return true;
	}

}
