/*
 * Shows each booked interview as a two-line row, the title above the time, read straight from its
 * JSON object.
 */
package com.lorvibex.study.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

/**
 * The interviews the user has booked: the title and the time.
 */
public class InterviewAdapter extends ArrayAdapter<JSONObject> {

	public InterviewAdapter(Context context, List<JSONObject> interviews) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, interviews);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The parent binds toString into text1 first; both lines are overwritten here from the
		// title and times keys, and a missing key shows as empty.
		View view = super.getView(position, convertView, parent);
		JSONObject interview = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(interview.optString("title"));
		((TextView) view.findViewById(android.R.id.text2)).setText(interview.optString("times"));
		return view;
	}
}
