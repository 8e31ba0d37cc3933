/*
 * Immutable record of one pager tab: its tag, its fragment class and its arguments, plus the
 * owning TabPagerAdapter held in the field named fragment.
 */
package com.syritec.lorvibex.activity;

import android.os.Bundle;

final class TabInfo {

	final Class<?> clazz;
	final Bundle args;
	final String tag;
	final TabPagerAdapter fragment;

	TabInfo(TabPagerAdapter fragment, String _tag, Class<?> _class,
			Bundle _args) {
		this.fragment = fragment;
		tag = _tag;
		clazz = _class;
		args = _args;
	}
}
