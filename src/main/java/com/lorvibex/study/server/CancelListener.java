/*
 * Closes the delete confirmation without sending anything, so the material stays. The activity
 * argument is not kept.
 */
package com.lorvibex.study.server;

import android.content.DialogInterface;

/**
 * 取消: keeps the material.
 */
class CancelListener implements DialogInterface.OnClickListener {

	CancelListener(MyMaterialActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
