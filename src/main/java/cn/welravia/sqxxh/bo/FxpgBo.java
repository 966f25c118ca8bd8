/*
 * Drives the risk-assessment screens through the views found by findViewById on the current
 * activity. listRisks stores the reply's dictionaries and sub-organisations in the DataMgr
 * singleton. The init methods later read them back into the SelectOne dropdowns, and when DataMgr
 * holds nothing yet the null checks give empty dropdowns instead of failing. addFxpg and update
 * run checkForm, then save, which reads every field when it sends and, on status "0", returns to
 * FxpgActivity. Deletes go through DelByIdsRequest. Every request carries userOrgCode, username
 * and the public parameters, and each reply is parsed with Gson in the success callback.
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
import cn.welravia.foundation.widget.pageView.bo.BasePageBo;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.FxpgListAdapter;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.resp.FxpgResp;
import cn.welravia.sqxxh.zz.FxpgActivity;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 风险评估业务：fills the add, edit and detail forms of a risk assessment and sends the requests of
 * URL_REQUEST_FXPG_LIST. The "flag" parameter picks the operation there: "1" lists (FxpgActivity,
 * listRisks), "2" saves (an empty ids adds, a record id updates) and "3" deletes the comma-joined
 * ids. The three dropdowns send the value of the chosen dictionary entry under the name of the
 * label field (projectLevelLabel, riskLevelLabel, projectResultLabel), as the key-place form does
 * with blackLevelLabel.
 */
public class FxpgBo extends BaseBo {

	public FxpgBo(Activity activity) {
		super(activity);
	}

	/**
	 * Receives one loaded page of risks.
	 */
	public interface OnRisksLoadedListener {
		/**
		 * @param risks the rows of the page, never null
		 */
		public void onLoaded(List<FxpgResp.Risk> risks);
	}

	/**
	 * Told once the server has confirmed a delete.
	 */
	public interface OnDeletedListener {
		/**
		 * Called with no arguments; the listener must already know which rows it has to drop.
		 */
		public void onDeleted();
	}

	/**
	 * 初始化新增页面：the dropdowns are filled from the dictionaries and sub-organisations that the
	 * list screen stored in DataMgr when it loaded; the text fields stay empty.
	 */
	public void initFxpgAdd() {
		// The add/edit layout must hold SelectOne views under these ids. The detail layout uses
		// OutputLable under the same ids, so calling this there fails the cast.
		SelectOne projectLevelLabel = (SelectOne) findViewById(R.id.projectLevelLabel);
		// listRisks fills this dictionary from getProjectLevelDC of the list reply.
		projectLevelLabel.setKeyValues(toKeyValues(DataMgr.getInstance().getProjectLevelDc()));
		SelectOne riskLevelLabel = (SelectOne) findViewById(R.id.riskLevelLabel);
		riskLevelLabel.setKeyValues(toKeyValues(DataMgr.getInstance().getRiskLevelDc()));
		SelectOne projectResultLabel = (SelectOne) findViewById(R.id.projectResultLabel);
		projectResultLabel.setKeyValues(toKeyValues(DataMgr.getInstance().getProjectResultDc()));

		// 所属社区: shown by name, sent as orgId.
		SelectOne orgs = (SelectOne) findViewById(R.id.orgs);
		// LinkedHashMap keeps the server's order. If two organisations share a name, the later one
		// overwrites the earlier, so only the last is offered.
		Map<String, String> keyValues = new LinkedHashMap<String, String>();
		List<FxpgResp.Org> subOrgList = DataMgr.getInstance().getSubOrgList();
		if (subOrgList != null) {
			for (FxpgResp.Org org : subOrgList) {
				// The name is the shown key and the id is the value that save sends as orgId.
				keyValues.put(org.getOrgName(), org.getOrgId());
			}
		}
		orgs.setKeyValues(keyValues);
	}

	/**
	 * 初始化修改页面：the add form with the values of risk. The record only carries the labels of
	 * its dictionary entries, so the dropdowns are preselected by label; the organisation by id.
	 */
	public void initFxpgUpdate(FxpgResp.Risk risk) {
		// This fills the dropdown entries first, so that the record's labels and orgId below have
		// entries to be selected among.
		initFxpgAdd();
		((SelectOne) findViewById(R.id.projectLevelLabel)).setValueByKey(risk.getProjectLevelLabel());
		((SelectOne) findViewById(R.id.riskLevelLabel)).setValueByKey(risk.getRiskLevelLabel());
		((SelectOne) findViewById(R.id.projectResultLabel)).setValueByKey(risk.getProjectResultLabel());
		((SelectOne) findViewById(R.id.orgs)).setValue(risk.getOrgId());

		((InputField) findViewById(R.id.projectName)).setValue(risk.getProjectName());
		((InputField) findViewById(R.id.projectAddress)).setValue(risk.getProjectAddress());
		((InputField) findViewById(R.id.relateHousehold)).setValue(risk.getRelateHousehold());
		((InputField) findViewById(R.id.riskDesciption)).setValue(risk.getRiskDesciption());
		((InputField) findViewById(R.id.unstableFact)).setValue(risk.getUnstableFact());
		((InputField) findViewById(R.id.remark)).setValue(risk.getRemark());
	}

	/**
	 * 初始化详情页面：every field of risk goes into its read-only label; nothing is loaded.
	 */
	public void initFxpgDetail(FxpgResp.Risk risk) {
		((OutputLable) findViewById(R.id.projectName)).setValue(risk.getProjectName());
		((OutputLable) findViewById(R.id.projectLevelLabel)).setValue(risk.getProjectLevelLabel());
		((OutputLable) findViewById(R.id.projectAddress)).setValue(risk.getProjectAddress());
		((OutputLable) findViewById(R.id.orgs)).setValue(risk.getOrgName());
		((OutputLable) findViewById(R.id.relateHousehold)).setValue(risk.getRelateHousehold());
		((OutputLable) findViewById(R.id.riskLevelLabel)).setValue(risk.getRiskLevelLabel());
		((OutputLable) findViewById(R.id.riskDesciption)).setValue(risk.getRiskDesciption());
		((OutputLable) findViewById(R.id.unstableFact)).setValue(risk.getUnstableFact());
		((OutputLable) findViewById(R.id.projectResultLabel)).setValue(risk.getProjectResultLabel());
		((OutputLable) findViewById(R.id.remark)).setValue(risk.getRemark());
	}

	/**
	 * 新增风险评估: checks the form and, when it passes, saves it as a new record.
	 */
	public void addFxpg() {
		if (checkForm()) {
			save("", "正在新增", "新增成功");
		}
	}

	/**
	 * 修改风险评估: checks the form and, when it passes, saves it over the record id.
	 */
	public void update(String id) {
		if (checkForm()) {
			// The texts differ from addFxpg; the request differs only by the non-empty ids.
			save(id, "正在修改", "修改成功");
		}
	}

	/**
	 * Deletes the rows ticked in the adapter. Once the server confirms, they leave pageBo.dataList
	 * (the adapter's list) and the selection is cleared.
	 */
	public void delByIds(final FxpgListAdapter adapter, final BasePageBo<FxpgResp.Risk> pageBo) {
		// The ids follow the order of the adapter's ticked rows.
		List<String> ids = new ArrayList<String>();
		for (FxpgResp.Risk risk : adapter.getDelObjs()) {
			ids.add(risk.getId());
		}
		delByIds(ids, new OnDeletedListener() {
			@Override
			public void onDeleted() {
				// getDelObjs is read again when the server confirms, so the ticked rows must still
				// be held then. For that reason clearObjs comes only after removeAll. removeAll
				// matches rows by Risk.equals.
				pageBo.dataList.removeAll(adapter.getDelObjs());
				adapter.clearObjs();
				// The adapter shows pageBo.dataList, so the view has to be told that rows left it.
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Deletes the records ids (flag "3"). An empty list only shows a hint; listener runs after a
	 * confirmed delete, before the "删除成功" toast.
	 */
	public void delByIds(List<String> ids, OnDeletedListener listener) {
		// Neither null nor an empty list sends a request or calls listener.
		if (ids == null || ids.isEmpty()) {
			TipUtils.showToast(mActivity, "请至少选择一项");
			return;
		}
		// The comma goes in before every id but the first. For example, ["12","15","20"] becomes
		// "12,15,20", and a single id is sent without a comma.
		StringBuilder joined = new StringBuilder();
		for (String id : ids) {
			if (joined.length() > 0) {
				joined.append(",");
			}
			joined.append(id);
		}
		DelByIdsRequest.send(mActivity, ServiceUrlConfig.URL_REQUEST_FXPG_LIST, joined.toString(),
				listener);
	}

	/**
	 * Loads page page (the first is 1, BasePageBo.PAGE_SIZE rows each) of the list, flag "1", with
	 * the same parameters FxpgActivity sends; filters are added on top and may replace them
	 * (project_name, start_date, end_date, or further names the server filters by). As the list
	 * screen does, the reply's dictionaries are kept in DataMgr for the forms.
	 */
	public void listRisks(int page, Map<String, String> filters, final OnRisksLoadedListener listener) {
		// Hidden at the start of onSuccess.
		TipUtils.showProgressDialog(mActivity, "正在加载");
		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_FXPG_LIST);
		request.addParam("flag", "1");
		// These three are always sent, as empty strings, so the list is unfiltered when filters is
		// null or empty.
		request.addParam("project_name", "");
		request.addParam("start_date", "");
		request.addParam("end_date", "");
		// Filters are added after the defaults and before paging and user parameters. A filter
		// named like one of the later ones does not stop those from being added.
		if (filters != null) {
			for (Map.Entry<String, String> filter : filters.entrySet()) {
				request.addParam(filter.getKey(), filter.getValue());
			}
		}
		// "detla" carries the page size, and page carries the 1-based page number.
		request.addParam("detla", String.valueOf(BasePageBo.PAGE_SIZE));
		request.addParam("page", String.valueOf(page));
		request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
		request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
		AddPublicParam.addParam(request, mActivity);

		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String respStr) {
						TipUtils.hideProgressDialog();
						Type type = new TypeToken<FxpgResp>() {
						}.getType();
						// An empty body parses to null and ends in the "读取失败" fallback.
						FxpgResp resp = new Gson().fromJson(respStr, type);
						if (resp != null && "0".equals(resp.getStatus())) {
							DataMgr dataMgr = DataMgr.getInstance();
							// Each dictionary is replaced only when the reply carries it. A reply
							// without one, such as a later page, keeps the earlier one in DataMgr
							// for the forms.
							if (resp.getProjectLevelDC() != null) {
								dataMgr.setProjectLevelDc(resp.getProjectLevelDC());
							}
							if (resp.getRiskLevelDc() != null) {
								dataMgr.setRiskLevelDc(resp.getRiskLevelDc());
							}
							if (resp.getProjectResultDc() != null) {
								dataMgr.setProjectResultDc(resp.getProjectResultDc());
							}
							if (resp.getSubOrgList() != null) {
								dataMgr.setSubOrgList(resp.getSubOrgList());
							}
							List<FxpgResp.Risk> risks = resp.getRisks();
							// An empty list stands in for a missing one, so listener never has to
							// check for null.
							listener.onLoaded(risks != null ? risks : new ArrayList<FxpgResp.Risk>());
						} else {
							// This covers both a status other than "0" and a reply that did not
							// parse.
							showFailure(resp, "读取失败");
						}
					}
				});
		task.execute();
	}

	/**
	 * Checks the required fields in form order and marks the first empty one.
	 */
	private boolean checkForm() {
		// The checks return at the first empty field, so only one error is marked per attempt. The
		// others are checked again on the next submit.
		InputField projectName = (InputField) findViewById(R.id.projectName);
		InputField projectAddress = (InputField) findViewById(R.id.projectAddress);
		InputField riskDesciption = (InputField) findViewById(R.id.riskDesciption);
		if (StringUtils.isEmptyOrNull(projectName.getValue())) {
			projectName.setError("项目名称不能为空");
			return false;
		}
		if (StringUtils.isEmptyOrNull(projectAddress.getValue())) {
			projectAddress.setError("项目地址不能为空");
			return false;
		}
		if (StringUtils.isEmptyOrNull(riskDesciption.getValue())) {
			riskDesciption.setError("风险描述不能为空");
			return false;
		}
		return true;
	}

	/**
	 * Sends the form (flag "2"); ids is "" for a new record. On success the refresh flag is set
	 * and the list is brought back to the front, closing the screens above it (detail, form).
	 */
	private void save(String ids, String progress, final String success) {
		TipUtils.showProgressDialog(mActivity, progress);
		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_FXPG_LIST);
		request.addParam("flag", "2");// 保存
		// An empty string, not an omitted parameter, is what marks a new record.
		request.addParam("ids", ids);
		request.addParam("projectName", ((InputField) findViewById(R.id.projectName)).getValue());
		// Dropdowns send the chosen entry's value, that is a level_value from toKeyValues or an
		// orgId, not the label shown.
		request.addParam("projectLevelLabel", ((SelectOne) findViewById(R.id.projectLevelLabel)).getValue());
		request.addParam("projectAddress", ((InputField) findViewById(R.id.projectAddress)).getValue());
		request.addParam("orgId", ((SelectOne) findViewById(R.id.orgs)).getValue());
		request.addParam("relateHousehold", ((InputField) findViewById(R.id.relateHousehold)).getValue());
		request.addParam("riskLevelLabel", ((SelectOne) findViewById(R.id.riskLevelLabel)).getValue());
		request.addParam("riskDesciption", ((InputField) findViewById(R.id.riskDesciption)).getValue());
		request.addParam("unstableFact", ((InputField) findViewById(R.id.unstableFact)).getValue());
		request.addParam("projectResultLabel", ((SelectOne) findViewById(R.id.projectResultLabel)).getValue());
		request.addParam("remark", ((InputField) findViewById(R.id.remark)).getValue());
		request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
		request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
		AddPublicParam.addParam(request, mActivity);

		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String respStr) {
						TipUtils.hideProgressDialog();
						BaseResponse resp = parseBase(respStr);
						if (resp != null && "0".equals(resp.getStatus())) {
							// The flag is set before the list is brought back, so it already holds
							// when that screen shows again.
							DataMgr.getInstance().setRefreshList(true);
							TipUtils.showToast(mActivity, success);
							Intent intent = new Intent(mActivity, FxpgActivity.class);
							// CLEAR_TOP finishes the screens above an existing FxpgActivity.
							// SINGLE_TOP delivers the intent to that instance instead of creating
							// a new one.
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							mActivity.startActivity(intent);
							// This closes the form even when no FxpgActivity was in the task and a
							// new one was started.
							mActivity.finish();
						} else {
							showFailure(resp, "保存失败");
						}
					}
				});
		task.execute();
	}

	/**
	 * Dictionary entries as a name-to-value map in the order received.
	 */
	private Map<String, String> toKeyValues(List<FxpgResp.FxpgLevel> levels) {
		// Insertion order is kept for display. Duplicate level names keep only the last value.
		Map<String, String> keyValues = new LinkedHashMap<String, String>();
		if (levels != null) {
			for (FxpgResp.FxpgLevel level : levels) {
				keyValues.put(level.getLevel_name(), level.getLevel_value());
			}
		}
		return keyValues;
	}

	/**
	 * Used by save. Like listRisks, it returns null for an empty body, and callers check for that.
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
		// Null-safe for a reply that did not parse.
		String desc = resp != null ? resp.getDesc() : null;
		// desc is passed as an argument to "%s" rather than as the pattern, so percent signs in a
		// server message are shown as they are.
		TipUtils.showToast(mActivity, "%s", StringUtils.isEmptyOrNull(desc) ? fallback : desc);
	}
}
