package cn.welravia.foundation.widget.webview;

/**
 * base interface for the web handler，webview 的处理类。
 * 
 * 
 */
public interface IWebViewHandler {

}
