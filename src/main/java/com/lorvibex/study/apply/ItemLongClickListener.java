package com.lorvibex.study.apply;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

/**
 * A long tap on an uploaded document shows its delete button (or hides it again).
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final UploadFilesActivity activity;

	ItemLongClickListener(UploadFilesActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			activity.uploadRecords.get(position).put("is_del",
					!activity.uploadRecords.get(position).optBoolean("is_del"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.adapter.notifyDataSetChanged();
		return true;
	}
}
