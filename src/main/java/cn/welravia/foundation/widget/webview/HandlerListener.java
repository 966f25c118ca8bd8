package cn.welravia.foundation.widget.webview;

/**
 * download 回调类下载的处理。
 * 
 * 
 */
public interface HandlerListener extends IWebViewHandler{

	/**
	 * download 处理方法。
	 * 
	 * @param url
	 * @param userAgent
	 * @param contentDisposition
	 * @param mimetype
	 * @param contentLength
	 */
	void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength);
}
