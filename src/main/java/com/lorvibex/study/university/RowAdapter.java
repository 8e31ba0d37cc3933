package com.lorvibex.study.university;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list of items shown as two lines each: a title and a detail line. The list is not copied, so
 * changes to it show after notifyDataSetChanged.
 */
public abstract class RowAdapter<T> extends ArrayAdapter<T> {

	protected RowAdapter(Context context, List<T> items) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		T item = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(title(item));
		((TextView) view.findViewById(android.R.id.text2)).setText(detail(item));
		return view;
	}

	protected abstract CharSequence title(T item);

	protected abstract CharSequence detail(T item);
}
