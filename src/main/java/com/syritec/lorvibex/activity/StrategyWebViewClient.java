/*
 * Intercepts every link the strategy WebView tries to open and starts a WebViewActivity for that
 * URL instead. The new activity gets the extras content_type 4 and SHARE true. Returning true
 * stops the WebView from loading the URL itself, so the list page stays in place.
 */
package com.syritec.lorvibex.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class StrategyWebViewClient extends WebViewClient {

    final StrategyFragment fragment;

    StrategyWebViewClient(StrategyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean isIntercepted = true;
        Activity activity = fragment.getActivity();

        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("content_type", 4);
        intent.putExtra("SHARE", true);
        intent.putExtra("url", url);
        fragment.startActivity(intent);

        return isIntercepted;
    }
}
