/*
 * Shows the choices of one service filter, each as a simple_list_item_1 row that holds only its
 * title. Positions double as item ids.
 */
package com.lorvibex.study.server;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The choices of one service filter, by title.
 */
public class ServiceSearchItemAdapter extends BaseAdapter {

	private final Activity activity;
	private final List<ServiceSearchItem> items;

	public ServiceSearchItemAdapter(Activity activity, List<ServiceSearchItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ServiceSearchItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because every row, whether recycled or new, comes from
		// simple_list_item_1, whose root is a TextView.
		TextView view = (TextView) (convertView != null ? convertView
				: activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
		view.setText(items.get(position).getTitle());
		return view;
	}
}
