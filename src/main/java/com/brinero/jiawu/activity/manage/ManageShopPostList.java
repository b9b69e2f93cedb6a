/*
 * Lists the current user's service posts under a header that shows the count, with a footer row
 * for adding one. Loading and deleting run on the shared thread pool through ShopPostListLoadTask
 * and ShopPostUpdateTask, and showState turns the result codes into visibility changes. posts,
 * userGuid, loadingView and handler are package-visible so the helper classes can read and fill
 * them. A successful result from any launched screen triggers a reload.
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
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.adapter.ShopPostAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's service items (twin of ManageUserPostList): list, add in the footer, edit on a tap,
 * delete on a long press. Codes: 0 load failure, 2 loaded, 3 deleted (reload), 4 delete failed.
 */
public class ManageShopPostList extends GestureActivity {
	View loadingView;
	Handler handler;
	/**
	 * Filled by the load; case 2 of showState reads its size for the title and hands it to a new
	 * adapter.
	 */
	List posts;
	/**
	 * Read from preferences in onCreate; it is an empty string when none is stored.
	 */
	String userGuid;
	private ListView postListView;
	private TextView titleText;
	private RelativeLayout addPostFooter;
	private LinearLayout notificationLayout;

	/** Deletes one post: the work guid goes first, as deleteUserPost takes it. */
	final void requestPostAction(String guid, String workGuid) {
		// Runs on the shared pool, so the list stays usable until the result code comes back to
		// showState.
		ThreadPoolManager.getInstance().execute(
				new ShopPostUpdateTask(this, workGuid, guid));
	}

	/**
	 * Shows the spinner and starts the load; it is called from onCreate, the retry tap, a
	 * successful child screen and code 3 after a delete.
	 */
	private void loadPosts() {
		loadingView.setVisibility(View.VISIBLE);
		ThreadPoolManager.getInstance().execute(new ShopPostListLoadTask(this));
	}

	/**
	 * Touches views, so it must run on the UI thread. Any code other than 0, 2 or 3, such as 4,
	 * falls through to the default toast.
	 */
	public void showState(int state) {
		switch (state) {
		case 0:
			notificationLayout.setVisibility(View.VISIBLE);
			postListView.setVisibility(View.GONE);
			break;
		case 2:
			// For example, three loaded posts give the title 所有服务(3).
			titleText.setText("所有服务" + "(" + posts.size() + ")");
			// A new adapter is built from posts on every successful load rather than refreshing
			// the old one.
			postListView.setAdapter(new ShopPostAdapter(posts, this));
			// The add footer becomes clickable only here, so adding is impossible before the first
			// successful load.
			addPostFooter.setClickable(true);
			notificationLayout.setVisibility(View.GONE);
			postListView.setVisibility(View.VISIBLE);
			break;
		case 3:
			loadPosts();
			break;
		default:
			ToastUtil.showToast(this, R.string.change_failed);
		}
	}

	public void cancel(View v) {
		finish();
	}

	/**
	 * Hides the failure notice and brings the list back before reloading, so a second failure
	 * shows the notice again through code 0.
	 */
	public void clickScreenReload(View v) {
		notificationLayout.setVisibility(View.GONE);
		postListView.setVisibility(View.VISIBLE);
		loadPosts();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so any child screen returning RESULT_OK causes a reload,
		// while a back press leaves the list as it is.
		if (resultCode == RESULT_OK) {
			loadPosts();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the user post list layout; all the ids below come from it.
		setContentView(R.layout.activity_manage_user_post_list);
		userGuid = new PrefsHelper(this).getString("userGuid", "");
		posts = new ArrayList();
		postListView = (ListView) findViewById(R.id.user_detail_post);
		LayoutInflater inflater = LayoutInflater.from(this);
		View headerView = inflater.inflate(R.layout.header_all_works, null);
		View footerView = inflater.inflate(R.layout.footer_add_post, null);
		notificationLayout = (LinearLayout) findViewById(R.id.llay_notification);
		loadingView = findViewById(R.id.include_loading);
		titleText = (TextView) headerView.findViewById(R.id.tx_all_post);
		addPostFooter = (RelativeLayout) footerView.findViewById(R.id.footer_add_posts);
		// Disabled until showState case 2 enables it.
		addPostFooter.setClickable(false);
		addPostFooter.setOnClickListener(new ShopPostAddClickListener(this));
		// Header and footer are list rows, so positions given to the item listeners count the
		// header as position 0.
		postListView.addHeaderView(headerView);
		postListView.addFooterView(footerView);
		postListView.setOnItemClickListener(new ShopPostItemClickListener(this));
		postListView.setOnItemLongClickListener(new ShopPostItemLongClickListener(this));
		handler = new ShopPostListHandler(this);
		loadPosts();
	}
}
