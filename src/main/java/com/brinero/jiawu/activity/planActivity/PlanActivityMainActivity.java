/*
 * Plan screen that lists adverts. onCreate shows the loading view and starts LoadPlansTask on the
 * shared thread pool. The task fills the parallel arrays and posts a state to PlanHandler, which
 * calls showState to either build the list or show the offline view. refresh hides the offline
 * view and repeats the load, and a tapped row is handled by PlanItemClickListener.
 */
package com.brinero.jiawu.activity.planActivity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.BaseActivity;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.adapter.AdvertisementAdapter;

public class PlanActivityMainActivity extends BaseActivity {
	/**
	 * Parallel arrays filled by LoadPlansTask; index i in each one describes row i of the list.
	 */
	String[] urls;
	String[] descriptions;
	String[] titles;
	Bitmap[] bitmaps;
	String[] shareContexts;
	ListView listView;
	private View offlineView;
	View loadingView;
	/**
	 * Both are constant expressions, which lets showState use them as case labels; the task sends
	 * them as Message.what.
	 */
	final int listState = 1, offlineState = 0;
	private ThreadPoolManager dataLoader;
	Handler handler;
	private int screenWidth;

	/**
	 * Any value other than the two states is ignored and leaves the views as they are.
	 */
	final void showState(int what) {
		switch (what) {
		case listState:
			listView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			offlineView.setVisibility(View.GONE);
			// A new adapter is built from the current arrays on every list state, so a refresh
			// replaces the old rows instead of adding to them.
			listView.setAdapter(new AdvertisementAdapter(this, bitmaps, urls,
					descriptions, titles, screenWidth));
			listView.setOnItemClickListener(new PlanItemClickListener(this));
			listView.setDivider(getResources().getDrawable(R.color.bg_grey));
			// Rows are separated by a grey divider 20 pixels high.
			listView.setDividerHeight(20);
			break;
		case offlineState:
			// INVISIBLE rather than GONE keeps the list's space in the layout while the offline
			// view shows.
			listView.setVisibility(View.INVISIBLE);
			loadingView.setVisibility(View.GONE);
			offlineView.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void loadPlans() {
		dataLoader.execute(new LoadPlansTask(this));
	}

	public void cancel(View v) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main_plan_activity);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen width in pixels, handed to the adapter.
		screenWidth = dm.widthPixels;
		loadingView = this.findViewById(R.id.include_loading);
		loadingView.setVisibility(View.VISIBLE);

		handler = new PlanHandler(this);
		listView = (ListView) this.findViewById(R.id.activityList);
		offlineView = this.findViewById(R.id.network_offline);
		dataLoader = ThreadPoolManager.getInstance();
		// The load is started only after the handler and views exist, because the task posts to
		// handler and showState touches these views.
		loadPlans();

	}

	/**
	 * View click handler that switches back to the loading view before fetching again.
	 */
	public void refresh(View v) {
		offlineView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		loadPlans();
	}
}
