/*
 * Callback for a tapped calendar cell: its row, column and date string.
 */
package com.brinero.jiawu.overall.view;

public abstract interface OnDateSelectListener {
    public abstract void onDateSelected(int row, int column, String date);
}
