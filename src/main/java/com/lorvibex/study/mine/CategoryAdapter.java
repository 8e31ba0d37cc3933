/*
 * Adds one highlighted row to ClassAdapter's title rows. A value of -1 means no row is
 * highlighted.
 */
package com.lorvibex.study.mine;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The categories of the two-level picker; the chosen one is shaded.
 */
public class CategoryAdapter extends ClassAdapter {

	private int selectedPosition = -1;

	public CategoryAdapter(Context context, List<ClassItem> items) {
		super(context, items);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		// Redraws the rows so the shade moves at once.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Both colours are set every time because recycled row views would otherwise keep an old
		// highlight.
		view.setBackgroundColor(position == selectedPosition ? Color.LTGRAY : Color.TRANSPARENT);
		return view;
	}
}
