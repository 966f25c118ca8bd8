package cn.welravia.foundation.widget.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * web view 处理的回调类。
 * 
 * 
 */
public interface IWebViewClientHandler extends IWebViewHandler {

	/**
	 * 是否覆盖加载过程。
	 * @param view
	 * @param url
	 * @return
	 */
	boolean shouldOverrideUrlLoading(WebView view, String url);

	/**
	 * page finish 的处理。
	 * 
	 * @param view
	 * @param url
	 */
	void onPageFinished(WebView view, String url);

	/**
	 * page start 的处理。
	 * 
	 * @param view
	 * @param url
	 * @param favicon
	 */
	void onPageStarted(WebView view, String url, Bitmap favicon);

	/**
	 * page error 的处理。
	 * @param view
	 * @param errorCode
	 * @param description
	 * @param failingUrl
	 */
	void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl);

}
