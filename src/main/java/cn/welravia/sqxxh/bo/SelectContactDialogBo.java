/*
 * Drives a contact-selection dialog: it fills the dialog's list or tree with users fetched from
 * the server, and it sends a document to the users ticked in that tree. Each public method builds
 * an HttpRequest carrying the stored username and org code plus the common parameters, shows a
 * progress dialog, and runs an async task. That task's onSuccess callback parses the JSON reply
 * with Gson and updates the views. The recipients sendGw reads come from the tree that
 * initContact1 fills. sendGw also uploads any image held in DataMgr and clears it once the server
 * reports success.
 */
package cn.welravia.sqxxh.bo;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.AsyncUploadHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.SelectContactAdapter;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.resp.ContactResp;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.zz.GwlzActivity;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.tree.TreeView;
import cn.welravia.sqxxh.zz.tree.TreeViewUnit;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectContactDialogBo {
	/**
	 * Assigned only inside initContact's callback, so it stays null until the first flat contact
	 * list arrives.
	 */
	private SelectContactAdapter adapter;
	/**
	 * Holds a Dialog, not an activity; every view lookup and every Context in this class comes
	 * from it.
	 */
	private Dialog mActivity;

	public SelectContactDialogBo(Dialog mActivity) {
		super();
		this.mActivity = mActivity;
	}

	/**
	 * Looks views up inside the dialog's content, so the ids must belong to the dialog's layout.
	 */
	private View findViewById(int id) {
		return mActivity.findViewById(id);
	}

	/**
	 * 发送公文给选中的接收人
	 */
	public void sendGw(final Document doc, final String gwlzText,
			boolean spSend, File gwlz_attach_file) {
		TreeView treeView = (TreeView) findViewById(R.id.treeView);
		// An empty selection string means no recipient is ticked; returning here skips the
		// progress dialog and sends no request.
		if ("".equals(treeView.getSelectedIds())) {
			TipUtils.showToast(mActivity.getContext(), "请选择至少一个接收人");
			return;
		}
		TipUtils.showProgressDialog(mActivity.getContext(), "正在提交数据");
		HttpRequest req = null;
		// Three endpoints are possible: with spSend true, a document that already has an id is
		// forwarded and one without an id is sent as new; with spSend false, the existing flow is
		// updated.
		if (spSend) {
			if (doc.getId() != null && !"".equals(doc.getId())) {
				req = new HttpRequest(ServiceUrlConfig.URL_REQUEST_GWLZ_FORWARD);
				req.addParam("parentInsFlowId", doc.getId());
				req.addParam("orginGroupId", doc.getFlowIns().getInputGroupId());
				req.addParam("copyReplayFlag", "1");
				// Joins the attachment ids with commas, e.g. ids 11 and 12 give "11,12," and the
				// trailing comma is then cut to "11,12"; with no attachments the string stays
				// empty and the trim is skipped.
				String insIds = "";
				for (Document.Attachment attachment : doc.getAttachmentList()) {
					insIds += attachment.getAttachId() + ",";
				}
				if (insIds != null && !"".equals(insIds))
					insIds = insIds.substring(0, insIds.length() - 1);
				req.addParam("originAttachIds", insIds);
			} else
				req = new HttpRequest(ServiceUrlConfig.URL_REQUEST_SEND_GWLZ);
		} else {
			req = new HttpRequest(ServiceUrlConfig.URL_REQUEST_GWLZ_UPDATE);
			// The update branch always sends an empty deleteAttachIds, so no attachment is removed
			// through this path.
			req.addParam("deleteAttachIds", "");
			req.addParam("insFlowId", doc.getId());
			req.addParam("relaDocId", doc.getRelaDocBean().getRelaDocId());
			req.addParam("inputGroupId", doc.getFlowIns().getInputGroupId());
			req.addParam("serialNbr", doc.getFlowIns().getSerialNbr());
		}
		// Sent in all three branches; for a new send the id is null or empty.
		req.addParam("id", doc.getId());
		req.addParam("title", doc.getRelaDocBean().getDoc_title());
		req.addParam("gridName", doc.getRelaDocBean().getGridName());
		req.addParam("appoint", doc.getRelaDocBean().getAppoint());
		req.addParam("commitSituation", doc.getRelaDocBean()
				.getCommitSituation());
		req.addParam("matterReason", doc.getRelaDocBean().getMatterReason());
		req.addParam("commitType", "2");
		req.addParam("relaPerson", doc.getRelaDocBean().getRelaPerson());
		// The log date is today's date on the device, formatted as year-month-day.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		req.addParam("logTimeStr", df.format(new Date()));
		req.addParam("docTypeId", gwlzText);
		// Turns the flow's level key into the value stored in DataMgr's docLevels map; the cast
		// assumes that value is a String.
		req.addParam("docLevel",
				(String) DataMgr.getInstance().getDocLevels()
						.get(doc.getFlowIns().getDocLevel()));
		req.addParam("curState", doc.getRelaDocBean().getCurState());
		req.addParam("nextDealOpinion", doc.getRelaDocBean()
				.getNextDealOpinion());
		req.addParam("content", doc.getRelaDocBean().getContent());
		req.addParam("recvUserIds", treeView.getSelectedIds());
		req.addParam("username",
				AppContextUtil.getValue(mActivity.getContext(), "username"));
		req.addParam("userOrgCode",
				AppContextUtil.getValue(mActivity.getContext(), "orgcode"));
		// 添加公用参数
		AddPublicParam.addParam2(req, mActivity);

		// The held image goes up as the "attachments" file only when one exists, which is why the
		// upload task type is used here.
		if (DataMgr.getInstance().getMqrz_img() != null) {
			req.putFile("attachments", DataMgr.getInstance().getMqrz_img());
		}

		AsyncTask<Void, Void, String> task = new AsyncUploadHttpTask(req,
				new DefaultHttpTaskCallBack(mActivity.getContext()) {
					@Override
					public void onSuccess(String result) {
						Type type = new TypeToken<BaseResponse>() {
						}.getType();
						Gson g = new Gson();

						BaseResponse baseResp = g.fromJson(result, type);

						// Status "0" marks success: the held image is cleared so the next document
						// does not resend it, the list is flagged for refresh, and GwlzActivity is
						// opened.
						if ("0".equals(baseResp.getStatus())) {
							TipUtils.showToast(mActivity.getContext(), "发送成功");
							DataMgr.getInstance().setMqrz_img(null);
							DataMgr.getInstance().setGwlz_refesh(true);
							mActivity.getContext().startActivity(
									new Intent(mActivity.getContext(),
											GwlzActivity.class));
						} else
							TipUtils.showToast(mActivity.getContext(),
									baseResp.getDesc());

						// Reached in both status branches, so the progress dialog closes whether
						// the server accepted or rejected the send.
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}

	/**
	 * Fills the flat ListView rather than the tree, building a new adapter from the reply's user
	 * list each time it is called.
	 */
	public void initContact(String orgId) {
		TipUtils.showProgressDialog(mActivity.getContext(), "正在获取数据");
		HttpRequest req = new HttpRequest(
				ServiceUrlConfig.URL_REQUEST_CONTACT_GWLZ);
		req.addParam("username",
				AppContextUtil.getValue(mActivity.getContext(), "username"));
		req.addParam("userOrgCode",
				AppContextUtil.getValue(mActivity.getContext(), "orgcode"));
		req.addParam("orgId", orgId);
		req.addParam("sFormParentOrg", "1");
		// 添加公用参数
		AddPublicParam.addParam2(req, mActivity);

		AsyncTask<Void, Void, String> task = new AsyncHttpTask(req,
				new DefaultHttpTaskCallBack(mActivity.getContext()) {
					@Override
					public void onSuccess(String result) {
						Type type = new TypeToken<ContactResp>() {
						}.getType();
						Gson g = new Gson();

						ContactResp response = g.fromJson(result, type);

						// The list view is looked up only when the reply arrives, so it must still
						// be in the dialog at that point.
						ListView list = (ListView) findViewById(R.id.listView);
						adapter = new SelectContactAdapter(
								mActivity.getContext(), response.getUserInfos());
						list.setAdapter(adapter);
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}

	/**
	 * 动态加载通讯录
	 */
	public void initContact1(String partyName, String isQx) {
		TipUtils.showProgressDialog(mActivity.getContext(), "正在获取数据");
		final TreeView treeView = (TreeView) findViewById(R.id.treeView);
		// Clearing the tree first makes a repeated search replace the earlier results instead of
		// appending to them.
		treeView.removeAllChild();
		HttpRequest req = new HttpRequest(ServiceUrlConfig.URL_REQUEST_TY);
		req.addParam("flag", "3");
		req.addParam("username",
				AppContextUtil.getValue(mActivity.getContext(), "username"));
		req.addParam("userOrgCode",
				AppContextUtil.getValue(mActivity.getContext(), "orgcode"));
		req.addParam("partyName", partyName);
		// isQx "0" limits the search to the user's own stored orgId; any other value sends no
		// orgId. A null isQx throws here.
		if (isQx.equals("0"))
			req.addParam("orgId",
					AppContextUtil.getValue(mActivity.getContext(), "orgId"));
		// 添加公用参数
		AddPublicParam.addParam2(req, mActivity);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(req,
				new DefaultHttpTaskCallBack(mActivity.getContext()) {
					@Override
					public void onSuccess(String result) {
						Type type = new TypeToken<ContactResp>() {
						}.getType();
						Gson g = new Gson();

						ContactResp response = g.fromJson(result, type);

						// Each top-level entry becomes one unit; isLeaf "0" marks an org node
						// labelled with its org name, otherwise the unit is a person labelled with
						// the party name.
						for (ContactResp.UserInfo userInfo : response
								.getResult()) {
							TreeViewUnit unit = new TreeViewUnit(
									mActivity.getContext());
							unit.setType(userInfo.getIsLeaf(),
									userInfo.getUserId(),
									userInfo.getPartyName(),
									userInfo.getOrgId());
							if ("0".equals(userInfo.getIsLeaf()))
								unit.setLabel(userInfo.getOrgName());
							else
								unit.setLabel(userInfo.getPartyName());

							// Clicking a top-level unit clears its children and reloads them by
							// that unit's orgId, so repeated clicks replace rather than duplicate
							// them.
							treeView.addChild(unit, new View.OnClickListener() {
								@Override
								public void onClick(final View v) {
									TipUtils.showProgressDialog(mActivity
											.getContext(), "正在获取数据");
									((TreeViewUnit) v).removeAllChild();
									HttpRequest req = new HttpRequest(
											ServiceUrlConfig.URL_REQUEST_TY);
									req.addParam("flag", "3");
									req.addParam(
											"username",
											AppContextUtil.getValue(
													mActivity.getContext(),
													"username"));
									req.addParam("userOrgCode", AppContextUtil
											.getValue(mActivity.getContext(),
													"orgcode"));
									req.addParam("orgId",
											((TreeViewUnit) v).orgId);
									LogUtil.i(((TreeViewUnit) v).orgId);

									// 添加公用参数
									AddPublicParam.addParam2(req, mActivity);
									AsyncTask<Void, Void, String> sub_task = new AsyncHttpTask(
											req,
											new DefaultHttpTaskCallBack(
													mActivity.getContext()) {
												@Override
												public void onSuccess(
														String result) {
													Type type = new TypeToken<ContactResp>() {
													}.getType();
													Gson g = new Gson();

													ContactResp response = g
															.fromJson(result,
																	type);

													// Child units are added without click handlers, so
													// only the first level of the tree expands on click.
													for (ContactResp.UserInfo userInfo : response
															.getResult()) {
														TreeViewUnit unit = new TreeViewUnit(
																mActivity
																		.getContext());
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
						// Runs after every top-level unit is added; each click then shows and
						// hides its own progress dialog.
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}
}
