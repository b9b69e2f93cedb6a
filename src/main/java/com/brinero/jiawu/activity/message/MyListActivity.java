/*
 * Lists either grab orders or reservations for the current user, paged from RequirementManager in
 * groups of pageSize. The "status" intent extra, together with the current user's record, picks
 * the screen title. onCreate then binds the views, attaches the adapter, and runs a
 * MyListLoadRunnable on the thread pool. Results wait in pendingItems: showLoadedItems and
 * onRefreshDone replace items with them, while onLoadMoreDone adds them. A null pendingItems
 * during refresh or load-more shows the manager's error message instead. showLoadError and refresh
 * switch between the notification panel and a fresh first-page load.
 */
package com.brinero.jiawu.activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.message.adapter.MessageListAdapter;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.request.RequirementManager;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.ActionMenu;
import com.brinero.jiawu.overall.view.LoadingImageView;
import com.brinero.jiawu.overall.view.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 抢单，预约列表
 * 
 */
public class MyListActivity extends GestureActivity {
	private PullRefreshListView listView = null;
	private FinalBitmap imageLoader;
	ActionMenu popupMenu = null;
	private List menuLabels = new ArrayList();
	private List menuItems = new ArrayList();
	private MessageListAdapter adapter = null;
	List items;
	String userGuid = null;
	RequirementManager dataSource = null;
	Handler handler = new MyListActivityHandler(this);
	/**
	 * Set when a page shorter than pageSize arrives; this class never clears it.
	 */
	boolean hasReachedEnd = false;
	int pageSize = 10;
	int pageIndex = 1;
	private LoadingImageView firstLoadView;
	private View loadingView;
	/**
	 * The page waiting to be shown; completion methods set it to null once it is consumed.
	 */
	List pendingItems;
	private LinearLayout notificationLayout;
	/**
	 * Holds the "status" extra, or "" when the extra or intent is missing, so the equals checks
	 * below never see null.
	 */
	String status = null;

	private void initListView() {
		listView = (PullRefreshListView) findViewById(R.id.message_ListView);
		listView.setBackgroundDrawable(null);
		listView.setDivider(null);
		listView.setOnItemClickListener(new MyListItemClickListener(this));
		listView.setOnItemLongClickListener(new MyListItemLongClickListener(
				this));
		listView.setOnRefreshListener(new MyListReloadListener(this));
		listView.setOnLoadListener(new MyListLoadMoreListener(this));
	}

	final void showLoadedItems() {
		// Reads pendingItems with no null check, so a page must be waiting when this is called.
		items.clear();
		// With pageSize 10, a page of 4 marks the end and shows the footer, while a full page of
		// 10 does not.
		if (pendingItems.size() < pageSize) {
			hasReachedEnd = true;
			listView.showFooter();
		}
		items.addAll(pendingItems);
		pendingItems = null;
		loadingView.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
	}

	final void onRefreshDone() {
		// Rows are cleared before the check, so a failed refresh leaves the list empty and shows
		// only the error toast.
		items.clear();
		if (pendingItems != null) {
			if (pendingItems.size() < pageSize) {
				hasReachedEnd = true;
				listView.showFooter();
			}
			items.addAll(pendingItems);
			pendingItems = null;
		} else {
			if (!TextUtils.isEmpty(dataSource.getErrorMessage())) {
				ToastUtil.show(MyListActivity.this, dataSource.getErrorMessage());
			}
		}
		adapter.notifyDataSetChanged();
		listView.refreshComplete();
	}

	final void onLoadMoreDone() {
		if (pendingItems != null) {
			if (pendingItems.size() < pageSize) {
				hasReachedEnd = true;
				listView.showFooter();
			}
			// Added after the existing rows, so earlier pages stay in the list.
			items.addAll(pendingItems);
			pendingItems = null;
		} else {
			if (!TextUtils.isEmpty(dataSource.getErrorMessage())) {
				ToastUtil.show(MyListActivity.this, dataSource.getErrorMessage());
			}
			// On a failed load-more the loading indicator is hidden, but the rows already shown
			// are kept.
			loadingView.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
		listView.hideFooter();
	}

	private void initMenu() {
		popupMenu = new ActionMenu(this);
		menuLabels.add(getResources().getString(R.string.del_conversation));
		popupMenu.setTexts(menuLabels);
		menuItems.add(new MyListClickListener(this));
		popupMenu.setListeners(menuItems);
	}

	final void showLoadError() {
		if (!TextUtils.isEmpty(dataSource.getErrorMessage())) {
			Toast.makeText(MyListActivity.this, dataSource.getErrorMessage(),
					Toast.LENGTH_SHORT).show();
		}
		// Empties the list and shows the notification panel; refresh hides it and starts again.
		items.clear();
		adapter.notifyDataSetChanged();
		loadingView.setVisibility(View.GONE);
		notificationLayout.setVisibility(View.VISIBLE);
	}

	public void cancel(View view) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_notice);
		getWindow().setBackgroundDrawable(null);
		items = new ArrayList();
		Log.i("MyAllListActivity", "onCreate...");
		imageLoader = FinalBitmap.create(getApplicationContext());
		dataSource = new RequirementManager(MyListActivity.this);
		final PrefsHelper preferences = new PrefsHelper(this);
		userGuid = preferences.getString("userGuid",
				null);
		// Without a stored userGuid the title, views and adapter are never set up, and nothing
		// loads.
		if (userGuid != null) {
			if (getIntent() != null) {
				if (getIntent().getStringExtra("status") != null) {
					status = getIntent().getStringExtra("status");
				} else {
					status = "";
				}
			} else {
				status = "";
			}
			TextView tvTitle = (TextView) findViewById(R.id.title);
			OrderRecord current = new UserRepository(getApplicationContext())
					.getCurrentUser();
			// A non-zero user type selects the req_ll titles, zero selects the _ee ones. With no
			// current user the title is left unset.
			if (current != null) {
				if (current.getRetryCount() != 0) {
					// Status "1" selects the _ll2 titles; any other value, including "", selects
					// the _ll1 titles.
					if (status.equals("1")) {
						tvTitle.setText(R.string.req_ll2);
					} else {
						tvTitle.setText(R.string.req_ll1);
					}
				} else {
					if (status.equals("1")) {
						tvTitle.setText(R.string.req_ll2_ee);
					} else {
						tvTitle.setText(R.string.req_ll1_ee);
					}
				}
			}

			loadingView = findViewById(R.id.include_loading);
			firstLoadView = (LoadingImageView) findViewById(R.id.firstLoadView);
			notificationLayout = (LinearLayout) findViewById(R.id.llay_notification);

			initListView();
			initMenu();
			try {
				adapter = new MessageListAdapter(items, imageLoader,
						MyListActivity.this, userGuid);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The adapter is attached before the load starts, so later notifyDataSetChanged calls
			// reach it.
			listView.setAdapter(adapter);

			ThreadPoolManager.getInstance().execute(
					new MyListLoadRunnable(MyListActivity.this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (firstLoadView != null) {
			firstLoadView.stopAnimation();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void refresh(View view) {
		notificationLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		// Paging starts again from the first page before the load runnable runs.
		pageIndex = 1;
		ThreadPoolManager.getInstance().execute(
				new MyListLoadRunnable(MyListActivity.this));
	}

}
