/*
 * Keeps a TabHost and a ViewPager in step for MainTabFragment. Each addTab records a TabInfo (tag,
 * fragment class and arguments) and adds a tab with blank content; the pager then gets its pages
 * from getItem. Picking a tab moves the pager through onTabChanged. Swiping the pager selects the
 * matching tab through onPageSelected, which in turn triggers onTabChanged. Page fragments live in
 * the host's child FragmentManager and are cached per tag through weak references.
 */
package com.syritec.lorvibex.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.syritec.lorvibex.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

class TabPagerAdapter extends FragmentStatePagerAdapter implements OnPageChangeListener, TabHost.OnTabChangeListener {

    private final Context context;
    private final TabHost tabHost;
    private final ViewPager viewPager;
    private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();

    /**
     * The weak references let a fragment be garbage-collected once nothing else holds it; getItem
     * then creates a new instance.
     */
    private HashMap<String, WeakReference<Fragment>> fragmentCache = new HashMap<String, WeakReference<Fragment>>();

    /**
     * Position of the indicator currently marked selected, so onTabChanged can clear it when the
     * tab changes.
     */
    private int currentIndex = 0;

    final MainTabFragment fragment;

    public TabPagerAdapter(MainTabFragment fragment, FragmentActivity activity, TabHost tabHost, ViewPager pager) {
        // Using the child manager nests the tab fragments inside MainTabFragment, so they follow
        // its lifecycle.
        super(fragment.getChildFragmentManager());

        this.fragment = fragment;

        context = activity;
        this.tabHost = tabHost;
        viewPager = pager;
        this.tabHost.setOnTabChangedListener(this);
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }

    private void setTabSelected(int position, boolean selected) {
        // Indicators sit in the TabWidget in addTab order, so a page position is also the
        // indicator's child index.
        View view = tabHost.getTabWidget().getChildAt(position);
        if (view != null) {
            view.findViewById(R.id.label).setSelected(selected);
        }

    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        // The TabHost receives only an empty view, because the real page is supplied by the pager.
        tabSpec.setContent(new EmptyTabContentFactory(this, context));
        String tabTag = tabSpec.getTag();
        TabInfo tabInfo = new TabInfo(this, tabTag, clss, args);
        tabs.add(tabInfo);
        tabHost.addTab(tabSpec);
        // Notifying the change lets the pager see the new page count straight away.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        // MainTabFragment also calls this directly when forwarding results and hints, and the
        // cache lets those calls reach the live fragment. The first call for a tag creates and
        // stores a fragment, and later calls return that same fragment. If it has been
        // garbage-collected, a new one is created and stored in its place.
        TabInfo info = tabs.get(position);
        Fragment f = null;
        if (fragmentCache.containsKey(info.tag)) {
            if (fragmentCache.get(info.tag).get() == null) {
                f = Fragment.instantiate(this.context, info.clazz.getName(), info.args);
                fragmentCache.put(info.tag, new WeakReference<Fragment>(f));
            } else {
                f = fragmentCache.get(info.tag).get();
            }
        } else {
            f = Fragment.instantiate(this.context, info.clazz.getName(), info.args);
            fragmentCache.put(info.tag, new WeakReference<Fragment>(f));
        }
        return f;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Unfortunately when TabHost changes the current tab, it kindly
        // also takes care of putting focus on it when not in touch mode.
        // This hack tries to prevent this from pulling focus out of our
        // ViewPager.
        TabWidget widget = tabHost.getTabWidget();
        int oldFocusability = widget.getDescendantFocusability();
        widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        tabHost.setCurrentTab(position);
        widget.setDescendantFocusability(oldFocusability);

    }

    @Override
    public void onTabChanged(String tabId) {
        // The tabId argument is ignored; the position is read from the TabHost instead.
        int position = tabHost.getCurrentTab();
        // Passing false jumps straight to the page without a smooth-scroll animation.
        viewPager.setCurrentItem(position, false);

        // For example, switching from tab 0 to tab 2 unselects label 0, selects label 2 and sets
        // currentIndex to 2.
        setTabSelected(currentIndex, false);
        setTabSelected(position, true);

        currentIndex = position;

    }

}
