/*
 * A click listener that does nothing; attaching it makes a view take clicks without any action.
 */
package com.syritec.lorvibex.activity;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
	final PicSelectActivity activity;
	
	NoopClickListener(PicSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
	}
}
