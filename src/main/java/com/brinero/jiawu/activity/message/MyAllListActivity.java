/*
 * Lists the user's grab orders and reservations, read from RequirementManager in pages of
 * pageSize. When a userGuid is stored, onCreate builds the list and menu, attaches the adapter,
 * and then runs a MyAllLoadTask on the thread pool. A fetched page waits in pendingItems until a
 * completion method moves it into items. showLoadedItems and onRefreshDone replace the list, while
 * onLoadMoreDone adds to it. Each of them sets pendingItems to null afterwards, and a null
 * pendingItems leads to the manager's error message being shown. showLoadError switches to a
 * notification panel, and refresh switches back and reloads from the first page.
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
import com.brinero.jiawu.request.RequirementManager;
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
 * 我的抢单和预约列表
 * 
 */
public class MyAllListActivity extends GestureActivity {
	private PullRefreshListView listView = null;
	private FinalBitmap imageLoader;
	ActionMenu popupMenu = null;
	private List menuLabels = new ArrayList();
	private List menuItems = new ArrayList();
	private MessageListAdapter adapter = null;
	List items;
	String userGuid = null;
	RequirementManager dataSource = null;
	Handler handler = new MyAllHandler(this);
	/**
	 * Set once a page shorter than pageSize arrives; nothing in this class resets it.
	 */
	boolean hasReachedEnd = false;
	int pageSize = 10;
	int pageIndex = 1;
	private LoadingImageView firstLoadView;
	private View loadingView;
	/**
	 * Holds the latest fetched page until a completion method takes it; null means no page is
	 * waiting.
	 */
	List pendingItems;
	private LinearLayout notificationLayout;

	private void initListView() {
		listView = (PullRefreshListView) findViewById(R.id.message_ListView);
		listView.setBackgroundDrawable(null);
		listView.setDivider(null);
		listView.setOnItemClickListener(new MyAllItemClickListener(this));
		listView.setOnItemLongClickListener(new MyAllItemLongClickListener(
				this));
		listView.setOnRefreshListener(new MyAllReloadListener(this));
		listView.setOnLoadListener(new MyAllLoadMoreListener(this));
	}

	final void showLoadedItems() {
		if (pendingItems != null) {
			items.clear();
			// A short page marks the end: with pageSize 10, a page of 7 sets hasReachedEnd and
			// shows the footer, while exactly 10 leaves more pages possible.
			if (pendingItems.size() < pageSize) {
				hasReachedEnd = true;
				listView.showFooter();
			}
			items.addAll(pendingItems);
			pendingItems = null;
		} else {
			if (!TextUtils.isEmpty(dataSource.getErrorMessage())) {
				ToastUtil.show(MyAllListActivity.this, dataSource.getErrorMessage());
			}
		}
		// The loading indicator is hidden on both success and failure.
		loadingView.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
	}

	final void onRefreshDone() {
		items.clear();
		if (pendingItems != null) {
			items.clear();
			if (pendingItems.size() < pageSize) {
				hasReachedEnd = true;
				listView.showFooter();
			}
			items.addAll(pendingItems);
			pendingItems = null;
		} else {
			if (!TextUtils.isEmpty(dataSource.getErrorMessage())) {
				ToastUtil.show(MyAllListActivity.this, dataSource.getErrorMessage());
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
			// New rows are added after the existing ones, so earlier pages stay visible.
			items.addAll(pendingItems);
			pendingItems = null;
		} else {
			loadingView.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(dataSource.getErrorMessage())) {
				ToastUtil.show(MyAllListActivity.this, dataSource.getErrorMessage());
			}
		}
		adapter.notifyDataSetChanged();
		listView.hideFooter();
	}

	private void initMenu() {
		popupMenu = new ActionMenu(this);
		menuLabels.add(getResources().getString(R.string.del_conversation));
		popupMenu.setTexts(menuLabels);
		menuItems.add(new MyAllClickListener(this));
		popupMenu.setListeners(menuItems);
	}

	final void showLoadError() {
		if (!TextUtils.isEmpty(dataSource.getErrorMessage())) {
			Toast.makeText(MyAllListActivity.this, dataSource.getErrorMessage(),
					Toast.LENGTH_SHORT).show();
		}
		// Empties the list and shows the notification panel in its place; refresh hides the panel
		// again.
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
		TextView tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("所有抢单和预约");
		dataSource = new RequirementManager(MyAllListActivity.this);
		final PrefsHelper preferences = new PrefsHelper(this);
		userGuid = preferences
				.getString("userGuid", null);
		// All setup below needs a stored userGuid; without one no views are bound and no load
		// starts.
		if (userGuid != null) {
			loadingView = findViewById(R.id.include_loading);
			firstLoadView = (LoadingImageView) findViewById(R.id.firstLoadView);
			notificationLayout = (LinearLayout) findViewById(R.id.llay_notification);

			initListView();
			initMenu();
			try {
				adapter = new MessageListAdapter(items, imageLoader,
						MyAllListActivity.this, userGuid);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The adapter is attached before the load task starts, so every completion method can
			// notify it.
			listView.setAdapter(adapter);

			ThreadPoolManager.getInstance().execute(new MyAllLoadTask(
					MyAllListActivity.this));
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
		Log.i("MyAllListActivity", "onResume...");
	}

	public void refresh(View view) {
		notificationLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		// Paging starts again from the first page before the same load task runs.
		pageIndex = 1;
		ThreadPoolManager.getInstance().execute(new MyAllLoadTask(
				MyAllListActivity.this));
	}

}
