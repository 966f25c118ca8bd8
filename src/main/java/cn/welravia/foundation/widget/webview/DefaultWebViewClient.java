/*
 * Adapts the WebViewClient callbacks for page start, page finish, errors and URL loading onto an
 * IWebViewClientHandler. Each callback runs the platform default first and skips the handler when
 * it is null.
 */
package cn.welravia.foundation.widget.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * default webviewClient,webviewClient 的默认处理类
 * 
 * 
 */
public class DefaultWebViewClient extends WebViewClient {

	private IWebViewClientHandler webViewClientHandler;

	/**
	 * The argument must also implement IWebViewClientHandler or the cast throws
	 * ClassCastException; null is allowed.
	 */
	public DefaultWebViewClient(IWebViewHandler webViewClientHandler) {
		this.webViewClientHandler = (IWebViewClientHandler) webViewClientHandler;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		super.shouldOverrideUrlLoading(view, url);
		// The result of super is ignored. Without a handler the result stays false, so the WebView
		// loads the URL itself; otherwise the handler's answer decides.
		boolean verify = false;
		if (webViewClientHandler != null) {
			verify = webViewClientHandler.shouldOverrideUrlLoading(view, url);
		}
		return verify;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (webViewClientHandler != null) {
			webViewClientHandler.onPageFinished(view, url);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (webViewClientHandler != null) {
			webViewClientHandler.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (webViewClientHandler != null) {
			webViewClientHandler.onReceivedError(view, errorCode, description,
					failingUrl);
		}
	}

}
