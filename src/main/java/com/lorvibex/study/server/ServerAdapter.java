/*
 * Fills server_item rows from a list of ServerItem, one per entry. Each row shows the title, the
 * adviser's name and the description. The order-number line appears only when the adapter was
 * built with showOrder and the item has an order number.
 */
package com.lorvibex.study.server;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvibex.study.R;

import java.util.List;

/**
 * The rows of a service list: title, adviser and description, and the order number when
 * showOrder is set (the user's own services).
 */
public class ServerAdapter extends BaseAdapter {

	private final Activity activity;
	private final List<ServerItem> items;
	private final boolean showOrder;

	public ServerAdapter(Activity activity, List<ServerItem> items, boolean showOrder) {
		this.activity = activity;
		this.items = items;
		this.showOrder = showOrder;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ServerItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their old visibility, so the order line's visibility is set again
		// below for every row.
		View view = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.server_item, parent, false);
		ServerItem item = items.get(position);
		((TextView) view.findViewById(R.id.server_title)).setText(item.title);
		((TextView) view.findViewById(R.id.server_realname)).setText(item.getRealname());
		((TextView) view.findViewById(R.id.server_info)).setText(item.getInfo());
		TextView orderView = (TextView) view.findViewById(R.id.server_order_no);
		// The label is set on every row, and the next line decides whether it can be seen.
		orderView.setText("订单号：" + item.getOrderNo());
		// Example: with showOrder true and a null order number the line is GONE; with both set it
		// is VISIBLE.
		orderView.setVisibility(showOrder && item.getOrderNo() != null ? View.VISIBLE : View.GONE);
		return view;
	}
}
