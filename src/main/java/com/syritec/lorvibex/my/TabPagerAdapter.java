/*
 * Keeps a TabHost and a ViewPager in step and serves as the pager's fragment source. Each addTab
 * call registers a TabInfo and a placeholder tab content, then tells the pager its count changed.
 * Swiping calls onPageSelected, which moves the TabHost; tapping a tab calls onTabChanged, which
 * moves the pager without animation and flips the selected state of the indicator views. Page and
 * tab indexes line up because both are filled in the same addTab order.
 */
package com.syritec.lorvibex.my;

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

class TabPagerAdapter extends FragmentStatePagerAdapter implements
		ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
	final PostActivity activity;
	private final Context context;
	private final TabHost tabHost;
	private final ViewPager viewPager;
	private final ArrayList<TabInfo> tabs = new ArrayList<>();
	/**
	 * Fragments cached by tab tag through weak references, so a fragment that has been
	 * garbage-collected is rebuilt on the next getItem.
	 */
	private HashMap<String, WeakReference<Fragment>> fragments = new HashMap<>();
	/**
	 * Index whose indicator is currently marked selected, starting at tab 0 before any change
	 * event, so only the old and new indicators need updating.
	 */
	private int lastTab = 0;

	/**
	 * Sets the selected state of the indicator inside the tab view at position; a position with no
	 * child in the tab widget is skipped.
	 */
	private void updateTabIndicator(int position, boolean selected) {
		final View tab = tabHost.getTabWidget().getChildAt(position);
		if (tab != null) {
			tab.findViewById(R.id.indicator).setSelected(selected);
		}
	}

	public TabPagerAdapter(PostActivity activity, FragmentActivity context,
			TabHost tabHost, ViewPager viewPager) {
		super(context.getSupportFragmentManager());
		this.activity = activity;

		this.context = context;
		this.tabHost = tabHost;
		this.viewPager = viewPager;

		// Registering on both widgets makes the link two-way: from here on, tab changes and page
		// selections call back into this adapter.
		tabHost.setOnTabChangedListener(this);
		viewPager.setAdapter(this);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * TabHost.addTab needs the spec to have content, so the placeholder factory is set first; the
	 * TabInfo is appended before notifyDataSetChanged so getCount already includes the new tab.
	 */
	public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
		tabSpec.setContent(new DummyTabContentFactory(this, context));
		String tag = tabSpec.getTag();

		TabInfo info = new TabInfo(this, tag, clss, args);
		tabs.add(info);
		tabHost.addTab(tabSpec);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	/**
	 * Returns the cached fragment for the tab's tag while its weak reference is still live;
	 * otherwise instantiates fragmentClass with the stored args and caches it. Two tabs with the
	 * same tag share one cache slot.
	 */
	@Override
	public Fragment getItem(int position) {
		TabInfo info = tabs.get(position);
		if (!fragments.containsKey(info.tag)) {
			Fragment fragment = Fragment.instantiate(context,
					info.fragmentClass.getName(), info.args);
			fragments.put(info.tag, new WeakReference<>(fragment));
			return fragment;
		} else if (fragments.get(info.tag).get() == null) {
			Fragment fragment = Fragment.instantiate(context,
					info.fragmentClass.getName(), info.args);
			fragments.put(info.tag, new WeakReference<>(fragment));
			return fragment;
		} else {

			return fragments.get(info.tag).get();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {

		// Keep the tab widget from taking focus while the current tab changes
		TabWidget widget = tabHost.getTabWidget();
		// The old focusability is restored right after the switch, so the block lasts only for
		// this call.
		int oldFocusability = widget.getDescendantFocusability();
		widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		// Moving the TabHost here also fires onTabChanged, which updates the indicators and sets
		// the pager to the page it is already showing.
		tabHost.setCurrentTab(position);
		widget.setDescendantFocusability(oldFocusability);
	}

	@Override
	public void onTabChanged(String tag) {
		// 切换标签所在页
		int position = tabHost.getCurrentTab();
		// Passing false skips the scroll animation; the tab index is used directly as the page
		// index.
		viewPager.setCurrentItem(position, false);
		// Example: going from tab 0 to tab 2 clears indicator 0, selects indicator 2 and stores 2
		// as lastTab.
		updateTabIndicator(lastTab, false);
		updateTabIndicator(position, true);
		lastTab = position;
	}
}
