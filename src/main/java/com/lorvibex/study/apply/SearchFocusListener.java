package com.lorvibex.study.apply;

import android.view.View;

/**
 * The keyboard goes away when the search box loses the focus.
 */
class SearchFocusListener implements View.OnFocusChangeListener {

	private final SchoolSearchActivity activity;

	SearchFocusListener(SchoolSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
