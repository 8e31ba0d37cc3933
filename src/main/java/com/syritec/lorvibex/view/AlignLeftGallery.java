package com.syritec.lorvibex.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.syritec.lorvibex.R;

/**
 * A Gallery of thumbnails that starts at its left edge instead of centring the first one. A tap on
 * a cell's visible deleteMask reports onSelectionRemoved, any other tap onSelectionChanged.
 */
@SuppressWarnings("deprecation")
public class AlignLeftGallery extends Gallery {
	private SelectionListener selectionListener;
	// the tap being handled, in this view's coordinates; null for clicks without a touch
	private MotionEvent tap;

	public AlignLeftGallery(Context context) {
		super(context);
	}

	public AlignLeftGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(SelectionListener listener) {
		selectionListener = listener;
		super.setOnItemClickListener(new CellClickListener());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Only when every cell fits; otherwise the row keeps the Gallery's own placing.
		if (getChildCount() > 0 && getFirstVisiblePosition() == 0 && getLastVisiblePosition() == getCount() - 1) {
			int shift = getPaddingLeft() - getChildAt(0).getLeft();
			if (shift < 0) {
				for (int i = 0; i < getChildCount(); i++) {
					getChildAt(i).offsetLeftAndRight(shift);
				}
			}
		}
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		tap = e;
		try {
			return super.onSingleTapUp(e);
		} finally {
			tap = null;
		}
	}

	private class CellClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			View mask = view.findViewById(R.id.deleteMask);
			if (tap != null && mask != null && mask.getVisibility() == View.VISIBLE) {
				Rect rect = new Rect();
				mask.getDrawingRect(rect);
				offsetDescendantRectToMyCoords(mask, rect);
				if (rect.contains((int) tap.getX(), (int) tap.getY())) {
					selectionListener.onSelectionRemoved(position);
					return;
				}
			}
			selectionListener.onSelectionChanged(position);
		}
	}
}
