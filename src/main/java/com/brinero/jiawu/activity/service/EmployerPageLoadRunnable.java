/*
 * Loads one page of employers by calling the activity's loadData with the page number
 * EmployerScrollListener computed, reaching the activity through that listener.
 */
package com.brinero.jiawu.activity.service;

class EmployerPageLoadRunnable implements Runnable {
    final EmployerScrollListener scrollListener;

    private final int page;

    EmployerPageLoadRunnable(EmployerScrollListener scrollListener, int page) {
        this.scrollListener = scrollListener;
        this.page=page;
    }


    @Override
    public void run() {
        this.scrollListener.activity.loadData(this.page);
    }
}
