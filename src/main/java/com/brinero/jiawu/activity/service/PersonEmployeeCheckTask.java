/*
 * Saves the employee's follow state with saveConsult and reports the outcome code.
 */
package com.brinero.jiawu.activity.service;

class PersonEmployeeCheckTask implements Runnable {

    final PersonEmployeeDetailActivity activity;
    PersonEmployeeCheckTask(PersonEmployeeDetailActivity activity){
        this.activity=activity;
    }

	@Override
	public void run() {
		int what;
		// followState 0 saves with 0 and reports 2 on success. Otherwise it saves with 1 and
		// reports 4. Any return other than 1 reports -2.
		if(activity.followState == 0) {
			if(activity.orderService.saveConsult(activity.employeeGuid, 0) == 1) {
				what = 2;
			}else {
				what = -2;
			}
		}else {
			if(activity.orderService.saveConsult(activity.employeeGuid, 1) == 1) {
				what = 4;
			}else {
				what = -2;
			}
		}
		activity.message = activity.orderService.getMessage();
		activity.handler.sendMessage(activity.handler.obtainMessage(what));
	}
	
};
