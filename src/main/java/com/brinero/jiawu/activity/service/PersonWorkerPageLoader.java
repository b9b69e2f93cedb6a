/*
 * Loads one given page of the worker list on whatever thread runs it.
 */
package com.brinero.jiawu.activity.service;

class PersonWorkerPageLoader implements Runnable {
    final PersonWorkerScrollListener scrollListener;
    private final int page;
    PersonWorkerPageLoader(PersonWorkerScrollListener scrollListener, int page){
        this.scrollListener=scrollListener;
        this.page=page;
    }

    @Override
    public void run() {
        // Reaches the activity through the scroll listener, so it uses the listener's current
        // activity field.
        PersonWorkerActivity parentActivity = scrollListener.activity;
        parentActivity.loadPage(page);
    }
};
