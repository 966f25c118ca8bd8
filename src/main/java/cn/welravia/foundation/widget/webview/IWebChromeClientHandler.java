package cn.welravia.foundation.widget.webview;

import android.webkit.WebView;

/**
 * interface for the webchromClientHandler
 * 
 * 
 */
public interface IWebChromeClientHandler extends IWebViewHandler{
	
    /**
     * The progress of loading.
     * @param newProgress 进度值
     */
    void onProgressChanged(WebView view, int newProgress);

}
