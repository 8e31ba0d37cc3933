/*
 * Starts a phone call to one fixed number when its view is tapped, using the activity it was
 * given.
 */
package com.lorvibex.study.assessment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The phone button calls the service line.
 */
class PhoneClickListener implements View.OnClickListener {

	private final Activity activity;

	PhoneClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// ACTION_CALL dials at once, without the dialer's confirmation step, and so needs the
		// CALL_PHONE permission.
		activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")));
	}
}
