/*
 * Animation step for WheelWhiteView: each message advances the Scroller, scrolls the wheel by the
 * change since the last step, and reposts until the Scroller stops.
 */
package com.brinero.jiawu.overall.view;

import android.os.Handler;
import android.os.Message;

class WhiteWheelScrollHandler extends Handler {
    final WheelWhiteView wheel;
    
    WhiteWheelScrollHandler(final WheelWhiteView wheel) {
        super();
        this.wheel = wheel;
    }
    
    @Override
    public void handleMessage(final Message msg) {
        this.wheel.scroller.computeScrollOffset();
        final int currY = this.wheel.scroller.getCurrY();
        // Delta is lastScrollY minus currY, e.g. 146 then 160 scrolls by -14; updating lastScrollY
        // right away keeps each step applied once.
        int delta = this.wheel.lastScrollY - currY;
        this.wheel.lastScrollY = currY;
        if (delta != 0) {
            WheelWhiteView.doScroll(this.wheel, delta);
        }
        // Within one pixel of the end the scroller is stopped so the loop ends without tiny tail
        // steps.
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
