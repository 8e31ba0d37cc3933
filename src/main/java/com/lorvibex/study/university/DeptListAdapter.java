package com.lorvibex.study.university;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The schools and departments a success case was admitted to, one line each.
 */
public class DeptListAdapter extends ArrayAdapter<String> {

	public DeptListAdapter(Context context, List<String> depts) {
		super(context, android.R.layout.simple_list_item_1, depts);
	}
}
