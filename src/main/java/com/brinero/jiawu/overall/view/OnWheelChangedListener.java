/*
 * Callback receiving a WheelView with its old and new values on change.
 */
package com.brinero.jiawu.overall.view;

public interface OnWheelChangedListener {
    void onChanged(final WheelView wheel, final int oldValue, final int newValue);
}
