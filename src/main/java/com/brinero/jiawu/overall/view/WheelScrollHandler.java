/*
 * Animation step for WheelView: each message advances the wheel's Scroller, scrolls the wheel by
 * the change since the previous step, and reposts itself until the Scroller is done.
 */
package com.brinero.jiawu.overall.view;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {
    final WheelView wheel;
    
    WheelScrollHandler(final WheelView wheel) {
        super();
        this.wheel = wheel;
    }
    
    @Override
    public void handleMessage(final Message msg) {
        this.wheel.scroller.computeScrollOffset();
        final int currY = this.wheel.scroller.getCurrY();
        // Delta is lastScrollY minus currY, e.g. 130 then 118 scrolls by 12; lastScrollY is
        // updated at once so no step is applied twice.
        int delta = this.wheel.lastScrollY - currY;
        this.wheel.lastScrollY = currY;
        if (delta != 0) {
            WheelView.doScroll(this.wheel, delta);
        }
        // Within one pixel of the end the scroller is stopped, so the loop ends instead of posting
        // tiny tail steps.
        if (Math.abs(currY - this.wheel.scroller.getFinalY()) < 1) {
            this.wheel.scroller.getFinalY();
            this.wheel.scroller.forceFinished(true);
        }
        // keep animating until the scroller stops, then settle the wheel
        if (!this.wheel.scroller.isFinished()) {
            this.wheel.animationHandler.sendEmptyMessage(msg.what);
        }
        else if (msg.what == 0) {
            // what 0 snaps the wheel onto an item; any other what ends the scroll.
            this.wheel.justify();
        }
        else {
            this.wheel.finishScrolling();
        }
    }
}
