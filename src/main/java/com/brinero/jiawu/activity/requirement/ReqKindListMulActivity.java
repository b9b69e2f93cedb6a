/*
 * Lets the user choose how many of each request kind to order for one service, then moves on to
 * release the order. onCreate reads the extras, shows the loading animation and queues a
 * ReqKindLoadTask. showContent or showError then switches the views, and showContent binds a
 * ReqKindMulAdapter. refreshAdapter redraws the list after counts change. toNext collects every
 * MemberPayment whose count is above zero, checks the total against a minimum taken from the first
 * item, and opens ReleaseDeepCleanActivity under request code 3; a RESULT_OK from it closes this
 * screen as well.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.dto.member.MemberPayment;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.SharePopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 请求种类列表Activity
public class ReqKindListMulActivity extends GestureActivity {

	// 保洁种类Activity
	// 父分类guid
	String workGuid;

	private String workName;

	private String shareString;

	/**
	 * 数据源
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
	private ReqKindMulAdapter adapter;
	private View netErrorView;// 网络链接错误视图
	private View loadingView;// 内容加载视图
	private RelativeLayout mainLayout;// 主要内容
	private ProgressBar progressBar;// 内容加载进度条
	private ImageView loadImage;// 加载动画
	private AnimationDrawable loadAnimation;
	private TextView noticeText;// 提示语TextView

	// 初始化视图
	private void initViews() {
		netErrorView = findViewById(R.id.net_eorro);
		loadingView = findViewById(R.id.loading);
		progressBar = (ProgressBar) findViewById(R.id.pb_req_kind);
		mainLayout = (RelativeLayout) findViewById(R.id.lly_main);
		listView = (ListView) findViewById(R.id.list_req_kind);
		noticeText = (TextView) findViewById(R.id.tv_pro_notice);

		netErrorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		loadImage = (ImageView) findViewById(R.id.load_img);
		// load_img must hold an AnimationDrawable, or this cast throws ClassCastException.
		loadAnimation = (AnimationDrawable) loadImage.getDrawable();
		loadAnimation.start();
		mainLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);

		// A transparent selector removes the pressed highlight on rows.
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	// 请求种类列表Handler
	Handler handler = new ReqKindMulHandler(this);

	// 获取Intent参数
	private void readExtras() {
		Intent intent = getIntent();
		workGuid = intent.getStringExtra("workGuid");

		workName = intent.getStringExtra("workName");

		shareString = intent.getStringExtra("shareString");
	}

	// 显示视图
	public void showError() {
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
			// Reads the first item's channel as the notice; with no items, the layout's text
			// stays.
			noticeText.setText(((MemberPayment) items.get(0)).getChannel());
		}

		// No item-click listener is set here; rows are changed only through the adapter.
		adapter = new ReqKindMulAdapter(this);
		listView.setAdapter(adapter);
	}

	// 个数更新
	public void refreshAdapter() {
		// adapter exists only after showContent has run, so this must not be called before the
		// first successful load.
		adapter.notifyDataSetChanged();
	}

	// 重新加载按钮
	public void refresh(View view) {
		// 显示加载动画
		loadingView.setVisibility(View.VISIBLE);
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

	// 下一步
	public void toNext(View view) {
		List<MemberPayment> list = new ArrayList<MemberPayment>();
		int all = 0;
		// items is a raw List and is cast here to MemberPayment elements; any other element type
		// fails with ClassCastException during iteration.
		for (MemberPayment bean : (List<MemberPayment>) items) {
			if (bean.getCount() > 0) {
				// 总数
				all = all + bean.getCount();
				list.add(bean);
			}
		}

		// 最少选择的个数
		int minCount = items.isEmpty() ? 1 : ((MemberPayment) items.get(0)).getSize();

		if (all < minCount) {
			ToastUtil.showToast(getApplicationContext(), "请至少选择 " + minCount + " 项服务~");
		} else {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ReleaseDeepCleanActivity.class);
			// Only items with a positive count are passed on, in their list order.
			intent.putExtra("productPriceList", (Serializable) list);
			intent.putExtra("workName", workName);
			intent.putExtra("workGuid", workGuid);
			// Request code 3 matches onActivityResult, which finishes this screen when the next
			// one returns RESULT_OK.
			startActivityForResult(intent, 3);
		}
	}

	// 重新加载数据
	private void loadData() {
		ThreadPoolManager.getInstance().execute(new ReqKindLoadTask(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 3 && resultCode == RESULT_OK)
			this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// dataSource, the views and the extras are set up before loadData, so they are in place
		// before the task is queued.
		setContentView(R.layout.activity_req_kind_list_mul);

		dataSource = new EvaluationService(this);

		// 初始化
		initViews();
		readExtras();

		// 加载数据
		loadData();
	}

	// 去分享
	public void toShare(View view) {
		SharePopup mSharePopup = new SharePopup(this);
		mSharePopup.setShareText(shareString);

		PopupWindow mPopupWindow = mSharePopup.getPopupWindow();

		// Both branches set the window alpha to 0.5 before dismissing the popup or showing it at
		// the bottom.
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
