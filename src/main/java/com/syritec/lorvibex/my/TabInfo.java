/*
 * Holds one tab's data: the tag that keys its cached fragment, the fragment class to instantiate
 * and the arguments passed when it is created.
 */
package com.syritec.lorvibex.my;

import android.os.Bundle;

final class TabInfo {
	final TabPagerAdapter adapter;

	TabInfo(TabPagerAdapter tabPagerAdapter, String tag,
			Class<?> fragmentClass, Bundle args) {
		super();
		this.adapter = tabPagerAdapter;
		this.tag = tag;
		this.fragmentClass = fragmentClass;
		this.args = args;
	}

	final String tag;
	final Class<?> fragmentClass;
	final Bundle args;
}
