/*
 * Reloads the worker list from page 1.
 */
package com.brinero.jiawu.activity.service;

class PersonWorkerRefresher implements Runnable {
    final PersonWorkerActivity activity;

    PersonWorkerRefresher(PersonWorkerActivity activity){
        this.activity=activity;
    }

	@Override
	public void run() {
		activity.loadPage(1);
	}

};
