/*
 * Shows a picture fitted and centred in the view, then lets pinches and drags move it through a
 * single Matrix used as the image matrix. onMeasure fits the picture only while currentScale is 1.
 * The listeners change matrix and currentScale and use clampDrag and fixTranslation to keep the
 * picture in bounds. The bounds checks take the fitted size, imageWidth by imageHeight, times
 * currentScale as the picture's size.
 */
package com.brinero.jiawu.overall.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its picture into the view, then zooms it with a pinch (ImageScaleListener)
 * and drags it with one finger (ImageTouchListener), all through one Matrix. imageWidth and
 * imageHeight are the fitted picture size at currentScale 1. mode: 0 none, 1 drag, 2 pinch.
 */
public class TouchScaleImageView extends ImageView {

	final Matrix matrix = new Matrix();
	int mode = 0;
	final PointF lastPoint = new PointF();
	final PointF startPoint = new PointF();
	float minScale = 1f;
	float maxScale = 3f;
	float currentScale = 1f;
	float viewWidth, viewHeight;
	float imageWidth, imageHeight;
	ScaleGestureDetector scaleDetector;
	/**
	 * Reused by fixTranslation to read the matrix without allocating.
	 */
	private final float[] values = new float[9];

	public TouchScaleImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setClickable(true);
		scaleDetector = new ScaleGestureDetector(context, new ImageScaleListener(this));
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(matrix);
		setOnTouchListener(new ImageTouchListener(this));
	}

	/**
	 * A drag moves the picture only along an axis where it is larger than the view.
	 */
	final float clampDrag(float delta, float viewSize, float contentSize) {
		// Example: a 600 px wide picture in a 1000 px view ignores a horizontal delta of 40, while
		// a 1500 px wide one moves by it.
		return contentSize <= viewSize ? 0 : delta;
	}

	/**
	 * Moves the picture back so it never leaves a gap at an edge it overflows, and never leaves
	 * the view along an axis where it is smaller.
	 */
	final void fixTranslation() {
		matrix.getValues(values);
		// Bounds use the fitted size times currentScale; the scale inside the matrix is not read.
		float fixX = edgeFix(values[Matrix.MTRANS_X], viewWidth, imageWidth * currentScale);
		float fixY = edgeFix(values[Matrix.MTRANS_Y], viewHeight, imageHeight * currentScale);
		if (fixX != 0 || fixY != 0) {
			matrix.postTranslate(fixX, fixY);
		}
	}

	private float edgeFix(float trans, float viewSize, float contentSize) {
		float min, max;
		if (contentSize <= viewSize) {
			min = 0;
			max = viewSize - contentSize;
		} else {
			min = viewSize - contentSize;
			max = 0;
		}
		// Example: view 1000 and picture 600 allow translation 0 to 400, so -50 gets +50; a 1500
		// px picture allows -500 to 0, so 20 gets -20.
		if (trans < min) {
			return min - trans;
		}
		if (trans > max) {
			return max - trans;
		}
		return 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Sizes come from the measure specs, so they are the sizes the parent offered.
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		Drawable drawable = getDrawable();
		// A zoomed picture keeps its matrix; only an unzoomed one is fitted again.
		if (currentScale != 1f || drawable == null || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		float width = drawable.getIntrinsicWidth();
		float height = drawable.getIntrinsicHeight();
		// Example: a 2000 by 1000 picture in a 1080 by 1920 view gets min(0.54, 1.92) = 0.54, so
		// it becomes 1080 by 540 and is moved down by 690.
		float scale = Math.min(viewWidth / width, viewHeight / height);
		matrix.setScale(scale, scale);
		imageWidth = scale * width;
		imageHeight = scale * height;
		// Centre the fitted picture.
		matrix.postTranslate((viewWidth - imageWidth) / 2, (viewHeight - imageHeight) / 2);
		setImageMatrix(matrix);
	}
}
