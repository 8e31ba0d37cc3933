/*
 * Shows each interview object in a two-line row: the title on top and the times value below.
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
 * Interviews: the title and the time.
 */
public class AssessListAdapter extends ArrayAdapter<JSONObject> {

	public AssessListAdapter(Activity activity, List<JSONObject> interviews) {
		// The base adapter fills text1 with the object's toString; getView overwrites it straight
		// after.
		super(activity, android.R.layout.simple_list_item_2, android.R.id.text1, interviews);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// The same position indexes the list given to the constructor.
		JSONObject interview = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(interview.optString("title"));
		((TextView) view.findViewById(android.R.id.text2)).setText(interview.optString("times"));
		return view;
	}
}
