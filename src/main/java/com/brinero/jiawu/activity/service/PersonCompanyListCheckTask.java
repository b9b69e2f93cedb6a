package com.brinero.jiawu.activity.service;

/**
 * Reports 7 when evaluations exist, and 0 when the list is null or empty.
 */
class PersonCompanyListCheckTask implements Runnable {
    final PersonCompanyDetailActivity activity;
    PersonCompanyListCheckTask(PersonCompanyDetailActivity activity){
        this.activity=activity;
    }
	@Override
	public void run() {
		if(activity.evaluateList == null || activity.evaluateList.size() == 0) {
			activity.handler.sendMessage(activity.handler.obtainMessage(0));
		}else {
			activity.handler.sendMessage(activity.handler.obtainMessage(7));
		}
	}
	
};
