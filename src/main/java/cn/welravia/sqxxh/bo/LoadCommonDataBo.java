/*
 * Requests the organisation tree from the common URL with flag "5" and the shared public
 * parameters. When the callback succeeds, the reply is parsed into an OrgResp.
 */
package cn.welravia.sqxxh.bo;

import android.content.Context;
import android.os.AsyncTask;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.resp.OrgResp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class LoadCommonDataBo {
	/**
	 * Static and stateless. The context it receives is used both for the public parameters and for
	 * the DefaultHttpTaskCallBack.
	 */
	public static void LoadOrgTree(final Context mActivity) {
		HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_COMMON_ORGTREE);
		request.addParam("flag", "5");
		AddPublicParam.addParam(request, mActivity);
		
		AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
                new DefaultHttpTaskCallBack(mActivity) {

                    @Override
                    public void onSuccess(String respStr) {
                        // Any exception from parsing is caught by the empty handler, so a
                        // malformed reply ends the callback without any message.
                        try {
                            Type type = new TypeToken<OrgResp>() {
                            }.getType();
                            Gson gson = new Gson();
                            OrgResp resp = gson.fromJson(respStr, type);
                        } catch (Exception e) {
                        }
                    }
                });
        task.execute();
	}
}
