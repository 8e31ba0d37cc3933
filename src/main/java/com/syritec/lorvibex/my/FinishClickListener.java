/*
 * Closes the given PostActivity when the view this listener is attached to is clicked.
 */
package com.syritec.lorvibex.my;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	FinishClickListener(PostActivity activity) {
		this.activity = activity;
	}

	final PostActivity activity;

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
