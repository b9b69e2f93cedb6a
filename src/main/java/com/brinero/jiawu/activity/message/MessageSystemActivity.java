/*
 * Shows a list of messages that can load more pages. Which pages it fetches from MessageManager
 * depends on the "system" intent extra: the value "system" fetches recent messages, and anything
 * else fetches old messages. onCreate reads the extra, calls setMessageSent with 0, fills
 * messages, and then builds the adapter and list. The load listener's loadMore swaps in the next
 * page. Every fetch shares page and pre-increments it, so the first fetch asks for page 1.
 */
package com.brinero.jiawu.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.request.MessageManager;
import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.view.PullRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息详情操作
 * 
 */
public class MessageSystemActivity extends GestureActivity {
	/**
	 * loadMessages assigns this list once, and the later loads empty and refill that same object.
	 */
	List messages = new ArrayList();
	private PullRefreshListView listView = null;
	ImageLoader preferenceHelper = null;
	String type = ""; // system:系统消息;其他:生活系统消息
	private int page = 0;
	SystemMessageAdapter adapter = null;
	MessageManager dataSource = new MessageManager(this);
	int selectedPosition = -1;
	Handler handler = new SystemMessageHandler(this);

	private void initListView() {
		adapter = new SystemMessageAdapter(this, this);
		listView = (PullRefreshListView) findViewById(R.id.info_ListView);
		listView.setBackgroundDrawable(null);
		listView.setDivider(null);
		listView.setAdapter(adapter);
		listView.setOnLoadListener(new SystemRefreshListener(this));
	}

	private void loadMessages() {
		if (type.equals("system")) {
			messages = dataSource.getRecentMessages(++page);
			// An empty first system page gets one placeholder entry, holding the hint text and age
			// 0, so the list is never blank.
			if (messages.size() == 0) {
				UserProfile profile = new UserProfile();
				profile.setPosition(getResources().getString(R.string.message_systemHiti));
				profile.setDepartment(DateUtil.format((Date) null, 19));
				profile.setAge(0);
				profile.setRemark(DateUtil.format((Date) null, 19));
				messages.add(profile);
			}
		} else {
			messages = dataSource.getOldMessages(++page);
			TextView tvTitle = (TextView) findViewById(R.id.title);
			tvTitle.setText(R.string.lifesysteminfo);
			ThreadPoolManager.getInstance().execute(new SystemMessageLoadTask(this));
		}
	}

	final void loadMore() {
		// The first visible row is read before the data changes, so the list can be scrolled to
		// one row past it afterwards.
		int itemIndex = listView.getFirstVisiblePosition();
		// The page replaces the current contents instead of being added to them, so after the
		// first load this shows only page 2.
		messages.clear();
		if (type.equals("system")) {
			messages.addAll(dataSource.getRecentMessages(++page));
		} else {
			messages.addAll(dataSource.getOldMessages(++page));
		}
		adapter.notifyDataSetChanged();
		listView.hideFooter();
		listView.setSelection(itemIndex + 1);
	}

	final void reloadFirstPage() {
		messages.clear();
		// Setting page to 0 makes the pre-increment below fetch page 1 again.
		page = 0;
		messages.addAll(dataSource.getOldMessages(++page));
		dataSource.setMessageSent(type, 0);
		adapter.notifyDataSetChanged();
	}

	public void cancel(View view) {
		finish();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_message_system);
		getWindow().setBackgroundDrawable(null);
		preferenceHelper = new ImageLoader(this);
		Intent i = getIntent();
		if (i != null) {
			// With no extra, type stays "" and the old-message branch is taken.
			if (!TextUtils.isEmpty(i.getStringExtra("system")))
				type = i.getStringExtra("system");
			dataSource.setMessageSent(type, 0);
			loadMessages();
			initListView();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
