package com.syritec.lorvibex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image drawn inside a rounded rectangle; until setCornerRadius is called the corners take half
 * the shorter side, which draws a circle.
 */
public class RoundImageView extends ImageView {
	private float cornerRadius = -1;
	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the corner radius in pixels.
	 */
	public void setCornerRadius(float cornerRadius) {
		this.cornerRadius = cornerRadius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		bounds.set(0, 0, getWidth(), getHeight());
		float radius = cornerRadius < 0 ? Math.min(getWidth(), getHeight()) / 2f : cornerRadius;
		clipPath.reset();
		clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		int saved = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saved);
	}
}
