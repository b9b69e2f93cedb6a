/*
 * Runs a search screen with two frames: a history frame (input box, four hot-keyword buttons,
 * stored history list, clear footer) and a result frame (input box, paged result list with a
 * loading or done footer). A search puts the keyword at the front of the history list, switches to
 * the result frame, binds LocationService once, and queues a page-load task on the shared thread
 * pool, starting at page 1. History is loaded by LoadHistoryTask on the pool after the views are
 * built, and SaveHistoryTask writes it back on each pause. The listener, task and handler classes
 * each get this activity and work through its package-visible fields.
 */
package com.brinero.jiawu.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.dao.search.SearchContentDao;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.service.LocationService;
import com.brinero.jiawu.overall.view.adapter.SearchHistoryAdapter;
import com.brinero.jiawu.overall.view.adapter.SearchResultAdapter;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.ui.RecognizerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchHistoryActivity extends GestureActivity {
	private final int speechRequestCode = 200;
	private final int locationRequestCode = 203;
	Context context = this;
	boolean historyEnabled = true;
	private FrameLayout historyFrame, resultFrame;
	private EditText resultEdit;

	// SearchHistoryList
	private ListView historyListView;
	EditText historyEdit;
	Button clearHistoryButton;
	SearchHistoryAdapter historyAdapter;
	WorkBusiness searchRecorder;
	SearchContentDao searchHelper;
	OrderRecord historyStore;
	List<String> hotKeywords;
	List<String> historyList;
	// Set once the stored history is in historyList; saving before that would replace it.
	boolean historyLoaded;
	boolean clearButtonReset = true;
	private String initialSearchContent = "";

	// SearchResultList
	double defaultLatitude = Apps.latitude, defaultLongitude = Apps.longitude;
	String searchKeyword = "";
	LocationService locationService;
	/**
	 * displayState is 0 when idle, 1 while loading and 100 when loading is done, as read by
	 * updateFooterState; pageIndex is the next page to request.
	 */
	int displayState = 0, pageSize = 10, pageIndex = 1;
	String defaultCity = Apps.city;
	ListView resultListView;
	SearchResultAdapter resultAdapter;
	List resultList;
	List pendingList;
	/**
	 * resultShowing is set by showSearchResults, and while it is true updateFooterState acts only
	 * on state 0; searching is set there and cleared by each page request.
	 */
	boolean resultShowing, searching;
	View firstLoadView;
	View loadingView;
	View offlineNoticeView;
	TextView noResultText;
	private ThreadPoolManager requestHelper = ThreadPoolManager.getInstance();

	private View loadCompletedView;
	/**
	 * Pairs bindService with unbindService, so the service is bound at most once and unbound only
	 * if it was bound.
	 */
	private boolean locationBound = false;
	boolean locationStarted = false;
	private ServiceConnection locationConnection = new SearchHistoryServiceConnection(this);
	Handler handler = new SearchHandler(this);

	/**
	 * Only an idle state moves to loading and requests the page, so a call made while a load is
	 * running just redraws the footer for the current state.
	 */
	private void applyDisplayState(int page) {
		if (displayState == 0) {
			displayState = 1;
			requestResultPage(page);
		}

		updateFooterState(displayState);
	}

	/**
	 * The history list and result list must be looked up before their header and footer helpers
	 * run, because those helpers add views to them; all headers and footers go on before
	 * setAdapter, which older ListView versions require.
	 */
	private void initViews() {
		historyFrame = (FrameLayout) findViewById(R.id.search_history_frame);
		resultFrame = (FrameLayout) findViewById(R.id.search_result_frame);
		
		historyFrame.setVisibility(View.VISIBLE);
		resultFrame.setVisibility(View.GONE);

		historyEdit = (EditText) findViewById(R.id.searchEdit_history);
		// initialSearchContent is filled from the saved state in onCreate before this runs, so
		// both input boxes start with the restored text.
		historyEdit.setText(initialSearchContent);
		historyEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);

		this.historyListView = (ListView) this
				.findViewById(R.id.historylistView);
		initHistoryHeader();
		initHistoryFooter();

		searchHelper = new SearchContentDao(context);
		historyStore = new UserRepository(context).getCurrentUser();
		historyList = new ArrayList();
		historyAdapter = new SearchHistoryAdapter(context, historyList);
		historyListView.setAdapter(historyAdapter);

		noResultText = (TextView) findViewById(R.id.tv_search_no_result);
		resultEdit = (EditText) findViewById(R.id.searchEdit_result);
		resultEdit.setText(initialSearchContent);
		resultListView = (ListView) findViewById(R.id.resultlistView);
		firstLoadView = findViewById(R.id.firstLoadView);
		offlineNoticeView = findViewById(R.id.view_offline_notice);

		// default hide footer
		this.initResultFooter();
		searchRecorder = new WorkBusiness(context);
		requestHelper = ThreadPoolManager.getInstance();

		this.resultList = new ArrayList(20);
		this.resultAdapter = new SearchResultAdapter(context, resultList);
		this.resultListView.setAdapter(resultAdapter);
	}

	/**
	 * Clears the searching flag, then hands the page number to PageLoadTask on the pool thread,
	 * which does the actual loading.
	 */
	void requestResultPage(int page) {
		searching = false;
		requestHelper.execute(new PageLoadTask(this, page));
	}

	/**
	 * Moves an existing keyword to the front instead of repeating it: with history [a, b], adding
	 * b gives [b, a].
	 */
	void addHistoryKeyword(String keyword) {
		if (this.historyList.contains(keyword))
			this.historyList.remove(keyword);

		this.historyList.add(0, keyword);
		this.historyAdapter.notifyDataSetChanged();

		// reset clear button
		if (!this.clearButtonReset) {
			this.clearHistoryButton.setText("清空搜索记录");
			this.clearButtonReset = true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_history);

		// Restores the text kept under SearchContent; this must run before initViews, which copies
		// it into both input boxes.
		if (savedInstanceState != null)
			this.initialSearchContent = savedInstanceState
					.getString("SearchContent");

		// initViews creates the lists, adapters and views that the load task and the listeners
		// bound below depend on.
		this.initViews();
		this.loadData();
		this.bindEditListeners();
		this.bindHistoryClick();
		this.bindResultListeners();
	}

	private void loadData() {
		requestHelper.execute(new LoadHistoryTask(this));
	}

	/**
	 * Any state other than 0, 1 or 100 leaves the footer as it is, as do states 1 and 100 while
	 * resultShowing is true.
	 */
	final void updateFooterState(int state) {
		if (state == 0) {
			loadingView.setVisibility(View.GONE);
			loadCompletedView.setVisibility(View.GONE);
		} else if (1 == state && !resultShowing) {
			loadingView.setVisibility(View.VISIBLE);
			loadCompletedView.setVisibility(View.GONE);
		} else if (100 == state
				&& !this.resultShowing) {
			loadingView.setVisibility(View.GONE);
			loadCompletedView.setVisibility(View.VISIBLE);
		}
	}

	private void initHotWords() {
		this.hotKeywords = new ArrayList();
		// initHistoryHeader reads indices 0 to 3, so this list must keep at least four words.
		String[] defaultWords = new String[] { "保洁", "月嫂", "空调清洗", "保姆" };
		this.hotKeywords.addAll(Arrays.asList(defaultWords));
	}

	private void bindHistoryClick() {
		this.historyListView
				.setOnItemClickListener(new HistoryListClickListener(this));
	}

	public void cancel(View view) {
		this.finish();
	}

	/**
	 * Trimming makes input made only of spaces count as empty.
	 */
	private boolean hasSearchText() {
		String text = this.historyEdit.getText().toString().trim();
		return !"".equals(text);
	}

	@Override
	public void onPause() {
		// History is saved on the pool thread each time the activity pauses once it has loaded,
		// so edits survive leaving the screen.
		this.persistHistory();
		super.onPause();
	};

	@Override
	public void onDestroy() {
		if (this.locationBound) {
			this.locationBound = false;
			context.unbindService(locationConnection);
		}
		super.onDestroy();
	}

	public void refresh(View view) {
		this.showSearchResults(this.resultEdit.getText().toString());
	}

	public void openMike(View view) {
		RecognizerDialog iatDialog = new RecognizerDialog(context,
				"appid=YOUR_APP_ID");
		iatDialog.setEngine("sms", "asr_ptt=0,vad_bos=3000", null);// 设置听写引擎
		iatDialog.setSampleRate(SpeechConfig.RATE.rate16k);// 设置采样率
		iatDialog.setListener(new VoiceResultListener(this));
		iatDialog.show();
	}

	/**
	 * The trimmed text only decides whether there is input; the keyword stored in history and
	 * searched is the untrimmed text.
	 */
	final void searchFromInput() {
		if (this.hasSearchText()) {
			// execute search
			String keyword = this.historyEdit.getText().toString();
			this.addHistoryKeyword(keyword);
			clearHistoryButton.setText("清空搜索记录");
			this.showSearchResults(keyword);
		} else
			Toast.makeText(getApplicationContext(),
					"请输入搜索内容", Toast.LENGTH_SHORT)
					.show();
	}

	public void clearEditConent(View view) {
		this.historyEdit.setText("");
	}

	/**
	 * Both footer states start hidden and are shown only through updateFooterState.
	 */
	private void initResultFooter() {
		View footer = LayoutInflater.from(context).inflate(
				R.layout.footer_search_result_list, null);
		loadingView = footer.findViewById(R.id.loadingView);
		loadCompletedView = footer.findViewById(R.id.loadCompletedView);
		loadingView.setVisibility(View.GONE);
		loadCompletedView.setVisibility(View.GONE);
		resultListView.addFooterView(footer);
	}

	/**
	 * Each of the four buttons shows one hot word and has its own listener class for its index.
	 */
	private void initHistoryHeader() {
		View header = LayoutInflater.from(context).inflate(
				R.layout.header_search_history, null);

		Button firstButton = (Button) header.findViewById(R.id.btnFirst);
		Button secondButton = (Button) header.findViewById(R.id.btnSecond);
		Button thirdButton = (Button) header.findViewById(R.id.btnThird);
		Button fourthButton = (Button) header.findViewById(R.id.btnForth);

		this.initHotWords();
		firstButton.setText((CharSequence) this.hotKeywords.get(0));
		secondButton.setText((CharSequence) this.hotKeywords.get(1));
		thirdButton.setText((CharSequence) this.hotKeywords.get(2));
		fourthButton.setText((CharSequence) this.hotKeywords.get(3));
		firstButton.setOnClickListener(new QuickSearchListener0(this));
		secondButton.setOnClickListener(new QuickSearchListener1(this));
		thirdButton.setOnClickListener(new QuickSearchListener2(this));
		fourthButton.setOnClickListener(new QuickSearchListener3(this));

		this.historyListView.addHeaderView(header);
	}

	private void initHistoryFooter() {
		View footer = LayoutInflater.from(context).inflate(
				R.layout.footer_search_history_list, null);
		this.clearHistoryButton = (Button) footer
				.findViewById(R.id.btnClearHistory);
		this.clearHistoryButton
				.setOnClickListener(new SearchClearListener(this));
		this.historyListView.addFooterView(footer);
	}

	private void bindEditListeners() {
		historyEdit.setOnEditorActionListener(new SearchEditorActionListener(
				this));
		historyEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

	private void bindResultListeners() {
		resultListView
				.setOnItemClickListener(new SearchResultClickListener(this));
		resultListView.setOnScrollListener(new SearchScrollListener(this));
	}

	private void persistHistory() {
		if (historyLoaded)
			requestHelper.execute(new SaveHistoryTask(this));
	}

	/**
	 * Resets the result view for a new keyword: shows the first-load view, hides the no-result
	 * text and footer, clears the old results, and hides the soft keyboard.
	 */
	protected void showSearchResults(String keyword) {
		searching = true;
		resultShowing = true;
		firstLoadView.setVisibility(View.VISIBLE);
		noResultText.setVisibility(View.GONE);
		updateFooterState(0);
		resultEdit.setText(keyword);
		historyFrame.setVisibility(View.GONE);
		resultFrame.setVisibility(View.VISIBLE);

		resultEdit.setFocusable(true);
		resultEdit.setFocusableInTouchMode(true);
		resultEdit.requestFocus();

		InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (systemService.isActive()) {
			systemService.hideSoftInputFromWindow(
					resultEdit.getWindowToken(), 0);
		}

		resultList.clear();
		resultAdapter.notifyDataSetChanged();

		searchKeyword = keyword;

		// The first search binds LocationService, and later searches reuse the same connection
		// until onDestroy unbinds it.
		if (!this.locationBound) {
			this.locationBound = true;
			Intent intent = new Intent(context, LocationService.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.bindService(intent, locationConnection,
					Context.BIND_AUTO_CREATE);

		}
		pageIndex = 1;
		// The post-increment requests page 1 and leaves pageIndex at 2 for the next page load.
		requestResultPage(pageIndex++);
	}

	public void clearSearchContent(View view) {
		this.resultEdit.setText("");
		this.historyEdit.setText("");
		historyFrame.setVisibility(View.VISIBLE);
		resultFrame.setVisibility(View.GONE);		
	}

	/**
	 * Returns to the history frame with the result text copied in and the cursor placed at its
	 * end.
	 */
	public void editSearchContent(View view) {
		historyFrame.setVisibility(View.VISIBLE);
		resultFrame.setVisibility(View.GONE);		
		String str = this.resultEdit.getText().toString();
		historyEdit.setText(str);
		historyEdit.setSelection(str.length());
	}

	public void startSearch(View view) {
		this.searchFromInput();
	}
}
