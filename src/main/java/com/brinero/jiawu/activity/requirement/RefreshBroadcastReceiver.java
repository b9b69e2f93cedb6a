/*
 * Reacts to UpdateAndRefreshListView broadcasts for OrderListMainActivity according to the notice
 * extra. With no notice it clears the list, resets paging and reloads page 1 on the shared pool;
 * notices 5 to 8 only clear noMoreData, set loading and show refreshTextView, and other values are
 * ignored.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;

public class RefreshBroadcastReceiver extends BroadcastReceiver {

	final OrderListMainActivity activity;
	
	public RefreshBroadcastReceiver(OrderListMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("UpdateAndRefreshListView")) {
			// The -1 default means a broadcast without a notice extra, such as the ones the
			// release handlers send, gets the full reload.
			int status = intent.getIntExtra("notice", -1);
			// 当传递的消息为 -1 的时候，说明是刷新订单列表
			if (status == -1) {
				activity.orders.clear();
				activity.orderAdapter.notifyDataSetChanged();
				activity.loadingView.setVisibility(View.VISIBLE);
				activity.pageNo = 1;
				activity.noMoreData = false;
				// 刷新列表
				activity.listView.refresh();
				ThreadPoolManager.getInstance().execute(
						new LoadFirstPageTask(activity));
			} else if (status == 5
					|| status == 6
					|| status == 7
					|| status == 8) {
				Log.i("TabListActivity", "雇主收到了刷新通知");
				activity.noMoreData = false;
				activity.loading = true;
				activity.refreshTextView.setVisibility(View.VISIBLE);
			}
		}
	}

}
