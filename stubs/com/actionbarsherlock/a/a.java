// Stand-in for ActionBarSherlock's obfuscated ActionBar (com.actionbarsherlock.a.a): the bar, with a() for its custom view.
package com.actionbarsherlock.a;

import android.app.Activity;
import android.view.View;

import com.actionbarsherlock.internal.app.ActionBarWrapper;

public class a extends ActionBarWrapper {

	public a(Activity activity) {
		super(activity);
	}

	public View a() {
		return getCustomView();
	}
}
