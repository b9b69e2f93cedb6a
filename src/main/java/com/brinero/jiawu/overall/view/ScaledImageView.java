/*
 * Shows a bitmap that can be zoomed and moved through the ImageView matrix. The drawn matrix is
 * baseMatrix followed by supportMatrix. Every zoom and pan is posted to supportMatrix, and the
 * current scale is read back from its x-scale entry. Setting a bitmap fits it to
 * ImageBrowseActivity's screen size and centers it. checkBorders pulls the image back into view
 * after each zoom and before each draw. Animations run on the view's Handler.
 */
package com.brinero.jiawu.overall.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.brinero.jiawu.activity.manage.ImageBrowseActivity;

public class ScaledImageView extends ImageView {
	/**
	 * Lower zoom bound. getValue sets it to half the screen width divided by imageWidth each time
	 * it reads a matrix.
	 */
	float minScale;
	private float scaleRate;
	protected Matrix baseMatrix;
	protected Bitmap bitmap;
	protected Handler handler;
	int downX;
	int downY;
	private final Matrix displayMatrix;
	private final float[] matrixValues;
	/**
	 * Offset already applied by the running fling. fling resets it and FlingRunnable updates it.
	 */
	float lastTranslateX;
	float maxScale;
	protected Matrix supportMatrix;
	private int imageHeight;
	private int imageWidth;

	public ScaledImageView(Context context, int imageWidth, int imageHeight) {
		super(context);
		this.baseMatrix = new Matrix();
		this.supportMatrix = new Matrix();
		this.displayMatrix = new Matrix();
		this.matrixValues = new float[9];
		this.bitmap = null;
		this.downX = -1;
		this.downY = -1;
		this.maxScale = 2.0F;
		this.handler = new Handler();
		this.lastTranslateX = 0.0F;
		this.imageHeight = imageHeight;
		this.imageWidth = imageWidth;
		setupScaleType();
	}

	/**
	 * Scale at which the whole image fits the screen. For example, a 2160x1080 image on a
	 * 1080x1920 screen gives min(0.5, 1.78) = 0.5.
	 */
	private void computeScaleRate() {
		scaleRate = Math.min(
				(float) ImageBrowseActivity.screenWidth / imageWidth,
				(float) ImageBrowseActivity.screenHeight / imageHeight);
	}

	private void setupScaleType()// 设置为矩阵变化
	{
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	protected float getScaleFromMatrix(Matrix matrix) {
		return getValue(matrix, 0);
	}

	/**
	 * Adds half of any spare screen width and height to the current translation. An axis where the
	 * image fills the screen or more is not moved.
	 */
	public void centerImage() {
		float f1 = imageWidth * getScale();
		float f2 = imageHeight * getScale();
		float f3 = ImageBrowseActivity.screenWidth - f1;
		float f4 = ImageBrowseActivity.screenHeight - f2;
		translateBy(f3 > 0.0F ? f3 / 2.0F : 0.0F, f4 > 0.0F ? f4 / 2.0F : 0.0F);
		setImageMatrix(getImageViewMatrix());
	}

	protected void scaleToCenter(float scale) {
		scaleAt(scale, getWidth() / 2.0F, getHeight() / 2.0F);
	}

	public void translateBy(float dx, float dy) {
		supportMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	public void scaleAt(float scale, float centerX, float centerY) {
		if (scale > this.maxScale)
			scale = this.maxScale;
		else if (scale < this.minScale)
			scale = this.minScale;
		// postScale multiplies, so the clamped target becomes a factor relative to the current
		// scale; going from 1.5 to 2 gives 2 / 1.5 ≈ 1.33.
		scale /= getScale();
		this.supportMatrix.postScale(scale, scale, centerX,
				centerY);
		setImageMatrix(getImageViewMatrix());
		checkBorders(true, true);
	}

	public void animateScaleTo(float scale, float centerX,
			float centerY, float duration) {
		float f = (scale - getScale()) / duration;
		float startScale = getScale();
		long startTime = System.currentTimeMillis();
		ScaleAnimator animator = new ScaleAnimator(this,
				duration, startTime, startScale, f, centerX, centerY);
		this.handler.post(animator);
	}

	/**
	 * Maps the bitmap's bounds through the drawn matrix and shifts the image on each enabled axis.
	 * An image smaller than the view is centered. Otherwise a gap at the top or left edge is
	 * closed first, else one at the bottom or right. For example, a view 1000 high with a 600-high
	 * image at top 100 gives dy = 200 - 100 = 100.
	 */
	protected void checkBorders(boolean horizontal, boolean vertical) {
		float dx = 0.0F;
		if (this.bitmap != null) {
			Matrix matrix = getImageViewMatrix();
			RectF rect = new RectF(0.0F, 0.0F, this.bitmap.getWidth(),
					this.bitmap.getHeight());
			matrix.mapRect(rect);
			float height = rect.height();
			float width = rect.width();
			float dy;
			if (vertical) {
				int i = getHeight();

				if (height < i)
					dy = (i - height) / 2.0F - rect.top;
				else if (rect.top > 0.0F)
					dy = -rect.top;
				else if (rect.bottom < i)
					dy = getHeight() - rect.bottom;
				else
					dy = 0.0F;
			} else {
				dy = 0.0F;
			}
			if (horizontal) {
				int j = getWidth();
				if (width < j)
					dx = (j - width) / 2.0F - rect.left;
				else if (rect.left > 0.0F)
					dx = -rect.left;
				else if (rect.right < j)
					dx = j - rect.right;
			}
			translateBy(dx, dy);
			setImageMatrix(getImageViewMatrix());
		}
	}

	public void fling(float distance, float duration) {
		this.lastTranslateX = 0.0F;
		long startTime = System.currentTimeMillis();
		FlingRunnable flingRunnable = new FlingRunnable(this, duration, startTime,
				distance / duration);
		this.handler.post(flingRunnable);
	}

	public int getImageHeight() {
		return this.imageHeight;
	}

	protected Matrix getImageViewMatrix() {
		this.displayMatrix.set(this.baseMatrix);
		this.displayMatrix.postConcat(this.supportMatrix);
		return this.displayMatrix;
	}

	public int getImageWidth() {
		return this.imageWidth;
	}

	public float getScale() {
		return getScaleFromMatrix(this.supportMatrix);
	}

	public float getScaleRate() {
		return this.scaleRate;
	}

	/**
	 * Reads entry index of the matrix's nine values; index 0 is the x scale.
	 */
	protected float getValue(Matrix matrix, int index) {
		matrix.getValues(this.matrixValues);
		// 获取缩小尺寸
		this.minScale = (ImageBrowseActivity.screenWidth / 2.0F / this.imageWidth);
		return this.matrixValues[index];
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float f1 = this.imageWidth * getScale();
		float f2 = this.imageHeight * getScale();
		if (f1 > ImageBrowseActivity.screenWidth)// 宽度超过屏幕时只校正纵向位置
			checkBorders(false, true);
		else
		// 否则横向纵向都校正
		{
			checkBorders(true, true);
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool;
		// Key code 4 is KeyEvent.KEYCODE_BACK. Its first press is tracked so that onKeyUp can act
		// on the release.
		if ((keyCode != 4) || (event.getRepeatCount() != 0)) {
			bool = super.onKeyDown(keyCode, event);
		} else {
			event.startTracking();
			bool = true;
		}
		return bool;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean bool;
		// A tracked, uncancelled back release while zoomed past 1 resets the zoom to 1 around the
		// view center and is consumed.
		if ((keyCode != 4) || (!event.isTracking())
				|| (event.isCanceled()) || (getScale() <= 1.0F)) {
			bool = super.onKeyUp(keyCode, event);
		} else {
			scaleToCenter(1.0F);
			bool = true;
		}
		return bool;
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		this.bitmap = bitmap;
		// Order matters here: the fit scale must be known before scaling, and centering uses the
		// new scale.
		computeScaleRate();
		scaleAt(this.scaleRate, ImageBrowseActivity.screenWidth / 2.0F,
				ImageBrowseActivity.screenHeight / 2.0F);
		centerImage();
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}
}
