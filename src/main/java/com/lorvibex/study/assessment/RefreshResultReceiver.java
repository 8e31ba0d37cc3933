/*
 * On the refresh broadcast, reloads the assessment list of the tab being shown.
 */
package com.lorvibex.study.assessment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * refresh_result_id loads the assessments of the tab shown again.
 */
class RefreshResultReceiver extends BroadcastReceiver {

	private final AssessActivity activity;

	RefreshResultReceiver(AssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Page 3 loads list type "1"; any other page loads type "3".
		activity.loadAssessList(activity.currentPage == 3 ? "1" : "3");
	}
}
