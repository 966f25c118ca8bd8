/*
 * Deletes selected permanent-resident records and saves the permanent-resident form against the
 * resident-population endpoint, as an Activity-bound helper built on BaseBo. Deletion posts the
 * adapter's selected ids and, on status "0", removes those rows from the page list and refreshes
 * the adapter. The try/finally always closes the progress dialog. Saving validates with checkForm,
 * sends the household, personal, marriage, children and registration fields in one upload request
 * with the public parameters, and on success sets the DataMgr refresh flag and opens
 * PermanentPopListActivity.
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
import cn.welravia.sqxxh.zz.zzcity.activity.PermanentPopListActivity;
import cn.welravia.sqxxh.zz.zzcity.adapter.PermanentPop_lv_adpter;
import cn.welravia.sqxxh.zz.zzcity.po.PermanentPopData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class PermanentPopBo extends BaseBo {

	public PermanentPopBo(Activity mActivity) {
		super(mActivity);
	}

	/**
	 * Posts the adapter's selected ids. Rows are removed from bo.dataList only after a confirmed
	 * status "0", matched against the adapter's deletion objects.
	 */
	public void delDataByIds(final PermanentPop_lv_adpter adapter,
			final BasePageBo<PermanentPopData> bo) {
		TipUtils.showProgressDialog(mActivity, "正在删除");
		HttpRequest httpRequest = new HttpRequest(
				ServiceUrlConfig.URL_ZZCITY_RESIDENTPOPULATION);
		// The id list is logged right after it is added, so the log matches the request.
		httpRequest.addParam("ids", adapter.getIdsList());
		LogUtil.i(adapter.getIdsList());
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(httpRequest,
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String result) {
						// Any exception from parsing or from the branches below is caught and
						// logged; the UI state of the list stays as it was.
						try {
							java.lang.reflect.Type reultType = new TypeToken<BaseResponse>() {
							}.getType();
							Gson gson = new Gson();

							BaseResponse baseDataWrapper = gson.fromJson(
									result, reultType);
							// Status "0" means the server deleted the rows. Any other status shows
							// the server's desc.
							if (baseDataWrapper != null
									&& "0".equals(baseDataWrapper.getStatus())) {
								// 删除成功
								bo.dataList.removeAll(adapter.getDelObjs());
								// Clearing comes after removeAll because removeAll reads
								// getDelObjs; clearing first would leave nothing to match.
								adapter.clearObjs();
								adapter.notifyDataSetChanged();
								TipUtils.showToast(mActivity, "删除成功");

							} else {
								// 删除失败
								TipUtils.showToast(mActivity,
										baseDataWrapper.getDesc());
							}
						} catch (Exception e) {
							LogUtil.e(e.getMessage());
						} finally {
							// Runs on success, failure and exception alike, so the dialog always
							// closes once a response arrives.
							TipUtils.hideProgressDialog();
						}

					}

				});
		task.execute();
	}

	/**
	 * Adds or edits one resident. The text "添加成功" selects add mode, while any other text sends
	 * ciRsId as the record to edit. Either way the same text is shown as the success toast. result
	 * must not be null, since equals is called on it.
	 */
	public void saveResidentInfo(final String result, String ciRsId) {

		// Validation failures have already shown their own toast, so returning here sends nothing.
		if (checkForm()) {
			InputField familySn = (InputField) this.findViewById(R.id.familySn);
			SelectOne holderRelation = (SelectOne) this
					.findViewById(R.id.holderRelation);
			InputField name = (InputField) this.findViewById(R.id.name);

			SelectOne gender = (SelectOne) this.findViewById(R.id.gender);
			DatePicker birthday = (DatePicker) this.findViewById(R.id.birthday);

			InputField identityCard = (InputField) this
					.findViewById(R.id.identityCard);
			InputField registerProperty = (InputField) this
					.findViewById(R.id.registerProperty);
			InputField contactTel = (InputField) this
					.findViewById(R.id.contactTel);
			SelectOne career = (SelectOne) this.findViewById(R.id.career);
			InputField workUnit = (InputField) this.findViewById(R.id.workUnit);

			SelectOne marryConditon = (SelectOne) this
					.findViewById(R.id.marryConditon);

			DatePicker marryDate = (DatePicker) this
					.findViewById(R.id.marryDate);
			InputField boyCount = (InputField) this.findViewById(R.id.boyCount);
			InputField girlCount = (InputField) this
					.findViewById(R.id.girlCount);
			InputField spouseName = (InputField) this
					.findViewById(R.id.spouseName);
			SelectOne isSingleChild = (SelectOne) this
					.findViewById(R.id.isSingleChild);
			SelectOne isFLowOut = (SelectOne) this.findViewById(R.id.isFLowOut);
			InputField registerAddrCode = (InputField) this
					.findViewById(R.id.registerAddrCode);
			InputField registerAddress = (InputField) this
					.findViewById(R.id.registerAddress);

			// Both branches start with the same request; only the edit branch adds ciRsId.
			HttpRequest httpRequest;
			if(result.equals("添加成功")){
				httpRequest = new HttpRequest("");
			}else{
				httpRequest = new HttpRequest("");
				httpRequest.addParam("ciRsId", ciRsId);
			}
			// The URL is assigned after construction, so add, edit and delete all use the
			// resident-population endpoint.
			httpRequest.setUrl(ServiceUrlConfig.URL_ZZCITY_RESIDENTPOPULATION);
			 
			 httpRequest.addParam("flag", "3");
			 
			 // Widget ids and parameter names differ: holderRelation and familySn keep their
			 // names, while isFLowOut is sent as ifAbortion, registerAddrCode as registCode and
			 // registerAddress as registAddress.
			 httpRequest.addParam("familySn",  checkValue(familySn.getValue()));
			 httpRequest.addParam("holderRelation",  checkValue(holderRelation.getValue()));
			 httpRequest.addParam("name",  checkValue(name.getValue()));
			 httpRequest.addParam("gender",  checkValue(gender.getValue()));
			 httpRequest.addParam("birthday",  checkValue(birthday.getDate()));
			 httpRequest.addParam("identityCard",  checkValue(identityCard.getValue()));
			 httpRequest.addParam("registProperty",  checkValue(registerProperty.getValue()));
			 httpRequest.addParam("telephone",  checkValue(contactTel.getValue()));
			 httpRequest.addParam("career",  checkValue(career.getValue()));
			 httpRequest.addParam("organization",  checkValue(workUnit.getValue()));
			 httpRequest.addParam("marryStatus",  checkValue(marryConditon.getValue()));
			 httpRequest.addParam("marryDate",  checkValue(marryDate.getDate()));
			 
			 
			 httpRequest.addParam("boyNum",  checkValue(boyCount.getValue()));
			 httpRequest.addParam("girlNum",  checkValue(girlCount.getValue()));
			 httpRequest.addParam("spouseName",  checkValue(spouseName.getValue()));
			 httpRequest.addParam("ifUnique",  checkValue(isSingleChild.getValue()));
			 httpRequest.addParam("ifAbortion",  checkValue(isFLowOut.getValue()));
			 httpRequest.addParam("registCode",  checkValue(registerAddrCode.getValue()));
			 httpRequest.addParam("registAddress",  checkValue(registerAddress.getValue()));

			// Public parameters are added after the form fields, just before the request is run.
			AddPublicParam.addParam(httpRequest, mActivity);

			TipUtils.showProgressDialog(mActivity, "正在提交数据");
			// The progress dialog opened above is closed in every callback path below.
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
								// On status "0" the caller's result text is shown, then the
								// refresh flag is set before the list screen starts.
								if (baseDataWrapper != null
										&& "0"
												.equals(baseDataWrapper
														.getStatus())) {
									TipUtils.showToast(mActivity, result);
									DataMgr.getInstance().setRefreshList(true);
									mActivity.startActivity(new Intent(mActivity,
											PermanentPopListActivity.class));
								} else {
									TipUtils.showToast(mActivity,
											baseDataWrapper.getDesc());
								}
								TipUtils.hideProgressDialog();
							} catch (Exception e) {
								TipUtils.hideProgressDialog();
								TipUtils.showToast(mActivity, "修改失败");
							}

						}

						@Override
						public void onFail(HttpException exception) {
							// The default failure handling runs before this class hides the dialog
							// and shows its own server-error toast.
							super.onFail(exception);
							TipUtils.hideProgressDialog();
							TipUtils.showToast(mActivity, "服务器异常，请稍后尝试");

						}

					});

			task.execute();
		}

	}

	/**
	 * The checks run in a fixed else-if order and stop at the first failure: name, identity card,
	 * family number, household registration type, relation to holder, phone presence, phone
	 * format, marital status, and single-child choice. After those come the optional numeric child
	 * counts. For example, a filled form with phone "abc" reports only the format message. The
	 * method returns true only when it reaches the last else.
	 */
	public boolean checkForm() {
		boolean isChecked = false;

		InputField name = (InputField) this.findViewById(R.id.name);

		InputField identityCard = (InputField) this
				.findViewById(R.id.identityCard);
		InputField familySn = (InputField) this.findViewById(R.id.familySn);
		SelectOne holderRelation = (SelectOne) this
				.findViewById(R.id.holderRelation);

		SelectOne gender = (SelectOne) this.findViewById(R.id.gender);
		DatePicker birthday = (DatePicker) this.findViewById(R.id.birthday);
		InputField registerProperty = (InputField) this
				.findViewById(R.id.registerProperty);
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

		if (StringUtils.isEmptyOrNull(name.getValue())) {
			TipUtils.showToast(mActivity, "姓名不能为空");

		} else if (StringUtils.isEmptyOrNull(identityCard.getValue())) {
			TipUtils.showToast(mActivity, "身份证不能为空");
		}

		else if (StringUtils.isEmptyOrNull(familySn.getValue())) {
			TipUtils.showToast(mActivity, "请输入家庭编号");
		}

		else if (StringUtils.isEmptyOrNull(registerProperty.getValue())) {
			TipUtils.showToast(mActivity, "请输入户口性质");
		}

		else if (StringUtils.isEmptyOrNull(holderRelation.getValue())) {
			TipUtils.showToast(mActivity, "请选择与户主关系");
		}

		else if (StringUtils.isEmptyOrNull(contactTel.getValue())) {
			TipUtils.showToast(mActivity, "联系电话不能为空");
		}

		else if (!StringUtils.isMobile(contactTel.getValue())) {
			// Reached only with a non-empty phone, which must then satisfy isMobile.
			TipUtils.showToast(mActivity, "电话格式不正确请重新输入");
		}

		else if (StringUtils.isEmptyOrNull(marryConditon.getValue())) {
			TipUtils.showToast(mActivity, "请选择婚姻状态");
		} else if (StringUtils.isEmptyOrNull(isSingleChild.getValue())) {
			TipUtils.showToast(mActivity, "请选择是否独生子女");
		} else if (!StringUtils.isEmptyOrNull(boyCount.getValue())
				&& !StringUtils.isNumeric(boyCount.getValue())) {
			// An empty count passes. A non-empty one must be numeric, and the same message is used
			// for boys and girls.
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
	 * Passes the value through as is, so the request sends exactly what the widget returned.
	 */
	private String checkValue(String value) {
		String result = value;
		return result;
	}

}
