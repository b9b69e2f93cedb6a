/*
 * Shows a user's past order evaluations in a paged list. onCreate reads guid and userType from the
 * intent, adds a loading footer, sets the adapter and submits a loader to the shared thread pool.
 * fetchPage asks OrderService for ten orders of a page and posts them as what 0. handleResult
 * appends them and swaps in a finished footer after the last page.
 */
package com.brinero.jiawu.activity.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.work.OrderService;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.adapter.EvaluateAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServiceHistoryEvaluateActivity extends GestureActivity {

	ThreadPoolManager dataHelper;
	ListView historyList;
	private List evaluations;
	private EvaluateAdapter adapter;
	private String guid;
	View footerView;
	boolean loaded = true;
	boolean allLoaded = false;
	private Handler handler = new HistoryEvaluateHandler(this);
	/**
	 * Defaults to 0 when the intent carries no userType, and is passed straight to
	 * listOrdersPaged.
	 */
	private int userType = 0;

	public void cancel(View view) {
		finish();
	}

	private void setScrollListener() {
		historyList.setOnScrollListener(new HistoryEvaluateScrollListener(this));
	}

	final void fetchPage(int pageNumber) {
		Log.i("pageNumber", pageNumber + "");
		OrderService oService = new OrderService(this);
		List result = oService.listOrdersPaged(guid, 10, pageNumber, userType);
		Log.i("pageNumber-result", (result == null ? 0 : result.size()) + "");
		// A null or short page (for example 3 orders) ends paging. Failures are still posted as
		// what 0 with a null list, so no error is shown.
		if (result == null || result.size() < 10) {
			allLoaded = true;
		}
		Message succMsg = handler.obtainMessage(0, result);
		handler.sendMessage(succMsg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_history_evaluate);
		historyList = (ListView) findViewById(R.id.history_evaluate);
		evaluations = new ArrayList();
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading,
				null);
		// Added before setAdapter, which older ListView versions require for footers.
		historyList.addFooterView(footerView);
		guid = getIntent().getStringExtra("guid");
		userType = getIntent().getIntExtra("userType", 0);
		dataHelper = ThreadPoolManager.getInstance();
		adapter = new EvaluateAdapter(this,
				evaluations, R.layout.history_evaluate);
		historyList.setAdapter(adapter);
		setScrollListener();
		dataHelper.execute(new HistoryEvaluateLoader(this));
	}

	public void handleResult(int msgWhat, Object obj) {
		List result;
		switch (msgWhat) {
		case 0:
			result = (List) obj;
			// A null list skips appending but still lets the finished footer be added below.
			if (result != null) {
				evaluations.addAll(result);
				if (historyList.getFooterViewsCount() > 0)
					historyList.removeFooterView(footerView);
				adapter.notifyDataSetChanged();
			}

			if (allLoaded) {
				// The loading footer may already be gone here; footerView is then replaced so that
				// the finished footer is the one tracked.
				historyList.removeFooterView(footerView);
				adapter.notifyDataSetChanged();
				footerView = LayoutInflater.from(this).inflate(
						R.layout.footer_all_finished, null);
				historyList.addFooterView(footerView);
				adapter.notifyDataSetChanged();

			}

			loaded = true;
			break;

		default:
			break;
		}
	}
}
