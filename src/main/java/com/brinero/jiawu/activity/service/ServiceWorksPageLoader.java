/*
 * Loads a given page of service works through the scroll listener's activity.
 */
package com.brinero.jiawu.activity.service;

class ServiceWorksPageLoader implements Runnable {
    final ServiceWorksScrollListener scrollListener;
    private final int page;
    ServiceWorksPageLoader(ServiceWorksScrollListener scrollListener, int page){
        this.scrollListener=scrollListener;
        this.page=page;
    }
    @Override
    public void run() {
        // The activity is read from the listener when the task runs, not when it is built.
        ServiceWorksActivity parentActivity = scrollListener.activity;
        parentActivity.loadData(page);
    }
};
