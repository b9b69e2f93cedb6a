/*
 * Gesture handler for WheelView that turns drags into immediate scroll steps and flings into a
 * Scroller animation, which WheelScrollHandler then steps through the wheel's message loop. It
 * reads and writes the wheel's shared scroll state: scroller, lastScrollY, currentItem and
 * scrollingOffset.
 */
package com.brinero.jiawu.overall.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheel;

    WheelGestureListener(final WheelView wheel) {
        super();
        this.wheel = wheel;
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        // A down during a scroll stops the scroller and drops queued animation messages; only then
        // is the event claimed.
        if (this.wheel.scrollingPerformed) {
            this.wheel.scroller.forceFinished(true);
            this.wheel.clearMessages();
            return true;
        }
        return false;
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        // Scroll position in pixels, e.g. item 3 with height 40 and offset 10 gives 130; the
        // handler later diffs scroller positions against it.
        this.wheel.lastScrollY = this.wheel.currentItem * this.wheel.getItemHeight() + this.wheel.scrollingOffset;
        // A cyclic wheel gets near-unbounded limits; otherwise the fling stays between 0 and
        // itemCount × itemHeight.
        final int maxY = this.wheel.cyclic ? Integer.MAX_VALUE : (this.wheel.adapter.getItemCount() * this.wheel.getItemHeight());
        final int minY = this.wheel.cyclic ? (-maxY) : 0;
        // Velocity is negated and halved, e.g. velocityY -2000 becomes 1000.
        this.wheel.scroller.fling(0, this.wheel.lastScrollY, 0, (int)(-velocityY) / 2, 0, 0, minY, maxY);
        // Message 0 starts the animation loop; when the fling ends, what 0 makes the handler
        // justify the wheel.
        this.wheel.setNextMessage(0);
        return true;
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        this.wheel.startScrolling();
        WheelView.doScroll(this.wheel, (int)(-distanceY));
        return true;
    }
}
