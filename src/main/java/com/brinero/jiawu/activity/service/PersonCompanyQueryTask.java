/*
 * Fetches the consult list for the selected work and tells the handler whether the fetch
 * succeeded.
 */
package com.brinero.jiawu.activity.service;

class PersonCompanyQueryTask implements Runnable {
    final PersonCompanyDetailActivity activity;
    PersonCompanyQueryTask(PersonCompanyDetailActivity activity){
        this.activity=activity;
    }

	@Override
	public void run() {
		activity.workers = activity.workHelper.listConsults(activity.guid, activity.workGuid, PersonCompanyDetailActivity.previewCount, 1);
		// A null result sends 0. An empty but non-null list still counts as success and sends 6.
		if(activity.workers!=null) {
			activity.handler.sendMessage(activity.handler.obtainMessage(6));
		}else {
			activity.handler.sendMessage(activity.handler.obtainMessage(0));
		}
	}
	
};
