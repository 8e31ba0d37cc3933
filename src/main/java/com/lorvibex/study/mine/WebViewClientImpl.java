package com.lorvibex.study.mine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the links of the page in the same view.
 */
class WebViewClientImpl extends WebViewClient {

	WebViewClientImpl(WebViewActivity activity) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
