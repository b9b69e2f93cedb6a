/*
 * Lists a user's gifts page by page for the user id passed in the intent. Each page is fetched on
 * the shared thread pool through a GiftsPageLoader. handleResult appends fetchedGifts to the
 * adapter's gifts list and adds a finished footer when a page is short, or shows an error or a
 * hint toast.
 */
package com.brinero.jiawu.activity.service;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.account.OrderCache;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.adapter.CouponAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServiceGiftsActivity extends GestureActivity {

	/**
	 * Read by handleResult under what 0, so it must be set before that message is handled.
	 */
	List fetchedGifts;
	String userGuid;
	ListView giftsList;
	private CouponAdapter adapter;
	private List gifts;
	private LayoutInflater inflater;
	View footerLoading;
	private View footerFinished;
	private ProgressBar loadingBar;
	private ThreadPoolManager dataHelper;
	OrderCache fetcher;
	private View loadingView;
	/**
	 * Shown by handleResult under what 1, but only when it is neither null nor empty.
	 */
	String errorMessage = "";

	boolean loaded = false;
	boolean allLoaded = false;

	Handler handler = new GiftsHandler(this);

	private void loadData() {
		loadingView.setVisibility(View.VISIBLE);
		// The first page is number 1, and the loading view stays visible until handleResult hides
		// it.
		loadPage(1);
	}

	private void initViews() {
		loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
		giftsList = (ListView) findViewById(R.id.gifts);
		loadingView = (View) findViewById(R.id.include_loading);
		inflater = LayoutInflater.from(this);
		footerLoading = inflater.inflate(R.layout.footer_loading, null);
		footerFinished = inflater.inflate(R.layout.footer_all_finished, null);
		// The adapter keeps this list, so new pages are added to it rather than replacing it.
		gifts = new ArrayList();
		adapter = new CouponAdapter(this, gifts, Constants.screenWidth);
		giftsList.setAdapter(adapter);
		fetcher = new OrderCache(this);
		dataHelper = ThreadPoolManager.getInstance();

		userGuid = getIntent().getStringExtra("userGuid");
		setScrollListener();
	}

	public void cancel(View view) {
		finish();
	}

	final void loadPage(int pageNumber) {
		dataHelper.execute(new GiftsPageLoader(this, pageNumber));
	}

	private void setScrollListener() {
		giftsList.setOnScrollListener(new GiftsScrollListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_gifts);
		initViews();
		loadData();
	}

	public void handleResult(int msgWhat) {
		if (giftsList.getFooterViewsCount() > 0) {
			giftsList.removeFooterView(footerLoading);
		}
		// Every outcome, success or error, clears the loading view and sets loaded.
		loadingView.setVisibility(View.GONE);
		loaded = true;
		switch (msgWhat) {
		case 0:
			// A page with fewer than ten items, for example 4, ends paging and adds the finished
			// footer.
			if (fetchedGifts.size() < 10) {
				allLoaded = true;
				giftsList.addFooterView(footerFinished);
			}
			if (fetchedGifts.size() > 0) {
				gifts.addAll(fetchedGifts);
				adapter.notifyDataSetChanged();
			} else if (gifts.size() == 0) {
				ToastUtil.show(ServiceGiftsActivity.this,
						"赶快邀请好友吧，邀请超过10人即可获得礼物哦~");
			}

			break;

		case 1:
			if (errorMessage != null && !errorMessage.equals("")) {
				ToastUtil.show(ServiceGiftsActivity.this, errorMessage);
			}
			break;

		default:
			break;
		}
	}
}
