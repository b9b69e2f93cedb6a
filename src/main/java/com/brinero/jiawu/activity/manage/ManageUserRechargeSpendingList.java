/*
 * Shows a paged list of recharge and spending records in a pull-to-load list. The first page loads
 * through RechargeListLoadTask from reloadData, and further pages load through
 * SpendingListLoadTask from fetchRecords. onRequestResult takes a result code. Code 1 shows the
 * first page, code 2 shows the error layout, codes 3 and 5 mark the end of the data, and code 4
 * appends newItems. The items, newItems, noMoreData and pageIndex state is shared by these steps.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.account.ProductCache;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.LoadingImageView;
import com.brinero.jiawu.overall.view.PullRefreshListView;
import com.brinero.jiawu.overall.view.adapter.RechargeLogAdapter;

import java.util.ArrayList;
import java.util.List;

public class ManageUserRechargeSpendingList extends GestureActivity {
	private PullRefreshListView listView;
	private RechargeLogAdapter adapter;
	List items;
	List newItems;
	ProductCache loader;
	Handler handler;
	int pageSize;
	private int pageIndex = 1;
	int listType;
	private RelativeLayout notificationLayout;
	private LoadingImageView loadingView;
	boolean noMoreData;

	/**
	 * The handler and paging defaults are set at construction, before onCreate starts the first
	 * load: 10 records per page, with list type 2.
	 */
	public ManageUserRechargeSpendingList() {
		handler = new RechargeListHandler(this);
		pageSize = 10;
		listType = 2;
		noMoreData = false;
	}

	private void initViews() {
		listView = (PullRefreshListView) findViewById(R.id.employee_of_intermediary);
		items = new ArrayList();
		newItems = new ArrayList();
		loader = new ProductCache(getApplicationContext());
		notificationLayout = (RelativeLayout) findViewById(R.id.llay_notification);
		loadingView = (LoadingImageView) findViewById(R.id.view_loading);
		this.adapter = new RechargeLogAdapter(getApplicationContext(), items, 1);
		this.listView.setDivider(null);
		this.listView.setOnLoadListener(new LoadMoreListener(this));
		this.listView.setAdapter(adapter);
	}

	/**
	 * Hides the list and the error layout while loading; only result code 1 makes the list visible
	 * again.
	 */
	private void reloadData(int index, int pageSize) {
		this.listView.setVisibility(View.GONE);
		notificationLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		ThreadPoolManager.getInstance().execute(
				new RechargeListLoadTask(this, index, pageSize));
	}

	/**
	 * Merges one further page. A null newItems means the page failed, so pageIndex is stepped back
	 * by one to request the same page again next time, and the toast shows loader.getLastKey().
	 */
	private void onLoadFinished() {
		if (newItems == null) {
			pageIndex = pageIndex - 1;
			listView.removeFooterView(listView.footerLayout);
			Toast.makeText(getApplicationContext(), loader.getLastKey(),
					Toast.LENGTH_SHORT).show();
		} else if (newItems != null) {
			// A short page ends the paging; for example, 7 records against a pageSize of 10 sets
			// noMoreData.
			if (newItems.size() < pageSize) {
				listView.showFooter();
				noMoreData = true;
			} else {
				listView.showFooterLoading();
			}
			// New rows are appended to the shared items list the adapter was built on, then the
			// adapter is notified.
			items.addAll(newItems);
			adapter.notifyDataSetChanged();
			listView.hideFooter();
		} else {
			listView.showFooter();
			noMoreData = true;
			adapter.notifyDataSetChanged();
			listView.hideFooter();
		}
	}

	final void fetchRecords(int index, int size) {
		ThreadPoolManager.getInstance().execute(
				new SpendingListLoadTask(this, index, size));
	}

	public void onRequestResult(int paramInt) {
		loadingView.setVisibility(View.GONE);
		switch (paramInt) {
		case 1:
			// If the first page is already shorter than pageSize, no later page is attempted.
			if (this.items.size() < this.pageSize) {
				noMoreData = true;
				listView.showFooter();
			}
			listView.setVisibility(View.VISIBLE);
			adapter.setItems(this.items);
			adapter.notifyDataSetChanged();
			break;
		case 2:
			listView.setVisibility(View.GONE);
			notificationLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			noMoreData = true;
			this.listView.showFooter();
			break;
		case 4:
			onLoadFinished();
			break;
		case 5:
			noMoreData = true;
			this.listView.showFooter();
			break;
		}
	}

	public void cancel(View v) {
		finish();
	}

	public void clickScreenReload(View v) {
		notificationLayout.setVisibility(View.GONE);
		reloadData(pageIndex, pageSize);
	}

	/**
	 * Reloads on every return from a started screen, whatever the result code, using the current
	 * pageIndex.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		reloadData(pageIndex, pageSize);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_user_recharge_spending_log);
		initViews();
		reloadData(pageIndex, pageSize);
	}
}
