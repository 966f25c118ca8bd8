/*
 * Drives a form for one document type: it fills editable widgets, shows a saved document
 * read-only, validates input and posts new or edited documents to the GWLZ endpoint. init loads
 * the level choices, and initFields, which selects a level by key, is called after it when
 * editing. addGafx calls checkForm first; only then does it show a progress dialog and send an
 * asynchronous request. The callback parses the reply with Gson, shows a toast and opens
 * GwlzActivity on success. Widgets are looked up by id, so the current layout must contain every
 * id used.
 */
package cn.welravia.sqxxh.zz.gwlz.bo;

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
import cn.welravia.sqxxh.Constant;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.bo.BaseBo;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.GwlzActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GafxBo extends BaseBo {

    public GafxBo(Activity mActivity) {
        super(mActivity);
    }

    /**
     * Labels and keys are paired by position, so "紧急", the third label, pairs with key "3". This
     * must run before initFields, which selects a level by key.
     */
    public void init() {
        SelectOne transaction = (SelectOne) findViewById(R.id.docLevel);
        transaction.setKeyValues(new String[] {"一般", "重要", "紧急", "特急"}, new String[] {"1", "2",
                "3", "4"});
    }

    /**
     * Copies an existing document into the editable widgets. doc and both its relaDocBean and
     * flowIns must be non-null, since every getter chain dereferences them.
     */
    public void initFields(Document doc) {

        InputField title = (InputField) findViewById(R.id.mqrz_title);
        InputField grid = (InputField) findViewById(R.id.grid);
        InputField gdk = (InputField) findViewById(R.id.gdk);
        InputField subject = (InputField) findViewById(R.id.subject);
        SelectOne docLevel = (SelectOne) findViewById(R.id.docLevel);
        InputField relaPerson = (InputField) findViewById(R.id.relative);
        InputField curState = (InputField) findViewById(R.id.curState);
        InputField nextDealOpinion = (InputField) findViewById(R.id.nextDealOpinion);
        DatePicker anaTimeStr = (DatePicker) findViewById(R.id.anaTimeStr);

        // The title comes from relaDocBean, while the level further down comes from flowIns; the
        // two beans split the document's fields between them.
        title.setValue(doc.getRelaDocBean().getDoc_title());
        grid.setValue(doc.getRelaDocBean().getGridName());
        gdk.setValue(doc.getRelaDocBean().getAppoint());
        subject.setValue(doc.getRelaDocBean().getMatterReason());
        LogUtil
                .i("doc.getFlowIns().getDocLevelLabel():" + doc.getFlowIns().getDocLevelLabel());
        docLevel.setValueByKey(doc.getFlowIns().getDocLevelLabel());
        relaPerson.setValue(doc.getRelaDocBean().getRelaPerson());
        curState.setValue(doc.getRelaDocBean().getCurState());
        nextDealOpinion.setValue(doc.getRelaDocBean().getNextDealOpinion());
        // The date picker is set from the stored string, and addGafx later reads it back through
        // getDate, not getValue.
        anaTimeStr.setValue(doc.getRelaDocBean().getAnaTimeStr());
    }

    /**
     * Fills the read-only detail layout. Sender org, sender, level and type come from flowIns, the
     * content fields from relaDocBean, plus the done and to-do staff name lists. Unlike
     * initFields, it writes the level label as plain text rather than selecting a key.
     */
    public void initOutputs(Document doc) {
        OutputLable partyName = (OutputLable) findViewById(R.id.partyName);
        OutputLable sendStaffName = (OutputLable) findViewById(R.id.sendStaffName);
        OutputLable docTypeName = (OutputLable) findViewById(R.id.docTypeName);
        OutputLable doc_title = (OutputLable) findViewById(R.id.doc_title);
        OutputLable docLevel = (OutputLable) findViewById(R.id.docLevel);
        OutputLable relaPerson = (OutputLable) findViewById(R.id.relaPerson);
        OutputLable gridName = (OutputLable) findViewById(R.id.gridName);
        OutputLable nextDealOpinion = (OutputLable) findViewById(R.id.nextDealOpinion);
        OutputLable appoint = (OutputLable) findViewById(R.id.appoint);
        OutputLable matterReason = (OutputLable) findViewById(R.id.matterReason);
        OutputLable currentState = (OutputLable) findViewById(R.id.currentState);
        OutputLable anaTimeStr = (OutputLable) findViewById(R.id.anaTimeStr);

        partyName.setValue(doc.getFlowIns().getSendStaffOrgName());
        sendStaffName.setValue(doc.getFlowIns().getSendStaffName());
        docLevel.setValue(doc.getFlowIns().getDocLevelLabel());
        docTypeName.setValue(doc.getFlowIns().getDocTypeName());
        doc_title.setValue(doc.getRelaDocBean().getDoc_title());
        gridName.setValue(doc.getRelaDocBean().getGridName());
        appoint.setValue(doc.getRelaDocBean().getAppoint());
        relaPerson.setValue(doc.getRelaDocBean().getRelaPerson());
        matterReason.setValue(doc.getRelaDocBean().getMatterReason());
        currentState.setValue(doc.getRelaDocBean().getCurState());
        nextDealOpinion.setValue(doc.getRelaDocBean().getNextDealOpinion());

        OutputLable doneStaffNameList = (OutputLable) findViewById(R.id.doneStaffNameList);
        doneStaffNameList.setValue(doc.getFlowIns().getDoneStaffNameList());
        OutputLable todoStaffNameList = (OutputLable) findViewById(R.id.todoStaffNameList);
        todoStaffNameList.setValue(doc.getFlowIns().getTodoStaffNameList());
        anaTimeStr.setValue(doc.getRelaDocBean().getAnaTimeStr());
    }

    /**
     * commitType and the receiver ids are passed through unchanged; doc is null for a new document
     * and non-null when editing. Nothing is sent if checkForm fails, and by then checkForm has
     * already flagged the offending field.
     */
    public void addGafx(String commitType, String selectPersonIds, String selectGroupIds,
            Document doc) {

        if (checkForm()) {
            InputField title = (InputField) findViewById(R.id.mqrz_title);
            InputField grid = (InputField) findViewById(R.id.grid);
            InputField gdk = (InputField) findViewById(R.id.gdk);
            InputField subject = (InputField) findViewById(R.id.subject);
            SelectOne docLevel = (SelectOne) findViewById(R.id.docLevel);
            DatePicker anaTimeStr = (DatePicker) findViewById(R.id.anaTimeStr);
            InputField relaPerson = (InputField) findViewById(R.id.relative);
            InputField curState = (InputField) findViewById(R.id.curState);
            InputField nextDealOpinion = (InputField) findViewById(R.id.nextDealOpinion);
            TipUtils.showProgressDialog(mActivity, "正在提交数据");
            HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_GWLZ_NEW);
            // flag is fixed at "4", the same value GwlzTyBo sends to this endpoint.
            request.addParam("flag", "4");
            request.addParam("commitType", commitType);
            request.addParam("recvGroupIds", selectGroupIds);
            request.addParam("recvUserIds", selectPersonIds);

            // Only an edit sends the flow instance id, related bean id, input group id and serial
            // number; a new document omits all four.
            if (doc != null) {
                request.addParam("insFlowId", doc.getFlowIns().getInsFlowId());
                request.addParam("relaDocId", doc.getRelaDocBean().getRelaDocId());
                request.addParam("inputGroupId", doc.getFlowIns().getInputGroupId());
                request.addParam("serialNbr", doc.getFlowIns().getSerialNbr());

            }

            request.addParam("title", title.getValue());
            // The gdk input's value is sent twice, as appoint and as gdk, and the grid input goes
            // out as gridName.
            request.addParam("appoint", gdk.getValue());
            request.addParam("gridName", grid.getValue());
            request.addParam("gdk", gdk.getValue());
            request.addParam("matterReason", subject.getValue());
            request.addParam("relaPerson", relaPerson.getValue());
            request.addParam("docLevel", docLevel.getValue());
            request.addParam("curState", curState.getValue());
            request.addParam("nextDealOpinion", nextDealOpinion.getValue());
            request.addParam("anaTimeStr", anaTimeStr.getDate());
            // The document type id is the entry at index 3 of Constant.GWLZ_TYPE_VALUE rather than
            // a value from doc, so edits keep this fixed type.
            request.addParam("docTypeId", Constant.GWLZ_TYPE_VALUE[3]);
            // The user name and org code come from values stored in the app context under
            // "username" and "orgcode".
            request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
            request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));

            AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
                    new DefaultHttpTaskCallBack(mActivity) {
                        @Override
                        public void onSuccess(String json) {
                            Type type = new TypeToken<BaseResponse>() {
                            }.getType();

                            Gson gson = new Gson();
                            BaseResponse response = gson.fromJson(json, type);


                            // Status "0" counts as success: a toast, then GwlzActivity is started.
                            // Any other status shows the server's desc text, and the progress
                            // dialog is hidden either way.
                            if ("0".equals(response.getStatus())) {
                                TipUtils.showToast(GafxBo.this.mActivity, "提交成功");
                                GafxBo.this.mActivity.startActivity(new Intent(GafxBo.this.mActivity, GwlzActivity.class));

                            } else {
                                TipUtils.showToast(GafxBo.this.mActivity, response.getDesc());
                            }
                            TipUtils.hideProgressDialog();
                        }
                    });
            task.execute();
        }
    }

    /**
     * Checks only the title and subject inputs, in that order, and stops at the first empty one.
     * Example: with both empty, only the title is marked and false is returned; with a filled
     * title and an empty subject, the subject is marked. Null and the empty string both count as
     * empty, and whitespace is not trimmed.
     */
    public boolean checkForm() {
        boolean result = false;
        InputField title = (InputField) findViewById(R.id.mqrz_title);
        InputField subject = (InputField) findViewById(R.id.subject);

        if (title.getValue() == null || "".equals(title.getValue())) {
            title.setError("请填写标题");
            TipUtils.hideProgressDialog();
        } else if (subject.getValue() == null || "".equals(subject.getValue())) {
            subject.setError("请填写事由");
            TipUtils.hideProgressDialog();
        } else {
            result = true;
        }
        return result;
    }

}
