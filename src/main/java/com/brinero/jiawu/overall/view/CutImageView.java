/*
 * Crop view whose image matrix chains a rotation about the bitmap's centre, a move back to the
 * origin, a fit-inside scale, centring and the drag offset. updateMatrix rebuilds this matrix
 * after a new bitmap, a rotation, a size change or each drag step. onDraw shades everything
 * outside the frame, and the frame is recomputed from the current size and type on every call.
 * getCutBitmap draws the source again with the same matrix into a bitmap the size of the frame,
 * shifted so the frame's corner is its origin.
 */
package com.brinero.jiawu.overall.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Picture cropper: the image fits the view and can be dragged and turned by quarter turns under a
 * fixed frame, square for type 0 and 4:3 for type 1; getCutBitmap returns what lies in the frame.
 */
public class CutImageView extends ImageView {

	private Bitmap source;
	private int type = 0;
	/**
	 * Degrees clockwise, always 0, 90, 180 or 270.
	 */
	private int rotation = 0;
	/**
	 * The drag offsets are view pixels applied after scaling, and both a new bitmap and a rotation
	 * reset them to zero.
	 */
	private float offsetX;
	private float offsetY;
	private float lastX;
	private float lastY;
	private final Matrix imageMatrix = new Matrix();
	private final Paint shadePaint = new Paint();
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CutImageView(Context context) {
		super(context);
		init();
	}

	public CutImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// setImageMatrix only takes effect with the MATRIX scale type.
		setScaleType(ScaleType.MATRIX);
		shadePaint.setColor(0x99000000);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		source = bm;
		rotation = 0;
		offsetX = 0;
		offsetY = 0;
		super.setImageBitmap(bm);
		// Before layout, the width is 0 and the matrix stays at identity; onSizeChanged rebuilds
		// it once the view has a size.
		updateMatrix();
	}

	/**
	 * 0 gives a square frame, 1 a 4:3 frame.
	 */
	public void setType(int type) {
		this.type = type;
		// Only the frame depends on type and it is recomputed on each draw, so the image matrix
		// needs no rebuild here.
		invalidate();
	}

	/**
	 * Turns the image a quarter turn clockwise.
	 */
	public void rotate() {
		// 270 wraps to 0.
		rotation = (rotation + 90) % 360;
		offsetX = 0;
		offsetY = 0;
		updateMatrix();
	}

	private RectF frame() {
		float w = getWidth();
		float h = getHeight();
		// The square frame is 80% of the shorter side: a 1000×1500 view gets an 800×800 frame.
		float frameWidth = Math.min(w, h) * 0.8f;
		float frameHeight = frameWidth;
		if (type == 1) {
			frameWidth = w * 0.9f;
			// For a 1000×600 view: width 900 gives a height of min(675, 540) = 540, and the width
			// then becomes 540 * 4 / 3 = 720, keeping 4:3 inside 90% of both sides.
			frameHeight = Math.min(frameWidth * 3 / 4, h * 0.9f);
			frameWidth = frameHeight * 4 / 3;
		}
		return new RectF((w - frameWidth) / 2, (h - frameHeight) / 2, (w + frameWidth) / 2,
				(h + frameHeight) / 2);
	}

	private void updateMatrix() {
		imageMatrix.reset();
		if (source != null && getWidth() > 0 && getHeight() > 0) {
			float bw = source.getWidth();
			float bh = source.getHeight();
			// After the 90° rotation, a 400×300 bitmap's mapped bounds are a 300×400 box that no
			// longer starts at 0,0, hence the translate by -left and -top.
			imageMatrix.postRotate(rotation, bw / 2, bh / 2);
			RectF bounds = new RectF(0, 0, bw, bh);
			imageMatrix.mapRect(bounds);
			imageMatrix.postTranslate(-bounds.left, -bounds.top);
			// The smaller ratio makes the whole image fit: a 1000×1500 view with 300×400 bounds
			// gives min(3.33, 3.75) = 3.33.
			float scale = Math.min(getWidth() / bounds.width(), getHeight() / bounds.height());
			imageMatrix.postScale(scale, scale);
			imageMatrix.postTranslate((getWidth() - bounds.width() * scale) / 2 + offsetX,
					(getHeight() - bounds.height() * scale) / 2 + offsetY);
		}
		setImageMatrix(imageMatrix);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateMatrix();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		RectF frame = frame();
		canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
		canvas.drawRect(frame, framePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The offsets have no limits, so the image can be dragged partly out of the frame, and
			// those areas come out transparent in the cut.
			offsetX += event.getX() - lastX;
			offsetY += event.getY() - lastY;
			lastX = event.getX();
			lastY = event.getY();
			updateMatrix();
			break;
		}
		// Consuming every action keeps MOVE events arriving after DOWN.
		return true;
	}

	/**
	 * The part of the shown image inside the frame, at screen resolution.
	 */
	public Bitmap getCutBitmap() {
		RectF frame = frame();
		// Rounding and a minimum of 1 keep createBitmap from getting a zero size, which it rejects
		// with IllegalArgumentException.
		int width = Math.max(1, Math.round(frame.width()));
		int height = Math.max(1, Math.round(frame.height()));
		Bitmap cut = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Without a source, the result is a fully transparent bitmap the size of the frame.
		if (source != null) {
			Canvas canvas = new Canvas(cut);
			// Shifting by the frame's corner maps the frame's top-left onto the new bitmap's 0,0.
			canvas.translate(-frame.left, -frame.top);
			// The filter flag smooths the image when the matrix scales it.
			canvas.drawBitmap(source, imageMatrix, new Paint(Paint.FILTER_BITMAP_FLAG));
		}
		return cut;
	}
}
