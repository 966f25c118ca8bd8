package cn.welravia.foundation.http.task;

import android.content.Context;

import cn.welravia.foundation.http.exception.HttpException;

/**
 * 异步http请求回调
 */
public interface HttpTaskCallBack{
	
	//返回成功的http请求
	public void onSuccess(String response);
	
	//返回失败的http请求
	public void onFail(HttpException exception);
	
	//返回所在上下文
	public Context getContent();
}
