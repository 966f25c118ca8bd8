/*
 * Shows a web page with back, forward and stop/refresh buttons, a progress bar and a loading
 * overlay. initComponent reads the title, URL and optional post body from the intent and binds the
 * views in initComponent1. Only then does it load the page, with a GET or a POST. The inner
 * BrowserWebView reacts to page events by updating the buttons, the bar and mStopBtnState, and it
 * sends codes 1001 and 1002 through BrowserHandler. handle shows loadingView for 1001 and hides it
 * for 1002.
 */
package cn.welravia.sqxxh.zz;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.welravia.foundation.activity.BaseActivity;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.foundation.widget.webview.DefaultWebViewHandler;
import cn.welravia.foundation.widget.webview.ExtendWebView;
import cn.welravia.sqxxh.bo.BrowserHandler;
import cn.welravia.sqxxh.bo.listener.BrowserHandlerListener;
import cn.welravia.sqxxh.zz.base.ExtHeaderView;

/**
 * 浏览器
 */
public class BrowserActivity extends BaseActivity implements
		android.view.View.OnClickListener, BrowserHandlerListener {

	private ExtendWebView webView;
	private LinearLayout menuBar;
	private Button browser_btn_back;
	private Button browser_btn_foward;
	private Button browser_btn_stop;
	private ProgressBar progressBar;
	private RelativeLayout loadingView;
	private ExtHeaderView header;
	private BrowserHandler browserHandler = new BrowserHandler();
	/**
	 * True while the stop/refresh button acts as stop, false while it acts as refresh; each change
	 * of the button's background is paired with a change of this flag, so onClick picks the
	 * matching action.
	 */
	private boolean mStopBtnState = true;
	private int CONNECTION_TIMEOUT = 10000;
	private int WAIT_RESPONSE_TIMEOUT = 10000;
	private String title;
	private String url;

	@Override
	public void initComponent() {
		// Title and URL come from the extras "key_browser_title" and "key_browser_url"; login
		// fields, if any, come as the form body "key_browser_post" and are posted, not put in the URL.
		title = this.getIntent().getStringExtra("key_browser_title");
		url = this.getIntent().getStringExtra("key_browser_url");
		String post = this.getIntent().getStringExtra("key_browser_post");
		// Must run before loading, since it assigns webView.
		initComponent1();
		if (post == null) {
			webView.loadUrl(url);
		} else {
			// getBytes() encodes the body with the platform default charset.
			webView.postUrl(url, post.getBytes());
		}
		LogUtil.i(url);
	}

	@Override
	public int getContentView() {
		return R.layout.ws_browser_activity;
	}

	/**
	 * 初始化内部的变量
	 */
	private void initComponent1() {

		// 后退
		browser_btn_back = (Button) findViewById(R.id.browser_btn_back);
		browser_btn_back.setOnClickListener(this);

		// 停止
		browser_btn_stop = (Button) findViewById(R.id.browser_btn_stop);
		browser_btn_stop.setOnClickListener(this);

		// 前进
		browser_btn_foward = (Button) findViewById(R.id.browser_btn_faword);
		browser_btn_foward.setOnClickListener(this);

		// 进度条
		progressBar = (ProgressBar) findViewById(R.id.browser_loading);
		progressBar.setMax(100);

		// 代表页面的 WebView
		webView = (ExtendWebView) findViewById(R.id.browser_view);
		// All page callbacks below go through this handler, so it must be set before the first
		// load for the buttons and overlay to follow the page.
		webView.setWebView(new BrowserWebView());

		header = (ExtHeaderView) findViewById(R.id.header);
		header.setTitle(title);

		loadingView = (RelativeLayout) findViewById(R.id.loadingView);

	}

	/**
	 * 配置 WebView 的各种信息
	 */
	private class BrowserWebView extends DefaultWebViewHandler {

		/**
		 * 页面装载完成后，更改 UI
		 */
		@Override
		public void onPageFinished(WebView view, String url) {

			// Back and forward are enabled only when the WebView's history allows them, and this
			// is rechecked after every finished page.
			browser_btn_foward.setEnabled(view.canGoForward());
			browser_btn_back.setEnabled(view.canGoBack());
			// 设置 停止、刷新状态按钮的状态
			browser_btn_stop
					.setBackgroundResource(R.drawable.web_btn_refresh);
			mStopBtnState = false;

			// 加载完成
			browserHandler.handleMessage(1002,
					BrowserActivity.this);
		}

		/**
		 * 开始加载页面时，更新 UI，显示加载视图
		 */
		@Override
		public void onPageStarted(WebView view, String urlConection, Bitmap favor) {

			// 加载图片显示
			browserHandler.handleMessage(1001,
					BrowserActivity.this);

			// 设置停止按钮的状态
			browser_btn_stop.setBackgroundResource(R.drawable.web_btn_stop);
			mStopBtnState = true;
		}

		/**
		 * 加载页面
		 */
		@Override
		public void overrideUrlLoading(WebView view, String urlConection) {

			// Sets the bar to 10 so some progress shows at once; the new URL then loads in this
			// same view.
			progressBar.setProgress(10);
			// 加载网页,覆盖原有请求
			view.loadUrl(urlConection);

			// 设置停止按钮的状态
			browser_btn_stop.setBackgroundResource(R.drawable.web_btn_stop);
			mStopBtnState = true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			// At 100 the done code is sent, the bar is hidden and the button turns to refresh; the
			// progress value is still set afterwards.
			if (newProgress == 100) {

				// 加载完成
				browserHandler.sendEmptyMessage(1002);
				progressBar.setVisibility(View.GONE);

				// 设置刷新按钮的状态
				browser_btn_stop
						.setBackgroundResource(R.drawable.web_btn_refresh);
				mStopBtnState = false;
			}
			progressBar.setProgress(newProgress);

			super.onProgressChanged(view, newProgress);
		}

	}

	/**
	 * 菜单按钮实现的方法 backBtn 后退 stopBtn 停止/刷新 fwardBtn 前进
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		// 后退
		if (id == R.id.browser_btn_back) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
		}
		// 前进
		else if (id == R.id.browser_btn_faword) {
			if (webView.canGoForward()) {
				webView.goForward();
			}
		}
		// 停止或刷新
		else if (id == R.id.browser_btn_stop) {
			if (webView != null) {
				// In stop mode the load is halted and the button turns to refresh; otherwise the
				// current URL is loaded again and the button goes back to stop.
				if (mStopBtnState) {
					webView.stopLoading();
					// 设置刷新的 button 图标
					browser_btn_stop
							.setBackgroundResource(R.drawable.web_btn_refresh);
					mStopBtnState = false;
				}
				else {
					// 设置停止的 button 图标
					browser_btn_stop
							.setBackgroundResource(R.drawable.web_btn_stop);
					mStopBtnState = true;
					webView.loadUrl(webView.getUrl());

				}
			}
		}
	}

	@Override
	public void handle(int what) {
		// Other codes are ignored; the null checks keep a call made before initComponent1 has
		// bound loadingView from failing.
		switch (what) {
			case 1001:
				if (loadingView != null) {
					loadingView.setVisibility(View.VISIBLE);
				}
				break;
			case 1002:
				if (loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
				break;
		}
	}

}
