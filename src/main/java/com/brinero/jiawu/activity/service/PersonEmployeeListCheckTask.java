package com.brinero.jiawu.activity.service;

/**
 * Reports 7 when evaluations exist, and 0 when null or empty.
 */
class PersonEmployeeListCheckTask implements Runnable {
    final PersonEmployeeDetailActivity activity;
    PersonEmployeeListCheckTask(PersonEmployeeDetailActivity activity){
        this.activity=activity;
    }
	@Override
	public void run() {
		if(activity.evaluations == null || activity.evaluations.size() == 0) {
			activity.handler.sendMessage(activity.handler.obtainMessage(0));
		}else {
			activity.handler.sendMessage(activity.handler.obtainMessage(7));
		}
	}
	
};
