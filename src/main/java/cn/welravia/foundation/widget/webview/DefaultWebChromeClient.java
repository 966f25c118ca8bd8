/*
 * Forwards WebView loading progress to an IWebChromeClientHandler after the platform's own
 * handling has run.
 */
package cn.welravia.foundation.widget.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 缺省的webChromeClientHandler，web chrom 的默认处理类
 * 
 * 
 */
public class DefaultWebChromeClient extends WebChromeClient {

    private IWebChromeClientHandler webChromClient;

    /**
     * The handler must also implement IWebChromeClientHandler or this cast throws
     * ClassCastException; null passes the cast and turns forwarding off.
     */
    public DefaultWebChromeClient(IWebViewHandler callBack) {
    	webChromClient = (IWebChromeClientHandler) callBack;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (webChromClient != null) {
            webChromClient.onProgressChanged(view, newProgress);
        }
    }

}
