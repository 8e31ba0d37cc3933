/*
 * Click handler that closes the circle activity, whichever view was clicked.
 */
package com.syritec.lorvibex.circle;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final CircleActivity activity;
	
	CloseClickListener(CircleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
