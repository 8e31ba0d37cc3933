/*
 * A ViewPager subclass that adds no behaviour; both constructors pass straight to ViewPager's.
 */
package com.syritec.lorvibex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
