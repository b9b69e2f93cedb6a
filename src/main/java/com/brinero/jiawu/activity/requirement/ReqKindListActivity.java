/*
 * Shows the list of request kinds for one service. onCreate reads workGuid, workName and
 * shareString from the Intent, shows a loading animation and queues a LoadReqKindTask on the
 * shared thread pool. showContent and showError then switch between the list, the network-error
 * view and the loading view. showContent also fills the notice from the first item and binds a new
 * ReqKindAdapter and item-click listener. The refresh button returns to the loading state and
 * queues the task again, and a result under request code 3 with RESULT_OK closes the screen.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.dto.member.MemberPayment;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.SharePopup;

import java.util.List;

// 请求种类列表Activity
public class ReqKindListActivity extends GestureActivity {

	// 服务guid
	String workGuid;
	String workName;

	/**
	 *数据源
	 */
	EvaluationService dataSource;

	/**
	 * item数据
	 */
	List items;

	private ListView listView;// 种类列表
	/**
	 * 种类适配器
	 */
	private ReqKindAdapter adapter;
	private TextView noticeText;// 提示语TextView
	private View netErrorView;// 网络链接错误视图
	private View loadingView;// 内容加载视图
	private LinearLayout mainLayout;// 主要内容
	private ProgressBar progressBar;// 内容加载进度条
	private ImageView loadImage;// 加载动画
	private AnimationDrawable loadAnimation;
	private String shareString;

	// 初始化视图
	private void initViews() {
		netErrorView = findViewById(R.id.net_eorro);
		loadingView = findViewById(R.id.loading);
		progressBar = (ProgressBar) findViewById(R.id.pb_req_kind);
		mainLayout = (LinearLayout) findViewById(R.id.lly_main);
		listView = (ListView) findViewById(R.id.list_req_kind);
		noticeText = (TextView) findViewById(R.id.tv_pro_notice);

		// The starting state shows the loading view and progress bar and hides the error view and
		// the main content, until showContent or showError swaps them.
		netErrorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		loadImage = (ImageView) findViewById(R.id.load_img);
		// The layout's load_img drawable must be an AnimationDrawable, or this cast throws
		// ClassCastException; starting it here runs the spinner before any data arrives.
		loadAnimation = (AnimationDrawable) loadImage.getDrawable();
		loadAnimation.start();
		mainLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	// 请求种类列表Handler
	Handler handler = new ReqKindListHandler(this);

	// 获取Intent参数
	private void readExtras() {
		Intent intent = getIntent();
		workGuid = intent.getStringExtra("workGuid");
		workName = intent.getStringExtra("workName");
		shareString = intent.getStringExtra("shareString");
	}

	// 显示视图
	public void showError() {
		// The error state hides the loading view and the content, and stops the animation along
		// with hiding its view.
		netErrorView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		loadAnimation.stop();
		mainLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	// 显示视图
	public void showContent() {
		netErrorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		loadAnimation.stop();
		mainLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);

		// 显示提示语
		if (!items.isEmpty()) {
			// items must already be set when this runs, because it is read here. The first item's
			// channel text becomes the notice; an empty list leaves the notice as the layout
			// defines it.
			noticeText.setText(((MemberPayment) items.get(0)).getChannel());
		}

		// A new adapter and click listener are attached on each call, so a refresh that ends in
		// showContent replaces the previous ones.
		adapter = new ReqKindAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ReqKindItemClickListener(this));
	}

	// 重新加载数据
	private void loadData() {
		// Loading runs off the UI thread through the shared ThreadPoolManager, and each call
		// queues a new LoadReqKindTask.
		ThreadPoolManager.getInstance().execute(new LoadReqKindTask(this));
	}

	// 重新加载按钮
	public void refresh(View view) {
		// 显示加载动画
		loadingView.setVisibility(View.VISIBLE);
		// Returns to the same loading state that initViews sets up, then queues another load.
		loadAnimation.start();

		netErrorView.setVisibility(View.GONE);
		mainLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		loadData();
	}

	// 返回按钮
	public void cancel(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 3 with RESULT_OK closes this list too, so a successful finish of the next
		// screen returns past it.
		if (requestCode == 3 && resultCode == RESULT_OK)
			this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_req_kind_list);

		// dataSource is created before initViews and loadData, so it exists by the time the load
		// task is queued.
		dataSource = new EvaluationService(this);

		// 初始化
		initViews();
		// Extras are read before loadData, so workGuid, workName and shareString are already set
		// when the task starts.
		readExtras();

		// 加载数据
		loadData();
	}

	// 去分享
	public void toShare(View view) {
		// A fresh SharePopup is built on every tap and given the shareString extra.
		SharePopup mSharePopup = new SharePopup(this);
		mSharePopup.setShareText(shareString);

		PopupWindow mPopupWindow = mSharePopup.getPopupWindow();

		// Both branches set the window alpha to 0.5, then either dismiss the popup or show it at
		// the bottom of the tapped view's window.
		if (mPopupWindow.isShowing()) {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 0.5f;
			getWindow().setAttributes(params);

			mPopupWindow.dismiss();
		} else {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 0.5f;
			getWindow().setAttributes(params);
			mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		}
	}
}
