/*
 * A WebView that turns on zoom controls, JavaScript, plugins and the app cache when it is built.
 * setWebView routes its client, chrome and download callbacks to one handler. That handler must
 * implement HandlerListener, IWebViewClientHandler and IWebChromeClientHandler, as
 * DefaultWebViewHandler does, because each receiver casts it to one of them.
 */
package cn.welravia.foundation.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 扩展的webview 类，集成webChromeClient与webViewClient，实现了
 * downloadListener，可以处理web view 的 download事件，
 * 通过实现webHandler来处理相关的事件，如果直接使用，请通过setWebView方法，传入webViewHandler接口。
 * 
 * 
 */
public class ExtendWebView extends WebView implements DownloadListener {

	private HandlerListener webViewHandler;

	public ExtendWebView(Context context, AttributeSet attributeSet) {

		super(context, attributeSet);
		initSetting();

	}

	public ExtendWebView(Context context) {
		super(context);
		initSetting();

	}
	
	/**
	 * 设置webViewHandler
	 * @param webViewHandler
	 */
	public void setWebView(IWebViewHandler webViewHandler) {
		// setWebView has to be called before any download starts, because onDownloadStart calls
		// webViewHandler without a null check and would throw NullPointerException.
		this.webViewHandler = (HandlerListener) webViewHandler;
		this.setWebViewClient(new DefaultWebViewClient(webViewHandler));
		this.setWebChromeClient(new DefaultWebChromeClient(webViewHandler));
		this.setDownloadListener(this);
	}

	private void initSetting() {
		WebSettings settings = this.getSettings();
		settings.setBuiltInZoomControls(true);
		// Scripts can run but cannot open new windows by themselves.
		settings.setJavaScriptCanOpenWindowsAutomatically(false);
		settings.setJavaScriptEnabled(true);
		settings.setPluginsEnabled(true);
		settings.setAppCacheEnabled(true);
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// The handler is told about the download first; the view intent below starts whatever the
		// handler did.
		this.webViewHandler.onDownloadStart(url, userAgent, contentDisposition,
				mimetype, contentLength);
		// The handler has no context to open the file with: the phone's app for it opens it.
		getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

}
