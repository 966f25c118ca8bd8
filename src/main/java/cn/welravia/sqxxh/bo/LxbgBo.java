/*
 * Backs a form that creates or edits a document of type "3" through the document-flow service with
 * flag "4". Submissions read the title, content and level widgets, add the caller's recipient
 * strings, the submitter's name and org code from app settings and the shared public parameters,
 * then on status "0" mark the document list for refresh and open GwlzActivity. Other methods fill
 * the form from an existing Document, build a partial Document from it, and check which fields are
 * filled.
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
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.zz.GwlzActivity;
import cn.welravia.sqxxh.zz.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class LxbgBo extends BaseBo {

	public LxbgBo(Activity context) {
		super(context);
	}
	/**
	 * 添加发文
	 * @param commitType 提交方式
	 * @param userNamesText 填入的用户名
	 * @param groupNamesText 填入的机构
	 */
	public void addLxbg(String commitType,String userNamesText,String groupNamesText){
		InputField title = (InputField) findViewById(R.id.xxfb_title);
		InputField content = (InputField) findViewById(R.id.xxfb_content);
		SelectOne docLevel=(SelectOne) findViewById(R.id.docLevel);
		// The dialog is hidden only at the end of onSuccess, after the toast.
		TipUtils.showProgressDialog(mActivity, "正在提交数据");
			HttpRequest request=new HttpRequest(ServiceUrlConfig.URL_REQUEST_GWLZ_NEW);
			request.addParam("flag", "4");
			request.addParam("commitType", commitType);
			// Recipient strings are passed through exactly as the caller supplied them.
			request.addParam("recvGroupIds", groupNamesText);
			request.addParam("recvUserIds", userNamesText);
			request.addParam("title", title.getValue());
			request.addParam("content", content.getValue());
			request.addParam("docTypeId", "3");
			request.addParam("docLevel", docLevel.getValue());
			//消息人参数
			request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
			request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
			AddPublicParam.addParam(request, mActivity);
			AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,new DefaultHttpTaskCallBack(mActivity){
				@Override
				public void onSuccess(String json) {
					Type type = new TypeToken<BaseResponse>() {
					}.getType();
					Gson gson = new Gson();
					BaseResponse response = gson.fromJson(json, type);
					//如果成功返回参数为0
					if("0".equals(response.getStatus())){
						TipUtils.showToast(mActivity, "新增成功");
						// The flag is set before GwlzActivity starts so that it finds the refresh
						// request.
						DataMgr.getInstance().setGwlz_refesh(true);
						Intent intent=new Intent(mActivity,GwlzActivity.class);
						mActivity.startActivity(intent);
					}else{
						TipUtils.showToast(mActivity, response.getDesc());
					}
				
					TipUtils.hideProgressDialog();
				}
			});
			task.execute();
	

	}
	/**
	 * 初始化发文数据，展示要编辑的数据
	 * @param doc
	 */
	public void initLxbg(Document doc){
			 InputField title = (InputField) findViewById(R.id.xxfb_title);
			 InputField content = (InputField) findViewById(R.id.xxfb_content);
			 SelectOne docLevel=(SelectOne) findViewById(R.id.docLevel);
			 OutputLable userNamesText=(OutputLable) findViewById(R.id.userNamesText);
			 OutputLable groupNamesText=(OutputLable) findViewById(R.id.groupNamesText);
			 String peopleTemp=doc.getFlowIns().getStaffNames();
				if(peopleTemp != null && !"".equals(peopleTemp)){
					 // Staff names are cut at the first hyphen, so "Li,Wang-xyz" shows as
					 // "Li,Wang"; null or empty leaves the label unchanged.
					 if(peopleTemp.indexOf("-") >= 0){
						 peopleTemp = peopleTemp.substring(0, peopleTemp.indexOf("-"));
					 }
					 userNamesText.setValue(peopleTemp);
				}
			 groupNamesText.setValue(doc.getFlowIns().getGroupNames());
			 docLevel.setValue(doc.getFlowIns().getDocLevel());
			 title.setValue(doc.getRelaDocBean().getDoc_title());
			 content.setValue(doc.getRelaDocBean().getContent());
			 // The level is set twice, first from the stored value and then by its label as key,
			 // so this second call decides the selection.
			 docLevel.setValueByKey(doc.getFlowIns().getDocLevelLabel());
		
	}
	/**
	 * 获取信息发布实例
	 * @return
	 */
	public Document getLxbgObj(){
		Document doc=new Document();
		InputField title = (InputField) findViewById(R.id.xxfb_title);
		 InputField content = (InputField) findViewById(R.id.xxfb_content);
		 SelectOne docLevel=(SelectOne) findViewById(R.id.docLevel);
		 doc.getRelaDocBean().setDoc_title(title.getValue());
		 doc.getFlowIns().setDocLevel(docLevel.getSelected());
		 return doc;
	}
	/**
	 * 编辑发文数据
	 * @param doc 
	 * @param commitType 提交方式
	 * @param userNamesText 填入的用户名
	 * @param groupNamesText 填入的机构
	 */
	public void updateLxbg(Document doc,String commitType,String userNamesText,String groupNamesText){
		InputField title = (InputField) findViewById(R.id.xxfb_title);
		InputField content = (InputField) findViewById(R.id.xxfb_content);
		SelectOne docLevel=(SelectOne) findViewById(R.id.docLevel);
			TipUtils.showProgressDialog(mActivity, "正在提交数据");
			HttpRequest request=new HttpRequest(ServiceUrlConfig.URL_REQUEST_GWLZ_NEW);
			request.addParam("flag", "4");
			request.addParam("commitType", commitType);
			request.addParam("recvGroupIds", groupNamesText);
			request.addParam("recvUserIds", userNamesText);
			request.addParam("insFlowId", doc.getFlowIns().getInsFlowId());
			request.addParam("title", title.getValue());
			request.addParam("content", content.getValue());
			request.addParam("docLevel", docLevel.getValue());
			request.addParam("docTypeId", "3");
			request.addParam("deleteAttachIds", "");
			request.addParam("relaDocId", doc.getRelaDocBean().getRelaDocId());
			request.addParam("inputGroupId", doc.getFlowIns().getInputGroupId());
			request.addParam("serialNbr", doc.getFlowIns().getSerialNbr());
			//消息人参数
			request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
			request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
			AddPublicParam.addParam(request, mActivity);
			AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,new DefaultHttpTaskCallBack(mActivity){
				@Override
				public void onSuccess(String json) {
					Type type = new TypeToken<BaseResponse>() {
					}.getType();
					Gson gson = new Gson();
					BaseResponse response = gson.fromJson(json, type);
					if("0".equals(response.getStatus())){
						TipUtils.showToast(mActivity, "提交成功");
						DataMgr.getInstance().setGwlz_refesh(true);
						Intent intent=new Intent(mActivity,GwlzActivity.class);
						// CLEAR_TOP returns to an existing GwlzActivity and closes the activities
						// above it, so the edit screens leave the back stack.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mActivity.startActivity(intent);
					}else{
						TipUtils.showToast(mActivity, response.getDesc());
					}
				
					TipUtils.hideProgressDialog();
				}
			});
			task.execute();

		
	}
	/**
	 * 检查表单字段
	 * @return true：验证通过
	 * 			false:验证不通过
	 */
	public boolean checkForm(){
		boolean result = false;
		InputField title = (InputField) findViewById(R.id.xxfb_title);
		InputField content = (InputField) findViewById(R.id.xxfb_content);
		if (StringUtils.isEmptyOrNull(title.getValue())) {
			title.setError("标题不能为空");
		} 
		else if(StringUtils.isEmptyOrNull(content.getValue())){
			content.setError("内容不能为空");
		}
		else {
			result = true;
		}
		return result;
	}
	/** 保存验证  
	 * 标题、内容、发送人、发送部门任一不为空时返回true
	 */
	public boolean saveCheck() {
		InputField title = (InputField) findViewById(R.id.xxfb_title);
		InputField content = (InputField) findViewById(R.id.xxfb_content);
		OutputLable userNamesText=(OutputLable) findViewById(R.id.userNamesText);
		OutputLable groupNamesText=(OutputLable) findViewById(R.id.groupNamesText);
		// Compares with "" exactly, so a null from any field is not equal to it and makes the
		// method return true.
		if("".equals(title.getValue())&&
				"".equals(content.getValue())&&
					"".equals(userNamesText.getValue())&&
							"".equals(groupNamesText.getValue())){
			return false;
		}else{
			return true;
		}
	}
}
