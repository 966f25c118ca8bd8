/*
 * Deletes selected floating-population records and submits the floating-population form to the
 * server, as a helper bound to an Activity through BaseBo. Deletion sends the adapter's selected
 * ids and, when the reply has status "0", prunes the matching rows from the shared page list and
 * redraws it. Saving runs checkForm first, then builds one upload request from the form widgets
 * plus the shared public parameters. On success it raises a refresh flag in DataMgr and opens
 * FloatingPopListActivity. Every network call shows a progress dialog before it starts and hides
 * it in its callbacks.
 */
package cn.welravia.sqxxh.zz.zzcity.bo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.exception.HttpException;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.AsyncUploadHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.foundation.util.StringUtils;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.DatePicker;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.foundation.widget.pageView.bo.BasePageBo;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.bo.BaseBo;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.zzcity.activity.FloatingPopListActivity;
import cn.welravia.sqxxh.zz.zzcity.adapter.FloatingPop_lv_adpter;
import cn.welravia.sqxxh.zz.zzcity.po.FloatingPopData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class FloatingPopBo extends BaseBo {

	public FloatingPopBo(Activity mActivity) {
		super(mActivity);
	}

	/**
	 * Sends one request with every id the adapter has selected, and updates the list only after
	 * the server confirms. The adapter and the page helper must describe the same rows, because
	 * removal matches the adapter's deletion objects against bo.dataList.
	 */
	public void delDataByIds(final FloatingPop_lv_adpter adapter,
			final BasePageBo<FloatingPopData> bo) {
		TipUtils.showProgressDialog(mActivity, "正在删除");
		HttpRequest httpRequest = new HttpRequest(ServiceUrlConfig.URL_ZZCITY_FLOATINGPOP);
		// The same id list is logged below, so the log shows exactly what was sent.
		httpRequest.addParam("ids", adapter.getIdsList());
		LogUtil.i(adapter.getIdsList());
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(httpRequest,
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String result) {
						// Gson parses the raw body into a plain BaseResponse; only its status and
						// desc are read here.
						java.lang.reflect.Type reultType = new TypeToken<BaseResponse>() {
						}.getType();
						Gson gson = new Gson();

						BaseResponse baseDataWrapper = gson.fromJson(result,
								reultType);
						// Status "0" counts as success. Anything else, including a body that
						// parses to null, takes the failure branch and shows the server's desc, or
						// a fixed message when there is no object to read it from.
						if (baseDataWrapper != null
								&& "0".equals(baseDataWrapper.getStatus())) {
							// 删除成功
							bo.dataList.removeAll(adapter.getDelObjs());
							// Selection is cleared only after removeAll has read getDelObjs, so
							// the rows can still be matched; notifyDataSetChanged then redraws the
							// list from the pruned data.
							adapter.clearObjs();
							adapter.notifyDataSetChanged();
							TipUtils.showToast(mActivity, "删除成功");

						} else {
							// 删除失败
							TipUtils.showToast(mActivity,
									baseDataWrapper != null ? baseDataWrapper.getDesc() : "删除失败");
						}
						// The dialog is hidden on both branches. That only happens once the parse
						// above has returned.
						TipUtils.hideProgressDialog();
					}

				});
		task.execute();
	}

	/**
	 * Adds or edits one record. The result string decides the mode and also becomes the success
	 * toast. For example, with "添加成功" no ciRsId is sent; with any other text the record id goes
	 * along with the form.
	 */
	public void saveResidentInfo(final String result, String ciRsId) {

		// Nothing is built or sent unless validation passes; checkForm has already shown the
		// reason as a toast.
		if (checkForm()) {
			InputField identity = (InputField) this.findViewById(R.id.identityCard);
			InputField name = (InputField) this.findViewById(R.id.name);
			DatePicker birthDate = (DatePicker) this.findViewById(R.id.birthDate);
			SelectOne gender = (SelectOne) this.findViewById(R.id.gender);
			InputField registerProperty = (InputField) this.findViewById(R.id.registerProperty);
			InputField registerAddress = (InputField) this.findViewById(R.id.registerAddress);
			SelectOne occupation = (SelectOne) this.findViewById(R.id.occupation);
			InputField workUnit = (InputField) this.findViewById(R.id.workUnit);
			InputField contactTel = (InputField) this.findViewById(R.id.contactTel);
			InputField spouseName = (InputField) this.findViewById(R.id.spouseName);
			SelectOne marryConditon = (SelectOne) this.findViewById(R.id.marryConditon);
			DatePicker marryDate = (DatePicker) this.findViewById(R.id.marryDate);
			InputField boyCount = (InputField) this.findViewById(R.id.boyCount);
			InputField girlCount = (InputField) this.findViewById(R.id.girlCount);
			SelectOne isSingleChild = (SelectOne) this.findViewById(R.id.isSingleChild);
			InputField flowType = (InputField) this.findViewById(R.id.flowType);
			HttpRequest httpRequest;
			// Both branches build the same request. The edit branch differs only by the ciRsId
			// parameter. Because equals is called on result, result must not be null.
			if(result.equals("添加成功")){
				httpRequest = new HttpRequest("");
			}else{
				httpRequest = new HttpRequest("");
				httpRequest.addParam("ciRsId", ciRsId);
			}
			// The real endpoint is set after construction, so add and edit both post to the same
			// URL as delete.
			httpRequest.setUrl(ServiceUrlConfig.URL_ZZCITY_FLOATINGPOP);
			 
			 httpRequest.addParam("flag", "3");
			 
			 // Parameter names differ from widget ids in several places: registerProperty is sent
			 // as registProperty, occupation as career, workUnit as organization, contactTel as
			 // telephone, and isSingleChild as ifUnique.
			 httpRequest.addParam("identityCard",  checkValue(identity.getValue()));
			 httpRequest.addParam("name",  checkValue(name.getValue()));
			 httpRequest.addParam("birthday",  checkValue(birthDate.getDate()));
			 httpRequest.addParam("gender",  checkValue(gender.getValue()));
			 httpRequest.addParam("registProperty",  checkValue(registerProperty.getValue()));
			 httpRequest.addParam("registAddress",  checkValue(registerAddress.getValue()));
			 httpRequest.addParam("career",  checkValue(occupation.getValue()));
			 httpRequest.addParam("organization",  checkValue(workUnit.getValue()));
			 httpRequest.addParam("telephone",  checkValue(contactTel.getValue()));
			 httpRequest.addParam("spouseName",  checkValue(spouseName.getValue()));
			 httpRequest.addParam("marryStatus",  checkValue(marryConditon.getValue()));
			 httpRequest.addParam("marryDate",  checkValue(marryDate.getDate()));
			 
			 
			 httpRequest.addParam("boyNum",  checkValue(boyCount.getValue()));
			 httpRequest.addParam("girlNum",  checkValue(girlCount.getValue()));
			 httpRequest.addParam("ifUnique",  checkValue(isSingleChild.getValue()));
			 httpRequest.addParam("flowType",  checkValue(flowType.getValue()));
			 
			 
			 
			// Shared public parameters are appended last, after all the form fields.
			AddPublicParam.addParam(httpRequest, mActivity);

			TipUtils.showProgressDialog(mActivity, "正在提交数据");
			// Saving uses the upload task while delete uses AsyncHttpTask; both are run the same
			// way through execute.
			AsyncTask<Void, Void, String> task = new AsyncUploadHttpTask(
					httpRequest, new DefaultHttpTaskCallBack(mActivity) {

						@Override
						public void onSuccess(String jsonString) {
							try {
								java.lang.reflect.Type reultType = new TypeToken<BaseResponse>() {
								}.getType();
								Gson gson = new Gson();

								BaseResponse baseDataWrapper = gson.fromJson(
										jsonString, reultType);
								// On status "0" the toast repeats the caller's result text, so the
								// same method reports either an add or an edit.
								if (baseDataWrapper != null
										&& "0"
												.equals(baseDataWrapper
														.getStatus())) {
									TipUtils.showToast(mActivity, result);
									// The refresh flag is set in the DataMgr singleton before the
									// list screen is started.
									DataMgr.getInstance().setRefreshList(true);
									mActivity.startActivity(new Intent(mActivity,
											FloatingPopListActivity.class));
								} else {
									TipUtils.showToast(mActivity,
											baseDataWrapper.getDesc());

								}
								TipUtils.hideProgressDialog();
							} catch (Exception e) {
								// Any exception while parsing or reacting to the body lands here.
								// The dialog is hidden and a generic failure toast is shown.
								TipUtils.hideProgressDialog();
								TipUtils.showToast(mActivity, "修改失败");
							}

						}

						@Override
						public void onFail(HttpException exception) {
							// The default failure handling runs first, then the dialog is hidden
							// and a server-error toast is shown.
							super.onFail(exception);
							TipUtils.hideProgressDialog();
							TipUtils.showToast(mActivity, "服务器异常，请稍后尝试");

						}

					});

			task.execute();
		}

	}

	/**
	 * Returns true only when every check passes. The checks form an else-if chain, so only the
	 * first failure is reported. For example, with both name and phone empty, only the name
	 * message is shown.
	 */
	public boolean checkForm() {
		boolean isChecked = false;

		InputField userName = (InputField) this.findViewById(R.id.name);
		InputField identityCard = (InputField) this
				.findViewById(R.id.identityCard);
		SelectOne gender = (SelectOne) this.findViewById(R.id.gender);
		DatePicker birthday = (DatePicker) this.findViewById(R.id.birthday);
		InputField contactTel = (InputField) this.findViewById(R.id.contactTel);
		SelectOne occupation = (SelectOne) this.findViewById(R.id.career);
		InputField workUnit = (InputField) this.findViewById(R.id.workUnit);

		SelectOne marryConditon = (SelectOne) this
				.findViewById(R.id.marryConditon);

		DatePicker marryDate = (DatePicker) this.findViewById(R.id.marryDate);
		InputField boyCount = (InputField) this.findViewById(R.id.boyCount);
		InputField girlCount = (InputField) this.findViewById(R.id.girlCount);
		InputField spouseName = (InputField) this.findViewById(R.id.spouseName);
		SelectOne isSingleChild = (SelectOne) this
				.findViewById(R.id.isSingleChild);
		SelectOne isFLowOut = (SelectOne) this.findViewById(R.id.isFLowOut);
		InputField registerAddrCode = (InputField) this
				.findViewById(R.id.registerAddrCode);
		InputField registerAddress = (InputField) this
				.findViewById(R.id.registerAddress);

		if (StringUtils.isEmptyOrNull(userName.getValue())) {
			TipUtils.showToast(mActivity, "姓名不能为空");

		} else if (StringUtils.isEmptyOrNull(identityCard.getValue())) {
			TipUtils.showToast(mActivity, "身份证不能为空");
		}
		else if (StringUtils.isEmptyOrNull(contactTel.getValue())) {
			TipUtils.showToast(mActivity, "联系电话不能为空");
		}

		else if (!StringUtils.isMobile(contactTel.getValue())) {
			// The phone must be non-empty and also pass isMobile; an empty phone stops at the
			// previous check and never reaches this one.
			TipUtils.showToast(mActivity, "电话格式不正确请重新输入");
		}

		else if (StringUtils.isEmptyOrNull(marryConditon.getValue())) {
			TipUtils.showToast(mActivity, "请选择婚姻状态");
		} else if (StringUtils.isEmptyOrNull(isSingleChild.getValue())) {
			TipUtils.showToast(mActivity, "请选择是否独生子女");
		} else if (!StringUtils.isEmptyOrNull(boyCount.getValue())
				&& !StringUtils.isNumeric(boyCount.getValue())) {
			// Boy and girl counts are optional. Empty passes, but any non-empty value must be
			// numeric, and both counts share the same message.
			TipUtils.showToast(mActivity, "请输入数字");
		} else if (!StringUtils.isEmptyOrNull(girlCount.getValue())
				&& !StringUtils.isNumeric(girlCount.getValue())) {
			TipUtils.showToast(mActivity, "请输入数字");
		} else {
			isChecked = true;
		}

		return isChecked;
	}

	/**
	 * Returns its argument unchanged, so each parameter carries the widget value exactly as read.
	 */
	private String checkValue(String value) {
		String result = value;
		return result;
	}

}
