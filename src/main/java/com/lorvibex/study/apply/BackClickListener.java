package com.lorvibex.study.apply;

import android.content.Intent;
import android.view.View;

/**
 * Back tells the document list to refresh and closes the screen, as the back key does.
 */
class BackClickListener implements View.OnClickListener {

	private final UploadFilesActivity activity;

	BackClickListener(UploadFilesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendBroadcast(new Intent("refresh_file_list_action"));
		activity.finish();
	}
}
