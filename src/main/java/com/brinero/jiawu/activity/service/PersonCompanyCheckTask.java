/*
 * Saves the follow state through saveConsult and reports the outcome to the handler. Success means
 * the call returned exactly 1.
 */
package com.brinero.jiawu.activity.service;

class PersonCompanyCheckTask implements Runnable {

    final PersonCompanyDetailActivity activity;

    PersonCompanyCheckTask(PersonCompanyDetailActivity activity){
        this.activity=activity;
    }

	@Override
	public void run() {
		int what;
		// With followStatus 0 the consult is saved with 0 and success is 2; otherwise it is saved
		// with 1 and success is 4. Both failures report -2.
		if(activity.followStatus == 0) {
			if(activity.workHelper.saveConsult(activity.guid, 0) == 1) {
				what = 2;
			}else {
				what = -2;
			}
		}else {
			if(activity.workHelper.saveConsult(activity.guid, 1) == 1) {
				what = 4;
			}else {
				what = -2;
			}
		}
		activity.errorMessage = activity.workHelper.getMessage();
		activity.handler.sendMessage(activity.handler.obtainMessage(what));
	}
	
};
