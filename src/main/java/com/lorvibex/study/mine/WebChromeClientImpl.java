package com.lorvibex.study.mine;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's title in the title bar.
 */
class WebChromeClientImpl extends WebChromeClient {

	private final WebViewActivity activity;

	WebChromeClientImpl(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.setupTitle(title);
	}
}
