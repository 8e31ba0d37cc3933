/*
 * Gives each tab an empty view with zero minimum size, because the page content is shown by the
 * ViewPager rather than by the TabHost. The tag is ignored.
 */
package com.syritec.lorvibex.circle;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

class DummyTabContentFactory implements TabHost.TabContentFactory {
	final CirclePagerAdapter pagerAdapter;
	private final Context context;

	public DummyTabContentFactory(CirclePagerAdapter pagerAdapter,
			Context context) {
		this.pagerAdapter = pagerAdapter;
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		View view = new View(context);
		view.setMinimumWidth(0);
		view.setMinimumHeight(0);
		return view;
	}
}
