/*
 * Sends the requests behind a document-circulation recipient screen: it loads contacts into a flat
 * list or a tree that fetches children on demand, and it sends, forwards, updates or submits a
 * document to the chosen recipients. Each public method shows a progress dialog, fills an
 * HttpRequest with fields read from the Document plus the stored username and org code and the
 * shared parameters from AddPublicParam, then runs an async task. Its callback parses the JSON
 * reply with Gson and updates the screen. Two values in DataMgr are shared with other screens: the
 * staged image, which is uploaded as "attachments", and the refresh flag, which is set after a
 * successful send.
 */
package cn.welravia.sqxxh.bo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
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
import cn.welravia.sqxxh.resp.ContactResp.UserInfo;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.resp.Document.Attachment;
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

public class SelectContactBo extends BaseBo {

	/**
	 * Assigned only in initContact's success callback, so it stays null until the first contact
	 * list has arrived.
	 */
	private SelectContactAdapter adapter;
	
	public SelectContactBo(Activity mActivity) {
		super(mActivity);
	}
	
	/**
	 * Picks one of three endpoints. If isSended is true and the id is null or empty, the document
	 * is a new send; if isSended is true and the id is set, it is a forward; if isSended is false,
	 * it is an update of an existing flow. The fields shared by all three are added afterwards.
	 */
	public void sendGw(Document obj,String docTypeId,boolean isSended,File file,String selectedIds){
		
		TipUtils.showProgressDialog(mActivity, "正在提交数据");
		HttpRequest request;
		if(isSended){//已发送公文
			// A null or empty id means the server has no flow instance for this document yet.
			if(obj.getId() == null || "".equals(obj.getId())){//发起的公文
				request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_SEND_GWLZ);
			}else{//重复转发
				request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_GWLZ_FORWARD);
				// A forward links back to the parent flow and the original group, and lists the
				// attachments already held by the server.
				request.addParam("parentInsFlowId", obj.getId());
				request.addParam("orginGroupId", obj.getFlowIns().getInputGroupId());
				request.addParam("copyReplayFlag", "1");
				// Joins attachment ids with commas, then drops the trailing comma. For example,
				// ids 12 and 15 build "12,15," and are trimmed to "12,15". With no attachments the
				// string stays "" and is sent empty.
				String originAttachIds = "";
				for(Attachment attachment : obj.getAttachmentList()){
					originAttachIds += attachment.getAttachId() + ",";
				}
				if(originAttachIds != null && !"".equals(originAttachIds)){
					originAttachIds = originAttachIds.substring(0, originAttachIds.length()-1);
				}
				request.addParam("originAttachIds", originAttachIds);
			}
		}else{
			request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_GWLZ_UPDATE);
			// An update removes no attachments and identifies the existing flow by its flow id,
			// related document id, group and serial number.
			request.addParam("deleteAttachIds", "");
			request.addParam("insFlowId", obj.getId());
			request.addParam("relaDocId", obj.getRelaDocBean().getRelaDocId());
			request.addParam("inputGroupId", obj.getFlowIns().getInputGroupId());
			request.addParam("serialNbr", obj.getFlowIns().getSerialNbr());
		}
		
		// Sent on every path. On a new send this carries the null or empty id checked above.
		request.addParam("id", obj.getId());
		request.addParam("title", obj.getRelaDocBean().getDoc_title());
		request.addParam("gridName", obj.getRelaDocBean().getGridName());
		request.addParam("appoint", obj.getRelaDocBean().getAppoint());
		request.addParam("commitSituation", obj.getRelaDocBean().getCommitSituation());
		request.addParam("matterReason", obj.getRelaDocBean().getMatterReason());
		request.addParam("commitType", "2");
		request.addParam("relaPerson", obj.getRelaDocBean().getRelaPerson());
		// Day-only pattern with no time part, taken from the device clock when the request is
		// built.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		request.addParam("logTimeStr", format.format(new Date()));
		request.addParam("docTypeId", docTypeId);
		// Unlike submitGw, this sends the level after looking it up in DataMgr's docLevels with
		// the flow's level as the key, cast to String.
		request.addParam("docLevel", (String) DataMgr.getInstance().getDocLevels().get(obj.getFlowIns().getDocLevel()));
		request.addParam("curState", obj.getRelaDocBean().getCurState());
		request.addParam("nextDealOpinion", obj.getRelaDocBean().getNextDealOpinion());
		request.addParam("content", obj.getRelaDocBean().getContent());
		request.addParam("recvUserIds", selectedIds);
		
		request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
		request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
		AddPublicParam.addParam(request, mActivity);
		
		// The uploaded file is the image staged in DataMgr. It is added only when one is present.
		if(DataMgr.getInstance().getMqrz_img() != null){
			request.putFile("attachments", DataMgr.getInstance().getMqrz_img());
		}
		
		// An upload task is used because the request may carry a file part.
		AsyncTask<Void, Void, String> task = new AsyncUploadHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String str) {
						Type type = new TypeToken<BaseResponse>(){}.getType();
						Gson gson = new Gson();
						BaseResponse response = gson.fromJson(str, type);
						// Status "0" marks success. Clearing the staged image keeps it from being
						// sent again with the next document, and the refresh flag tells the list
						// screen to reload before GwlzActivity is opened. On failure the server's
						// desc is shown and the image stays staged.
						if("0".equals(response.getStatus())){
							TipUtils.showToast(mActivity, "发送成功");
							DataMgr.getInstance().setMqrz_img(null);
							DataMgr.getInstance().setGwlz_refesh(true);
							mActivity.startActivity(new Intent(mActivity,GwlzActivity.class));
						}else{
							TipUtils.showToast(mActivity, response.getDesc());
						}
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}
	
	/**
	 * Flat variant: fetches the contacts of orgId and binds getUserInfos() to the list view
	 * through a new adapter, which replaces any earlier one.
	 */
	public void initContact(String orgId){
		TipUtils.showProgressDialog(mActivity, "正在获取数据");
		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_CONTACT_GWLZ);
		request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
		request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
		request.addParam("orgId", orgId);//组织id
		request.addParam("sFormParentOrg", "1");
		AddPublicParam.addParam(request, mActivity);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String str) {
						Type type = new TypeToken<ContactResp>(){}.getType();
						Gson gson = new Gson();
						ContactResp response = gson.fromJson(str, type);
						
						ListView listView = (ListView) findViewById(R.id.listView);
						adapter = new SelectContactAdapter(mActivity,response.getUserInfos());
						listView.setAdapter(adapter);
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}
	
	/**
	 * Tree variant: the first request fills the top level of the tree. Each top-level unit gets a
	 * click listener that fetches that unit's own orgId and adds the results beneath it.
	 */
	public void initContact1(String orgId){
		TipUtils.showProgressDialog(mActivity, "正在获取数据");
		// Looked up before the request and made final so the nested callbacks can reach it.
		final TreeView treeView = (TreeView) findViewById(R.id.treeView);
		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_CONTACT_GWLZ);
		request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
		request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
		AddPublicParam.addParam(request, mActivity);
		request.addParam("orgId", orgId);//组织id
		request.addParam("isFormParentOrg", "1");
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String str) {
						Type type = new TypeToken<ContactResp>(){}.getType();
						Gson gson = new Gson();
						ContactResp response = gson.fromJson(str, type);
						
						for(UserInfo userInfo : response.getResult()){
							TreeViewUnit unit = new TreeViewUnit(mActivity);
							// isLeaf "0" marks an organisation node, which is labelled with the
							// org name. Any other value marks a person, who is labelled with the
							// party name.
							unit.setType(userInfo.getIsLeaf(),userInfo.getUserId(),userInfo.getPartyName(),userInfo.getOrgId());
							if("0".equals(userInfo.getIsLeaf())){
								unit.setLabel(userInfo.getOrgName());
							}else{
								unit.setLabel(userInfo.getPartyName());
							}
							
							LogUtil.i("orgId:"+userInfo.getOrgId());
							// Only top-level units get this listener. Children added inside it use
							// the one-argument addChild, so the shown code gives them no click
							// handler.
							treeView.addChild(unit,new OnClickListener() {
								@Override
								public void onClick(final View v) {
									// Existing children are removed first, so clicking a unit
									// again reloads its children instead of appending duplicates.
									TipUtils.showProgressDialog(mActivity, "正在获取数据");
									((TreeViewUnit)v).removeAllChild();
									
									HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_CONTACT_GWLZ);
									request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
									request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
									// This request carries only the username, the org code and the
									// clicked unit's orgId.
									request.addParam("orgId", ((TreeViewUnit)v).orgId);//组织id
									AsyncTask<Void, Void, String> sub_task = new AsyncHttpTask(request,
											new DefaultHttpTaskCallBack(mActivity) {
												@Override
												public void onSuccess(String str) {
													Type type = new TypeToken<ContactResp>(){}.getType();
													Gson gson = new Gson();
													ContactResp response = gson.fromJson(str, type);
													for(UserInfo userInfo : response.getResult()){
														TreeViewUnit unit = new TreeViewUnit(mActivity);
														unit.setType(userInfo.getIsLeaf(),userInfo.getUserId(),userInfo.getPartyName(),userInfo.getOrgId());
														if("0".equals(userInfo.getIsLeaf())){
															unit.setLabel(userInfo.getOrgName());
														}else{
															unit.setLabel(userInfo.getPartyName());
														}
														((TreeViewUnit)v).addChild(unit);
													}
													
													TipUtils.hideProgressDialog();
												}
											});
									sub_task.execute();
								}
							});
						}
						// Runs once the top level is built; deeper levels load only on click.
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}
	
	/**
	 * Submits within an existing flow to the "new" endpoint with flag "4". groupNamesText and
	 * userNamesText are sent as recipient group ids and user ids. The flow is identified by its
	 * flow id, and the parent flow key id is included.
	 */
	public void submitGw(Document obj,String docTypeId,File file,String groupNamesText,String userNamesText,String replayContent){
		TipUtils.showProgressDialog(mActivity, "正在提交数据");
		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_GWLZ_NEW);
		request.addParam("flag", "4");
		request.addParam("commitType", "2");
		request.addParam("recvGroupIds", groupNamesText);//发送组织
		request.addParam("recvUserIds", userNamesText);//发送人
		request.addParam("insFlowId", obj.getFlowIns().getInsFlowId());
		request.addParam("relaDocId", obj.getRelaDocBean().getRelaDocId());
		request.addParam("inputGroupId", obj.getFlowIns().getInputGroupId());
		request.addParam("serialNbr", obj.getFlowIns().getSerialNbr());
		request.addParam("title", obj.getRelaDocBean().getDoc_title());
		request.addParam("gridName", obj.getRelaDocBean().getGridName());
		request.addParam("appoint", obj.getRelaDocBean().getAppoint());
		request.addParam("commitSituation", obj.getRelaDocBean().getCommitSituation());
		request.addParam("matterReason", obj.getRelaDocBean().getMatterReason());
		request.addParam("relaPerson", obj.getRelaDocBean().getRelaPerson());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		request.addParam("logTimeStr", format.format(new Date()));
		request.addParam("docTypeId", docTypeId);
		// Sends the flow's raw level, without the docLevels lookup used in sendGw.
		request.addParam("docLevel", obj.getFlowIns().getDocLevel());
		request.addParam("curState", obj.getRelaDocBean().getCurState());
		request.addParam("nextDealOpinion", obj.getRelaDocBean().getNextDealOpinion());
		request.addParam("parentInsFlowKeyId", obj.getFlowIns().getParentInsFlowKeyId());
		request.addParam("content", obj.getRelaDocBean().getContent());
		request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
		request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
		AddPublicParam.addParam(request, mActivity);
		// The reply text is added after the public parameters.
		request.addParam("replayContent", replayContent);
		
		if(DataMgr.getInstance().getMqrz_img() != null){
			request.putFile("attachments", DataMgr.getInstance().getMqrz_img());
		}
		
		AsyncTask<Void, Void, String> task = new AsyncUploadHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {
					@Override
					public void onSuccess(String str) {
						Type type = new TypeToken<BaseResponse>(){}.getType();
						Gson gson = new Gson();
						BaseResponse response = gson.fromJson(str, type);
						// The activity finishes on both outcomes. Only on success is the staged
						// image cleared and the refresh flag set, so after a failure the image
						// stays staged in DataMgr.
						if("0".equals(response.getStatus())){
							TipUtils.showToast(mActivity, "提交成功");
							DataMgr.getInstance().setMqrz_img(null);
							DataMgr.getInstance().setGwlz_refesh(true);
							mActivity.finish();
						}else{
							TipUtils.showToast(mActivity, response.getDesc());
							mActivity.finish();
						}
						TipUtils.hideProgressDialog();
					}
				});
		task.execute();
	}
}
