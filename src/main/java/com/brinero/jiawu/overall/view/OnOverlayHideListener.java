/*
 * Callback fired when the letter overlay should be hidden; takes no arguments.
 */
package com.brinero.jiawu.overall.view;

public interface OnOverlayHideListener {
    void onHide();
}
