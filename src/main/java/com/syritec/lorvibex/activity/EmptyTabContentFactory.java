package com.syritec.lorvibex.activity;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

class EmptyTabContentFactory implements TabHost.TabContentFactory {
    private final Context context;

    final TabPagerAdapter adapter;

    public EmptyTabContentFactory(TabPagerAdapter a, Context c) {
        adapter = a;
        context = c;
    }

    @Override
    public View createTabContent(String tag) {
        View v = new View(context);
        v.setMinimumWidth(0);
        v.setMinimumHeight(0);
        return v;
    }
}
