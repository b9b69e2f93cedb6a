/*
 * Stretches one bitmap over the whole view and turns taps inside a rectangle, given in bitmap
 * pixels, into clicks on the view. setBitmap redraws at once. The touch area only counts once a
 * bitmap is set, because each hit test scales the rectangle by the view size over the bitmap size.
 */
package com.brinero.jiawu.overall.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a bitmap stretched over the whole view. A touch area, given in the bitmap's pixels, makes
 * taps inside it count as clicks on the view; other touches pass through.
 */
public class FullScreenView extends View {
	private Bitmap bitmap;
	private Rect touchArea;
	/**
	 * Reused by every draw so that onDraw allocates nothing.
	 */
	private final Rect dest = new Rect();

	public FullScreenView(Context context) {
		super(context);
	}

	public FullScreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}

	public void setTouchArea(int left, int top, int right, int bottom) {
		this.touchArea = new Rect(left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null && !bitmap.isRecycled()) {
			dest.set(0, 0, getWidth(), getHeight());
			// A null source rect takes the whole bitmap, and it is scaled to dest without keeping
			// its aspect ratio.
			canvas.drawBitmap(bitmap, null, dest, null);
		}
	}

	private boolean inTouchArea(MotionEvent event) {
		if (touchArea == null || bitmap == null || getWidth() == 0 || getHeight() == 0) {
			return false;
		}
		// Example: a 720 px wide bitmap in a 1080 px wide view gives sx 1.5, so a touch area left
		// edge of 100 lands at 150.
		float sx = (float) getWidth() / bitmap.getWidth();
		float sy = (float) getHeight() / bitmap.getHeight();
		RectF area = new RectF(touchArea.left * sx, touchArea.top * sy, touchArea.right * sx,
				touchArea.bottom * sy);
		return area.contains(event.getX(), event.getY());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false on the down event outside the area means this view gets no more of that
		// gesture, so it can reach views below.
		if (!inTouchArea(event)) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Claiming the down event is what lets the up event arrive here; the click fires only
			// on up.
			performClick();
		}
		return true;
	}
}
