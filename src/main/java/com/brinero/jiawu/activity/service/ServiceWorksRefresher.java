/*
 * Reloads service works starting from page 1.
 */
package com.brinero.jiawu.activity.service;

class ServiceWorksRefresher implements Runnable {
    final ServiceWorksActivity activity;
	ServiceWorksRefresher(ServiceWorksActivity activity) {
        this.activity=activity;
	}
	@Override
	public void run() {
		activity.loadData(1);
	}
	

};
