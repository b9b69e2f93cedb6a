/*
 * Looks up the order for activity.guid, stores it in activity.detail and reports 0 when none is
 * found, 1 when one is found.
 */
package com.brinero.jiawu.activity.service;

import android.os.Message;

class PersonDetailFetchTask implements Runnable {
    final PersonDetailAcitvity activity;
    PersonDetailFetchTask(PersonDetailAcitvity activity)
    {this.activity=activity;}

	@Override
	public void run() {
		Message message = new Message();
		// A new OrderService is built on each run, with the activity as its context.
		com.brinero.jiawu.data.work.OrderService dao = new com.brinero.jiawu.data.work.OrderService(activity);
		activity.detail = dao.findOrderOrNull(activity.guid);
		
		if(activity.detail == null) {
			message.what = 0;
		}else {
			message.what = 1;
		}
		
		activity.handler.sendMessage(message);
	}
	
};
