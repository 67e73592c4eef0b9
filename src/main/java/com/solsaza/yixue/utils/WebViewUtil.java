/*
 * Sets up a WebView with JavaScript, wide viewport, zoom, file access and no caching, and allows
 * mixed content on API 21 and above. It then loads the URL and keeps link navigation inside the
 * same WebView.
 */
package com.solsaza.yixue.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewUtil {


	@SuppressLint("SetJavaScriptEnabled")
	public static void myWebview(WebView mWebView, String url) {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// The returned user-agent string is discarded and changes nothing.
		webSettings.getUserAgentString();
		
		webSettings.setUseWideViewPort(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		// setAllowFileAcess允许在WebView中访问文件
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(true);

		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 允许http和https混合内容
		if (Build.VERSION.SDK_INT >= 21) {
			webSettings
					.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		webSettings.setLoadWithOverviewMode(true);
		
		mWebView.loadUrl(url);
		// Set after loadUrl has been called.
		mWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			// shouldOverrideUrlLoading：出现网页上的连接可以继续在其内部打开而不出现一个新窗口打开浏览器
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation in this WebView
				// instead of opening a browser.
				view.loadUrl(url);
				return true;
			}
		});


	}
}
