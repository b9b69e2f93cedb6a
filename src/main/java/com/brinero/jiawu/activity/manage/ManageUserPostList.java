/*
 * Shows one user's posts in a list, with a header giving the post count and a footer for adding a
 * post. The user guid comes from the "guid" extra when it is present and non-empty, and otherwise
 * from the saved "userGuid" preference. Loads run on the shared ThreadPoolManager pool as a
 * PostListLoadTask, and the outcome reaches updateView as a result code. Code 2 fills the list
 * from the posts field, code 0 swaps the list for the notification layout, codes 1 and 3 load
 * again, and any other code shows a toast.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.LoadingWindow;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.adapter.WorkListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ManageUserPostList extends GestureActivity {
	private TextView titleText;
	private WorkListAdapter postAdapter;
	Handler handler;
	private ListView postListView;
	private LayoutInflater inflater;
	private View headerView;
	private View footerView;
	private RelativeLayout addPostFooter;
	List posts;
	private LinearLayout notificationLayout;
	View loadingView;
	private String errorMessage = "";
	String guid = null;

	/**
	 * Queues a PostSubmitTask on the pool; the task is built with the second string before the
	 * first.
	 */
	final void requestUserAction(String paramString1, String paramString2) {
		ThreadPoolManager.getInstance().execute(
				new PostSubmitTask(this, paramString2, paramString1));
	}

	/**
	 * Maps a missing or empty saved preference to null, so callers only need a null check.
	 */
	private String getUserGuid() {
		PrefsHelper jsh = new PrefsHelper(this);
		String res = jsh.getString("userGuid", "");
		if ("".equals(res))
			return null;
		return res;
	}

	private void bindFooterClick() {
		addPostFooter.setOnClickListener(new AddPostClickListener(this));
	}

	private void bindListListeners() {
		postListView.setOnItemClickListener(new PostItemClickListener(this));
		postListView.setOnItemLongClickListener(new PostItemLongClickListener(
				this));
	}

	private void loadPosts() {
		loadingView.setVisibility(View.VISIBLE);
		ThreadPoolManager.getInstance().execute(new PostListLoadTask(this));
	}

	/**
	 * The loading window is dismissed first, whichever code arrives.
	 */
	public void updateView(int paramInt) {
		LoadingWindow.dismissLoading(this);
		switch (paramInt) {
		case 0:
			notificationLayout.setVisibility(View.VISIBLE);
			postListView.setVisibility(View.GONE);
			break;
		case 1:
			loadPosts();
			break;
		case 2:
			// The count comes from the posts list itself; for example, 3 posts give "所有服务(3)".
			titleText.setText("所有服务" + "(" + posts.size() + ")");
			// A fresh adapter is built over the current posts list on every success instead of
			// notifying the old one.
			postAdapter = new WorkListAdapter(posts, this);
			postListView.setAdapter(postAdapter);
			// The list and footer are set unclickable in onCreate and made clickable here, after a
			// successful load.
			addPostFooter.setClickable(true);
			postListView.setClickable(true);
			notificationLayout.setVisibility(View.GONE);
			postListView.setVisibility(View.VISIBLE);
			break;
		case 3:
			loadPosts();
			break;
		default:
			// An empty errorMessage falls back to the change_failed string resource.
			if (errorMessage.equals("")) {
				ToastUtil.showToast(this, R.string.change_failed);
			} else {
				ToastUtil.showToast(this, errorMessage);
			}
		}
	}

	/**
	 * Hands RESULT_OK with "result" = "ok" back to the caller before closing.
	 */
	public void cancel(View v) {
		Intent oIntent = new Intent();
		oIntent.putExtra("result", "ok");
		setResult(RESULT_OK, oIntent);
		finish();
	}

	/**
	 * Hides the notification layout and shows the list again so the reload has somewhere to show
	 * its rows.
	 */
	public void clickScreenReload(View v) {
		notificationLayout.setVisibility(View.GONE);
		postListView.setVisibility(View.VISIBLE);
		loadPosts();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any screen started from here that returns RESULT_OK causes the posts to load again.
		if (resultCode == RESULT_OK) {
			loadPosts();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_user_post_list);
		Intent intent = getIntent();
		guid = getUserGuid();
		// The extra overrides the saved guid only when it is present and not empty.
		if (intent.hasExtra("guid")
				&& !(intent.getStringExtra("guid").equals(""))) {
			guid = intent.getStringExtra("guid");
		}
		postListView = (ListView) findViewById(R.id.user_detail_post);
		// The list must exist before loadPosts runs, because the load result and the count title
		// both use it.
		posts = new ArrayList();
		inflater = LayoutInflater.from(this);
		headerView = inflater.inflate(R.layout.header_all_works, null);
		footerView = inflater.inflate(R.layout.footer_add_post, null);
		notificationLayout = (LinearLayout) findViewById(R.id.llay_notification);
		loadingView = findViewById(R.id.include_loading);
		titleText = (TextView) headerView.findViewById(R.id.tx_all_post);
		addPostFooter = (RelativeLayout) footerView
				.findViewById(R.id.footer_add_posts);
		addPostFooter.setClickable(false);
		postListView.setClickable(false);
		// The handler is set before the load starts, so the result always finds it; the header
		// and footer are added after the load starts.
		handler = new PostListHandler(this);
		loadPosts();
		postListView.addHeaderView(headerView);
		postListView.addFooterView(footerView);
		bindListListeners();
		bindFooterClick();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoadingWindow.dismissLoading(this);
	}
}
