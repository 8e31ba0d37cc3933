/*
 * Immutable record of one circle tab: its tag, fragment class and arguments, which
 * CirclePagerAdapter.getItem uses to create a page and find it in its cache.
 */
package com.syritec.lorvibex.circle;

import android.os.Bundle;

final class TabInfo {
	final String tag;
	final Class<?> clazz;
	final Bundle args;
	final CirclePagerAdapter adapter;

	TabInfo(CirclePagerAdapter adapter, String _tag, Class _class,
			Bundle _args) {
		this.adapter = adapter;
		tag = _tag;
		clazz = _class;
		args = _args;
	}
}
