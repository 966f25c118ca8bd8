/*
 * Drives the screens for records of type ZdcsResp.Black. It fills read-only labels or editable
 * fields from a record, loads the level and kind choices from the DataMgr singleton, validates the
 * edit form, and sends add, update, delete and list requests through AsyncHttpTask. Every view is
 * looked up through findViewById from BaseBo, so each method needs the current layout to hold the
 * matching R.id views with the widget types cast here. Add and update post the same parameters to
 * one URL and differ only in the ids value. Delete and list share another URL and differ by their
 * flag parameter.
 */
package cn.welravia.sqxxh.bo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.StringUtils;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.DatePicker;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.OutputLable;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.foundation.widget.pageView.bo.BasePageBo;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.ImportantCrowdAdapter;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.resp.ZdcsResp;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.ZdcsActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps no fields of its own. The inherited mActivity is the context used for toasts, progress
 * dialogs, stored user values and starting ZdcsActivity.
 */
public class ImportantCrowdBo extends BaseBo {
    public ImportantCrowdBo(Activity mActivity) {
        super(mActivity);
    }
    
    /**
     * Display-only variant: thirteen record values go into OutputLable views. A view at one of
     * these ids that is not an OutputLable fails the cast with ClassCastException. A null black
     * throws NullPointerException at the first getter, after all lookups are done.
     */
    public void initZdcs(ZdcsResp.Black black) {
    	OutputLable balckName  = (OutputLable) findViewById(R.id.balckName);
    	OutputLable deadlineStr = (OutputLable) findViewById(R.id.deadlineStr);
    	OutputLable blackLevelLabel = (OutputLable) findViewById(R.id.blackLevelLabel);
    	OutputLable blackKindLabel = (OutputLable) findViewById(R.id.blackKindLabel);
    	OutputLable department = (OutputLable) findViewById(R.id.department);
    	OutputLable first_leader_name = (OutputLable) findViewById(R.id.first_leader_name);
    	OutputLable first_leader_duty = (OutputLable) findViewById(R.id.first_leader_duty);
    	OutputLable second_leader_name = (OutputLable) findViewById(R.id.second_leader_name);
    	OutputLable second_leader_duty = (OutputLable) findViewById(R.id.second_leader_duty);
    	OutputLable job_header= (OutputLable) findViewById(R.id.job_header);
    	OutputLable job_header_duty = (OutputLable) findViewById(R.id.job_header_duty);
    	OutputLable main_problem = (OutputLable) findViewById(R.id.main_problem);
    	OutputLable basicSituation = (OutputLable) findViewById(R.id.basicSituation);
    	
    	// Level and kind are shown as the label strings stored on the record itself; the DataMgr
    	// choice lists are not consulted in this view.
    	balckName.setValue(black.getBlackName());
    	deadlineStr.setValue(black.getDeadlineStr()); 
    	blackLevelLabel.setValue(black.getBlackLevelLabel());
    	blackKindLabel.setValue(black.getBlackKindLabel()); 
    	department.setValue(black.getDepartment());
    	first_leader_name.setValue(black.getFirst_leader_name());
    	first_leader_duty.setValue(black.getFirst_leader_duty());
    	second_leader_name.setValue(black.getSecond_leader_name());
    	second_leader_duty.setValue(black.getSecond_leader_duty());
    	job_header.setValue(black.getJob_header());
    	job_header_duty.setValue(black.getJob_header_duty());
    	main_problem.setValue(black.getMain_problem());
    	basicSituation.setValue(black.getBasicSituation());
    }
    
    /**
     * Prepares the two dropdowns for a blank form. Each map is keyed by display name and holds the
     * value code. Two entries with the same name collapse into one, and the later entry's code
     * wins. A HashMap keeps no insertion order of the entries it is given.
     */
    public void initZdcsAddView() {
    	SelectOne blackLevelLabel = (SelectOne) findViewById(R.id.blackLevelLabel );
        Map<String, String> temp = new HashMap<String, String>();
        for (ZdcsResp.BlackLevel entity : DataMgr.getInstance().getBlackLevels()) {
        	temp.put(entity.getLevel_name(), entity.getLevel_value());
        }
        blackLevelLabel.setKeyValues(temp);
        
        SelectOne blackKindLabel  = (SelectOne) findViewById(R.id.blackKindLabel);
        // A fresh map is built here; adding the kinds to the first map would put level names among
        // the kind choices.
        temp = new HashMap<String, String>();
        for (ZdcsResp.BlackType entity : DataMgr.getInstance().getBlackTypes()) {
        	temp.put(entity.getType_name(), entity.getType_value());
        }
        blackKindLabel.setKeyValues(temp);
    }
    
    /**
     * Edit-form variant: it builds the same two choice maps as the add view, then presets each
     * dropdown from the record and fills the name, date and nine text fields from the record's
     * getters. Like initZdcs, a null black or a widget of another type at one of these ids throws.
     */
    public void initZdcsUpdateView(ZdcsResp.Black black) {
    	InputField balckName  = (InputField) findViewById(R.id.balckName);
    	DatePicker deadlineStr = (DatePicker) findViewById(R.id.deadlineStr);
    	SelectOne blackLevelLabel  = (SelectOne) findViewById(R.id.blackLevelLabel );
        Map<String, String> temp = new HashMap<String, String>();
        for (ZdcsResp.BlackLevel entity : DataMgr.getInstance().getBlackLevels()) {
        	temp.put(entity.getLevel_name(), entity.getLevel_value());
        }
        // The choices are set before the preset below, so the key has entries to be matched
        // against.
        blackLevelLabel.setKeyValues(temp);
        // The record carries the level's display name, and display names are the keys of the map
        // above, so the preset goes by key rather than by code.
        blackLevelLabel.setValueByKey(black.getBlackLevelLabel());
        
        SelectOne blackKindLabel = (SelectOne) findViewById(R.id.blackKindLabel );
        temp = new HashMap<String, String>();
        for (ZdcsResp.BlackType entity : DataMgr.getInstance().getBlackTypes()) {
        	temp.put(entity.getType_name(), entity.getType_value());
        }
        blackKindLabel.setKeyValues(temp);
        blackKindLabel.setValueByKey(black.getBlackKindLabel());
    	
    	InputField department  = (InputField) findViewById(R.id.department);
    	InputField first_leader_name  = (InputField) findViewById(R.id.first_leader_name);
    	InputField first_leader_duty = (InputField) findViewById(R.id.first_leader_duty);
    	InputField second_leader_name = (InputField) findViewById(R.id.second_leader_name);
    	InputField second_leader_duty = (InputField) findViewById(R.id.second_leader_duty);
    	InputField job_header = (InputField) findViewById(R.id.job_header);
    	InputField job_header_duty = (InputField) findViewById(R.id.job_header_duty);
    	InputField main_problem  = (InputField) findViewById(R.id.main_problem);
    	InputField basicSituation = (InputField) findViewById(R.id.basicSituation);
    	
    	balckName.setValue(black.getBlackName());
    	deadlineStr.setValue(black.getDeadlineStr()); 
    	department.setValue(black.getDepartment());
    	first_leader_name.setValue(black.getFirst_leader_name());
    	first_leader_duty.setValue(black.getFirst_leader_duty());
    	second_leader_name.setValue(black.getSecond_leader_name());
    	second_leader_duty.setValue(black.getSecond_leader_duty());
    	job_header.setValue(black.getJob_header());
    	job_header_duty.setValue(black.getJob_header_duty());
    	main_problem.setValue(black.getMain_problem());
    	basicSituation.setValue(black.getBasicSituation());
    }
    
    /**
     * Deletes all checked rows with one request. The adapter gives the selected ids as a single
     * string. An empty or null selection shows a toast and returns before any dialog opens or
     * request is built. On status "0", the deleted objects leave the page's data list, then the
     * adapter is cleared and redrawn.
     */
    public void del(final ImportantCrowdAdapter adapter, final BasePageBo<ZdcsResp.Black> bo) {
    	String selectIds = adapter.getHasCheckIds();
    	if (StringUtils.isEmptyOrNull(selectIds)) {
    		TipUtils.showToast(mActivity, "请至少选择一项");
    		return;
    	}
    	// This dialog is hidden at the end of onSuccess below, whatever status the server returns.
    	TipUtils.showProgressDialog(mActivity, "正在删除");
    	HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_ZDRQ);
        request.addParam("crowdId", selectIds);
        // The delete call sends flag "6", and listResident sends "3" to the same URL, so the flag
        // is what tells the two requests apart.
        request.addParam("flag", "6");
        
        AddPublicParam.addParam(request, mActivity);

        AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
                new DefaultHttpTaskCallBack(mActivity) {
                    @Override
                    public void onSuccess(String respStr) {
                        // Only status and desc are read from the reply. "0" is the success status
                        // in every handler of this class.
                        Type type = new TypeToken<BaseResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        BaseResponse resp = gson.fromJson(respStr, type);
                        // Gson returns null for an empty body. Such a reply skips both branches
                        // and shows no toast, but the dialog is still hidden below.
                        if (resp != null && "0".equals(resp.getStatus())) {
                        	// removeAll matches by equals. Rows leave the page list only if
                        	// getDelObjs returns the same or equal Black objects that dataList
                        	// holds. notifyDataSetChanged runs only after both the list and the
                        	// adapter's selection have been changed.
                        	bo.dataList.removeAll(adapter.getDelObjs());
                        	adapter.clearObjs();
                        	adapter.notifyDataSetChanged();
                        	TipUtils.showToast(ImportantCrowdBo.this.mActivity, "删除成功");
                        } else if (resp != null) {
                            TipUtils.showToast(ImportantCrowdBo.this.mActivity, resp.getDesc());
                        }
                        TipUtils.hideProgressDialog();
                    }
                });
        task.execute();
    }
    
    /**
     * Every entry of the caller's map is sent as a string, through toString on both key and value,
     * so a null key or value throws NullPointerException. After that come the stored user name,
     * the org code and flag "3".
     */
    public void listResident(final BaseAdapter adapter, Map param) {
    	HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_ZDRQ);
    	Iterator iter = param.entrySet().iterator();
    	while (iter.hasNext()) {
			@SuppressWarnings("rawtypes")
			Map.Entry entry = (Map.Entry) iter.next();
			request.addParam(entry.getKey().toString(), entry.getValue().toString());
		}
    	request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
    	request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
    	request.addParam("flag", "3");
        
        AddPublicParam.addParam(request, mActivity);

        // the response is not processed
        AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
                new DefaultHttpTaskCallBack(mActivity) {
                    @Override
                    public void onSuccess(String respStr) {
                    }
                });
        task.execute();
    	
    }
    
    /**
     * Reads the thirteen form widgets and posts them, with the given id as ids and the picker's
     * getDate string as the deadline. Nothing is checked here; checkForm is the separate
     * validation. On status "0", it raises the DataMgr refresh flag, starts ZdcsActivity and shows
     * a toast.
     */
    public void update(String id) {
    	// The dialog opens before the widgets are read, and onSuccess hides it on every parsed or
    	// null reply.
    	TipUtils.showProgressDialog(mActivity, "正在修改");
    	InputField balckName  = (InputField) findViewById(R.id.balckName);
    	DatePicker deadlineStr = (DatePicker) findViewById(R.id.deadlineStr);
    	SelectOne blackLevelLabel  = (SelectOne) findViewById(R.id.blackLevelLabel );
    	SelectOne blackKindLabel  = (SelectOne) findViewById(R.id.blackKindLabel);
    	InputField department  = (InputField) findViewById(R.id.department);
    	InputField first_leader_name  = (InputField) findViewById(R.id.first_leader_name);
    	InputField first_leader_duty = (InputField) findViewById(R.id.first_leader_duty);
    	InputField second_leader_name = (InputField) findViewById(R.id.second_leader_name);
    	InputField second_leader_duty = (InputField) findViewById(R.id.second_leader_duty);
    	InputField job_header = (InputField) findViewById(R.id.job_header);
    	InputField job_header_duty = (InputField) findViewById(R.id.job_header_duty);
    	InputField main_problem  = (InputField) findViewById(R.id.main_problem);
    	InputField basicSituation = (InputField) findViewById(R.id.basicSituation);
    	
    	HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_ZDCS_UPDATE);
        // The key is the plural ids even for one record. add sends this same key with an empty
        // string, and that is the only parameter that differs between the two requests.
        request.addParam("ids", id);
        request.addParam("blackName", balckName.getValue());
        request.addParam("deadlineStr", deadlineStr.getDate()); 
        request.addParam("blackLevelLabel", blackLevelLabel.getValue());
        request.addParam("blackKindLabel", blackKindLabel.getValue()); 
        request.addParam("department", department.getValue());
        request.addParam("first_leader_name", first_leader_name.getValue());
        request.addParam("first_leader_duty", first_leader_duty.getValue());
        request.addParam("second_leader_name", second_leader_name.getValue());
        request.addParam("second_leader_duty", second_leader_duty.getValue());
        request.addParam("job_header", job_header.getValue());
        request.addParam("job_header_duty", job_header_duty.getValue());
        request.addParam("main_problem", main_problem.getValue());
        request.addParam("basicSituation", basicSituation.getValue());
        request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
        request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
        
        AddPublicParam.addParam(request, mActivity);

        AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
                new DefaultHttpTaskCallBack(mActivity) {
                    @Override
                    public void onSuccess(String respStr) {
                        Type type = new TypeToken<BaseResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        BaseResponse resp = gson.fromJson(respStr, type);
                        if (resp != null && "0".equals(resp.getStatus())) {
                        	// The flag is set before startActivity, so it is already true when
                        	// ZdcsActivity is launched.
                        	DataMgr.getInstance().setRefreshList(true);
                        	ImportantCrowdBo.this.mActivity.startActivity(new Intent(ImportantCrowdBo.this.mActivity, ZdcsActivity.class));
                        	TipUtils.showToast(ImportantCrowdBo.this.mActivity, "修改成功");
                        } else if (resp != null) {
                            TipUtils.showToast(ImportantCrowdBo.this.mActivity, resp.getDesc());
                        }
                        TipUtils.hideProgressDialog();
                    }
                });
        task.execute();
    }
    
    /**
     * Builds the update request again with an empty ids value. On status "0", it follows the same
     * refresh flag and ZdcsActivity path, with its own toast. As in update, no validation happens
     * here.
     */
    public void add() {
    	TipUtils.showProgressDialog(mActivity, "正在新增");
    	InputField balckName  = (InputField) findViewById(R.id.balckName);
    	DatePicker deadlineStr = (DatePicker) findViewById(R.id.deadlineStr);
    	SelectOne blackLevelLabel  = (SelectOne) findViewById(R.id.blackLevelLabel );
    	SelectOne blackKindLabel  = (SelectOne) findViewById(R.id.blackKindLabel);
    	InputField department  = (InputField) findViewById(R.id.department);
    	InputField first_leader_name  = (InputField) findViewById(R.id.first_leader_name);
    	InputField first_leader_duty = (InputField) findViewById(R.id.first_leader_duty);
    	InputField second_leader_name = (InputField) findViewById(R.id.second_leader_name);
    	InputField second_leader_duty = (InputField) findViewById(R.id.second_leader_duty);
    	InputField job_header = (InputField) findViewById(R.id.job_header);
    	InputField job_header_duty = (InputField) findViewById(R.id.job_header_duty);
    	InputField main_problem  = (InputField) findViewById(R.id.main_problem);
    	InputField basicSituation = (InputField) findViewById(R.id.basicSituation);
    	
    	// The same URL as update; the empty ids below is what marks this request as a new record
    	// rather than a change to an existing one.
    	HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_ZDCS_UPDATE);
        request.addParam("ids", "");
        request.addParam("blackName", balckName.getValue());
        request.addParam("deadlineStr", deadlineStr.getDate()); 
        request.addParam("blackLevelLabel", blackLevelLabel.getValue());
        request.addParam("blackKindLabel", blackKindLabel.getValue()); 
        request.addParam("department", department.getValue());
        request.addParam("first_leader_name", first_leader_name.getValue());
        request.addParam("first_leader_duty", first_leader_duty.getValue());
        request.addParam("second_leader_name", second_leader_name.getValue());
        request.addParam("second_leader_duty", second_leader_duty.getValue());
        request.addParam("job_header", job_header.getValue());
        request.addParam("job_header_duty", job_header_duty.getValue());
        request.addParam("main_problem", main_problem.getValue());
        request.addParam("basicSituation", basicSituation.getValue());
        request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
        request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
        
        AddPublicParam.addParam(request, mActivity);

        AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
                new DefaultHttpTaskCallBack(mActivity) {
                    @Override
                    public void onSuccess(String respStr) {
                        Type type = new TypeToken<BaseResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        BaseResponse resp = gson.fromJson(respStr, type);
                        if (resp != null && "0".equals(resp.getStatus())) {
                        	DataMgr.getInstance().setRefreshList(true);
                        	ImportantCrowdBo.this.mActivity.startActivity(new Intent(ImportantCrowdBo.this.mActivity, ZdcsActivity.class));
                        	TipUtils.showToast(ImportantCrowdBo.this.mActivity, "新增成功");
                        } else if (resp != null) {
                            TipUtils.showToast(ImportantCrowdBo.this.mActivity, resp.getDesc());
                        }
                        TipUtils.hideProgressDialog();
                    }
                });
        task.execute();
    }
    
    /**
     * Checks the required fields in form order and stops at the first empty one, so only that
     * widget gets an error. For example, if the name is filled but the date is empty, deadlineStr
     * gets "整治期限不能为空", and department is never looked at on this call.
     */
    public boolean checkForm() {
    	boolean flag = false;
    	InputField balckName  = (InputField) findViewById(R.id.balckName);
    	DatePicker deadlineStr = (DatePicker) findViewById(R.id.deadlineStr);
    	SelectOne blackLevelLabel  = (SelectOne) findViewById(R.id.blackLevelLabel );
    	SelectOne blackKindLabel  = (SelectOne) findViewById(R.id.blackKindLabel);
    	InputField department  = (InputField) findViewById(R.id.department);
    	InputField first_leader_name  = (InputField) findViewById(R.id.first_leader_name);
    	InputField first_leader_duty = (InputField) findViewById(R.id.first_leader_duty);
    	InputField second_leader_name = (InputField) findViewById(R.id.second_leader_name);
    	InputField second_leader_duty = (InputField) findViewById(R.id.second_leader_duty);
    	InputField job_header = (InputField) findViewById(R.id.job_header);
    	InputField job_header_duty = (InputField) findViewById(R.id.job_header_duty);
    	InputField main_problem  = (InputField) findViewById(R.id.main_problem);
    	InputField basicSituation = (InputField) findViewById(R.id.basicSituation);
    	
    	if (StringUtils.isEmptyOrNull(balckName.getValue())) {
    		balckName.setError("黑点名称不能为空");
    	} else if (StringUtils.isEmptyOrNull(deadlineStr.getDate())) {
    		deadlineStr.setError("整治期限不能为空");
    	} else if (StringUtils.isEmptyOrNull(department.getValue())) {
    		department.setError("责任单位不能为空");
    	} else if (StringUtils.isEmptyOrNull(first_leader_name.getValue())) {
    		first_leader_name.setError("第一责任单位不能为空");
    	} else if (StringUtils.isEmptyOrNull(first_leader_duty.getValue())) {
    		first_leader_duty.setError("单位职务不能为空");
    	} else if (StringUtils.isEmptyOrNull(second_leader_name.getValue())) {
    		second_leader_name.setError("第二责任领导不能为空");
    	} else if (StringUtils.isEmptyOrNull(second_leader_duty.getValue())) {
    		second_leader_duty.setError("单位职务不能为空");
    	}  else if (StringUtils.isEmptyOrNull(job_header.getValue())) {
    		job_header.setError("工作队长不能为空");
    	} else if (StringUtils.isEmptyOrNull(job_header_duty.getValue())) {
    		job_header_duty.setError("单位职务不能为空");
    	} else if (StringUtils.isEmptyOrNull(main_problem.getValue())) {
    		main_problem.setError("主要问题不能为空");
    	} else if (StringUtils.isEmptyOrNull(basicSituation.getValue())) {
    		basicSituation.setError("整治情况不能为空");
    	} else {
    		// Reached only when all eleven checks in the chain find a value, which is the only way
    		// flag becomes true.
    		flag = true;
    	}
    	
    	
    	return flag;
    }
}
