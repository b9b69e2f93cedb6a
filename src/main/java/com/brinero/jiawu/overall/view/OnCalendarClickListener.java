/*
 * Callback that KCalendar uses to report a tapped day as year, month and date text.
 */
package com.brinero.jiawu.overall.view;

/**
 * Called with the clicked day's year, month (1 to 12) and date string "yyyy-MM-dd".
 */
public interface OnCalendarClickListener {
    void onDateClick(int year, int month, String date);
}
