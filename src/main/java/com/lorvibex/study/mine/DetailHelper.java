package com.lorvibex.study.mine;

import android.app.Activity;
import android.app.AlertDialog;

import com.lorvibex.study.R;

/**
 * The loading spinner shown while a picture is on its way.
 */
class DetailHelper {

	private final AlertDialog dialog;

	DetailHelper(Activity activity) {
		dialog = new AlertDialog.Builder(activity).create();
		dialog.setCanceledOnTouchOutside(false);
	}

	void showLoading() {
		if (!dialog.isShowing()) {
			dialog.show();
			dialog.getWindow().setContentView(R.layout.spinner_progress_bar_dialog);
		}
	}

	void hideLoading() {
		dialog.dismiss();
	}
}
