/*
 * Gives the TabHost a blank view with zero minimum width and height for every tab. The tab pages
 * themselves are shown by the ViewPager that TabPagerAdapter drives, so the TabHost contributes
 * only its row of indicators.
 */
package com.syritec.lorvibex.activity;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

class EmptyTabContentFactory implements TabHost.TabContentFactory {
    private final Context context;

    final TabPagerAdapter adapter;

    public EmptyTabContentFactory(TabPagerAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        View v = new View(context);
        v.setMinimumWidth(0);
        v.setMinimumHeight(0);
        return v;
    }
}
