/*
 * Resubmits an existing document with a reply text to chosen users and groups. reSubmit shows a
 * progress dialog and posts to the same GWLZ endpoint with flag "4". An asynchronous callback then
 * parses the reply with Gson: status "0" shows a success toast and opens GwlzActivity, anything
 * else shows the server's desc. The dialog is hidden in both cases.
 */
package cn.welravia.sqxxh.zz.gwlz.bo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.bo.BaseBo;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.resp.Document;
import cn.welravia.sqxxh.zz.GwlzActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 通用业务
 */
public class GwlzTyBo extends BaseBo {

    public GwlzTyBo(Activity mActivity) {
        super(mActivity);
    }

    /**
     * doc and its flowIns must be non-null, as they are dereferenced with no check.
     */
    public void reSubmit(String content, Document doc, String recvUserIds, String recvGroupIds) {

        TipUtils.showProgressDialog(mActivity, "正在提交数据");
        HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_GWLZ_NEW);

        request.addParam("flag", "4");
        // The commit type is always "2" here. The document type id is read from doc's flow
        // instance instead of a constant, so one method serves every document type.
        request.addParam("commitType", "2");
        request.addParam("replayContent", content);
        request.addParam("recvUserIds", recvUserIds);
        request.addParam("recvGroupIds", recvGroupIds);

        // Of the shown requests, only this one sends parentInsFlowKeyId. It goes alongside the
        // same insFlowId and inputGroupId that an edit sends.
        request.addParam("parentInsFlowKeyId", doc.getFlowIns().getParentInsFlowKeyId());
        request.addParam("insFlowId", doc.getFlowIns().getInsFlowId());
        request.addParam("inputGroupId", doc.getFlowIns().getInputGroupId());
        request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
        request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
        request.addParam("docTypeId", doc.getFlowIns().getDocTypeId());

        AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
                new DefaultHttpTaskCallBack(mActivity) {
                    @Override
                    public void onSuccess(String json) {
                        Type type = new TypeToken<BaseResponse>() {
                        }.getType();

                        Gson gson = new Gson();
                        BaseResponse response = gson.fromJson(json, type);
                        if ("0".equals(response.getStatus())) {
                            TipUtils.showToast(GwlzTyBo.this.mActivity, "提交成功");
                            GwlzTyBo.this.mActivity.startActivity(new Intent(GwlzTyBo.this.mActivity, GwlzActivity.class));

                        } else {
                            TipUtils.showToast(GwlzTyBo.this.mActivity, response.getDesc());
                        }
                        TipUtils.hideProgressDialog();
                    }
                });
        task.execute();
    }


}
