/*
 * Gives a default answer to the web view callbacks. URL loading is taken over for dialer and
 * messaging links and otherwise handed to overrideUrlLoading, which subclasses can override. The
 * page, error and progress callbacks are empty.
 */
package cn.welravia.foundation.widget.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

/**
 * handler for the web view or web chromClient
 * 
 * 
 */
public class DefaultWebViewHandler implements IWebViewClientHandler, HandlerListener,
		IWebChromeClientHandler {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// A URL starting with "tel:" or the wtai call prefix opens the dialer, and one starting
		// with "sms:" the messaging screen.
		if (!url.startsWith("tel:")
				&& !url.startsWith("wtai://wp/mc;")) {
			// The address extra is the URL without its prefix, so "sms:123" gives "123", and the
			// message body is empty.
			if (url.indexOf("sms:") == 0) {

				Uri smsToUri = Uri.parse(url);
				// 定义需要发送的目标和"内容"
				Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
				sendIntent.putExtra("address",
						url.replace("sms:", ""));
				sendIntent.putExtra("sms_body", "");
				sendIntent.setType("vnd.android-dir/mms-sms");
				view.getContext().startActivity(sendIntent);
			} else if (!url.toLowerCase().contains("rtsp://")) {
				overrideUrlLoading(view, url);
			}
		} else {
			Uri numUri = Uri.parse(url.replace(
					"wtai://wp/mc;", "tel:"));
			Intent intent = new Intent(Intent.ACTION_DIAL, numUri);
			view.getContext().startActivity(intent);
		}

		// Returning true on every path means the WebView never loads a URL on its own; any
		// navigation has to come from overrideUrlLoading.
		return true;
	}
	
	/**
	 * 重写shouldOverrideUrlLoading
	 * @param view
	 * @param url
	 */
	public void overrideUrlLoading(WebView view, String url){}

	@Override
	public void onPageFinished(WebView view, String url) {
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		Uri uri = Uri.parse(url);
		Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {

	}

}
