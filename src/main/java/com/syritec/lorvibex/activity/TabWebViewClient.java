/*
 * Prevents in-place navigation: every link opens a new WebViewActivity with its URL. Only while
 * the tab at index 2 is current does it also pass the my_advert title and an in_title value of 1.
 * It returns true so that the current view does not load the link.
 */
package com.syritec.lorvibex.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syritec.lorvibex.R;

/**
 * 打开一个Content
 */
class TabWebViewClient extends WebViewClient {
    final TabWebViewActivity activity;

    TabWebViewClient(TabWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        if (activity.tabHost.getCurrentTab() == 2) {
            intent.putExtra("title", activity.getResources().getString(R.string.my_advert));
            intent.putExtra("in_title", 0x1);
        }
        activity.startActivity(intent);
        return true;
    }
}
