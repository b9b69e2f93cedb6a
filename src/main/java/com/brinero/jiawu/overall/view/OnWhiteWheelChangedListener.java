/*
 * Callback receiving a WheelWhiteView with its old and new values on change.
 */
package com.brinero.jiawu.overall.view;

public interface OnWhiteWheelChangedListener {
    void onChanged(final WheelWhiteView wheel, final int oldValue, final int newValue);
}
