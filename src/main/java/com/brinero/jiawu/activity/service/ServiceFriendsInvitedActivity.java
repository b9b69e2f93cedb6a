/*
 * Shows a paged list of invited friends, plus a line saying how many more invitations earn a gift.
 * onCreate reads the stored user id, builds the list with a loading footer and hands a loader to
 * the shared thread pool. fetchPage asks OrderService for ten records per page and posts either
 * the list (what 0) or the service's error text (what 1) through the handler. handleResult then
 * appends the records, updates the count text and swaps the footer once the last page has arrived.
 */
package com.brinero.jiawu.activity.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.work.OrderService;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.MyListView;
import com.brinero.jiawu.overall.view.adapter.FriendAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServiceFriendsInvitedActivity extends GestureActivity {

	ProgressBar loadingBar;
	MyListView invitedList;
	ThreadPoolManager dataHelper;
	private FriendAdapter adapter;
	private List friends;
	private TextView invitedText;
	private TextView infoText;
	private int invitedCount;
	private View footerView;
	private String userGuid;

	/**
	 * Set back to true at the end of both handleResult branches.
	 */
	boolean loaded = true;
	/**
	 * Becomes true once a page returns null or fewer than ten records, and is never reset.
	 */
	boolean allLoaded = false;
	private Handler handler = new FriendsInvitedHandler(this);
	/**
	 * Filled from OrderService.getMessage only when a page comes back null; handleResult then
	 * shows it as a toast.
	 */
	private String errorMessage = "";

	private void loadData() {
		loadingBar.setVisibility(View.VISIBLE);
		dataHelper.execute(new FriendsInvitedLoader(this));
		setScrollListener();
	}

	final void fetchPage(int pageNumber) {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		OrderService oService = new OrderService(this);
		List result = oService.listConsultsByStatus(userGuid, null, pageNumber,
				10);
		// Ten is the page size, so a short page (for example 7 records) or a failed request marks
		// the list as complete.
		if (result == null || result.size() < 10) {
			allLoaded = true;
		}
		if (result != null) {
			Message succMsg = handler.obtainMessage(0, result);
			handler.sendMessage(succMsg);
		} else {
			errorMessage = oService.getMessage();
			Message succMsg = handler.obtainMessage(1, result);
			handler.sendMessage(succMsg);
		}
	}

	private void initViews() {
		invitedText = (TextView) findViewById(R.id.friends_invited_text);
		infoText = (TextView) findViewById(R.id.friends_info);
		infoText.setVisibility(View.GONE);
		invitedList = (MyListView) findViewById(R.id.friends_invited);
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading,
				null);
		invitedList.addFooterView(footerView);
		// The adapter holds the friends list itself, so initData must run first or the adapter
		// would receive null. The footer is added before setAdapter, which older ListView versions
		// require.
		adapter = new FriendAdapter(R.layout.item_friends, this, friends);
		invitedList.setAdapter(adapter);
		invitedList.setVisibility(View.GONE);
		invitedText.setVisibility(View.GONE);
		loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
	}

	private void initData() {
		PrefsHelper prefsHelper = new PrefsHelper(this);
		userGuid = prefsHelper.getString("userGuid", "");
		friends = new ArrayList();
		dataHelper = ThreadPoolManager.getInstance();
	}

	public void cancel(View view) {
		finish();
	}

	private void setScrollListener() {
		invitedList.setOnScrollListener(new FriendsScrollListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_friends_invited);
		initData();
		initViews();
		// loadingBar is looked up in initViews, so loadData must come after it.
		loadData();
	}

	public void handleResult(int msgWhat, Object obj) {
		invitedText.setVisibility(View.VISIBLE);
		invitedList.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.GONE);
		switch (msgWhat) {
		case 0:

			List result = (List) obj;
			if (result.size() > 0) {
				// The invited total is read from the score of the first record on the newest
				// non-empty page. An empty page keeps the previous count.
				OrderRecord obj1 = (OrderRecord) result
						.get(0);
				invitedCount = obj1
						.getScore();
			} else {
				// If the page is empty and nothing is shown yet, the list and header are hidden
				// again.
				if (friends.size() == 0) {
					invitedText.setVisibility(View.GONE);
					invitedList.setVisibility(View.GONE);
				}
			}
			infoText.setVisibility(View.VISIBLE);
			// Invitations still needed are 10 minus the count modulo 10: 23 invited gives 7 more,
			// and exactly 20 gives 10.
			infoText.setText("    您已经成功邀请了" + invitedCount + "位好友，再邀请"
					+ (10 - (invitedCount % 10)) + "位好友即可获得一份好礼");
			if (result != null) {
				friends.addAll(result);
				adapter.notifyDataSetChanged();
			}

			// The loading footer is replaced by the finished one, and footerView is reassigned so
			// any later removal targets the new footer.
			if (allLoaded) {
				invitedList.removeFooterView(footerView);
				adapter.notifyDataSetChanged();
				footerView = LayoutInflater.from(this).inflate(
						R.layout.footer_all_finished, null);
				invitedList.addFooterView(footerView);
				adapter.notifyDataSetChanged();
			}

			loaded = true;
			break;
		case 1:
			if (!CommonUtils.isEmpty(errorMessage)) {
				ToastUtil.show(ServiceFriendsInvitedActivity.this, errorMessage);
			}

			if (allLoaded) {
				invitedList.removeFooterView(footerView);
				adapter.notifyDataSetChanged();
				footerView = LayoutInflater.from(this).inflate(
						R.layout.footer_all_finished, null);
				invitedList.addFooterView(footerView);
				adapter.notifyDataSetChanged();
			}

			loaded = true;
			// Hides the list when the failure happens before any friend has loaded.
			if (friends.size() == 0) {
				invitedText.setVisibility(View.GONE);
				invitedList.setVisibility(View.GONE);
			}
			break;
		}
	}
}
