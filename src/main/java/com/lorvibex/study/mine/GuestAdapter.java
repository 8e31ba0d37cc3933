/*
 * Shows each applicant as a two-line row, the username above the introduction.
 */
package com.lorvibex.study.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The applicants of the user (a counsellor): name and introduction.
 */
public class GuestAdapter extends ArrayAdapter<GuestEntity> {

	final String userId;

	public GuestAdapter(Context context, List<GuestEntity> guests, String userId) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, guests);
		this.userId = userId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The parent binds the item's toString into text1; both lines are then set here, so a
		// reused convertView always gets fresh text.
		View view = super.getView(position, convertView, parent);
		GuestEntity guest = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(guest.getUsername());
		((TextView) view.findViewById(android.R.id.text2)).setText(guest.getInfo());
		return view;
	}
}
