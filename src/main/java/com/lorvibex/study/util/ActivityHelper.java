package com.lorvibex.study.util;

import android.app.Activity;

/**
 * Kept by a screen for its activity.
 */
public class ActivityHelper {

	private final Activity activity;

	public ActivityHelper(Activity activity) {
		this.activity = activity;
	}
}
