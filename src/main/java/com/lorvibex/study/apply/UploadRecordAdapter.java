/*
 * Adapter over the upload screen's records list. Each row shows the remark and the add time, plus
 * a delete button that is visible only while the record's is_del flag is true. The long-tap and
 * cancel listeners flip that flag and then notify this adapter.
 */
package com.lorvibex.study.apply;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvibex.study.R;

import java.util.List;

import org.json.JSONObject;

/**
 * The uploaded documents: remark and time; a record marked is_del shows a delete button, which
 * tells the handler (message 5, the position in obj).
 */
public class UploadRecordAdapter extends BaseAdapter {

	private final Activity activity;
	private final List<JSONObject> records;
	private final Handler handler;

	public UploadRecordAdapter(Activity activity, List<JSONObject> records, Handler handler) {
		this.activity = activity;
		this.records = records;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.upload_record_item, parent, false);
		JSONObject record = records.get(position);
		((TextView) view.findViewById(R.id.record_remark)).setText(record.optString("remark"));
		((TextView) view.findViewById(R.id.record_time)).setText(record.optString("add_time"));
		View delete = view.findViewById(R.id.record_delete);
		// A missing is_del reads as false, so records fresh from the server start with the button
		// hidden.
		delete.setVisibility(record.optBoolean("is_del") ? View.VISIBLE : View.GONE);
		// Set again on every bind, so a recycled row reports its current position. Message 5
		// carries that position boxed as an Integer, which UploadFilesHandler casts back to look
		// up the record's uuid.
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.obtainMessage(5, position).sendToTarget();
			}
		});
		return view;
	}
}
