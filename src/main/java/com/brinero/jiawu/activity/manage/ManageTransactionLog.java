/*
 * Shows the wallet's spending records in a list. The records are loaded on the shared thread pool
 * by TransactionLogLoadTask, and the outcome comes back through TransactionLogHandler, which works
 * with the activity's package-visible fields. load resets the screen to a spinner-only state, and
 * showState then picks the list, the empty text or the failure notice from the result code. Both
 * onCreate and the refresh button go through load.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.user.ListRepository;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.adapter.TransferLogAdapter;

import java.util.List;

/**
 * Spending record of the wallet (ListRepository.queryByGuid), shown with TransferLogAdapter.
 */
public class ManageTransactionLog extends GestureActivity {
	ListRepository database;
	/**
	 * Must be set before showState(1) runs, since that case reads it without a null check.
	 */
	List transactions;
	/**
	 * Built in a field initializer, so the handler exists before onCreate starts any load.
	 */
	Handler handler = new TransactionLogHandler(this);
	private ListView listView;
	private View loadingView;
	private TextView emptyText;
	private View noticeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_transaction_log);
		listView = (ListView) findViewById(R.id.lv_log);
		loadingView = findViewById(R.id.pb_loading);
		emptyText = (TextView) findViewById(R.id.tv_empty);
		noticeView = findViewById(R.id.llay_notification);
		database = new ListRepository(this);
		load();
	}

	/**
	 * Clears both the empty text and the notice so a retry starts from a blank area; the old
	 * adapter stays until a new result replaces it.
	 */
	private void load() {
		loadingView.setVisibility(View.VISIBLE);
		noticeView.setVisibility(View.GONE);
		emptyText.setVisibility(View.GONE);
		ThreadPoolManager.getInstance().execute(new TransactionLogLoadTask(this));
	}

	/** 1 loaded, 3 no records (203), anything else a load failure. */
	void showState(int state) {
		// The spinner is hidden for every code, failures included.
		loadingView.setVisibility(View.GONE);
		if (state == 1) {
			listView.setAdapter(new TransferLogAdapter(this, transactions));
			// A successful load that returns no rows still shows the empty text, the same as code
			// 3.
			emptyText.setVisibility(transactions.isEmpty() ? View.VISIBLE : View.GONE);
		} else if (state == 3) {
			emptyText.setVisibility(View.VISIBLE);
		} else {
			noticeView.setVisibility(View.VISIBLE);
		}
	}

	public void refresh(View view) {
		load();
	}

	public void cancel(View view) {
		finish();
	}
}
