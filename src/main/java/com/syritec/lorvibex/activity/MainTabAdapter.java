/*
 * Keeps a TabHost and a ViewPager on the same position by registering itself as the pager's
 * adapter, the pager's page listener and the tab listener. Each added tab becomes one page, whose
 * fragment is built from the class and arguments kept in a MainTabInfo. Swiping moves the tab, and
 * changing the tab moves the pager without animation and swaps the selected icon state. Fragments
 * are cached by tab tag behind weak references.
 */
package com.syritec.lorvibex.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.syritec.lorvibex.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主页Tab管理器
 */
class MainTabAdapter extends FragmentStatePagerAdapter implements
        ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
    final TSMainActivity activity;
    private final Context context;
    private final TabHost tabHost;
    private final ViewPager viewPager;
    /**
     * A tab's index in this list is both its page index and its TabHost index, which holds only
     * while every tab is added through addTab.
     */
    private final ArrayList<MainTabInfo> tabs = new ArrayList();
    private HashMap<String, WeakReference<Fragment>> fragments = new HashMap();
    /**
     * The tab currently drawn as selected; its icons are cleared before the new tab's icons are
     * set.
     */
    private int currentIndex = 0;

    public MainTabAdapter(TSMainActivity activity, FragmentActivity context, TabHost host, ViewPager pager) {
        super(context.getSupportFragmentManager());
        this.activity = activity;
        this.context = context;
        this.tabHost = host;
        this.viewPager = pager;
        this.tabHost.setOnTabChangedListener(this);
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }

    private void setTabChecked(int index, boolean checked) {
        View view = this.tabHost.getTabWidget().getChildAt(index);
        if (view != null) {
            view.findViewById(R.id.iv_icon).setSelected(checked);
            view.findViewById(R.id.tab_icon).setSelected(checked);
        }
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle bundle) {
        // The tab only gets an empty placeholder; the screen itself is the pager page at the same
        // index.
        tabSpec.setContent(new PlaceholderTabFactory(this, context));
        String tag = tabSpec.getTag();
        MainTabInfo info = new MainTabInfo(this, tag, clss, bundle);
        this.tabs.add(info);
        this.tabHost.addTab(tabSpec);
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return this.tabs.size();
    }

    public Fragment getItem(int position) {
        Fragment fragment = null;
        MainTabInfo tabInfo = this.tabs.get(position);
        // A tag whose weak reference has been cleared gets a new fragment, which replaces the
        // stale map entry.
        if (fragments.containsKey(tabInfo.tag)) {
            WeakReference<Fragment> wrf = fragments.get(tabInfo.tag);
            if (wrf.get() == null) {
                fragment = Fragment.instantiate(this.context, tabInfo.fragmentClass.getName(), tabInfo.args);
                fragments.put(tabInfo.tag, new WeakReference<>(fragment));
            } else {
                fragment = fragments.get(tabInfo.tag).get();
            }
        } else {
            fragment = Fragment.instantiate(this.context, tabInfo.fragmentClass.getName(), tabInfo.args);
            fragments.put(tabInfo.tag, new WeakReference<>(fragment));
        }
        return fragment;
    }

    public void onPageScrollStateChanged(int arg0) {
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public void onPageSelected(int position) {
        TabWidget widget = this.tabHost.getTabWidget();
        int oldFocusability = widget.getDescendantFocusability();
        // Focus is blocked during setCurrentTab so the tab strip cannot take focus away from the
        // pager; the previous setting is restored afterwards.
        widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        tabHost.setCurrentTab(position);
        widget.setDescendantFocusability(oldFocusability);
    }

    public void onTabChanged(String tabId) {
        int position = tabHost.getCurrentTab();
        // When this change came from onPageSelected, the pager is already on this position, so the
        // call leaves it as it is.
        viewPager.setCurrentItem(position, false);
        setTabChecked(currentIndex, false);
        setTabChecked(position, true);
        currentIndex = position;
    }
}
