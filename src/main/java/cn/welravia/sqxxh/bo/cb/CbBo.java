/*
 * Loads a ship with its crew into the edit form and saves it back, including the crew members to
 * delete. getDetailInfo fills the form and rebuilds one CbUnit row per member. Each row's delete
 * click drops the member from the screen list passed in and records it in the caller's delete
 * list. The loaded crew is also kept in loadedBoatmen, so saveCb can rebuild the deletions by
 * comparing it with the crew still on screen. A successful save sets DataMgr's refresh flag and
 * closes the screen.
 */
package cn.welravia.sqxxh.bo.cb;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.StringUtils;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.bo.BaseBo;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.resp.cb.CbDetailResp;
import cn.welravia.sqxxh.resp.cb.CyModel;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.cb.CbUnit;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 船舶信息：新增、修改船舶及其船员。
 * <p>
 * Talks to the ship service the ship list uses (serviceCode=0002); its "flag" picks the
 * operation: "1" list (CbActivity), "2" one ship with its crew, "3" save, "4" delete
 * (CbListAdapter).
 */
public class CbBo extends BaseBo {

	/** The ship service; the list screen posts to the same address. */
	private static final String URL_SHIP = "http://vessel-service.example/policegrid/api/mobile/exter.jhtml?serviceCode=0002";

	/**
	 * Requests one ship with its crew.
	 */
	private static final String FLAG_DETAIL = "2";
	/**
	 * Saves the ship and applies both the crew list and the crew deletions in the same request.
	 */
	private static final String FLAG_SAVE = "3";

	/**
	 * The crew as loaded by getDetailInfo. At save time a loaded member no longer on screen is
	 * sent for deletion even when its row was removed by the activity's own rows, which do not
	 * record deletions.
	 */
	private List<CyModel> loadedBoatmen = new ArrayList<CyModel>();

	public CbBo(Activity activity) {
		super(activity);
	}

	/**
	 * 取得船舶详情并回显到表单
	 * <p>
	 * Fills the form of cb_update, replaces the content of boatmen with the ship's crew and shows
	 * one row per member; deleting a row that came from the server puts the member into
	 * delBoatmen, which saveCb then sends.
	 * 
	 * @param shipId
	 *            船舶id
	 * @param boatmen
	 *            船员列表（界面所用）
	 * @param delBoatmen
	 *            被删除的船员
	 */
	public void getDetailInfo(String shipId, final List<CyModel> boatmen,
			final List<CyModel> delBoatmen) {
		TipUtils.showProgressDialog(mActivity, "正在获取详细信息。。。");
		// The address passes through ServiceUrlConfig.serverUrl instead of being used as written.
		HttpRequest request = new HttpRequest(ServiceUrlConfig.serverUrl(URL_SHIP));
		request.addParam("flag", FLAG_DETAIL);
		request.addParam("shipId", shipId);
		addUserParams(request);

		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {

					@Override
					public void onSuccess(String json) {
						Type type = new TypeToken<CbDetailResp>() {
						}.getType();
						Gson gson = new Gson();
						CbDetailResp response = gson.fromJson(json, type);
						// Needs both a "0" status and a result before anything on screen is
						// replaced.
						if (response != null && "0".equals(response.getStatus())
								&& response.getResult() != null) {
							showDetail(response.getResult(), boatmen, delBoatmen);
						} else {
							// A null reply or a missing desc shows the generic load failure text.
							TipUtils.showToast(mActivity, response == null
									|| response.getDesc() == null ? "获取船舶信息失败"
									: response.getDesc());
						}
						TipUtils.hideProgressDialog();
					}

				});
		task.execute();
	}

	/**
	 * 保存船舶信息
	 * <p>
	 * With an empty shipId a new ship is registered, otherwise that ship is updated. On success
	 * the list is flagged for reload and the screen closes.
	 * 
	 * @param boatmen
	 *            船上现有船员（新增的没有id）
	 * @param delBoatmen
	 *            要删除的船员，可为null
	 * @param shipId
	 *            船舶id，新增时为空
	 */
	public void saveCb(List<CyModel> boatmen, List<CyModel> delBoatmen, String shipId) {
		InputField shipName = (InputField) findViewById(R.id.shipName);
		InputField suspiciousCondition = (InputField) findViewById(R.id.suspiciousCondition);
		RadioGroup deviceRg = (RadioGroup) findViewById(R.id.deviceRg);
		RadioGroup idCardRg = (RadioGroup) findViewById(R.id.cyIdCardRg);

		// An empty or blank ship name marks the field and returns before any request or dialog. A
		// missing shipName view returns silently.
		if (shipName == null || StringUtils.isEmptyOrNull(shipName.getValue().trim())) {
			if (shipName != null) {
				shipName.setError("船舶名称不能为空");
			}
			return;
		}

		// Deletions are the caller's delBoatmen plus every loaded member no longer in boatmen,
		// without duplicates. Example: A (id 1), B (id 2) and C (id 3) are loaded, A is still on
		// screen and delBoatmen is [B]. removed becomes [B, C], and delIds becomes "2,3".
		List<CyModel> removed = new ArrayList<CyModel>();
		if (delBoatmen != null) {
			removed.addAll(delBoatmen);
		}
		for (CyModel loaded : loadedBoatmen) {
			if (!boatmen.contains(loaded) && !removed.contains(loaded)) {
				removed.add(loaded);
			}
		}
		StringBuilder delIds = new StringBuilder();
		for (CyModel cy : removed) {
			// Members without an id were never stored, so they are left out of the deletions.
			if (!StringUtils.isEmptyOrNull(cy.getId())) {
				// A comma is written only between ids, never leading or trailing.
				if (delIds.length() > 0) {
					delIds.append(",");
				}
				delIds.append(cy.getId());
			}
		}

		TipUtils.showProgressDialog(mActivity, "正在提交数据。。。");
		HttpRequest request = new HttpRequest(ServiceUrlConfig.serverUrl(URL_SHIP));
		request.addParam("flag", FLAG_SAVE);
		// shipId is sent as given; an empty value registers a new ship.
		request.addParam("shipId", shipId);
		request.addParam("shipName", shipName.getValue().trim());
		// Any state other than deviceR1 checked sends "0", including no button checked.
		request.addParam("device", deviceRg.getCheckedRadioButtonId() == R.id.deviceR1 ? "1" : "0");
		request.addParam("boatmanCard",
				idCardRg.getCheckedRadioButtonId() == R.id.cyIdCardR1 ? "1" : "0");
		request.addParam("suspiciousCondition",
				suspiciousCondition == null ? "" : suspiciousCondition.getValue());
		// The crew goes as one JSON array of {id, boatmanName, boatmanCardId}; new members
		// have no id.
		request.addParam("boatmen", new Gson().toJson(boatmen));
		request.addParam("delBoatmanIds", delIds.toString());
		addUserParams(request);

		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {

					@Override
					public void onSuccess(String json) {
						Type type = new TypeToken<BaseResponse>() {
						}.getType();
						Gson gson = new Gson();
						BaseResponse response = gson.fromJson(json, type);
						// The dialog is hidden before the toast on both paths.
						TipUtils.hideProgressDialog();
						if (response != null && "0".equals(response.getStatus())) {
							TipUtils.showToast(mActivity, "保存成功");
							DataMgr.getInstance().setRefreshList(true);
							mActivity.finish();
						} else {
							TipUtils.showToast(mActivity, response == null
									|| response.getDesc() == null ? "保存失败"
									: response.getDesc());
						}
					}

				});
		task.execute();
	}

	/**
	 * orgCode and username as the ship list sends them, then the public fields.
	 */
	private void addUserParams(HttpRequest request) {
		// This service receives the login org as orgCode, where the other business classes send it
		// as userOrgCode.
		request.addParam("orgCode", AppContextUtil.getValue(mActivity, "orgcode"));
		request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
		AddPublicParam.addParam(request, mActivity);
	}

	private void showDetail(CbDetailResp.Ship ship, final List<CyModel> boatmen,
			final List<CyModel> delBoatmen) {
		InputField shipName = (InputField) findViewById(R.id.shipName);
		InputField suspiciousCondition = (InputField) findViewById(R.id.suspiciousCondition);
		RadioGroup deviceRg = (RadioGroup) findViewById(R.id.deviceRg);
		RadioGroup idCardRg = (RadioGroup) findViewById(R.id.cyIdCardRg);

		shipName.setValue(ship.getShipName());
		suspiciousCondition.setValue(ship.getSuspiciousCondition());
		// Only "1" checks the yes button; null or any other value checks the no button.
		deviceRg.check("1".equals(ship.getDevice()) ? R.id.deviceR1 : R.id.deviceR0);
		idCardRg.check("1".equals(ship.getBoatmanCard()) ? R.id.cyIdCardR1 : R.id.cyIdCardR0);

		// All three lists are emptied before refilling, so a second load does not merge with the
		// first.
		loadedBoatmen.clear();
		boatmen.clear();
		if (delBoatmen != null) {
			delBoatmen.clear();
		}
		if (ship.getBoatmen() != null) {
			// loadedBoatmen and boatmen hold the same CyModel objects, so saveCb's contains test
			// finds unchanged members.
			loadedBoatmen.addAll(ship.getBoatmen());
			boatmen.addAll(ship.getBoatmen());
		}

		final LinearLayout container = (LinearLayout) findViewById(R.id.conatiner);
		// Old rows are dropped so the rows match the refilled boatmen list one to one.
		container.removeAllViews();
		for (final CyModel cyModel : boatmen) {
			final CbUnit cbUnit = new CbUnit(mActivity);
			cbUnit.setCbName(cyModel.getBoatmanName());
			cbUnit.setCbIdCard(cyModel.getBoatmanCardId());
			cbUnit.setCb_id(cyModel.getId());
			cbUnit.registListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A click removes the row and the member from boatmen, and records the member
					// in delBoatmen once.
					container.removeView(cbUnit);
					boatmen.remove(cyModel);
					// With a null delBoatmen the removal is still caught at save time through
					// loadedBoatmen.
					if (delBoatmen != null && !delBoatmen.contains(cyModel)) {
						delBoatmen.add(cyModel);
					}
				}
			});
			container.addView(cbUnit);
		}
	}
}
