/*
 * Draws four translucent dark bands around a centred square and a green 4 px outline on the
 * square; drawViewfinder only requests a redraw.
 */
package com.talvovan.carrywatermall.zbar.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera preview: a dimmed mask around a centred square frame with its border.
 */
public final class ViewfinderView extends View {

	private final Paint maskPaint = new Paint();
	private final Paint framePaint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskPaint.setColor(0x60000000);
		framePaint.setColor(0xFF00FF00);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(4);
	}

	@Override
	public void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The square is three fifths of the shorter side: on a 1080 × 1920 view, side is 648, left
		// 216 and top 636.
		int side = Math.min(width, height) * 3 / 5;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		// The top and bottom bands span the full width and the side strips only the square's
		// height, so no area is dimmed twice.
		canvas.drawRect(0, 0, width, top, maskPaint);
		canvas.drawRect(0, top, left, top + side, maskPaint);
		canvas.drawRect(left + side, top, width, top + side, maskPaint);
		canvas.drawRect(0, top + side, width, height, maskPaint);
		canvas.drawRect(left, top, left + side, top + side, framePaint);
	}

	public void drawViewfinder() {
		invalidate();
	}
}
