/*
 * Shows a worker's items in a list that loads ten per page from OrderService.listConsults.
 * onCreate reads guid, workGuid, workName and the member record from the intent, builds the
 * adapter over the shared items list, binds a scroll listener and submits a ServiceWorksRefresher
 * to the thread pool. loadData fetches one page and posts it to the handler as message 0.
 * handleResult appends the page, switches the loading footer to an "all finished" footer once a
 * short page sets allFinished, and sets loading back to true.
 */
package com.brinero.jiawu.activity.service;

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
import com.brinero.jiawu.overall.view.adapter.WorkerListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 工人作品展示
 */
public class ServiceWorksActivity extends GestureActivity {

	// 列表组件
	ListView listView;

	// 列表底部加载更多组件
	View footerView;

	// 加载状态标记，每次加载结束后置为true
	boolean loading = true;
	// 判断是否所有的数据已经加载完成
	boolean allFinished = false;

	// 保存作品的内容
	private List items;

	// 列表组件的内容适配器组件
	private WorkerListAdapter adapter;

	private Handler handler = new ServiceWorksHandler(this);

	ThreadPoolManager threadPoolManager;

	// 传入的工人信息
	private MemberRecord employeeOrCompany;
	private String guid;
	private String workGuid;
	private String workName;
	
	
	/**
	 * 监听器
	 */
	private void bindListeners() {
		// 绑定作品列表的上拉加载更多事件
		listView.setOnScrollListener(new ServiceWorksScrollListener(this));
	}

	/**
	 * 加载某个页号的数据
	 * 
	 * @param pageNum
	 *            页号
	 */
	final void loadData(int pageNum) {

		// Waits one second before every query; an interrupt is only printed and the load still
		// goes ahead.
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		/*
		 * 数据更新
		 */
		OrderService orderService = new OrderService(this);
		// The page size of 10 here must match the size check on the next line.
		List orders = orderService.listConsults(guid, workGuid, 10, pageNum);
		// A null result or fewer than 10 rows means there are no more pages; for example, 7 rows
		// on page 3 set allFinished.
		if (orders == null || orders.size() < 10) {
			allFinished = true;
		}
		// orders may be null, and handleResult checks for that before appending.
		handler.sendMessage(handler.obtainMessage(0, orders));
	}

	/**
	 * 处理线程返回的结果
	 * 
	 * @param method
	 * @param result
	 */
	public void handleResult(int method, Object result) {
		switch (method) {
		case 0:
			List orderList = (List) result;
			if (orderList != null) {
				items.addAll(orderList);
				// Removes the loading footer only when a footer is still attached.
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footerView);
				}
				adapter.notifyDataSetChanged();
			}
			if (allFinished) {
				listView.removeFooterView(footerView);
				adapter.notifyDataSetChanged();
				// A fresh "all finished" footer is inflated and takes the place of whatever footer
				// was attached.
				footerView = LayoutInflater.from(this).inflate(R.layout.footer_all_finished, null);
				listView.addFooterView(footerView);
				adapter.notifyDataSetChanged();
			}
			// Marks this load as ended, as the field comment describes, so another page can be
			// requested.
			loading = true;
			break;
		default:
		}
	}


	/**
	 * 
	 * @功能描述 结束当前页
	 * 
	 * @param view
	 */
	public void cancel(View view) {
		finish();
	}

	/**
	 * 建立当前页面，初始化数据
	 * 
	 * @param savedState
	 */
	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		setContentView(R.layout.activity_service_history_evaluate);

		listView = (ListView) findViewById(R.id.history_evaluate);

		items = new ArrayList();
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading, null);

		// The footer is added before setAdapter, which older ListView versions require before
		// footers can show.
		listView.addFooterView(footerView);

		guid = getIntent().getStringExtra("guid");
		workGuid = getIntent().getStringExtra("workGuid");
		workName = getIntent().getStringExtra("workName");
		employeeOrCompany = (MemberRecord) getIntent().getSerializableExtra("employeeOrCompany");
		threadPoolManager = ThreadPoolManager.getInstance();
		// LoginUserType falls back to -1 when the caller did not send it.
		adapter = new WorkerListAdapter(items, this, employeeOrCompany, this.workGuid, this.workName, guid, getIntent().getIntExtra("LoginUserType", -1));
		listView.setAdapter(adapter);
		adapter.setMode(1);
		bindListeners();
		// The first page is fetched on the thread pool rather than in onCreate itself.
		threadPoolManager.execute(new ServiceWorksRefresher(this));
	}
}
