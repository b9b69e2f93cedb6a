/*
 * Draws one bitmap stretched across the full measured width, at a height that keeps the bitmap's
 * aspect ratio.
 */
package com.brinero.jiawu.overall.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

public class DefaultBannerView extends View {
	private Bitmap bitmap;
	private RectF bounds;

	public DefaultBannerView(Context context, Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
		this.bounds = new RectF();
		this.bounds.top = 0.0F;
		this.bounds.left = 0.0F;
		this.bounds.right = 0.0F;
		this.bounds.bottom = 0.0F;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (this.bitmap != null)
			canvas.drawBitmap(this.bitmap, null, this.bounds, null);
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is taken straight from the spec size, whatever the mode. For example, a 1080-wide
		// spec and a 540x200 bitmap give 1080 / 540 * 200 = 400 high.
		float f1 = View.MeasureSpec.getSize(widthMeasureSpec);
		this.bounds.right = f1;
		if (this.bitmap != null) {
			// 按图片宽高比计算高度
			float f2 = f1 / this.bitmap.getWidth() * this.bitmap.getHeight();
			this.bounds.bottom = f2;
		}
		// If no bitmap has ever been set, bounds.bottom stays 0 and the view measures 0 high.
		setMeasuredDimension((int) f1, (int) this.bounds.bottom);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// Measures again, so the height follows the new bitmap's aspect ratio, then redraws.
		requestLayout();
		invalidate();
	}
}
