/*
 * Drives the key-unit screens: it fills the type dropdown from unit types cached in DataMgr,
 * validates the add form, saves, loads one record and deletes ticked rows. Every request carries
 * the user's org code, username and the shared public parameters. loadZdqy decides by its editable
 * flag whether the record fills the edit form, through initZdqyUpdate which rebuilds the dropdown
 * first, or the read-only labels. Saves and failed replies share parseBase and showFailure; a
 * successful save sets DataMgr's refresh flag and closes the screen.
 */
package cn.welravia.sqxxh.bo;

import android.app.Activity;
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
import cn.welravia.foundation.widget.pageView.bo.BasePageBo;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.ZdqyListAdapter;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.resp.ZdqyResp;
import cn.welravia.sqxxh.resp.ZdqydetailResp;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 重点单位业务: the add/edit form (zdqy_add), the detail labels (zdqy_detail), saving and deleting.
 * Everything goes to URL_REQUEST_ZDQY_LIST, where "flag" picks the operation: "1" lists
 * (ZdqyActivity), "2" saves (an empty ids adds, a record id updates), "3" deletes the comma-joined
 * ids and "4" returns the record ids as ZdqydetailResp. The unit type is sent as the value of the
 * chosen type under typeLabel, as the key-place form does with blackKindLabel.
 */
public class ZdqyBo extends BaseBo {

	public ZdqyBo(Activity activity) {
		super(activity);
	}

	/**
	 * 初始化新增页面: the type dropdown takes the unit types the list screen stored in DataMgr.
	 */
	public void initZdqyAdd() {
		// The dropdown keys are unit-type names and its values are their level values.
		SelectOne rqType = (SelectOne) findViewById(R.id.rqType);
		// LinkedHashMap keeps the server's order in the dropdown. A repeated level_name keeps its
		// first position but takes the later value.
		Map<String, String> keyValues = new LinkedHashMap<String, String>();
		// Without cached unit types the dropdown is set to an empty map.
		if (DataMgr.getInstance().getUnitTypes() != null) {
			for (ZdqyResp.UnitType unitType : DataMgr.getInstance().getUnitTypes()) {
				keyValues.put(unitType.getLevel_name(), unitType.getLevel_value());
			}
		}
		rqType.setKeyValues(keyValues);
	}

	/**
	 * Checks the required fields in form order and marks the first empty one.
	 */
	public boolean checkForm() {
		// Checks run in the order name, address, leader, telephone, and each returns at its first
		// failure, so only one error shows at a time.
		InputField enterpriseName = (InputField) findViewById(R.id.enterpriseName);
		InputField address = (InputField) findViewById(R.id.address);
		InputField leader = (InputField) findViewById(R.id.leader);
		InputField tel = (InputField) findViewById(R.id.tel);
		if (StringUtils.isEmptyOrNull(enterpriseName.getValue())) {
			enterpriseName.setError("单位名称不能为空");
			return false;
		}
		if (StringUtils.isEmptyOrNull(address.getValue())) {
			address.setError("单位地址不能为空");
			return false;
		}
		if (StringUtils.isEmptyOrNull(leader.getValue())) {
			leader.setError("负责人不能为空");
			return false;
		}
		if (StringUtils.isEmptyOrNull(tel.getValue())) {
			tel.setError("联系电话不能为空");
			return false;
		}
		return true;
	}

	/**
	 * Saves the form (flag "2"): as a new record when id is empty, over the record id otherwise.
	 * On success the refresh flag is set and the screen closes, back to the list below it.
	 */
	public void updateZdqy(String id) {
		// Both null and "" count as new. isNew is final so the callback can choose the toast.
		final boolean isNew = StringUtils.isEmptyOrNull(id);
		TipUtils.showProgressDialog(mActivity, isNew ? "正在新增" : "正在修改");
		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_ZDQY_LIST);
		request.addParam("flag", "2");// 保存
		// An empty ids is how the server tells an add from an update on the same flag "2".
		request.addParam("ids", isNew ? "" : id);
		request.addParam("enterpriseName", ((InputField) findViewById(R.id.enterpriseName)).getValue());
		// getValue gives the chosen type's level_value, not the name shown.
		request.addParam("typeLabel", ((SelectOne) findViewById(R.id.rqType)).getValue());
		request.addParam("address", ((InputField) findViewById(R.id.address)).getValue());
		request.addParam("leader", ((InputField) findViewById(R.id.leader)).getValue());
		request.addParam("tel", ((InputField) findViewById(R.id.tel)).getValue());
		request.addParam("mainProduct", ((InputField) findViewById(R.id.mainProduct)).getValue());
		request.addParam("approval", ((InputField) findViewById(R.id.approval)).getValue());
		request.addParam("safetyMeasure", ((InputField) findViewById(R.id.safetyMeasure)).getValue());
		request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
		request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
		AddPublicParam.addParam(request, mActivity);

		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String respStr) {
						// The dialog closes before the reply is parsed, so it closes on every
						// reply.
						TipUtils.hideProgressDialog();
						// A null result, which Gson returns for an empty body, falls through to
						// showFailure with the fallback text.
						BaseResponse resp = parseBase(respStr);
						if (resp != null && "0".equals(resp.getStatus())) {
							// ZdqyActivity reloads on resume when the flag is set. The detail
							// screen closed itself when it opened the edit form, so the list is
							// what comes back.
							DataMgr.getInstance().setRefreshList(true);
							TipUtils.showToast(mActivity, isNew ? "新增成功" : "修改成功");
							mActivity.finish();
						} else {
							showFailure(resp, "保存失败");
						}
					}
				});
		task.execute();
	}

	/**
	 * Loads the record id (flag "4") and fills the current screen with it: the edit form
	 * (zdqy_add) when editable, the read-only labels (zdqy_detail) otherwise.
	 */
	public void loadZdqy(String id, final boolean editable) {
		// Used for both the detail screen and the edit screen; editable selects the filler.
		TipUtils.showProgressDialog(mActivity, "正在获取数据...");
		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_ZDQY_LIST);
		request.addParam("flag", "4");// 详情
		request.addParam("ids", id);
		request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
		request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
		AddPublicParam.addParam(request, mActivity);

		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String respStr) {
						TipUtils.hideProgressDialog();
						Type type = new TypeToken<ZdqydetailResp>() {
						}.getType();
						ZdqydetailResp resp = new Gson().fromJson(respStr, type);
						// A "0" status alone is not enough: the result must also be present, or
						// the failure toast is shown.
						if (resp != null && "0".equals(resp.getStatus()) && resp.getResult() != null) {
							if (editable) {
								initZdqyUpdate(resp.getResult());
							} else {
								initZdqyDetail(resp.getResult());
							}
						} else {
							showFailure(resp, "读取失败");
						}
					}
				});
		task.execute();
	}

	/**
	 * Deletes the rows ticked in the adapter (flag "3"). Once the server confirms, they leave
	 * pageBo.dataList (the adapter's list) and the selection is cleared.
	 */
	public void delByIds(final ZdqyListAdapter adapter, final BasePageBo<ZdqyResp.Enterprise> pageBo) {
		// Same flow as the key-place delete: the request is sent only when something is ticked.
		String ids = adapter.getIdsList();
		if (ids.length() == 0) {
			TipUtils.showToast(mActivity, "请至少选择一项");
			return;
		}
		DelByIdsRequest.send(mActivity, ServiceUrlConfig.URL_REQUEST_ZDQY_LIST, ids,
				new FxpgBo.OnDeletedListener() {
					@Override
					public void onDeleted() {
						// getDelObjs is read before clearObjs empties it.
						pageBo.dataList.removeAll(adapter.getDelObjs());
						adapter.clearObjs();
						adapter.notifyDataSetChanged();
					}
				});
	}

	/**
	 * The add form with the values of enterprise; the type is preselected by its label.
	 */
	private void initZdqyUpdate(ZdqyResp.Enterprise enterprise) {
		// Rebuilds the dropdown entries first. Without them setValueByKey has no key to match and
		// the type stays unselected.
		initZdqyAdd();
		((SelectOne) findViewById(R.id.rqType)).setValueByKey(enterprise.getTypeLabel());
		((InputField) findViewById(R.id.enterpriseName)).setValue(enterprise.getEnterpriseName());
		((InputField) findViewById(R.id.address)).setValue(enterprise.getAddress());
		((InputField) findViewById(R.id.leader)).setValue(enterprise.getLeader());
		((InputField) findViewById(R.id.tel)).setValue(enterprise.getTel());
		((InputField) findViewById(R.id.mainProduct)).setValue(enterprise.getMainProduct());
		((InputField) findViewById(R.id.approval)).setValue(enterprise.getApproval());
		((InputField) findViewById(R.id.safetyMeasure)).setValue(enterprise.getSafetyMeasure());
	}

	/**
	 * Every field of enterprise into its read-only label.
	 */
	private void initZdqyDetail(ZdqyResp.Enterprise enterprise) {
		((OutputLable) findViewById(R.id.enterpriseName)).setValue(enterprise.getEnterpriseName());
		((OutputLable) findViewById(R.id.rqType)).setValue(enterprise.getTypeLabel());
		((OutputLable) findViewById(R.id.address)).setValue(enterprise.getAddress());
		((OutputLable) findViewById(R.id.leader)).setValue(enterprise.getLeader());
		((OutputLable) findViewById(R.id.tel)).setValue(enterprise.getTel());
		((OutputLable) findViewById(R.id.mainProduct)).setValue(enterprise.getMainProduct());
		((OutputLable) findViewById(R.id.approval)).setValue(enterprise.getApproval());
		((OutputLable) findViewById(R.id.safetyMeasure)).setValue(enterprise.getSafetyMeasure());
	}

	/**
	 * Returns null for an empty or null body, as Gson does; callers test for null.
	 */
	private BaseResponse parseBase(String respStr) {
		Type type = new TypeToken<BaseResponse>() {
		}.getType();
		return new Gson().fromJson(respStr, type);
	}

	/**
	 * Shows the server's desc, or fallback when the reply has none.
	 */
	private void showFailure(BaseResponse resp, String fallback) {
		// Both a null reply and an empty desc fall back to the caller's text, "保存失败" or "读取失败".
		String desc = resp != null ? resp.getDesc() : null;
		TipUtils.showToast(mActivity, "%s", StringUtils.isEmptyOrNull(desc) ? fallback : desc);
	}
}
