/*
 * Loads the person-selection tree in a dialog. initContact shows a loading layout, queries the
 * server for the first level of orgs and people, and on reply either warns that no selection
 * rights are configured or adds one unit per entry. Each unit gets a click handler that fetches
 * its children by orgId. The first level uses the dialog's loading layout instead of a progress
 * dialog, reads stored values through the application context, and adds the isFormParentOrg
 * parameter.
 */
package cn.welravia.sqxxh.bo;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.resp.ContactResp;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.tree.TreeView;
import cn.welravia.sqxxh.zz.tree.TreeViewUnit;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 选择人员通用信息
 * */
public class SelectPersonBo {
	private Dialog dialog;

	public SelectPersonBo(Dialog dialog) {
		super();
		this.dialog = dialog;
	}

	/**
	 * 动态加载通讯录
	 */
	public void initContact(String partyName, String isQx) {

		final TreeView treeView = (TreeView) dialog.findViewById(R.id.treeView);
		// The ct_loading layout stays visible until the first reply has been handled.
		final LinearLayout loadLayout = (LinearLayout) dialog.findViewById(R.id.ct_loading);
		// Clearing the tree first means a new search replaces the previous results.
		treeView.removeAllChild();
		loadLayout.setVisibility(View.VISIBLE);
		HttpRequest req = new HttpRequest(ServiceUrlConfig.URL_REQUEST_TY);
		req.addParam("username",
				AppContextUtil.getValue(dialog.getContext().getApplicationContext(),
						"username"));
		req.addParam("userOrgCode",
				AppContextUtil.getValue(dialog.getContext().getApplicationContext(),
						"orgcode"));
		req.addParam("flag", "3");
		// isQx "0" limits the query to the user's own stored orgId; other values send none, and a
		// null isQx throws here.
		if (isQx.equals("0"))
			req.addParam("orgId",
					AppContextUtil.getValue(
							dialog.getContext().getApplicationContext(), "orgId"));
		req.addParam("partyName", partyName);

		// 添加公用参数
		AddPublicParam.addParam2(req, dialog);
		// Added after the common parameters and only on the first-level request; click-time child
		// requests do not send it.
		req.addParam("isFormParentOrg", "1");
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(req,
				new DefaultHttpTaskCallBack(dialog.getContext()) {
					@Override
					public void onSuccess(String result) {
						Type type = new TypeToken<ContactResp>() {
						}.getType();
						Gson g = new Gson();

						ContactResp response = g.fromJson(result, type);
						
						// An empty result hides the loader and shows an alert, which leaves the
						// cleared tree empty.
						if (response.getResult().size() == 0) {
							loadLayout.setVisibility(View.GONE);
							TipUtils.showAlertDialog(dialog.getContext(), "您暂未配置人员选择权限，请与管理员联系");
						}else {
							for (ContactResp.UserInfo userInfo : response
									.getResult()) {
								TreeViewUnit unit = new TreeViewUnit(
										dialog.getContext());
								unit.setType(userInfo.getIsLeaf(),
										userInfo.getUserId(),
										userInfo.getPartyName(),
										userInfo.getOrgId());
								// isLeaf "0" marks an org node labelled with its org name; other
								// units are people labelled with the party name.
								if ("0".equals(userInfo.getIsLeaf()))
									unit.setLabel(userInfo.getOrgName());
								else
									unit.setLabel(userInfo.getPartyName());
								
								// A click clears the unit's children before reloading them by its
								// orgId, so repeated clicks do not pile up duplicates.
								treeView.addChild(unit, new View.OnClickListener() {
									@Override
									public void onClick(final View v) {
										TipUtils.showProgressDialog(
												dialog.getContext(), "正在获取数据");
										((TreeViewUnit) v).removeAllChild();
										HttpRequest req = new HttpRequest(
												ServiceUrlConfig.URL_REQUEST_TY);
										req.addParam(
												"username",
												AppContextUtil.getValue(
														dialog.getContext(),
														"username"));
										req.addParam(
												"userOrgCode",
												AppContextUtil.getValue(
														dialog.getContext(),
														"orgcode"));
										req.addParam("orgId",
												((TreeViewUnit) v).orgId);
										req.addParam("flag", "3");

										// 添加公用参数
										AddPublicParam.addParam2(req, dialog);
										AsyncTask<Void, Void, String> sub_task = new AsyncHttpTask(
												req,
												new DefaultHttpTaskCallBack(
														dialog.getContext()) {
													@Override
													public void onSuccess(
															String result) {
														Type type = new TypeToken<ContactResp>() {
														}.getType();
														Gson g = new Gson();

														ContactResp response = g
																.fromJson(
																		result,
																		type);

														// Child units are added without click handlers, so
														// expansion on click stops at the first level.
														for (ContactResp.UserInfo userInfo : response
																.getResult()) {
															TreeViewUnit unit = new TreeViewUnit(
																	dialog.getContext());
															unit.setType(
																	userInfo.getIsLeaf(),
																	userInfo.getUserId(),
																	userInfo.getPartyName(),
																	userInfo.getOrgId());
															if ("0"
																	.equals(userInfo
																			.getIsLeaf()))
																unit.setLabel(userInfo
																		.getOrgName());
															else
																unit.setLabel(userInfo
																		.getPartyName());

															((TreeViewUnit) v)
																	.addChild(unit);
														}
														TipUtils.hideProgressDialog();
													}
												});
										sub_task.execute();
									}
								});
							}
							// Hidden only after all top-level units are added, so the loader
							// covers the whole build.
							loadLayout.setVisibility(View.GONE);
							
						}
					}
				});
		task.execute();
	}
}
