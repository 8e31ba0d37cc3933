/*
 * Draws its index strings evenly spaced down the view's height, and turns a touch into a section
 * number with the same spacing. On each down or move event it notifies the listener and, when a
 * list is attached, jumps the list to that section's first row.
 */
package com.syritec.lorvibex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;

import com.baoyz.swipemenulistview.PinnedHeaderListView;

/**
 * A column of index letters beside a list. Touching a letter reports it to the listener and
 * scrolls the list to that letter's section, found through the adapter's SectionIndexer; the
 * section number is the letter's place in the index list.
 */
public class SideBar extends View {
	/**
	 * Defaults to the letters A to Z then #, 27 entries; setIndexList replaces them, and the
	 * section numbers sent to the adapter follow whatever list is set.
	 */
	private String[] indexList = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private PinnedHeaderListView listView;
	private OnIndexChangeListener onIndexChangeListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setListView(PinnedHeaderListView listView) {
		this.listView = listView;
	}

	public void setOnIndexChangeListener(OnIndexChangeListener onIndexChangeListener) {
		this.onIndexChangeListener = onIndexChangeListener;
	}

	public String[] getIndexList() {
		return indexList;
	}

	public void setIndexList(String[] indexList) {
		this.indexList = indexList;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (indexList.length == 0) {
			return;
		}
		// Each entry gets an equal slice; for example, 27 entries in a 540 px view give rows 20 px
		// tall.
		float rowHeight = getHeight() / (float) indexList.length;
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Moves the baseline down from the row centre so the glyphs sit vertically centred, since
		// ascent is negative.
		float baseline = -(fm.ascent + fm.descent) / 2;
		for (int i = 0; i < indexList.length; i++) {
			canvas.drawText(indexList[i], getWidth() / 2f, rowHeight * i + rowHeight / 2 + baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (indexList.length == 0 || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE)) {
			return true;
		}
		// Maps the y position to a slice: y 250 in a 540 px view with 27 entries gives 250/540*27
		// = 12.5, so section 12, which is M.
		int section = (int) (event.getY() / getHeight() * indexList.length);
		section = Math.max(0, Math.min(indexList.length - 1, section));
		if (onIndexChangeListener != null) {
			onIndexChangeListener.onIndexChanged(indexList[section]);
		}
		if (listView != null) {
			ListAdapter adapter = listView.getAdapter();
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			if (adapter instanceof SectionIndexer) {
				int position = ((SectionIndexer) adapter).getPositionForSection(section);
				if (position != -1) {
					// getPositionForSection counts rows of the wrapped adapter, so the header
					// count is added back before setSelection.
					listView.setSelection(position + listView.getHeaderViewsCount());
				}
			}
		}
		return true;
	}
}
