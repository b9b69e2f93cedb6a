package com.brinero.jiawu.activity.service;

/**
 * Loads one page of five evaluations; reports 7 when evaluations exist, and 0 when the list is null or empty.
 */
class PersonCompanyListCheckTask implements Runnable {
    final PersonCompanyDetailActivity activity;
    private final int page;
    PersonCompanyListCheckTask(PersonCompanyDetailActivity activity, int page){
        this.activity=activity;
        this.page=page;
    }
	@Override
	public void run() {
		activity.evaluateList = activity.workHelper.listOrdersPaged(activity.guid, 5, page, 0);
		if(activity.evaluateList == null || activity.evaluateList.size() == 0) {
			activity.handler.sendMessage(activity.handler.obtainMessage(0));
		}else {
			activity.handler.sendMessage(activity.handler.obtainMessage(7));
		}
	}
	
};
