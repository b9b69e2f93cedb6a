/*
 * A ListView with a pull-down refresh header at the top and a load-more footer at the bottom. The
 * header is hidden by a negative top padding equal to its measured height. Touch moves drive a
 * state machine through DONE, PULL_To_REFRESH, RELEASE_To_REFRESH and REFRESHING, and
 * updateHeaderState turns each state into arrow, text and progress visuals. Scroll callbacks
 * record the first visible item and whether the end of the list was reached; stopping there shows
 * the footer and calls the load-more listener. Pull gestures are handled only after
 * setOnRefreshListener has been called, and refreshComplete returns the header to DONE with a
 * timestamp.
 */
package com.brinero.jiawu.overall.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;

import java.util.Date;

/**
 * 支持下拉型刷新的listview
 * 
 */

public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Header states held in state; LOADING, like REFRESHING, makes ACTION_MOVE skip pull tracking
	 * and ACTION_UP skip its state changes.
	 */
	private final static int RELEASE_To_REFRESH = 0;
	private final static int PULL_To_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	private final static int LOADING = 4;

	/**
	 * Integer division by this ratio: for example, a 300 px drag moves the header 100 px.
	 */
	private final static int RATIO = 3; // 手指移动距离与头部位移的比例

	private LayoutInflater inflater;
	LinearLayout headerLayout;
	public View headerView;
	public RelativeLayout messageNopeLayout;
	public RelativeLayout systemNopeLayout;
	public RelativeLayout lifeNopeLayout;
	public RelativeLayout footerLayout;

	private ImageView arrowImage;
	private ProgressBar headerProgressBar;
	private ProgressBar footerProgressBar;
	private TextView headerText;
	private TextView footerText;

	private TextView lastUpdateText;

	private RotateAnimation flipUpAnimation, flipDownAnimation;// 动画
	/**
	 * Measured once in init; it is both the hiding offset and the pull distance, after division by
	 * RATIO, needed to reach RELEASE_To_REFRESH.
	 */
	int headerHeight;// 具体数值，待初始化时候实例化该变量
	/**
	 * Y of the touch where pull tracking began; isRecorded makes sure it is recorded only once per
	 * gesture, and only while the list is at the top.
	 */
	private int startY;

	public int state;
	private boolean isRecorded;

	/**
	 * Set on entering RELEASE_To_REFRESH so that a later return to PULL_To_REFRESH plays the
	 * flip-down animation; cleared on ACTION_UP.
	 */
	private boolean flipped;
	/**
	 * Stays false until a refresh listener is set; while false, onTouchEvent passes every event
	 * straight to ListView.
	 */
	private boolean refreshEnabled;
	private int headerWidth;
	Handler handler;
	/**
	 * Copied from onScroll; position 0 is the pull header, which is added first, so a pull starts
	 * only when the header row is the first visible one.
	 */
	private int firstVisibleItem;
	/**
	 * Set in onScroll and cleared in onScrollStateChanged, so each arrival at the bottom triggers
	 * at most one load-more call.
	 */
	private boolean isAtBottom;

	private OnActionListener onLoadMoreListener;
	private OnDoneListener onRefreshListener;

	public PullRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private void init(Context context) {

		// Created first because updateHeaderState posts a delayed message to it whenever the state
		// becomes DONE.
		handler = new PullRefreshHandler(this);

		inflater = LayoutInflater.from(context);

		headerLayout = (LinearLayout) inflater.inflate(R.layout.refresh_head,
				null);
		headerLayout.setFocusable(false);

		// 头标记栏，提示用户下拉的那个条.
		headerText = (TextView) headerLayout
				.findViewById(R.id.refresh_list_header_text);
		// 上次更新时间
		lastUpdateText = (TextView) headerLayout
				.findViewById(R.id.refresh_list_header_last_update);
		// 刷新进度条
		headerProgressBar = (ProgressBar) headerLayout
				.findViewById(R.id.refresh_list_header_progressbar);
		// 箭头向下
		arrowImage = (ImageView) headerLayout
				.findViewById(R.id.refresh_list_header_pull_down);
		// 设置最小范围
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		// The header is not attached yet, so it has to be measured by hand before
		// getMeasuredHeight returns a usable value.
		measureView(headerLayout);
		headerHeight = headerLayout.getMeasuredHeight();
		headerWidth = headerLayout.getMeasuredWidth();

		// 用负的上边距把头部隐藏起来
		headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
		headerLayout.invalidate();
		// Added as a non-selectable header with no data; being the first header, it sits at
		// adapter position 0.
		addHeaderView(headerLayout, null, false);
		Log.v("this is", "width:" + headerWidth + " height:" + headerHeight);

		footerLayout = (RelativeLayout) inflater.inflate(R.layout.loading_auto,
				null);

		footerText = (TextView) footerLayout.findViewById(R.id.textView);
		footerProgressBar = (ProgressBar) footerLayout
				.findViewById(R.id.progressBar);

		// The footer starts hidden; onScrollStateChanged makes it visible when the list stops at
		// the bottom.
		footerLayout.setVisibility(View.GONE);
		addFooterView(footerLayout, null, false);
		// The list listens to its own scrolling so that firstVisibleItem and isAtBottom stay
		// current for the touch and load-more logic.
		setOnScrollListener(this);

		initAnimations();
		state = DONE;
		refreshEnabled = false;
		isAtBottom = false;
		// 为listview自定义头布局
		headerView = inflater.inflate(R.layout.listheadview, null);
		messageNopeLayout = (RelativeLayout) headerView
				.findViewById(R.id.messageNope);
		systemNopeLayout = (RelativeLayout) headerView
				.findViewById(R.id.systemNope);
		lifeNopeLayout = (RelativeLayout) headerView
				.findViewById(R.id.lifeNope);

	}

	// 算出头部布局的实际大小
	private void measureView(View child) {
		// A view inflated with a null root has no layout params, so the code falls back to full
		// width and content height.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 means UNSPECIFIED with size 0, so the width is not bounded by any
		// parent.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0
				+ 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// Only a positive fixed height is measured exactly; WRAP_CONTENT and MATCH_PARENT are
		// negative constants and get UNSPECIFIED, which yields the content height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 初始化箭头的动画
	 */
	private void initAnimations() {
		// The arrow turns to point up (0 to -180 degrees about its centre) over 250 ms; fillAfter
		// keeps it there until flipDownAnimation turns it back over 200 ms.
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);
	}

	/**
	 * Runs after ACTION_UP enters REFRESHING; it notifies the listener and switches the footer to
	 * progress mode, and it does nothing when no listener is set.
	 */
	private void startRefresh() {
		if (onRefreshListener != null) {
			onRefreshListener.onDone();
			showFooterLoading();
		}
	}

	private void callLoadMore() {
		if (onLoadMoreListener != null) {
			onLoadMoreListener.onAction();
		}
	}

	/**
	 * Adds listheadview as a second header below the pull header and hides its message row; the
	 * system and life rows keep their inflated visibility.
	 */
	public void addHeaderTip() {
		this.addHeaderView(headerView);
		this.messageNopeLayout.setVisibility(View.GONE);

	}

	/**
	 * 根据状态改变头部部件
	 */
	public void updateHeaderState() {
		// Changes only visuals, plus the padding in REFRESHING; onTouchEvent sets the padding for
		// the pull states.
		switch (state) {
		case RELEASE_To_REFRESH:
			arrowImage.setVisibility(View.VISIBLE);
			headerProgressBar.setVisibility(View.GONE);
			headerText.setVisibility(View.VISIBLE);
			lastUpdateText.setVisibility(View.VISIBLE);

			// Clearing first stops a fill-after rotation still in effect before the new one
			// starts.
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);

			headerText.setText("松开刷新");
			break;

		case PULL_To_REFRESH:

			headerProgressBar.setVisibility(View.GONE);
			headerText.setVisibility(View.VISIBLE);
			lastUpdateText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			// 是由RELEASE_To_REFRESH状态转变来的
			if (flipped) {
				// Cleared straight away so that the flip-down animation plays only once per return
				// from RELEASE_To_REFRESH.
				flipped = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDownAnimation);
				headerText.setText("下拉刷新");
			} else {
				headerText.setText("下拉刷新");
			}
			break;

		case REFRESHING:
			// Zero top padding shows the whole header and holds it there while refreshing.
			headerLayout.setPadding(0, 0, 0, 0);
			headerProgressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			headerText.setText("正在刷新。。。");
			lastUpdateText.setVisibility(View.VISIBLE);

			break;
		case DONE:
			// DONE leaves headerLayout's padding as it is; every move into DONE, including an
			// early release of a short pull, posts message 291 after 700 ms.
			headerProgressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.drop_down_list_arrow);
			headerText.setText("刷新成功");
			lastUpdateText.setVisibility(View.VISIBLE);
			// 延迟通知 handler 刷新已完成
			handler.sendEmptyMessageDelayed(291,
					700);
			break;
		}
	}

	/**
	 * Call this after loading ends; it stamps the time in the default locale format and runs the
	 * DONE visuals.
	 */
	public void refreshComplete() {
		state = DONE;
		lastUpdateText.setVisibility(View.VISIBLE);
		lastUpdateText.setText("最近更新: " + new Date().toLocaleString());
		updateHeaderState();
	}

	/**
	 * Shows the header in the refreshing state without calling the refresh listener; the caller
	 * loads the data itself and then calls refreshComplete.
	 */
	public void refresh() {
		state = REFRESHING;
		updateHeaderState();
	}

	/** 
	 * 隐藏底部刷新布局
	 */
	public void hideFooter() {
		footerLayout.setVisibility(View.GONE);
	}
	/**
	 * 还原底部布局
	 */
	public void showFooter() {
		footerLayout.setVisibility(View.VISIBLE);
		footerText.setVisibility(View.VISIBLE);
		footerProgressBar.setVisibility(View.GONE);
	}
	
	/**
	 * 隐藏底部布局，并切换为进度条显示
	 */
	public void showFooterLoading(){
		// Hides the footer but arranges its inner views so that, once onScrollStateChanged shows
		// it again, the progress bar appears instead of the text; showFooter does the reverse.
		footerLayout.setVisibility(View.GONE);
		footerText.setVisibility(View.GONE);
		footerProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The bottom counts only when the list overflows the screen and its last row is visible:
		// for example, 10 visible of 25 with the first visible at 15 gives 15 + 10 = 25.
		this.firstVisibleItem = firstVisibleItem;
		if (visibleItemCount < totalItemCount
				&& firstVisibleItem + visibleItemCount == totalItemCount) {
			// 已滚动到列表底部
			isAtBottom = true;
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动到底部并停下时加载更多
		if (isAtBottom && scrollState == SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			footerLayout.setVisibility(View.VISIBLE);
			isAtBottom = false;
			callLoadMore();

		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Whatever happens here, the event still reaches super, so the list keeps scrolling
		// normally.
		if (refreshEnabled) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (firstVisibleItem == 0 && !isRecorded) {
					isRecorded = true;
					startY = (int) event.getY();
					Log.v("this is", "在down时候记录当前位置");
				}
				break;

			case MotionEvent.ACTION_UP:
				// A short pull (PULL_To_REFRESH) falls back to DONE; a pull past the threshold
				// (RELEASE_To_REFRESH) starts a refresh. The first branch sets DONE, so both
				// branches never run for one event.
				if (state != REFRESHING && state != LOADING) {
					if (state == PULL_To_REFRESH) {
						state = DONE;
						updateHeaderState();
						Log.v("this is", "由下拉刷新状态，到done状态");
					}
					if (state == RELEASE_To_REFRESH) {
						state = REFRESHING;
						updateHeaderState();
						startRefresh();
						Log.v("this is", "由松开刷新状态，到done状态");
					}
				}

				// Reset so that the next gesture records a new start point.
				isRecorded = false;
				flipped = false;

				break;

			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();

				// If the list reaches the top during a gesture, tracking starts at the first move
				// made at the top.
				if (!isRecorded && firstVisibleItem == 0) {
					isRecorded = true;
					startY = tempY;
					Log.v("this is", "在move时候记录下位置");
				}

				if (state == REFRESHING || !isRecorded || state == LOADING) {
					break;
				}

				// 可以松手去刷新了
				if (state == RELEASE_To_REFRESH) {

					// Keeps the list pinned to its first row while the header is being dragged.
					setSelection(0);

					// 往上推了推
					if (((tempY - startY) / RATIO < headerHeight)
							&& (tempY - startY) > 0) {
						state = PULL_To_REFRESH;
						updateHeaderState();
						Log.v("this is", "由松开刷新状态转变到下拉刷新状态");
					}
					// 一下子推到顶了
					else if (tempY - startY <= 0) {
						state = DONE;
						updateHeaderState();
						Log.v("this is", "由松开刷新状态转变到done状态");
					}
				}
				// 还没有到达显示松开刷新的时候,DONE或者是PULL_To_REFRESH状态
				if (state == PULL_To_REFRESH) {
					// The checks run in order, so one move event can pass through several states.
					setSelection(0);

					// 下拉到可以进入RELEASE_TO_REFRESH的状态
					if ((tempY - startY) / RATIO >= headerHeight) {
						headerLayout
								.setPadding(headerLayout.getPaddingLeft(),
										(tempY - startY) / RATIO,
										headerLayout.getPaddingRight(),
										headerLayout.getPaddingBottom());
						state = RELEASE_To_REFRESH;
						flipped = true;
						updateHeaderState();
						Log.v("this is", "由done或者下拉刷新状态转变到松开刷新");
					}
					// 上推到顶了
					else if (tempY - startY <= 0) { // 一下子推到顶了
						state = DONE;
						updateHeaderState();
						Log.v("this is", "由Done或者下拉刷新状态转变到done状态");
					}
				}

				// DONE状态下
				if (state == DONE && (tempY - startY) > 0) {
					state = PULL_To_REFRESH;
					updateHeaderState();
				}

				// 更新headView的size
				if (state == PULL_To_REFRESH) {
					// With headerHeight 100, a 150 px drag gives -100 + 50 = -50, so half the
					// header shows.
					headerLayout.setPadding(0, -1 * headerHeight
							+ (tempY - startY) / RATIO, 0, 0);

				}
				// 更新headView的paddingTop
				if (state == RELEASE_To_REFRESH) {
					// With headerHeight 100, a 360 px drag gives 120 - 100 = 20 px of top padding.
					headerLayout.setPadding(0, (tempY - startY) / RATIO
							- headerHeight, 0, 0);
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 设置滑动到底部时加载更多的回调
	 */
	public synchronized void setOnLoadListener(OnActionListener onLoadMoreListener) {
		// Only stores the callback; pull-to-refresh stays off until setOnRefreshListener is
		// called.
		this.onLoadMoreListener = onLoadMoreListener;
	}

	public void setOnRefreshListener(OnDoneListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
		// Registering a refresh listener is the only thing that turns on pull gesture handling.
		refreshEnabled = true;
	}

}
