package com.brinero.jiawu.activity.service;

/**
 * Loads one page of five evaluations; reports 7 when evaluations exist, and 0 when null or empty.
 */
class PersonEmployeeListCheckTask implements Runnable {
    final PersonEmployeeDetailActivity activity;
    private final int page;
    PersonEmployeeListCheckTask(PersonEmployeeDetailActivity activity, int page){
        this.activity=activity;
        this.page=page;
    }
	@Override
	public void run() {
		activity.evaluations = activity.orderService.listOrdersPaged(activity.employeeGuid, 5, page, 1);
		if(activity.evaluations == null || activity.evaluations.size() == 0) {
			activity.handler.sendMessage(activity.handler.obtainMessage(0));
		}else {
			activity.handler.sendMessage(activity.handler.obtainMessage(7));
		}
	}
	
};
