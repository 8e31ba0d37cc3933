/*
 * Keeps a TabHost and a ViewPager in step on the circle screen and creates the fragment for each
 * page. addTab gives the tab an empty content view and records its fragment class and arguments in
 * a TabInfo, so a tab's index equals its pager position. getItem creates each fragment on demand,
 * gives it the activity's circle (and, for page 0, the follow state) and caches it by tag. Swiping
 * selects the matching tab; choosing a tab moves the pager and moves the selected state between
 * tab icons.
 */
package com.syritec.lorvibex.circle;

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
import com.syritec.lorvibex.activity.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

class CirclePagerAdapter extends FragmentStatePagerAdapter implements
		ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

	final CircleActivity activity;
	
	private final Context context;
	private final TabHost tabHost;
	private final ViewPager viewPager;
	private final ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();
	/**
	 * Fragments are held by weak reference, so a page the system has freed is rebuilt by getItem
	 * instead of being kept alive here.
	 */
	private HashMap<String, WeakReference<Fragment>> fragments = new HashMap<String, WeakReference<Fragment>>();
	/**
	 * Index of the tab whose icon is currently marked selected; onTabChanged clears this one
	 * before marking the new tab.
	 */
	private int currentPosition = 0;

	public CirclePagerAdapter(CircleActivity activity, FragmentActivity context, TabHost tabHost,
			ViewPager pager) {
		// The constructor registers the adapter with both widgets, so creating it is all that is
		// needed to link them.
		super(context.getSupportFragmentManager());
		this.activity = activity;
		this.context = context;
		this.tabHost = tabHost;
		this.viewPager = pager;
		this.tabHost.setOnTabChangedListener(this);
		this.viewPager.setAdapter(this);
		this.viewPager.setOnPageChangeListener(this);
	}

	private void setTabSelected(int position, boolean selected) {
		TabWidget tabWidget = tabHost.getTabWidget();
		View tabView = tabWidget.getChildAt(position);
		// getChildAt returns null for an index past the added tabs; such an index is simply
		// skipped.
		if (tabView != null) {
			View iconView = tabView
					.findViewById(R.id.tab_icon);
			iconView.setSelected(selected);
		}
	}

	public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
		tabSpec.setContent(new DummyTabContentFactory(this, context));
		String tag = tabSpec.getTag();
		TabInfo info = new TabInfo(this, tag, clss, args);
		tabInfos.add(info);
		tabHost.addTab(tabSpec);
		// Each addTab adds one page, and the notify call lets the pager see the new count.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tabInfos.size();
	}

	@Override
	public Fragment getItem(int position) {
		TabInfo info = tabInfos.get(position);
		Fragment fragment = null;
		// A new fragment is built both when the tag has no entry and when its weak reference has
		// been cleared. Page 0 must be a CircleFragment and every page a BaseFragment, or the
		// casts fail.
		if (fragments.containsKey(info.tag)) {
			if (fragments.get(info.tag).get() == null) {
				fragment = Fragment.instantiate(context, info.clazz.getName(),
						info.args);
				if (position == 0) {
					((CircleFragment) fragment).setAttentioned(activity.isAttention);
				}
				((BaseFragment) fragment).setCircle(activity.circle);
				fragments.put(info.tag, new WeakReference<Fragment>(fragment));
			} else {
				fragment = fragments.get(info.tag).get();
			}
		} else {
			fragment = Fragment.instantiate(context, info.clazz.getName(),
					info.args);
			if (position == 0) {
				((CircleFragment) fragment).setAttentioned(activity.isAttention);
			}
			((BaseFragment) fragment).setCircle(activity.circle);
			fragments.put(info.tag, new WeakReference<Fragment>(fragment));
		}
		return fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Do nothing
	}

	@Override
	public void onPageSelected(int position) {
		TabWidget widget = tabHost.getTabWidget();
		// Blocking descendant focus while the tab changes keeps the tab widget's children from
		// taking focus away. The previous focusability is restored right after.
		int oldFocusability = widget.getDescendantFocusability();
		widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		tabHost.setCurrentTab(position);
		widget.setDescendantFocusability(oldFocusability);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Do nothing
	}

	@Override
	public void onTabChanged(String tabId) {
		int position = tabHost.getCurrentTab();
		// Jumps without animation. The onPageSelected that follows sets a tab that is already
		// current.
		viewPager.setCurrentItem(position, false);
		setTabSelected(currentPosition, false);
		setTabSelected(position, true);
		currentPosition = position;
	}
}
