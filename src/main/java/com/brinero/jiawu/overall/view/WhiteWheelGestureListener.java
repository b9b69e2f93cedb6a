/*
 * Gesture handler for WheelWhiteView that applies drags as immediate scroll steps and starts a
 * Scroller fling that WhiteWheelScrollHandler then steps. It shares the wheel's scroller,
 * lastScrollY, currentItem and scrollingOffset fields with that handler.
 */
package com.brinero.jiawu.overall.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WhiteWheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelWhiteView wheel;
    
    WhiteWheelGestureListener(final WheelWhiteView wheel) {
        super();
        this.wheel = wheel;
    }
    
    @Override
    public boolean onDown(final MotionEvent e) {
    	boolean result;
        // A down while scrolling stops the scroller and clears pending animation messages; the
        // event is claimed only in that case.
        if (this.wheel.scrollingPerformed) {
            this.wheel.scroller.forceFinished(true);
            this.wheel.clearMessages();
            result = true;
        }
        else {
        	result = false;
        }
        return result;
    }
    
    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        // Start position in pixels, e.g. item 5 at height 30 with offset -4 gives 146.
        this.wheel.lastScrollY = this.wheel.currentItem * this.wheel.getItemHeight() + this.wheel.scrollingOffset;
        // Cyclic wheels get limits of ±Integer.MAX_VALUE; otherwise the fling is held between 0
        // and itemCount × itemHeight.
        final int maxY = this.wheel.cyclic ? Integer.MAX_VALUE : (this.wheel.adapter.getItemCount() * this.wheel.getItemHeight());
        final int minY = this.wheel.cyclic ? (-maxY) : 0;
        // Velocity is negated and halved, e.g. 1600 becomes -800.
        this.wheel.scroller.fling(0, this.wheel.lastScrollY, 0, (int)(-velocityY) / 2, 0, 0, minY, maxY);
        // Message 0 starts the animation loop, and on finishing what 0 makes the handler justify
        // the wheel.
        this.wheel.setNextMessage(0);
        return true;
    }
    
    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        this.wheel.startScrolling();
        WheelWhiteView.doScroll(this.wheel, (int)(-distanceY));
        return true;
    }
}
