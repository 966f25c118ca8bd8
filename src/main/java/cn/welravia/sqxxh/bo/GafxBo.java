/*
 * Binds a form for documents of type "4", fills it from a loaded Document, checks it, and posts it
 * as a new or updated record. The constructor looks up each widget by id. initGafxData copies a
 * Document into the widgets, and saveCheck and checkForm inspect their values. addGafx and
 * updateGafx send the same field set to the document-flow endpoint with flag "4"; updateGafx also
 * sends identifiers taken from the passed Document. On status "0" both raise the DataMgr refresh
 * flag and open GwlzActivity, hiding in onSuccess the progress dialog they showed before sending.
 */
package cn.welravia.sqxxh.bo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.DatePicker;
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

public class GafxBo extends BaseBo {
	
	private InputField title;//标题
	private InputField grid;//网格
	private InputField gdk;//公用库
	private InputField subject;//事由
	private SelectOne docLevel;//密级
	private InputField relaPerson;//涉案人员
	private InputField curState;//当前状态
	private InputField nextDealOpinion;//下一步处置意见
	private DatePicker anaTimeStr;//截至时间
	private OutputLable userNamesText;
	private OutputLable groupNamesText;

	public GafxBo(Activity mActivity) {
		super(mActivity);
		title = (InputField) findViewById(R.id.mqrz_title);
		grid = (InputField) findViewById(R.id.grid);
		gdk = (InputField) findViewById(R.id.gdk);
		subject = (InputField) findViewById(R.id.subject);

		docLevel = (SelectOne) findViewById(R.id.docLevel);
		// The level options are read once, at construction, from the map GwlzBo.initGwlzSpinners
		// stores (level name to level id), so that map must be filled before this object is built.
		docLevel.setKeyValues(DataMgr.getInstance().getDocLevels());

		relaPerson = (InputField) findViewById(R.id.relative);
		curState = (InputField) findViewById(R.id.curState);
		nextDealOpinion = (InputField) findViewById(R.id.nextDealOpinion);
		anaTimeStr = (DatePicker) findViewById(R.id.anaTimeStr);
		userNamesText = (OutputLable) findViewById(R.id.userNamesText);
		groupNamesText = (OutputLable) findViewById(R.id.groupNamesText);
	}

	/**
	 *  初始化数据
	 */
	public void initGafxData(Document doc) {
		LogUtil.i("初始化数据");
		
		title.setValue(doc.getRelaDocBean().getDoc_title());
		grid.setValue(doc.getRelaDocBean().getGridName());
		gdk.setValue(doc.getRelaDocBean().getAppoint());
		subject.setValue(doc.getRelaDocBean().getMatterReason());
		// The label is passed as the key, which matches the name keys of the level map.
		docLevel.setValueByKey(doc.getFlowIns().getDocLevelLabel());
		relaPerson.setValue(doc.getRelaDocBean().getRelaPerson());
		curState.setValue(doc.getRelaDocBean().getCurState());
		nextDealOpinion.setValue(doc.getRelaDocBean().getNextDealOpinion());
		anaTimeStr.setValue(doc.getRelaDocBean().getAnaTimeStr());
		
		// 只显示第一个"-"之前的人员名称
		String peopleTemp = doc.getFlowIns().getStaffNames();
		// For example, "name1-x-y" shows "name1"; a list without "-" shows whole.
		if(peopleTemp != null && !"".equals(peopleTemp)){
			if(peopleTemp.indexOf("-") >= 0){
				peopleTemp = peopleTemp.substring(0,peopleTemp.indexOf("-"));
			}
			userNamesText.setValue(peopleTemp);
		}

		// Group names are shown whole and unconditionally, unlike the staff names above.
		groupNamesText.setValue(doc.getFlowIns().getGroupNames());
	}
	
	//新增公安
	public void addGafx(final String commitType,String userNamesText,String groupNamesText) {
		// The userNamesText and groupNamesText parameters shadow the label fields, so the receiver
		// ids sent are the caller's strings, not the label text.
		TipUtils.showProgressDialog(mActivity, "正在提交数据");

		HttpRequest request = new HttpRequest(
				ServiceUrlConfig.URL_REQUEST_GWLZ_NEW);
		request.addParam("flag", "4");
		request.addParam("commitType", commitType);
		request.addParam("recvGroupIds", groupNamesText);
		request.addParam("recvUserIds", userNamesText);
		request.addParam("title", title.getValue());
		request.addParam("appoint", gdk.getValue());
		request.addParam("gridName", grid.getValue());
		// gdk's value goes out as both "appoint" and "gdk"; initGafxData fills gdk from appoint,
		// so the value round-trips.
		request.addParam("gdk", gdk.getValue());
		request.addParam("matterReason", subject.getValue());
		request.addParam("relaPerson", relaPerson.getValue());
		request.addParam("docLevel", docLevel.getValue());
		request.addParam("curState", curState.getValue());
		// The date is read with getDate, not getValue, here and in saveCheck.
		request.addParam("anaTimeStr", anaTimeStr.getDate());
		request.addParam("nextDealOpinion", nextDealOpinion.getValue());
		request.addParam("docTypeId", "4");
		request.addParam("username",
				AppContextUtil.getValue(mActivity, "username"));
		request.addParam("userOrgCode",
				AppContextUtil.getValue(mActivity, "orgcode"));
		// Shared public parameters are appended after the form fields.
		AddPublicParam.addParam(request, mActivity);
		// The request runs through AsyncHttpTask, and onSuccess receives the raw response body.
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {

					@Override
					public void onSuccess(String result) {
						Type listType = new TypeToken<BaseResponse>() {
						}.getType();
						Gson gson = new Gson();
						BaseResponse newSales = gson.fromJson(result, listType);
						// Only status "0" counts as success; for any other status, such as "1",
						// the server's desc text is shown instead.
						if ("0".equals(newSales.getStatus())) {
							TipUtils.showToast(GafxBo.this.mActivity, "新增成功");
							 DataMgr.getInstance().setGwlz_refesh(true);
							 // Unlike updateGafx, no FLAG_ACTIVITY_CLEAR_TOP is set, so the list
							 // activity is started with default flags.
							 GafxBo.this.mActivity.startActivity(new Intent(GafxBo.this.mActivity,
							 GwlzActivity.class));
						} else {
							TipUtils.showToast(GafxBo.this.mActivity, newSales.getDesc());
						}

						// The dialog is hidden after either branch.
						TipUtils.hideProgressDialog();

					}

				});
		task.execute();
	}
	
	
	/** 
	 *  检查是否被修改过
	 */
	public boolean saveCheck(){//能有其中的一个修改就算修改
		// Returns true as soon as any listed field is non-empty. A null value also counts, because
		// "".equals(null) is false. The level selection is not checked. For example, if every
		// field is empty except title "a", the result is true.
		if( !"".equals(title.getValue())
			|| !"".equals(grid.getValue())
			|| !"".equals(curState.getValue())
			|| !"".equals(nextDealOpinion.getValue())
			|| !"".equals(gdk.getValue())
			|| !"".equals(subject.getValue())
			|| !"".equals(userNamesText.getValue())
			|| !"".equals(relaPerson.getValue())
			|| !"".equals(anaTimeStr.getDate())  
			|| !"".equals(groupNamesText.getValue())){
			return true;
		}else{
			return false;
		}
	}
	
	/** 
	 * 检查必填项
	 */
	public boolean checkForm() {
		// Title is checked before subject, so a blank title and a blank subject only flag the
		// title. A failed check also hides any progress dialog.
		boolean bo = false;
		if(title.getValue()==null||"".equals(title.getValue())){
			title.setError("请填写标题");
			TipUtils.hideProgressDialog();
		}else{
			if(subject.getValue()==null||"".equals(subject.getValue())){
				subject.setError("请填写事由");
				TipUtils.hideProgressDialog();
			}else{
				bo = true;
			}
		}
		return bo;
	}
	
	
	/**
	 *  需要改动的字段赋值
	 */
	public Document getGafxObj(){
		// Only title, grid, related persons, level, appoint and reason plus the next opinion are
		// copied. State, date and names are left out.
		Document doc = new Document();
		doc.getRelaDocBean().setDoc_title(title.getValue());//标题
		doc.getRelaDocBean().setGridName(grid.getValue());//网格名称
		doc.getRelaDocBean().setRelaPerson(relaPerson.getValue());
		// getSelected is used here, while both requests send docLevel.getValue().
		doc.getFlowIns().setDocLevel(docLevel.getSelected());// 密级

		doc.getRelaDocBean().setAppoint(gdk.getValue());

		doc.getRelaDocBean().setMatterReason(subject.getValue());//事由
		doc.getRelaDocBean().setNextDealOpinion(nextDealOpinion.getValue());
		
	
		return doc;
	}
	
	//回复公安信息
	public void updateGafx(Document doc,final String commitType, String userNamesText, String groupNamesText) {
		// The parameters match addGafx, plus the flow and record identifiers read from doc.
		TipUtils.showProgressDialog(mActivity, "正在提交数据");

		HttpRequest request = new HttpRequest(
				ServiceUrlConfig.URL_REQUEST_GWLZ_NEW);
		request.addParam("flag", "4");
		request.addParam("commitType", commitType);
		request.addParam("recvGroupIds", groupNamesText);
		request.addParam("recvUserIds", userNamesText);
		// insFlowId, relaDocId, inputGroupId and serialNbr all come from doc, so it must be the
		// document this form was loaded from.
		request.addParam("insFlowId", doc.getFlowIns().getInsFlowId());
		
		request.addParam("title", title.getValue());
		request.addParam("appoint", gdk.getValue());
		request.addParam("gridName", grid.getValue());
		request.addParam("gdk", gdk.getValue());
		
		request.addParam("matterReason", subject.getValue());
		request.addParam("relaPerson", relaPerson.getValue());
		request.addParam("docLevel", docLevel.getValue());
		request.addParam("curState", curState.getValue());
		
		request.addParam("anaTimeStr", anaTimeStr.getDate());
		request.addParam("nextDealOpinion", nextDealOpinion.getValue());
		request.addParam("docTypeId", "4");
		// An empty deleteAttachIds is always sent.
		request.addParam("deleteAttachIds","");
		
		request.addParam("relaDocId",doc.getRelaDocBean().getRelaDocId());
		request.addParam("inputGroupId", doc.getFlowIns().getInputGroupId());
		request.addParam("serialNbr", doc.getFlowIns().getSerialNbr());
		request.addParam("username",
				AppContextUtil.getValue(mActivity, "username"));
		request.addParam("userOrgCode",
				AppContextUtil.getValue(mActivity, "orgcode"));
		AddPublicParam.addParam(request, mActivity);
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
				new DefaultHttpTaskCallBack(mActivity) {

					@Override
					public void onSuccess(String result) {
						Type listType = new TypeToken<BaseResponse>() {
						}.getType();
						Gson gson = new Gson();
						BaseResponse newSales = gson.fromJson(result, listType);
						if ("0".equals(newSales.getStatus())) {
							TipUtils.showToast(GafxBo.this.mActivity, "提交成功");
							DataMgr.getInstance().setGwlz_refesh(true);
							Intent intent = new Intent(GafxBo.this.mActivity,GwlzActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 返回已有的列表页
							GafxBo.this.mActivity.startActivity(intent);
						} else {
							TipUtils.showToast(GafxBo.this.mActivity, newSales.getDesc());
						}

						TipUtils.hideProgressDialog();

					}

				});
		task.execute();
	}
	
	
	
		
		
}
