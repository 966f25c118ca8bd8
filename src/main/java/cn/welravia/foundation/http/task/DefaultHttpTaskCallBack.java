/*
 * Callback that ignores successful responses; on failure it turns the HttpException into a message
 * through WapperHttpStatus, hides the progress dialog, and toasts that message in the stored
 * context.
 */
package cn.welravia.foundation.http.task;

import android.content.Context;

import cn.welravia.foundation.http.WapperHttpStatus;
import cn.welravia.foundation.http.exception.HttpException;
import cn.welravia.foundation.util.TipUtils;

/**
 * 默认Http回调
 */
public class DefaultHttpTaskCallBack implements HttpTaskCallBack {

	/**
	 * 错误提示信息上下文
	 */
	private Context mcontext;
	
	public DefaultHttpTaskCallBack(Context context) {
		this.mcontext = context; 
	}
	
	/**
	 * Does nothing, so tasks built with only a Context drop the response.
	 */
	@Override
	public void onSuccess(String response) {
	}

	@Override
	public void onFail(HttpException exception) {
		String strMsg = WapperHttpStatus.paraseHttpException(exception, mcontext);
		//取消进度提示
		TipUtils.hideProgressDialog();
		TipUtils.showToast(mcontext, strMsg);
		
	}

	@Override
	public Context getContent() {
		return mcontext;
	}

}
