/*
 * Shows picker choices in the platform's one-line list rows. Each row shows the entity's label
 * instead of the text ArrayAdapter would put there.
 */
package com.lorvibex.study.master;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The choices of a filter picker, by label.
 */
public class CommonListAdapter extends ArrayAdapter<MasterCommonListEntity> {

	public CommonListAdapter(Context context, List<MasterCommonListEntity> entities, MasterCommonListActivity activity) {
		super(context, android.R.layout.simple_list_item_1, entities);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass inflates or reuses a simple_list_item_1 row, which is a TextView, so the
		// cast holds; the text it set is then overwritten with the label.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getLabel());
		return view;
	}
}
