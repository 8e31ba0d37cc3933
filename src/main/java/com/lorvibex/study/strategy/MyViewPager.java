package com.lorvibex.study.strategy;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager whose swiping can be switched off. Swiping starts disabled and stays that way until
 * setScrollEnabled(true) is called.
 */
public class MyViewPager extends ViewPager {
	// When false, the pager ignores all touch input
	private boolean scrollEnabled = false;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollEnabled(boolean scrollEnabled) {
		this.scrollEnabled = scrollEnabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scrollEnabled)
			return super.onTouchEvent(event);

		return false;
	}

	/**
	 * Returning false here also stops the pager from taking gestures away from its child views
	 * while swiping is disabled.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (scrollEnabled)
			return super.onInterceptTouchEvent(event);

		return false;
	}
}
