package com.brinero.jiawu.overall.view;

/**
 * Called with the new year and month when the displayed month changes.
 */
public abstract interface OnYearMonthChangeListener {
    public abstract void onYearMonthChanged(int year, int month);
}
