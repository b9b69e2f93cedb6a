/*
 * Steps a ScaledImageView's scale linearly around a fixed pivot, reposting itself until duration
 * milliseconds have passed.
 */
package com.brinero.jiawu.overall.view;

class ScaleAnimator implements Runnable {
	final ScaledImageView view;
	private final float duration;
	private final long startTime;
	private final float startScale;
	private final float scaleDelta;
	private final float pivotX;
	private final float pivotY;

	ScaleAnimator(ScaledImageView view, float duration,
			long startTime, float startScale, float scaleDelta,
			float pivotX, float pivotY) {
		this.view = view;
		this.duration = duration;
		this.startTime = startTime;
		this.startScale = startScale;
		this.scaleDelta = scaleDelta;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}

	@Override
	public void run() {
		long l = System.currentTimeMillis();
		float f1 = Math.min(this.duration, (float) (l - this.startTime));
		// scaleDelta is the scale change per millisecond. Going from 1 to 2 over 200 ms gives
		// 0.005, so at 100 ms the scale is 1.5.
		float f2 = this.startScale + f1 * this.scaleDelta;
		this.view.scaleAt(f2, this.pivotX, this.pivotY);
		if (f1 < this.duration)
			this.view.handler.post(this);
	}
}
