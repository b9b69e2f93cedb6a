/*
 * Adds or removes the employee as a contact and posts the outcome code to the employee screen's
 * handler. Type 0 adds activity.employee and reports 3. Any other type deletes by employeeGuid and
 * reports 5. A return of -1 reports -1.
 */
package com.brinero.jiawu.activity.service;

class PersonEmployeeActionTask implements Runnable {
    final PersonEmployeeDetailActivity activity;
    private final int type;

    PersonEmployeeActionTask(PersonEmployeeDetailActivity activity, int type) {
        this.activity=activity;
        this.type = type;
    }

    @Override
    public void run() {
        int what;
        if(type == 0) {
            if(activity.orderService.addContact(activity.employee) != -1) {
                what = 3;
            }else {
                what = -1;
            }
        }else {
            if(activity.orderService.deleteByUser(activity.employeeGuid) != -1) {
                what = 5;
            }else {
                what = -1;
            }
        }
        // Stored before sending, so the handler sees this call's message text.
        activity.message = activity.orderService.getMessage();
        activity.handler.sendMessage(activity.handler.obtainMessage(what));
    }
};
