/*
 * Shows a paged list of consult records for one GUID and work GUID, loaded ten at a time from
 * OrderService. onCreate reads the intent, attaches a loading footer and adapter, and queues a
 * refresher on the shared thread pool. loadPage fetches one page and posts it to the handler.
 * handleResult appends it and, once allLoaded is set, swaps the loading footer for a finished one.
 */
package com.brinero.jiawu.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.work.OrderService;
import com.brinero.jiawu.dto.member.MemberRecord;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.adapter.WorkerAdapter;

import java.util.ArrayList;
import java.util.List;

public  class PersonWorkerActivity extends GestureActivity {
	// 列表
	private List items;

	private WorkerAdapter adapter;

	View footerView;
	ListView listView;

	boolean isLoading = true;
	/**
	 * Set once a page comes back null or shorter than the page size; it is never cleared here.
	 */
	boolean allLoaded = false;

	// 传入的GUID
	private String guid;

	private String workGuid;

	private String workName;

	private MemberRecord employee;

	// 访问请求
	ThreadPoolManager requestManager;

	private  void bindListeners() {
		listView.setOnScrollListener(new PersonWorkerScrollListener(this));
	}

	/**
	 * 加载数据
	 * 
	 * @param pageNo
	 */
	final void loadPage(int pageNo) {
		// Sleeps one second before each fetch, blocking whichever thread calls loadPage.
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		int pageSize = 10;
		OrderService dataService = new OrderService(this);
		List tempItems = dataService.listConsults(guid, workGuid, pageSize,
				pageNo);
		// Example: a page of 7 items is under the size of 10, so no further pages are expected.
		if (null == tempItems || tempItems.size() < pageSize)
			allLoaded = true;

		// Code 0 carries the page, which may be null, to handleResult on the handler's thread.
		handler.sendMessage(handler.obtainMessage(0, tempItems));
	}

	private Handler handler = new PersonWorkerHandler(this);

	public void handleResult(int what, Object object) {
		switch (what) {
		case 0:
			// A null page adds nothing but still goes through the end-of-list footer handling
			// below.
			List result = (List) object;
			if (null != result) {
				items.addAll(result);
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footerView);
				}
				adapter.notifyDataSetChanged();
			}
			// The loading footer is replaced by the finished footer, so the list ends with a
			// visible end marker.
			if (allLoaded) {
				listView.removeFooterView(footerView);
				adapter.notifyDataSetChanged();
				footerView = LayoutInflater.from(this).inflate(
						R.layout.footer_all_finished, null);
				listView.addFooterView(footerView);
				adapter.notifyDataSetChanged();
			}
			isLoading = true;
			break;

		}
	}

	public void cancel(View view) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_history_evaluate);
		// 绑定到对应布局
		listView = (ListView) findViewById(R.id.history_evaluate);

		items = new ArrayList();
		// 页脚view
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading,
				null);
		// The footer is added before setAdapter, which older ListView versions require for footers
		// to work.
		listView.addFooterView(footerView);
		// 获取employee
		Intent intent = getIntent();
		guid = intent.getStringExtra("guid");
		workGuid = intent.getStringExtra("workGuid");
		workName = intent.getStringExtra("workName");
		employee = (MemberRecord) intent
				.getSerializableExtra("employeeOrCompany");

		// 初始化访问请求
		requestManager = ThreadPoolManager.getInstance();
		// The adapter wraps the same items list that handleResult appends to, so
		// notifyDataSetChanged is enough to show new rows.
		adapter = new WorkerAdapter(items, this,employee,workGuid,workName,guid);
		listView.setAdapter(adapter);
		// 绑定监听器
		bindListeners();

		// 刷新数据
		PersonWorkerRefresher rt = new PersonWorkerRefresher(this);
		// The first page is loaded by the refresher task on the pool, not on the UI thread.
		requestManager.execute(rt);
	}
}
