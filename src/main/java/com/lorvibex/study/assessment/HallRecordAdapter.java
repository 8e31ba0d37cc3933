/*
 * Builds two-line rows for records: username and title on top, programme and add_time below.
 */
package com.lorvibex.study.assessment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

/**
 * Assessment records: who assessed what, and the programme and time.
 */
public class HallRecordAdapter extends ArrayAdapter<JSONObject> {

	public HallRecordAdapter(Activity activity, List<JSONObject> records) {
		super(activity, android.R.layout.simple_list_item_2, android.R.id.text1, records);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		JSONObject record = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(record.optString("username") + "　"
				+ record.optString("title"));
		((TextView) view.findViewById(android.R.id.text2)).setText(record.optString("program") + "　"
				+ record.optString("add_time"));
		return view;
	}
}
