/*
 * Callbacks for when a WheelWhiteView starts and finishes a scroll.
 */
package com.brinero.jiawu.overall.view;

public interface OnWhiteWheelScrollListener {
    void onScrollingFinished(final WheelWhiteView wheel);
    
    void onScrollingStarted(final WheelWhiteView wheel);
}
