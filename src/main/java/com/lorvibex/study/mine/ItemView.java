package com.lorvibex.study.mine;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a form: the field's label on the left, its chosen value on the right.
 */
public class ItemView extends LinearLayout {

	public ItemView(Context context, String label, String value) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
		TextView labelView = new TextView(context);
		labelView.setText(label);
		addView(labelView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		TextView valueView = new TextView(context);
		valueView.setText(value);
		addView(valueView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
	}
}
