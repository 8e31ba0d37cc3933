package com.lorvibex.study.apply;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/**
 * A tap on an uploaded document shows its picture and remark, where the remark can be saved anew.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final UploadFilesActivity activity;

	ItemClickListener(UploadFilesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject record = activity.uploadRecords.get(position);
		Intent intent = new Intent(activity, FileDetailActivity.class);
		intent.putExtra("imgUrl", record.optString("pic"));
		intent.putExtra("remark", record.optString("remark"));
		intent.putExtra("freeId", activity.getIntent().getStringExtra("freeId"));
		intent.putExtra("fileId", activity.getIntent().getStringExtra("fileId"));
		activity.startActivity(intent);
	}
}
