/*
 * Callback that KCalendar fires after lastMonth or nextMonth has redrawn the month.
 */
package com.brinero.jiawu.overall.view;

/**
 * Called with the new year and month when the displayed month changes.
 */
public abstract interface OnCalendarDateChangedListener {
    public abstract void onMonthChanged(int year, int month);
}
