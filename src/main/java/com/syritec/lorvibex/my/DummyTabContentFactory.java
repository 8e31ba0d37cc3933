/*
 * Gives each TabHost tab an empty View with zero minimum size, so the tab strip only selects pages
 * while the visible content comes from the fragments TabPagerAdapter hands to the ViewPager.
 */
package com.syritec.lorvibex.my;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

class DummyTabContentFactory implements TabHost.TabContentFactory {
	final TabPagerAdapter adapter;

	public DummyTabContentFactory(TabPagerAdapter tabPagerAdapter,
			Context context) {
		super();
		this.adapter = tabPagerAdapter;
		this.context = context;
	}

	private final Context context;

	@Override
	public View createTabContent(String tag) {
		View v = new View(context);
		v.setMinimumWidth(0);
		v.setMinimumHeight(0);
		return v;
	}
}
