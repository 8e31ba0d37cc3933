/*
 * Uses the activity's contentType to decide how a tapped link opens. Code 1 starts
 * TabWebViewActivity for result with request code 1. Any code with bit 4 set opens a
 * WebViewActivity of type 4, and also passes SHARE when bit 2 is set; for example, code 6 opens
 * type 4 with SHARE. For all other codes it returns false, so the WebView loads the link itself.
 */
package com.syritec.lorvibex.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面内容的点击路由
 */
class WebViewNavigationClient extends WebViewClient {
    final WebViewActivity activity;

    WebViewNavigationClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = true;
        if (activity.contentType == 1) {
            Intent intent = new Intent(activity, TabWebViewActivity.class);
            intent.putExtra("url", url);
            activity.startActivityForResult(intent,1);
        } else if ((activity.contentType & 4) == 4) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("content_type", 4);
            if ((activity.contentType & 2) == 2) {
                intent.putExtra("SHARE", true);
            }
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } else {
            handled = false;
        }
        return handled;
    }
}
