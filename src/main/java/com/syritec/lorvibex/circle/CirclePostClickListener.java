/*
 * Opens the post composer for the activity's circle when the user is logged in, and the login
 * screen otherwise. The composer is started with request code 3, which
 * CircleFragment.onActivityResult checks before reloading its list after a post is sent.
 */
package com.syritec.lorvibex.circle;

import android.content.Intent;
import android.view.View;

import com.syritec.lorvibex.my.LoginActivity;
import com.syritec.lorvibex.utils.SessionManager;

class CirclePostClickListener implements View.OnClickListener {
	final CircleActivity activity;

	CirclePostClickListener(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (SessionManager.getInstance().getLogin() == null) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else {
			Intent intent = new Intent(activity, SendPostActivity.class);
			intent.putExtra("circle", activity.circle);
			activity.startActivityForResult(intent, 3);
		}

	}
}
