/*
 * For any tab it is asked to fill, returns a new empty View with zero minimum width and height, so
 * the tab bodies of the web-view tab activity take up no space; the tag is ignored.
 */
package com.syritec.lorvibex.activity;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

class EmptyTabFactory implements TabHost.TabContentFactory {
    private final Context context;
    final TabWebViewActivity activity;

    public EmptyTabFactory(TabWebViewActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public View createTabContent(String tag) {
        View v = new View(context);
        v.setMinimumWidth(0);
        v.setMinimumHeight(0);
        return v;
    }
}
