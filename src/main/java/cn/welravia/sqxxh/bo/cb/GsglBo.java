/*
 * Drives the screens that use the URL_REQUEST_GSGL endpoint. It loads a node tree into a list,
 * fetches man, department and company records to fill their forms, and submits those forms as new
 * or edited records. Every request carries username and userOrgCode from AppContextUtil plus the
 * shared parameters from AddPublicParam, runs on an AsyncTask, and is parsed with Gson, where
 * status "0" means success. A successful save marks GsglTreeDataMgr for refresh and finishes the
 * activity. The resp field links the calls: initDetailCompany sets it and saveOrUpdateCompany
 * reads it, so a company save can resend the floorImg only after the detail has loaded.
 */
package cn.welravia.sqxxh.bo.cb;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.AsyncUploadHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.foundation.util.RegexUtils;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.ExtFile;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.bo.BaseBo;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.mgr.GsglTreeDataMgr;
import cn.welravia.sqxxh.mgr.TreeNodeAdapter;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.resp.cb.GsglDetailResp;
import cn.welravia.sqxxh.resp.cb.GsglResp;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

public class GsglBo extends BaseBo {

	/**
	 * Last successful company detail, set only inside initDetailCompany's callback. It stays null
	 * until then, and saveOrUpdateCompany checks it before reading floorImg.
	 */
	public GsglDetailResp resp;

	public GsglBo(Activity mactivity) {
		super(mactivity);
	}

	/**
	 * Sends a flag "1" request and turns the result into the list's tree. The loading view is
	 * shown first and hidden in onSuccess whatever the status, so a failed status leaves the old
	 * adapter in place with the spinner gone.
	 */
	public void initData() {
		final ListView listView = (ListView) mActivity
				.findViewById(R.id.listView);
		final RelativeLayout loadingView = (RelativeLayout) mActivity
				.findViewById(R.id.loadingView);
		loadingView.setVisibility(View.VISIBLE);

		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_GSGL);
		request.addParam("username", AppContextUtil.getValue(mActivity,
				"username"));
		request.addParam("userOrgCode", AppContextUtil.getValue(mActivity,
				"orgcode"));
		AddPublicParam.addParam(request, mActivity);
		request.addParam("flag", "1");

		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {

					@Override
					public void onSuccess(String json) {
						Type type = new TypeToken<GsglResp>() {
						}.getType();
						Gson gson = new Gson();
						GsglResp response = gson.fromJson(json, type);
						if ("0".equals(response.getStatus())) {
							// The data must go into the GsglTreeDataMgr singleton first, because
							// the adapter is built from that same singleton's getNodes().
							GsglTreeDataMgr.getInstance().wrapData(
									response.getResult());
							TreeNodeAdapter adapter = new TreeNodeAdapter(
									mActivity,
									GsglTreeDataMgr.getInstance().getNodes());
							listView.setAdapter(adapter);
						}
						loadingView.setVisibility(View.GONE);
					}

				});
		task.execute();
	}

	/**
	 * Checks the form in a fixed order: name not empty, then phone not empty, then phone passing
	 * RegexUtils.isMobileNO. The first check that fails puts an error on that field and nothing is
	 * sent. The progress dialog opens only after all checks pass, so the failure branches never
	 * need to hide it.
	 */
	public void saveOrUpdateMan(String pid, String... policeGridId) {
		InputField name = (InputField) findViewById(R.id.name);
		InputField post = (InputField) findViewById(R.id.post);
		InputField phone = (InputField) findViewById(R.id.phone);
		RadioGroup sortFlag = (RadioGroup) findViewById(R.id.sortFlag);

		if (name != null && !"".equals(name.getValue())) {
			if (phone != null && !"".equals(phone.getValue())) {
				if (phone != null && RegexUtils.isMobileNO(phone.getValue())) {
					TipUtils.showProgressDialog(mActivity, "正在提交数据。。。");
					HttpRequest request = new HttpRequest(
							ServiceUrlConfig.URL_REQUEST_GSGL);
					request.addParam("type", "man");
					// Only the first varargs value is sent. When the caller passes no
					// policeGridId, or an empty array, the parameter is left out of the request.
					if (policeGridId != null && policeGridId.length > 0) {
						request.addParam("policeGridId", policeGridId[0]);
					}
					request.addParam("name", name.getValue());
					request.addParam("post", post.getValue());
					request.addParam("phone", phone.getValue());
					// Man records use the four-way mapping in getManValue: rb1 to rb4 become "0"
					// to "3".
					request.addParam("sortFlag",
							getManValue(sortFlag.getCheckedRadioButtonId()));
					// Every save request in this class sends flag "3", while loads send "1" (tree)
					// or "2" (detail).
					request.addParam("flag", "3");
					request.addParam("parentId", pid);
					request.addParam("username", AppContextUtil.getValue(
							mActivity, "username"));
					request.addParam("userOrgCode", AppContextUtil.getValue(
							mActivity, "orgcode"));
					AddPublicParam.addParam(request, mActivity);
					AsyncTask<Void, Void, String> task = new AsyncHttpTask(
							request, new DefaultHttpTaskCallBack(mActivity) {

								@Override
								public void onSuccess(String json) {
									Type type = new TypeToken<BaseResponse>() {
									}.getType();
									Gson gson = new Gson();
									BaseResponse response = gson.fromJson(
											json, type);
									// On status "0" the user gets a toast, the tree manager is
									// flagged for refresh and the form activity closes. The dialog
									// is hidden on every status, so a rejected save leaves the
									// form open for another try.
									if ("0".equals(response.getStatus())) {
										TipUtils.showToast(mActivity, "操作成功");
										GsglTreeDataMgr.getInstance()
												.setRefresh(true);
										mActivity.finish();
									}
									TipUtils.hideProgressDialog();
								}

							});
					task.execute();
				} else {
					phone.setError("请填写正确的电话号码");
				}
			} else {
				phone.setError("电话不能为空");
			}
		} else {
			name.setError("姓名不能为空");
		}
	}

	/**
	 * Saves a department record. Only the name is required here; baseInfo and the sort choice are
	 * sent as they stand.
	 */
	public void saveOrUpdateDepartment(String pid, String... policeGridId) {
		// The dialog opens before validation, so the empty-name branch below must hide it again
		// before showing the field error.
		TipUtils.showProgressDialog(mActivity, "正在提交数据。。。");
		InputField name = (InputField) findViewById(R.id.name);
		RadioGroup sortType = (RadioGroup) findViewById(R.id.sortType);
		InputField baseInfo = (InputField) findViewById(R.id.baseInfo);

		if (name != null && !"".equals(name.getValue())) {
			HttpRequest request = new HttpRequest(
					ServiceUrlConfig.URL_REQUEST_GSGL);
			request.addParam("type", "department");
			if (policeGridId != null && policeGridId.length > 0) {
				request.addParam("policeGridId", policeGridId[0]);
			}
			request.addParam("name", name.getValue());
			request.addParam("baseInfo", baseInfo.getValue());
			request.addParam("parentId", pid);
			// Departments use the two-way mapping: rb1 becomes "1", and anything else, including
			// no selection, becomes "0".
			request.addParam("sortFlag",
					getDepartValue(sortType.getCheckedRadioButtonId()));
			request.addParam("flag", "3");
			request.addParam("username",
					AppContextUtil.getValue(mActivity, "username"));
			request.addParam("userOrgCode",
					AppContextUtil.getValue(mActivity, "orgcode"));
			AddPublicParam.addParam(request, mActivity);

			AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
					new DefaultHttpTaskCallBack(mActivity) {

						@Override
						public void onSuccess(String json) {
							Type type = new TypeToken<BaseResponse>() {
							}.getType();
							Gson gson = new Gson();
							BaseResponse response = gson.fromJson(json, type);
							if ("0".equals(response.getStatus())) {
								TipUtils.showToast(mActivity, "操作成功");
								GsglTreeDataMgr.getInstance().setRefresh(true);
								mActivity.finish();
							}
							TipUtils.hideProgressDialog();
						}

					});
			task.execute();

		} else {
			TipUtils.hideProgressDialog();
			name.setError("网格名称不能为空");
		}

	}

	/**
	 * Saves a company record through AsyncUploadHttpTask so that image files can travel with the
	 * form fields. It otherwise follows the same validation and success handling as
	 * saveOrUpdateDepartment.
	 */
	public void saveOrUpdateCompany(String pid, Map<String, File> files,
			String... policeGridId) {

		TipUtils.showProgressDialog(mActivity, "正在提交数据。。。");
		InputField name = (InputField) findViewById(R.id.name);
		RadioGroup sortType = (RadioGroup) findViewById(R.id.sortType);
		InputField baseInfo = (InputField) findViewById(R.id.baseInfo);
		InputField patrol = (InputField) findViewById(R.id.patrol);
		InputField dayCheck = (InputField) findViewById(R.id.dayCheck);

		if (name != null && !"".equals(name.getValue())) {
			HttpRequest request = new HttpRequest(
					ServiceUrlConfig.URL_REQUEST_GSGL);
			if (policeGridId != null && policeGridId.length > 0) {
				request.addParam("policeGridId", policeGridId[0]);
			}
			request.addParam("parentId", pid);
			request.addParam("flag", "3");
			request.addParam("type", "company");

			request.addParam("name", name.getValue());
			// Companies share the department sort mapping and the same sortType group.
			request.addParam("sortFlag",
					getDepartValue(sortType.getCheckedRadioButtonId()));
			request.addParam("baseInfo", baseInfo.getValue());
			request.addParam("patrol", patrol.getValue());
			request.addParam("dayCheck", dayCheck.getValue());
			request.addParam("username",
					AppContextUtil.getValue(mActivity, "username"));
			request.addParam("userOrgCode",
					AppContextUtil.getValue(mActivity, "orgcode"));

			AddPublicParam.addParam(request, mActivity);

			// Sends the floorImg from the detail loaded earlier. When initDetailCompany has not
			// succeeded on this instance, no floorImg parameter is added.
			if (resp != null) {
				request.addParam("floorImg", resp.getResult().getFloorImg());
			}

			// Files are attached only when a map is given; a null map sends the fields alone.
			if (files != null) {
				request.putFile(files);
			}

			AsyncTask<Void, Void, String> task = new AsyncUploadHttpTask(
					request, new DefaultHttpTaskCallBack(mActivity) {

						@Override
						public void onSuccess(String json) {
							Type type = new TypeToken<BaseResponse>() {
							}.getType();
							Gson gson = new Gson();
							BaseResponse response = gson.fromJson(json, type);
							if ("0".equals(response.getStatus())) {
								TipUtils.showToast(mActivity, "操作成功");
								GsglTreeDataMgr.getInstance().setRefresh(true);
								mActivity.finish();
							}
							TipUtils.hideProgressDialog();
						}

					});
			task.execute();
		} else {
			TipUtils.hideProgressDialog();
			name.setError("网格名称不能为空");
		}
	}

	/**
	 * Sends a flag "2" request with pid as policeGridId. On status "0" it caches the response in
	 * resp and fills every company field, including the sort radio and the floor image.
	 */
	public void initDetailCompany(String pid) {
		TipUtils.showProgressDialog(mActivity, "正在获取详细信息。。。");
		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_GSGL);
		request.addParam("policeGridId", pid);

		request.addParam("flag", "2");
		request.addParam("username",
				AppContextUtil.getValue(mActivity, "username"));
		request.addParam("userOrgCode",
				AppContextUtil.getValue(mActivity, "orgcode"));

		AddPublicParam.addParam(request, mActivity);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {

					@Override
					public void onSuccess(String json) {
						Type type = new TypeToken<GsglDetailResp>() {
						}.getType();
						Gson gson = new Gson();
						GsglDetailResp response = gson.fromJson(json, type);
						if ("0".equals(response.getStatus())) {
							// Cached before the form is filled so that a later saveOrUpdateCompany
							// can resend this record's floorImg.
							resp = response;
							InputField name = (InputField) findViewById(R.id.name);
							RadioGroup sortType = (RadioGroup) findViewById(R.id.sortType);
							InputField baseInfo = (InputField) findViewById(R.id.baseInfo);
							InputField patrol = (InputField) findViewById(R.id.patrol);
							InputField dayCheck = (InputField) findViewById(R.id.dayCheck);
							ExtFile extFile = (ExtFile) findViewById(R.id.uploadImg);
							name.setValue(response.getResult().getName());
							baseInfo.setValue(response.getResult()
									.getBaseInfo());
							patrol.setValue(response.getResult().getPatrol());
							dayCheck.setValue(response.getResult()
									.getDayCheck());
							setDepartValue(response.getResult().getSortFlag(),
									sortType);

							// The image source is getImgDomain and getFloorImg joined end to end
							// with no separator added between them.
							extFile.setImgSource(response.getResult()
									.getImgDomain()
									+ response.getResult().getFloorImg());

							LogUtil.i("response.getResult().getFloorImg():"
									+ response.getResult().getFloorImg());
						}
						TipUtils.hideProgressDialog();
					}

				});
		task.execute();
	}

	/**
	 * Uses the same flag "2" detail request as the company version but fills the man form. It
	 * leaves resp untouched.
	 */
	public void initDeatailMan(String pid) {
		TipUtils.showProgressDialog(mActivity, "正在获取详细信息。。。");
		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_GSGL);
		request.addParam("policeGridId", pid);

		request.addParam("flag", "2");
		request.addParam("username",
				AppContextUtil.getValue(mActivity, "username"));
		request.addParam("userOrgCode",
				AppContextUtil.getValue(mActivity, "orgcode"));

		AddPublicParam.addParam(request, mActivity);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {

					@Override
					public void onSuccess(String json) {
						Type type = new TypeToken<GsglDetailResp>() {
						}.getType();
						Gson gson = new Gson();
						GsglDetailResp response = gson.fromJson(json, type);
						if ("0".equals(response.getStatus())) {
							InputField name = (InputField) findViewById(R.id.name);
							InputField post = (InputField) findViewById(R.id.post);
							InputField phone = (InputField) findViewById(R.id.phone);
							RadioGroup sortFlag = (RadioGroup) findViewById(R.id.sortFlag);
							name.setValue(response.getResult().getName());
							post.setValue(response.getResult().getPost());
							phone.setValue(response.getResult().getPhone());
							// The four-way man mapping is applied in reverse, so a stored "2"
							// checks rb3.
							setManValue(response.getResult().getSortFlag(),
									sortFlag);
						}
						TipUtils.hideProgressDialog();
					}

				});
		task.execute();
	}

	/**
	 * Fills only the department name, baseInfo and sort radio from the detail response, and does
	 * not cache it in resp.
	 */
	public void initDeatailDepartMent(String pid) {
		TipUtils.showProgressDialog(mActivity, "正在获取详细信息。。。");
		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_GSGL);
		request.addParam("policeGridId", pid);

		request.addParam("flag", "2");
		request.addParam("username",
				AppContextUtil.getValue(mActivity, "username"));
		request.addParam("userOrgCode",
				AppContextUtil.getValue(mActivity, "orgcode"));

		AddPublicParam.addParam(request, mActivity);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {

					@Override
					public void onSuccess(String json) {
						Type type = new TypeToken<GsglDetailResp>() {
						}.getType();
						Gson gson = new Gson();
						GsglDetailResp response = gson.fromJson(json, type);
						if ("0".equals(response.getStatus())) {
							InputField name = (InputField) findViewById(R.id.name);
							RadioGroup sortType = (RadioGroup) findViewById(R.id.sortType);
							InputField baseInfo = (InputField) findViewById(R.id.baseInfo);
							name.setValue(response.getResult().getName());
							baseInfo.setValue(response.getResult()
									.getBaseInfo());
							setDepartValue(response.getResult().getSortFlag(),
									sortType);
						}
						TipUtils.hideProgressDialog();
					}

				});
		task.execute();
	}

	/**
	 * Turns the checked radio id into a sort flag that starts as "0". Only rb1 changes it, to "1",
	 * so rb2, any other id and -1 for no selection all give "0".
	 */
	private String getDepartValue(int check) {
		String info = "0";
		if (check == R.id.rb1) {
			info = "1";
		} else if (check == R.id.rb2) {
			info = "0";
		}
		return info;
	}

	/**
	 * Reverses getDepartValue: "0" checks rb2 and "1" checks rb1. A null or blank flag, or any
	 * other number, leaves the group as it was. Text that is not a number makes Integer.valueOf
	 * throw NumberFormatException.
	 */
	private void setDepartValue(String flag, RadioGroup radioGroup) {
		if (flag != null && !"".equals(flag.trim())) {
			switch (Integer.valueOf(flag)) {
			case 0:
				radioGroup.check(R.id.rb2);
				break;
			case 1:
				radioGroup.check(R.id.rb1);
				break;
			}
		}
	}

	/**
	 * Maps rb1, rb2, rb3 and rb4 to "0", "1", "2" and "3". With no button checked the default "0"
	 * is returned, the same value as rb1.
	 */
	private String getManValue(int check) {
		String info = "0";
		if (check == R.id.rb1) {
			info = "0";
		} else if (check == R.id.rb2) {
			info = "1";
		} else if (check == R.id.rb3) {
			info = "2";
		} else if (check == R.id.rb4) {
			info = "3";
		}
		return info;
	}

	/**
	 * Reverses getManValue: for example "3" checks rb4. Null, blank or out-of-range flags leave
	 * the group unchanged.
	 */
	private void setManValue(String flag, RadioGroup radioGroup) {
		if (flag != null && !"".equals(flag.trim())) {
			switch (Integer.valueOf(flag)) {
			case 0:
				radioGroup.check(R.id.rb1);
				break;
			case 1:
				radioGroup.check(R.id.rb2);
				break;
			case 2:
				radioGroup.check(R.id.rb3);
				break;
			case 3:
				radioGroup.check(R.id.rb4);
				break;
			}
		}
	}
}
