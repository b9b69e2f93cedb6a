/*
 * On a LoginIn broadcast that carries a User extra, switches OrderListMainActivity to that user
 * and reloads its list. It clears the shown orders, shows the loading view, resets pageNo and
 * noMoreData, refreshes the list view, and then hands LoadFirstPageTask to the shared pool;
 * OrderListMainHandler applies the result later.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;

/**
 * 监听用户登录事件的接收者 <br />
 * 当用户登录的时候会发出这条消息，然后以下的接收者将会进行处理 <br />
 * 主要的工作就是重新初始化页面上订单列表 <br />
 * 
 */
public class LoginInReceiver extends BroadcastReceiver {

	final OrderListMainActivity activity;
	
	public LoginInReceiver(OrderListMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("LoginInReceiver", "onReceive");
		if (intent.getAction().equals("LoginIn")) {
			OrderRecord user = (OrderRecord) intent.getSerializableExtra("User");
			if (user != null) {
				// The record's customer name becomes the user id that later page fetches send.
				activity.userGuid = user.getCustomerName();
				activity.orders.clear();
				activity.orderAdapter.notifyDataSetChanged();
				activity.loadingView.setVisibility(View.VISIBLE);
				activity.pageNo = 1;
				activity.noMoreData = false;
				activity.listView.refresh();
				// 开启线程使用线程池分配去拉取任务
				ThreadPoolManager.getInstance().execute(new LoadFirstPageTask(activity));
			}
		}
	}

}
