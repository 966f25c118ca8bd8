/*
 * Runs one HttpRequest off the main thread with AsyncTask and reports the outcome to a
 * HttpTaskCallBack on the main thread. doInBackground calls execute, turns any thrown exception or
 * an empty reply into an HttpException kept in throwException, and always calls cancle on the
 * request afterwards. onPostExecute then calls onFail when that field is set and onSuccess
 * otherwise.
 */
package cn.welravia.foundation.http.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.exception.HttpException;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.foundation.util.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

/**
 * 描述：用于处理Http异步任务
 */
public class AsyncHttpTask extends AsyncTask<Void, Void, String> {

	private HttpRequest httpRequest;

	private HttpTaskCallBack callBack;
	
	/**
	 * Written on the background thread and read in onPostExecute, which AsyncTask runs after
	 * doInBackground finishes; null means success.
	 */
	private HttpException throwException = null;

	public AsyncHttpTask(HttpRequest httpRequest, HttpTaskCallBack callBack) {
		this.httpRequest = httpRequest;
		this.callBack = callBack;
	}

	/**
	 * With only a Context, failures are shown by DefaultHttpTaskCallBack and successful responses
	 * are discarded.
	 */
	public AsyncHttpTask(HttpRequest httpRequest, Context context) {
		this(httpRequest, new DefaultHttpTaskCallBack(context));
	}

	@Override
	protected String doInBackground(Void... params) {
		String result = "";
		if (httpRequest != null) {
			try {
				result = httpRequest.execute();
				// An empty or null reply is recorded as code 9 but still returned, so
				// onPostExecute routes it to onFail, not onSuccess.
				if (StringUtils.isEmptyOrNull(result)) {
					throwException = new HttpException(9);
				}
				return result;
			} catch (IllegalArgumentException e) {
				throwException = new HttpException(9,e);
				LogUtil.e(e.getMessage(), e);
			} catch (ConnectTimeoutException e) {
				throwException = new HttpException(7,e);
				LogUtil.e(e.getMessage(), e);
			} catch (SocketTimeoutException e) {
				throwException = new HttpException(7,e);
				LogUtil.e(e.getMessage(), e);
			} catch (UnsupportedEncodingException e) {
				throwException = new HttpException(6,e);
				LogUtil.e(e.getMessage(), e);
			} catch (HttpHostConnectException e) {
				throwException = new HttpException(2,e);
				LogUtil.e(e.getMessage(), e);
			} catch (ClientProtocolException e) {
				throwException = new HttpException(8,e);
				LogUtil.e(e.getMessage(), e);
			} catch (UnknownHostException e) {
				throwException = new HttpException(17,e);
				LogUtil.e(e.getMessage(), e);
			}catch (IOException e) {
				throwException = new HttpException(9,e);
				LogUtil.e(e.getMessage(), e);
			}
			catch (Exception e) {
				throwException = new HttpException(16,e);
				LogUtil.e(e.getMessage(), e);
			} finally {
				if (httpRequest != null) {
					httpRequest.cancle();
				}
			}
		}
		// Reached after a caught exception or with a null httpRequest; a null request leaves
		// throwException null, so onSuccess receives the empty string.
		return result;
	}

	@Override
	protected void onPostExecute(String response) {
		// Any exception thrown by the callback is printed and swallowed, so it does not propagate
		// out of onPostExecute.
		try{
			if(throwException != null){
				callBack.onFail(throwException);
			}else{
				callBack.onSuccess(response);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
