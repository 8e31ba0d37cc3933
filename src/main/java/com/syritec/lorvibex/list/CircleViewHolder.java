/*
 * Caches the child views of one circle row so that buildItemView can fill a recycled row without
 * searching it again. The constructor stores the holder as the row's tag, which buildItemView
 * reads back when convertView is not null. Every id must exist in the circle row layout, or the
 * cast or a later setter fails.
 */
package com.syritec.lorvibex.list;

import android.view.View;
import android.widget.TextView;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.view.RoundImageView;

class CircleViewHolder {
	public TextView titleView;
	public TextView subtitleView;
	public TextView descriptionView;
	public TextView readCountView;
	public RoundImageView logoView;
	public TextView groupNameView;
	public View itemContainer;	
	final CircleListFragment fragment;
	public CircleViewHolder(CircleListFragment fragment, View item) {	
		this.fragment = fragment;
		this.readCountView =(TextView) item.findViewById(R.id.circle_sum_own);
		this.titleView = (TextView) item.findViewById(R.id.title);
		this.subtitleView = (TextView) item.findViewById(R.id.subtitle);
		this.descriptionView = (TextView) item.findViewById(R.id.description);
		this.logoView = (RoundImageView) item.findViewById(R.id.logo);
		this.groupNameView = (TextView) item.findViewById(R.id.text);
		this.itemContainer = item.findViewById(R.id.circle_item_own_container);	
		item.setTag(this);
	}
}
