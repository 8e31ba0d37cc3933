/*
 * Finishes the picture-selection activity when the view is clicked, without setting a result.
 */
package com.syritec.lorvibex.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final PicSelectActivity activity;
	
	CloseClickListener(PicSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
