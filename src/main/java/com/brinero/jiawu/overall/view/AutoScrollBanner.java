/*
 * Draws the bitmaps side by side in scroll space, each one a page wide, and moves between them by
 * changing the view's scroll X with a Scroller. computeScroll follows the Scroller frame by frame.
 * When the Scroller stops, computeScroll snaps to currentPage * pageWidth and reopens scrollReady
 * and autoScrollEnabled for the next move. tickCount is shared with the timer thread, which is why
 * it is volatile.
 */
package com.brinero.jiawu.overall.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * Banner that shows one bitmap at a time across its full width and moves on to the next one by
 * itself, looping after the last; BannerTimerThread gives the beat, ScrollHandler starts each move.
 */
public class AutoScrollBanner extends View {

	/** Timer ticks since the last move; a touch sets it back to 0. */
	volatile int tickCount = 0;
	Handler handler;
	Bitmap[] pages;
	/**
	 * Animates scroll X; computeScroll copies its position into the view on each frame.
	 */
	Scroller scroller;
	/**
	 * false while a move is running; computeScroll sets it back to true once the Scroller has
	 * finished.
	 */
	boolean scrollReady = true;
	boolean autoScrollEnabled = true;
	int currentPage = 0;
	/**
	 * Set in onMeasure and 0 until the first measure pass; onDraw draws nothing while it is 0.
	 */
	int pageWidth;
	private BannerTimerThread timer;
	private final Rect dest = new Rect();

	public AutoScrollBanner(Context context) {
		super(context);
		scroller = new Scroller(context);
		handler = new ScrollHandler(this);
	}

	/**
	 * Shows the bitmaps from the first one and starts the timer on the first call.
	 */
	public void setBitmaps(Bitmap[] bitmaps) {
		this.pages = bitmaps;
		currentPage = 0;
		// Stopping the running animation keeps a move started for the old bitmaps from carrying on
		// over the new ones.
		scroller.forceFinished(true);
		scrollTo(0, 0);
		scrollReady = true;
		autoScrollEnabled = true;
		// At most one timer is ever created, and only once there are at least two bitmaps; later
		// calls keep using the existing timer.
		if (timer == null && bitmaps != null && bitmaps.length > 1) {
			timer = new BannerTimerThread(this);
			// As a daemon thread, the timer does not keep the JVM alive on its own.
			timer.setDaemon(true);
			timer.start();
		}
		// The height depends on the first bitmap, so a new list needs a new layout pass as well as
		// a redraw.
		requestLayout();
		invalidate();
	}

	/**
	 * Index of a page, looping round the number of pages.
	 */
	int wrapIndex(int index) {
		if (pages == null || pages.length == 0) {
			return 0;
		}
		int n = pages.length;
		// The double modulo wraps negative indices too: with 3 pages, -1 gives 2 and 4 gives 1.
		return ((index % n) + n) % n;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		if (pages != null && pages.length > 0 && pages[0] != null && pages[0].getWidth() > 0) {
			// height follows the first bitmap's aspect ratio
			height = width * pages[0].getHeight() / pages[0].getWidth();
		}
		pageWidth = width;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pages == null || pages.length == 0 || pageWidth == 0) {
			return;
		}
		int scrollX = getScrollX();
		// floor keeps negative scroll positions right: scroll X -100 with pages 1080 wide gives
		// first = -1, whose page wraps to the last bitmap.
		int first = (int) Math.floor((double) scrollX / pageWidth);
		// At most two neighbouring pages can be visible at once, so only first and first + 1 are
		// drawn.
		for (int k = first; k <= first + 1; k++) {
			Bitmap bitmap = pages[wrapIndex(k)];
			if (bitmap != null) {
				// The rectangles are laid out in scroll coordinates; the canvas's scroll offset
				// moves them into view.
				dest.set(k * pageWidth, 0, (k + 1) * pageWidth, getHeight());
				// A null source rectangle draws the whole bitmap, stretched to fill the page.
				canvas.drawBitmap(bitmap, null, dest, null);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			// Invalidating keeps computeScroll being called on every frame until the Scroller
			// reports it has finished.
			postInvalidate();
		} else if (!scrollReady) {
			// the move is over: settle on the current page and allow the next move
			scrollTo(currentPage * pageWidth, 0);
			scrollReady = true;
			autoScrollEnabled = true;
		}
	}

	/**
	 * Tells the listener which page a tap lands on.
	 */
	public void setOnClickListener(final OnIndexClickListener listener) {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(currentPage);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The super call still runs the click detection, so the index listener keeps working on
		// taps.
		tickCount = 0;
		return super.onTouchEvent(event);
	}
}
