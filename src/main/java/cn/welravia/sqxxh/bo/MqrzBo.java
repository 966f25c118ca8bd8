/*
 * Binds the log entry form's widgets and moves data between them, a Document and the server. The
 * constructor looks up each widget once, and the other methods read or write those fields.
 * initMqrzData fills the form from a loaded Document, getMrzrObj builds a Document from the form,
 * and saveCheck and checkForm test the input. addMqrz and updateMqrz send the same form fields,
 * with flag "4" and docTypeId "2", to one URL on a background task. On status "0" each sets
 * DataMgr's refresh flag and opens GwlzActivity.
 */
package cn.welravia.sqxxh.bo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.AsyncUploadHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.DatePicker;
import cn.welravia.foundation.widget.ExtFile;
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

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 民情日志
 */
public class MqrzBo extends BaseBo {

    /**
     * Every widget field is assigned in the constructor and used later without null checks, so the
     * layout must hold each id with the widget type it is cast to.
     */
    private InputField title = null;
    private InputField grid = null;
    private InputField gdk = null;
    private SelectOne docLevel = null;
    private InputField subject = null;
    private InputField submit = null;
    private ExtFile extFile = null;
    private InputField relaPerson = null;
    private OutputLable userNamesText = null;
    private OutputLable groupNamesText = null;
    /**
     * Written with setValue in initMqrzData but read with getDate when submitting.
     */
    private DatePicker logTimeStr;

    public MqrzBo(Activity context) {
        super(context);
        title = (InputField) findViewById(R.id.mqrz_title);
        grid = (InputField) findViewById(R.id.grid);
        gdk = (InputField) findViewById(R.id.gdk);
        docLevel = (SelectOne) findViewById(R.id.docLevel);
        // The urgency options must be loaded here, before initMqrzData selects one by key.
        docLevel.setKeyValues(DataMgr.getInstance().getDocLevels());
        subject = (InputField) findViewById(R.id.subject);
        submit = (InputField) findViewById(R.id.submit);
        extFile = (ExtFile) findViewById(R.id.uploadImg);
        relaPerson = (InputField) findViewById(R.id.relative);
        userNamesText = (OutputLable) findViewById(R.id.userNamesText);
        groupNamesText = (OutputLable) findViewById(R.id.groupNamesText);
        logTimeStr = (DatePicker) findViewById(R.id.logTimeStr);

    }

    /**
     * 初始化民情日志数据
     */
    public void initMqrzData(Document doc) {
        // Expects both getRelaDocBean() and getFlowIns() of the document to be non-null; every
        // line below dereferences them.
        title.setValue(doc.getRelaDocBean().getDoc_title());
        grid.setValue(doc.getRelaDocBean().getGridName());
        submit.setValue(doc.getRelaDocBean().getCommitSituation());
        gdk.setValue(doc.getRelaDocBean().getAppoint());
        subject.setValue(doc.getRelaDocBean().getMatterReason());
        // Picks the option whose key matches the stored level label among the keys loaded in the
        // constructor.
        docLevel.setValueByKey(doc.getFlowIns().getDocLevelLabel());// 紧急程度
        relaPerson.setValue(doc.getRelaDocBean().getRelaPerson());
        // The attachment picker is hidden for an existing entry; updateMqrz sends no files either.
        extFile.setVisibility(View.GONE);
        String logTimeStrStr = doc.getRelaDocBean().getLogTimeStr();
        logTimeStr.setValue(logTimeStrStr);
        // The user label is only written when the staff names are non-empty, so a null or "" value
        // leaves its previous text.
        String peopleTemp = doc.getFlowIns().getStaffNames();
        if (peopleTemp != null && !"".equals(peopleTemp)) {
            // The staff string is cut at its first "-" and only the part before it is shown, e.g.
            // "Zhang-01" becomes "Zhang". A value without "-" is shown whole.
            if (peopleTemp.indexOf("-") >= 0) {
                peopleTemp = peopleTemp.substring(0, peopleTemp.indexOf("-"));
            }
            userNamesText.setValue(peopleTemp);
        }
        // Group names are set unconditionally, null included.
        groupNamesText.setValue(doc.getFlowIns().getGroupNames());
    }

    /**
     * 新增民情日志。
     */
    public void addMqrz(Map<String, File> files, String commitType,
                        String userNamesText, String groupNamesText) {
        // The dialog is hidden in onSuccess, for both the success and the error status.
        TipUtils.showProgressDialog(mActivity, "正在提交数据");

        HttpRequest httpRequest = new HttpRequest(ServiceUrlConfig.URL_REQUEST_GWLZ_NEW);
        httpRequest.addParam("flag", "4");
        httpRequest.addParam("commitType", commitType);
        // The userNamesText and groupNamesText parameters shadow the label fields; their values,
        // not the labels, become the recipient ids.
        httpRequest.addParam("recvGroupIds", groupNamesText);
        httpRequest.addParam("recvUserIds", userNamesText);

        httpRequest.addParam("title", title.getValue());
        httpRequest.addParam("appoint", gdk.getValue());
        httpRequest.addParam("gridName", grid.getValue());

        // The gdk value is sent twice, as "appoint" above and as "gdk" here.
        httpRequest.addParam("gdk", gdk.getValue());
        httpRequest.addParam("commitSituation", submit.getValue());
        httpRequest.addParam("matterReason", subject.getValue());

        httpRequest.addParam("relaPerson", relaPerson.getValue());
        httpRequest.addParam("docTypeId", "2");
        httpRequest.addParam("docLevel", docLevel.getValue());
        httpRequest.addParam("logTimeStr", logTimeStr.getDate());

        httpRequest.addParam("username",
                AppContextUtil.getValue(mActivity, "username"));
        httpRequest.addParam("userOrgCode",
                AppContextUtil.getValue(mActivity, "orgcode"));
        // Shared request parameters are appended after the form fields.
        AddPublicParam.addParam(httpRequest, mActivity);

        // Files are attached only for a non-null, non-empty map; otherwise the request goes
        // without files.
        if (files != null && files.size() > 0) {
            httpRequest.putFile(files);
            LogUtil.i("files.size():" + files.size());
        }
        // Uses the upload task, unlike updateMqrz, because this request may carry files.
        AsyncTask<Void, Void, String> task = new AsyncUploadHttpTask(
                httpRequest, new DefaultHttpTaskCallBack(mActivity) {

            @Override
            public void onSuccess(String result) {
                Type type = new TypeToken<BaseResponse>() {
                }.getType();
                Gson gson = new Gson();
                BaseResponse resp = gson.fromJson(result, type);
                // Only the status string "0" counts as success; any other status shows the
                // server's desc text.
                if ("0".equals(resp.getStatus())) {
                    TipUtils.showToast(MqrzBo.this.mActivity, "新增成功");
                    DataMgr.getInstance().setGwlz_refesh(true);
                    // Opened without extra flags, whereas updateMqrz adds FLAG_ACTIVITY_CLEAR_TOP.
                    MqrzBo.this.mActivity.startActivity(new Intent(MqrzBo.this.mActivity,
                            GwlzActivity.class));
                } else {
                    TipUtils.showToast(MqrzBo.this.mActivity, resp.getDesc());
                }
                TipUtils.hideProgressDialog();
            }
        });
        task.execute();
    }

    /**
     * Returns false only when every listed field is "" at once. If only the title is filled, it
     * returns true. A null value does not equal "", so it counts as filled. The urgency choice is
     * not checked, and userNamesText here is the label field.
     */
    public boolean saveCheck() {
        if ("".equals(title.getValue()) && "".equals(grid.getValue())
                && "".equals(submit.getValue()) && "".equals(gdk.getValue())
                && "".equals(subject.getValue())
                && "".equals(userNamesText.getValue())
                && "".equals(relaPerson.getValue())
                && "".equals(logTimeStr.getDate())
                && "".equals(groupNamesText.getValue())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 验证提交表单
     */
    public boolean checkForm() {
        // Checks the title first and the subject second, so only the first missing field gets an
        // error. With both empty, only the title shows "请填写标题". The progress dialog is hidden on
        // failure so it does not stay up.
        boolean checkFlag = false;
        if (title.getValue() == null || "".equals(title.getValue())) {
            title.setError("请填写标题");
            TipUtils.hideProgressDialog();
        } else if (subject.getValue() == null
                || "".equals(subject.getValue())) {
            subject.setError("请填写事由");
            TipUtils.hideProgressDialog();
        } else {
            checkFlag = true;
        }
        return checkFlag;

    }

    /**
     * 获取民情日志对象
     */
    public Document getMrzrObj() {
        // Expects a new Document to create its RelaDocBean and FlowIns, since they are used at
        // once. The log time and recipient names are not copied.
        Document doc = new Document();
        doc.getRelaDocBean().setDoc_title(title.getValue());
        doc.getRelaDocBean().setGridName(grid.getValue());
        doc.getRelaDocBean().setRelaPerson(relaPerson.getValue());
        // Takes getSelected() here, while both submit methods send docLevel.getValue().
        doc.getFlowIns().setDocLevel(docLevel.getSelected());// 紧急程度
        doc.getRelaDocBean().setAppoint(gdk.getValue());

        doc.getRelaDocBean().setMatterReason(subject.getValue());
        doc.getRelaDocBean().setCommitSituation(submit.getValue());
        return doc;
    }

    /**
     * 修改民情日志。
     */
    public void updateMqrz(Document doc, String commitType,
                           String userNamesText, String groupNamesText) {
        // Same request as addMqrz, plus the ids of the existing record and its flow data.
        TipUtils.showProgressDialog(mActivity, "正在提交数据");
        HttpRequest httpRequest = new HttpRequest(ServiceUrlConfig.URL_REQUEST_GWLZ_NEW);
        httpRequest.addParam("flag", "4");
        httpRequest.addParam("commitType", commitType);
        httpRequest.addParam("recvGroupIds", groupNamesText);
        httpRequest.addParam("recvUserIds", userNamesText);
        // insFlowId and relaDocId come from the Document passed in, normally the one given to
        // initMqrzData, and identify which record is updated.
        httpRequest.addParam("insFlowId", doc.getFlowIns().getInsFlowId());
        httpRequest.addParam("relaDocId", doc.getRelaDocBean().getRelaDocId());
        httpRequest.addParam("title", title.getValue());
        httpRequest.addParam("appoint", gdk.getValue());
        httpRequest.addParam("gridName", grid.getValue());

        httpRequest.addParam("gdk", gdk.getValue());
        httpRequest.addParam("commitSituation", submit.getValue());
        httpRequest.addParam("matterReason", subject.getValue());

        httpRequest.addParam("relaPerson", relaPerson.getValue());

        httpRequest.addParam("docTypeId", "2");
        httpRequest.addParam("docLevel", docLevel.getValue());
        httpRequest.addParam("logTimeStr", logTimeStr.getDate());
        // Always sent empty, so no existing attachment is removed.
        httpRequest.addParam("deleteAttachIds", "");

        httpRequest.addParam("inputGroupId", doc.getFlowIns().getInputGroupId());
        httpRequest.addParam("serialNbr", doc.getFlowIns().getSerialNbr());

        httpRequest.addParam("username",
                AppContextUtil.getValue(mActivity, "username"));
        httpRequest.addParam("userOrgCode",
                AppContextUtil.getValue(mActivity, "orgcode"));
        AddPublicParam.addParam(httpRequest, mActivity);

        // Plain HTTP task with no file upload.
        AsyncTask<Void, Void, String> task = new AsyncHttpTask(httpRequest,
                new DefaultHttpTaskCallBack(mActivity) {

                    @Override
                    public void onSuccess(String result) {
                        Type type = new TypeToken<BaseResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        BaseResponse resp = gson.fromJson(result, type);
                        if ("0".equals(resp.getStatus())) {
                            TipUtils.showToast(MqrzBo.this.mActivity, "提交成功");
                            DataMgr.getInstance().setGwlz_refesh(true);
                            Intent intent = new Intent(MqrzBo.this.mActivity,
                                    GwlzActivity.class);
                            // If GwlzActivity is already in the back stack, the activities above
                            // it are finished and that instance comes to the front.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            MqrzBo.this.mActivity.startActivity(intent);
                        } else {
                            TipUtils.showToast(MqrzBo.this.mActivity, resp.getDesc());
                        }
                        TipUtils.hideProgressDialog();
                    }
                });

        task.execute();
    }

}
