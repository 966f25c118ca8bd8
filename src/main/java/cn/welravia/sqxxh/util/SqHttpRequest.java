/*
 * Builds HTTP requests that always carry the logged-in session's identity values and runs them
 * asynchronously. The constructor adds nine parameters read from AppContextUtil storage. doHttp
 * then adds the caller's parameters and starts an AsyncHttpTask that reports to the given
 * callback.
 */
package cn.welravia.sqxxh.util;

import android.content.Context;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.HttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;

import java.util.Iterator;
import java.util.Map;

public class SqHttpRequest extends HttpRequest {
    public SqHttpRequest(String url,Context context) {
        super(url);
        // loginCode and username both come from the stored "username" value; the first three
        // values are read through the given context, and the rest through the application context.
        addParam("loginCode", AppContextUtil.getValue(context, "username"));
        addParam("orgCode", AppContextUtil.getValue(context, "orgcode"));
        addParam("orgId", AppContextUtil.getValue(context, "orgId"));
        addParam("userOrgCode",
                AppContextUtil.getValue(context.getApplicationContext(), "orgcode"));
        addParam("username", AppContextUtil.getValue(context.getApplicationContext(), "username"));
        addParam("tokenKey", AppContextUtil.getValue(context.getApplicationContext(), "tokenKey"));
        addParam("positionId",
                AppContextUtil.getValue(context.getApplicationContext(), "positionId"));
        addParam("rsOrgCode", AppContextUtil.getValue(context.getApplicationContext(), "rsOrgCode"));
        addParam("rsOrgId", AppContextUtil.getValue(context.getApplicationContext(), "rsOrgId"));

    }

    public static void doHttp(String url,Map<String, String> params,HttpTaskCallBack callBack){
        HttpRequest httpRequest = new SqHttpRequest(url,
                callBack.getContent());
        // The caller's parameters are added after the session parameters; a null map throws
        // NullPointerException before any task starts.
        Iterator<Map.Entry<String, String>> it = params.entrySet()
                .iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> pair = it
                    .next();
            httpRequest.addParam(pair.getKey(), pair.getValue());
        }
        AsyncHttpTask asyncHttpTask = new AsyncHttpTask(
                httpRequest, callBack);
        asyncHttpTask.execute();
    }
}
