/*
 * Adds or removes a contact for the company detail screen and posts the result code to the
 * activity's handler. Type 0 adds activity.details and reports 3. Any other type deletes by guid
 * and reports 5. A return of -1 from either call reports -1.
 */
package com.brinero.jiawu.activity.service;

class PersonCompanyActionTask implements Runnable {

    final PersonCompanyDetailActivity activity;
    private final int type;

    PersonCompanyActionTask(PersonCompanyDetailActivity activity, int type) {
        this.activity=activity;
        this.type = type;
    }

    @Override
    public void run() {
        int what;
        if(type == 0) {
            if(activity.workHelper.addContact(activity.details) != -1) {
                what = 3;
            }else {
                what = -1;
            }
        }else {
            if(activity.workHelper.deleteByUser(activity.guid) != -1) {
                what = 5;
            }else {
                what = -1;
            }
        }
        // The helper's message is stored before sending, so the handler reads the text from this
        // call when it processes the code.
        activity.errorMessage = activity.workHelper.getMessage();
        activity.handler.sendMessage(activity.handler.obtainMessage(what));
    }
};
