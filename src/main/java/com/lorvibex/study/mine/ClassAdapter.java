/*
 * Shows each ClassItem as one line of text, its title.
 */
package com.lorvibex.study.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The choices of a picker, one title a row.
 */
public class ClassAdapter extends ArrayAdapter<ClassItem> {

	public ClassAdapter(Context context, List<ClassItem> items) {
		super(context, android.R.layout.simple_list_item_1, android.R.id.text1, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ClassItem does not override toString, so the title is put into text1 after the base view
		// is built, in place of the default object text.
		View view = super.getView(position, convertView, parent);
		((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).title);
		return view;
	}
}
