/*
 * Lists recommended schools in the platform's two-line row: the school title on top, then the
 * country and admission rate below.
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
 * The schools an assessment recommends: the name, and the country with the chance of admission.
 */
public class SchoolAdapter extends ArrayAdapter<JSONObject> {

	public SchoolAdapter(Activity activity, List<JSONObject> schools) {
		// text1 is passed so the base getView has a TextView to fill with the item's text; getView
		// below then overwrites it.
		super(activity, android.R.layout.simple_list_item_2, android.R.id.text1, schools);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		JSONObject school = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(school.optString("title"));
		((TextView) view.findViewById(android.R.id.text2)).setText(school.optString("ct_title") + "　录取率 "
				+ school.optString("rate") + "%");
		return view;
	}
}
