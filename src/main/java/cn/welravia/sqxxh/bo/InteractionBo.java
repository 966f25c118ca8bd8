/*
 * Loads the life-app menu list. getLifeApp tells the listener that loading has started, then posts
 * a request with a fixed org code. It parses the reply into LifeAppJsonResp, stores the reply's
 * menu list in the DataMgr singleton, and ends the listener with true or false. The held context
 * is used only to report HTTP failures.
 */
package cn.welravia.sqxxh.bo;

import android.content.Context;
import android.os.AsyncTask;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.WapperHttpStatus;
import cn.welravia.foundation.http.exception.HttpException;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.HttpTaskCallBack;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.listener.LoaddingListener;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.LifeAppJsonResp;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class InteractionBo  {
	private Context mcontext;
	public InteractionBo(Context context){
		mcontext = context;
	}
	  public void getLifeApp(final LoaddingListener listener) {
	        // onStart runs synchronously on the calling thread, before the request is even built.
	        listener.onStart();
	        HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_LIFEAPP);
	        // The org code is a fixed literal, not the stored orgcode value that other requests
	        // read through AppContextUtil.
	        request.addParam("orgCode", "3502");
	    	 
	        AsyncTask<Void, Void, String> task = new AsyncHttpTask(request,
	                new HttpTaskCallBack() {

	                    @Override
	                    public void onSuccess(String respStr) {
	                             
	                        Type type = new TypeToken<LifeAppJsonResp>() {
	                        }.getType();
	                        Gson gson = new Gson();
	                        LifeAppJsonResp resp;
	                        // A malformed body is turned into a null response instead of an
	                        // exception, so it ends as onEnd(false), the same as an empty body.
	                        try {
	                            resp =  gson.fromJson(respStr, type);
	                        } catch (JsonParseException e) {
	                            resp = null;
	                        }
	                        if (resp == null) {
	                            listener.onEnd(false);
	                            return;
	                        }
	                        // setIntroList is reached only after a successful parse, so a failed
	                        // load leaves DataMgr untouched.
	                        DataMgr.getInstance().setIntroList(resp.getLifemenulist());
	                       
	                        listener.onEnd(true);
	                    }

	                    @Override
	                    public void onFail(HttpException e) {
	                        WapperHttpStatus.paraseHttpException(e, InteractionBo.this.mcontext);
	                        listener.onEnd(false);
	                    }

	                    @Override
	                    public Context getContent() {
	                        return null;
	                    }
	                });
	        task.execute();
	    }
 
}
