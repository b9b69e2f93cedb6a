/*
 * Animates a fling on a ScaledImageView, one step per handler post, until duration milliseconds
 * have passed.
 */
package com.brinero.jiawu.overall.view;

class FlingRunnable implements Runnable {
	final ScaledImageView view;
	private final float duration;
	private final long startTime;
	private final float speed;

	FlingRunnable(ScaledImageView view, float duration,
			long startTime, float speed) {
		this.view = view;
		this.duration = duration;
		this.startTime = startTime;
		this.speed = speed;
	}

	@Override
	public void run() {
		long l = System.currentTimeMillis();
		float f = Math.min(this.duration, (float) (l - this.startTime));
		// Moves vertically by the new total minus the last one. At speed 2, frames at 10 and 25 ms
		// move 20 and then 30.
		this.view.translateBy(0.0F, this.speed * f - this.view.lastTranslateX);
		this.view.lastTranslateX = (this.speed * f);
		if (f < this.duration)
			this.view.handler.post(this);
	}
}
