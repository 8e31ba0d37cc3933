package com.syritec.lorvibex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A vertical wheel of texts. The item in the middle row is the selected one; dragging moves the
 * list a row at a time, and the listener hears each row passed and the row it stops on.
 */
public class WheelView extends View {
	// rows shown at once; the middle one is selected
	private static final int VISIBLE_ROWS = 5;

	private ArrayList<String> data = new ArrayList<String>();
	private int selected = 0;
	// drag distance not yet turned into whole rows
	private float offset = 0;
	private float lastY;
	private OnSelectListener onSelectListener;
	private final float rowHeight;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		rowHeight = 40 * density;
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(18 * density);
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(density);
	}

	public void setData(ArrayList<String> data) {
		this.data = data;
		selected = 0;
		offset = 0;
		invalidate();
	}

	/**
	 * Selects the row at index without telling the listener.
	 */
	public void setDefault(int index) {
		selected = index;
		offset = 0;
		invalidate();
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	public String getSelectedText() {
		return data.get(selected);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = resolveSize((int) (rowHeight * VISIBLE_ROWS), heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, linePaint);
		canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, linePaint);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float baseline = -(fm.ascent + fm.descent) / 2;
		for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
			int index = selected + i;
			if (index < 0 || index >= data.size()) {
				continue;
			}
			float y = centerY + i * rowHeight + offset;
			// rows fade out away from the middle
			float distance = Math.min(1f, Math.abs(y - centerY) / (rowHeight * (VISIBLE_ROWS / 2 + 1)));
			textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			textPaint.setAlpha((int) (255 * (1 - distance)));
			canvas.drawText(data.get(index), centerX, y + baseline, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// dragging down brings earlier rows to the middle
			while (offset > rowHeight / 2 && selected > 0) {
				selected--;
				offset -= rowHeight;
				if (onSelectListener != null) onSelectListener.onItemScrolled(selected, data.get(selected));
			}
			while (offset < -rowHeight / 2 && selected < data.size() - 1) {
				selected++;
				offset += rowHeight;
				if (onSelectListener != null) onSelectListener.onItemScrolled(selected, data.get(selected));
			}
			// the first and last rows cannot leave the middle
			if ((selected == 0 && offset > 0) || (selected == data.size() - 1 && offset < 0)) {
				offset = 0;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			offset = 0;
			invalidate();
			if (onSelectListener != null && data.size() > 0) {
				onSelectListener.onItemSelected(selected, data.get(selected));
			}
			break;
		}
		return true;
	}
}
