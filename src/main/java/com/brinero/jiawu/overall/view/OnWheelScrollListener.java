/*
 * Callbacks for when a WheelView starts and finishes a scroll.
 */
package com.brinero.jiawu.overall.view;

public interface OnWheelScrollListener {
    void onScrollingFinished(final WheelView wheel);
    
    void onScrollingStarted(final WheelView wheel);
}
