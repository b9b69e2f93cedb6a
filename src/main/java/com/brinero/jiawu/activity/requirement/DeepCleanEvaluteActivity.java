/*
 * Shows a paged list of evaluations for the guid passed in the intent. onCreate attaches a loading
 * footer, binds an adapter over items and hands a refresh task to the shared thread pool. loadPage
 * fetches 10 rows per page and posts code 0 with the rows, or empty code 1 when nothing came back.
 * handleResult takes those same two codes, appends rows and swaps footers.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.work.OrderService;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.adapter.EvaluateAdapter;

import java.util.ArrayList;
import java.util.List;

public class DeepCleanEvaluteActivity extends GestureActivity {

	ListView listView;
	private OrderService historyService;
	private EvaluateAdapter adapter;
	/**
	 * Backing list shared with the adapter; rows are appended in place and the adapter is
	 * notified, so the list object must not be replaced.
	 */
	private List items;
	private String guid;
	boolean canLoadMore = true;
	boolean allLoaded = false;
	private Handler handler = new DeepCleanEvaluateHandler(this);
	View footerView;
	private int userType = 0;

	private void initScrollListener() {
		listView.setOnScrollListener(new DeepCleanEvaluateScrollListener(this));
	}

	ThreadPoolManager dataHelper;

	/**
	 * Calls the service synchronously and touches no views; it reports only through handler, as
	 * message 0 with a non-empty list as obj, or empty message 1 for a null or empty result.
	 */
	final void loadPage(int page) {
		List list = historyService.listOrders(guid, 10, page);
		if (list != null && list.size() > 0) {
			handler.sendMessage(handler.obtainMessage(0, list));
		} else {
			handler.sendEmptyMessage(1);
		}
	}

	public void handleResult(int what, Object result) {
		switch (what) {
		case 0: {
			List list = (List) result;
			if (list != null) {
				items.addAll(list);
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footerView);
				}
				adapter.notifyDataSetChanged();
			}
			// A page shorter than 10 rows is taken as the last one: with 7 rows back, allLoaded is
			// set and the loading footer is swapped for the all-finished footer.
			if (list != null && list.size() < 10) {
				allLoaded = true;
				listView.removeFooterView(footerView);
				adapter.notifyDataSetChanged();
				footerView = LayoutInflater.from(DeepCleanEvaluteActivity.this)
						.inflate(R.layout.footer_all_finished, null);
				listView.addFooterView(footerView);
				adapter.notifyDataSetChanged();
			}
			canLoadMore = true;
			break;
		}
		// Reached for a null or empty page; any code other than 203 drops the footer and toasts
		// the service message, leaving allLoaded false.
		case 1:
			// 203 表示没有数据
			if (historyService.getErrorCode() == 203) {
				allLoaded = true;
				listView.removeFooterView(footerView);
				adapter.notifyDataSetChanged();
				footerView = LayoutInflater.from(DeepCleanEvaluteActivity.this)
						.inflate(R.layout.footer_all_finished, null);
				listView.addFooterView(footerView);
				adapter.notifyDataSetChanged();
			} else {
				listView.removeFooterView(footerView);
				adapter.notifyDataSetChanged();
				Toast.makeText(getApplicationContext(), ""
						+ historyService.getMessage(), Toast.LENGTH_LONG)
						.show();
			}
			canLoadMore = true;
			break;
		}
	}

	public void cancel(View v) {
		this.finish();
	}

	/**
	 * 初始化窗口
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_service_history_evaluate);
		historyService = new OrderService(this);
		listView = (ListView) this.findViewById(R.id.history_evaluate);
		items = new ArrayList();
		// Added before setAdapter because older ListView versions require footers to be added
		// before an adapter is set.
		footerView = LayoutInflater.from(DeepCleanEvaluteActivity.this)
				.inflate(R.layout.footer_loading, null);
		listView.addFooterView(footerView);
		guid = getIntent().getStringExtra("guid");
		userType = getIntent().getIntExtra("userType", 0);
		dataHelper = ThreadPoolManager.getInstance();
		adapter = new EvaluateAdapter(DeepCleanEvaluteActivity.this, items,
				R.layout.history_evaluate);
		listView.setAdapter(adapter);
		initScrollListener();
		dataHelper.execute(new DeepCleanEvaluateRefreshTask(this));
	}

}
