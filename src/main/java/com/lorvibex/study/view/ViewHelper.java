package com.lorvibex.study.view;

import android.view.View;

public class ViewHelper {

	/** Shows the view, or takes it out of the layout; a null view is left alone. */
	public static void setVisible(View view, boolean visible) {
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
