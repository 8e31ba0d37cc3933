/*
 * Gives each main tab a new empty View with zero minimum size, because MainTabAdapter shows each
 * tab's screen as a ViewPager page.
 */
package com.syritec.lorvibex.activity;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

class PlaceholderTabFactory implements TabHost.TabContentFactory {
    private final Context context;
    final MainTabAdapter adapter;

    public PlaceholderTabFactory(MainTabAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    public View createTabContent(String tag) {
        View v = new View(context);
        v.setMinimumWidth(0);
        v.setMinimumHeight(0);
        return v;
    }
}
