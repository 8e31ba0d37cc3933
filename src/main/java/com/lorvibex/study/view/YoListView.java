/*
 * Detects horizontal flings on a list through a GestureDetector fed from onTouchEvent, and reports
 * the row under the fling's starting point to the dismiss callback. The list itself leaves the row
 * in place; removing it is up to the callback.
 */
package com.lorvibex.study.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list whose rows can be swiped away sideways; the callback is told which row went.
 */
public class YoListView extends ListView {

	/** Told the position of a row swiped away. */
	public interface OnDismissCallback {
		void onDismiss(ListView listView, int position);
	}

	private OnDismissCallback dismissCallback;
	private final GestureDetector detector;

	public YoListView(Context context) {
		this(context, null);
	}

	public YoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
				if (down == null || dismissCallback == null) {
					return false;
				}
				float dx = up.getX() - down.getX();
				float dy = up.getY() - down.getY();
				int position = pointToPosition((int) down.getX(), (int) down.getY());
				// Horizontal travel must exceed a third of the width and twice the vertical
				// travel; on a 900 px list, dx 350 with dy 100 qualifies, while dx 250 does not.
				if (Math.abs(dx) > getWidth() / 3 && Math.abs(dx) > 2 * Math.abs(dy) && position != INVALID_POSITION) {
					dismissCallback.onDismiss(YoListView.this, position);
					return true;
				}
				return false;
			}
		});
	}

	public void setOnDismissCallback(OnDismissCallback callback) {
		this.dismissCallback = callback;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		// The detector only observes, and the list still handles every event, so scrolling and
		// clicks keep working.
		return super.onTouchEvent(event);
	}
}
