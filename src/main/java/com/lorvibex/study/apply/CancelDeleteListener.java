/*
 * Cancel button of the delete dialog. It clears is_del on every upload record, not only the one
 * asked about, so all delete buttons hide once the adapter refreshes; then the dialog closes.
 */
package com.lorvibex.study.apply;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the document: the delete buttons are hidden again.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {

	private final UploadFilesActivity activity;

	CancelDeleteListener(UploadFilesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		for (JSONObject record : activity.uploadRecords) {
			try {
				record.put("is_del", false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		activity.adapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
