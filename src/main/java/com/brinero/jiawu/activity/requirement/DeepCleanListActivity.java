/*
 * Shows a catalogue of 16 selectable cleaning items with prices, an evaluation preview, and links
 * to detail pages, booking and sharing. Each item's selected flag lives in checkedStates, and
 * toggleItem flips it together with the item's icon. This happens either from a tap on the image
 * through check, or when a detail page returns RESULT_OK with the item index as its request code.
 * onCreate finds the views, then loadConfig and loadEvaluates each hand a runnable to the shared
 * thread pool. bindPrices renders detailItems into the price and title views, while success and
 * showLoadResult render the evaluation outcome. Booking sends the checked item names to the
 * release screen and closes this one when that screen returns RESULT_OK.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.data.work.OrderService;
import com.brinero.jiawu.dto.member.MemberAccount;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.ApiUrlConfig;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.MyListView;
import com.brinero.jiawu.overall.view.SharePopup;
import com.brinero.jiawu.overall.view.adapter.EvaluateAdapter;

import java.util.ArrayList;
import java.util.List;

public class DeepCleanListActivity extends GestureActivity {

	ProgressBar progressBar;
	List detailItems;

	EvaluationService accountService;
	OrderService requestService;

	private View loadingView; // 加载中显示的图
	private TextView noEvaluationText; // 暂无评论
	private MyListView evaluateListView; // 评论列表
	private EvaluateAdapter evaluateAdapter; // 评论列表的适配器
	private RelativeLayout evaluateLayout; // 评论显示的布局
	private ScrollView scrollView;
	private RelativeLayout contentLayout;

	private final int columnCount = 3;
	private final int rowCount = 4;
	/**
	 * One 0/1 flag per item, where 1 means selected. It is indexed the same way as imageIds,
	 * priceIds, titleIds and the name list in getCheckedNames.
	 */
	private int[] checkedStates = new int[16];

	/**
	 * Parallel arrays: index i in priceIds, titleIds and imageIds all refer to the same catalogue
	 * item, and bindPrices pairs that index with detailItems.get(i).
	 */
	private int[] priceIds = { R.id.price_1, R.id.price_2, R.id.price_3,
			R.id.price_4, R.id.price_5, R.id.price_6, R.id.price_7,
			R.id.price_8, R.id.price_9, R.id.price_10, R.id.price_11,
			R.id.price_12, R.id.price_13, R.id.price_14, R.id.price_15,
			R.id.price_16 };

	private int[] titleIds = { R.id.tv_1_2, R.id.tv_2_2, R.id.tv_3_2,
			R.id.tv_4_2, R.id.tv_5_2, R.id.tv_6_2, R.id.tv_7_2, R.id.tv_8_2,
			R.id.tv_9_2, R.id.tv_10_2, R.id.tv_11_2, R.id.tv_12_2,
			R.id.tv_13_2, R.id.tv_14_2, R.id.tv_15_2, R.id.tv_16_2 };

	private int[] imageIds = { R.id.img_deep1, R.id.img_deep2, R.id.img_deep3,
			R.id.img_deep4, R.id.img_deep5, R.id.img_deep6, R.id.img_deep7,
			R.id.img_deep8, R.id.img_deep9, R.id.img_deep10, R.id.img_deep11,
			R.id.img_deep12, R.id.img_deep13, R.id.img_deep14,
			R.id.img_deep15, R.id.img_deep16, };

	/**
	 * Evaluation rows rendered by success, which wraps this same list in a new adapter on every
	 * call.
	 */
	List evaluateList = new ArrayList();
	Handler handler = new DeepCleanListHandler(this, this);

	/**
	 * Flips item i by switching on the view id at imageIds[i], setting the on or off drawable and
	 * writing 1 or 0 into checkedStates at the matching index. Any i outside 0..15 throws
	 * ArrayIndexOutOfBoundsException at the array lookup.
	 */
	private void toggleItem(int i) {
		int id = imageIds[i];
		ImageView img = (ImageView) findViewById(id);
		switch (id) {
		case R.id.img_deep1:
			if (checkedStates[0] == 0) {
				img.setImageResource(R.drawable.deep_on_1);
				checkedStates[0] = 1;
			} else {
				img.setImageResource(R.drawable.deep_off_1);
				checkedStates[0] = 0;
			}
			break;
		case R.id.img_deep2:
			if (checkedStates[1] == 0) {
				img.setImageResource(R.drawable.deep_on_2);
				checkedStates[1] = 1;
			} else {
				img.setImageResource(R.drawable.deep_off_2);
				checkedStates[1] = 0;
			}
			break;
		case R.id.img_deep3:
			if (checkedStates[2] == 0) {
				img.setImageResource(R.drawable.deep_on_3);
				checkedStates[2] = 1;
			} else {
				img.setImageResource(R.drawable.deep_off_3);
				checkedStates[2] = 0;
			}
			break;
		case R.id.img_deep4:
			if (checkedStates[3] == 0) {
				img.setImageResource(R.drawable.deep_on_4);
				checkedStates[3] = 1;
			} else {
				img.setImageResource(R.drawable.deep_off_4);
				checkedStates[3] = 0;
			}
			break;
		case R.id.img_deep5:
			if (checkedStates[4] == 0) {
				img.setImageResource(R.drawable.deep_on_5);
				checkedStates[4] = 1;
			} else {
				img.setImageResource(R.drawable.deep_off_5);
				checkedStates[4] = 0;
			}
			break;
		case R.id.img_deep6:
			if (checkedStates[5] == 0) {
				img.setImageResource(R.drawable.deep_on_6);
				checkedStates[5] = 1;
			} else {
				img.setImageResource(R.drawable.deep_off_6);
				checkedStates[5] = 0;
			}
			break;
		case R.id.img_deep7:
			if (checkedStates[6] == 0) {
				img.setImageResource(R.drawable.deep_on_7);
				checkedStates[6] = 1;
			} else {
				img.setImageResource(R.drawable.deep_off_7);
				checkedStates[6] = 0;
			}
			break;
		case R.id.img_deep8:
			if (checkedStates[7] == 0) {
				img.setImageResource(R.drawable.deep_on_8);
				checkedStates[7] = 1;
			} else {
				img.setImageResource(R.drawable.deep_off_8);
				checkedStates[7] = 0;
			}
			break;
		case R.id.img_deep9:
			if (checkedStates[8] == 0) {
				img.setImageResource(R.drawable.deep_on_9);
				checkedStates[8] = 1;
			} else {
				img.setImageResource(R.drawable.deep_off_9);
				checkedStates[8] = 0;
			}
			break;
		case R.id.img_deep10:
			if (checkedStates[9] == 0) {
				img.setImageResource(R.drawable.deep_on_10);
				checkedStates[9] = 1;
			} else {
				img.setImageResource(R.drawable.deep_off_10);
				checkedStates[9] = 0;
			}
			break;
		case R.id.img_deep11:
			if (checkedStates[10] == 0) {
				img.setImageResource(R.drawable.deep_on_11);
				checkedStates[10] = 1;
			} else {
				img.setImageResource(R.drawable.deep_off_11);
				checkedStates[10] = 0;
			}
			break;
		case R.id.img_deep12:
			if (checkedStates[11] == 0) {
				img.setImageResource(R.drawable.deep_on_13);
				checkedStates[11] = 1;
			} else {
				img.setImageResource(R.drawable.deep_off_13);
				checkedStates[11] = 0;
			}
			break;
		case R.id.img_deep13:
			if (checkedStates[12] == 0) {
				img.setImageResource(R.drawable.deep_on_13);
				checkedStates[12] = 1;
			} else {
				img.setImageResource(R.drawable.deep_off_13);
				checkedStates[12] = 0;
			}
			break;
		case R.id.img_deep14:
			if (checkedStates[13] == 0) {
				img.setImageResource(R.drawable.deep_on_13);
				checkedStates[13] = 1;
			} else {
				img.setImageResource(R.drawable.deep_off_13);
				checkedStates[13] = 0;
			}
			break;
		case R.id.img_deep15:
			if (checkedStates[14] == 0) {
				img.setImageResource(R.drawable.deep_on_13);
				checkedStates[14] = 1;
			} else {
				img.setImageResource(R.drawable.deep_off_13);
				checkedStates[14] = 0;
			}
			break;
		case R.id.img_deep16:
			if (checkedStates[15] == 0) {
				img.setImageResource(R.drawable.deep_on_13);
				checkedStates[15] = 1;
			} else {
				img.setImageResource(R.drawable.deep_off_13);
				checkedStates[15] = 0;
			}
			break;
		}
	}

	/**
	 * Hands the configuration load to the shared thread pool and returns at once.
	 */
	private void loadConfig() {
		ThreadPoolManager.getInstance().execute(
				new DeepCleanListCityRunnable(this));
	}

	/**
	 * Requires detailItems to hold at least 16 entries, one per priceIds slot, or get(i) throws. A
	 * null entry is skipped and leaves that slot's text as laid out. The price text is getPassword
	 * wrapped in a colored font tag plus the unit suffix, and the title is getAccount. It writes
	 * to views, so it must run on the UI thread.
	 */
	final void bindPrices() {

		for (int i = 0; i < this.priceIds.length; i++) {
			MemberAccount memberAccount = (MemberAccount) this.detailItems
					.get(i);
			if (memberAccount != null) {
				TextView price = (TextView) DeepCleanListActivity.this
						.findViewById(this.priceIds[i]);
				TextView title = (TextView) DeepCleanListActivity.this
						.findViewById(this.titleIds[i]);
				price.setText(Html.fromHtml("<font color=\"#fa4c3c\">"
						+ memberAccount.getPassword() + "</font>元/"));
				title.setText(memberAccount.getAccount());
			}
		}
	}

	/**
	 * 获取选中的项目名称
	 */
	private ArrayList getCheckedNames() {
		// Names sit in the same order as checkedStates. For example, flags set at indexes 0 and 4
		// yield a two-element list holding the first name, then the fifth.
		String[] list = { "全屋深度保洁", "新居开荒保洁", "空气治理", "地板打蜡", "地毯清洗",
				"沙发清洗", "卫生间清洗", "厨房清洗", "抽油烟机清洗", "空调清洗", "玻璃清洗",
				"洁管家一居室", "洁管家二居室", "洁管家三居室", "洁管家四居室", "洁管家更大户型" };
		ArrayList<String> name = new ArrayList<String>();
		for (int i = 0; i < this.checkedStates.length; i++) {
			if (this.checkedStates[i] == 1) {
				name.add(list[i]);
			}
		}
		return name;
	}

	/**
	 * Failure path for the evaluation load. It hides the spinner and the preview, then shows the
	 * no-evaluation text for code 203. For any other code it hides the whole evaluation block and
	 * toasts the service message.
	 */
	public void showLoadResult() {
		loadingView.setVisibility(View.GONE);
		evaluateLayout.setVisibility(View.GONE);
		// 203 表示没有数据
		if (requestService.getErrorCode() == 203) {
			noEvaluationText.setVisibility(View.VISIBLE);
		} else {
			this.contentLayout.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(),
					"" + requestService.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 初始化
	 */
	public void initViews() {
		// All lookups target the layout set in onCreate, so this must run after setContentView; it
		// also creates the two services that later calls read.
		progressBar = (ProgressBar) findViewById(R.id.pb_deep);
		accountService = new EvaluationService(DeepCleanListActivity.this);
		requestService = new OrderService(this);
		loadingView = findViewById(R.id.view_loading);
		noEvaluationText = (TextView) findViewById(R.id.tv_noevaluation);
		evaluateListView = (MyListView) this.findViewById(R.id.evaluate_LV);
		evaluateLayout = (RelativeLayout) this.findViewById(R.id.rv_eva);
		scrollView = (ScrollView) this.findViewById(R.id.sv_scroview);
		contentLayout = (RelativeLayout) this.findViewById(R.id.rv_evaluation);
	}

	/**
	 * 加载评论
	 */
	public void loadEvaluates() {
		// The spinner shown here is hidden again by success or showLoadResult.
		loadingView.setVisibility(View.VISIBLE);
		ThreadPoolManager.getInstance()
				.execute(new DeepCleanListLoadRunnable(this));
	}
	 /**
	 * 取消按钮的点击监听
	 * 
	 */
	public void cancel(View v) {
		this.finish();
	}

	/**
	 * 选中项目的点击监听
	 */
	public void check(View view) {
		// Finds the tapped view's index by a linear search of imageIds; a view whose id is not
		// listed changes nothing.
		for (int i = 0; i < this.imageIds.length; i++) {
			if (this.imageIds[i] == view.getId()) {
				toggleItem(i);
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 18 comes from releaseRequirement, and an OK result from it closes this list
		// too. Any other OK result is treated as coming from toDetail, whose request code is the
		// item index. For example, rly_3 starts with code 2, so an OK result toggles
		// checkedStates[2]. Results that are not OK change nothing.
		if (requestCode == 18 && resultCode == RESULT_OK) {
			this.finish();
		} else if (resultCode == RESULT_OK) {
			toggleItem(requestCode);
		}
	}

	/**
	 * 初始化窗口
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_deep_list_1);
		// initViews must run first, because loadEvaluates shows loadingView, which is only
		// assigned there.
		this.initViews();
		loadConfig();
		this.loadEvaluates();
	}

	/**
	 * 预约按钮的点击监听
	 */
	public void releaseRequirement(View view) {
		UserRepository repository = new UserRepository(
				DeepCleanListActivity.this);
		OrderRecord user = repository.getCurrentUser();
		// With no signed-in user, the login screen opens. A user whose getRetryCount() is 0 gets
		// only a toast. Otherwise the checked names go to the booking screen under request code
		// 18, which onActivityResult watches for.
		if (user == null) {
			Intent intent = new Intent();
			intent.setClass(DeepCleanListActivity.this, LoginActivity.class);
			startActivity(intent);
		} else if (user.getRetryCount() == 0) {
			ToastUtil.show(this, "服务商用户不可以预约~");
		} else {
			ArrayList deepList = getCheckedNames();

			Intent intent = new Intent(DeepCleanListActivity.this,
					ReleaseDeepCleanActivity.class);
			// The ArrayList goes in as a Serializable extra; with nothing checked it is an empty
			// list, not null.
			intent.putExtra("deepList", deepList);
			intent.putExtra("workName", "深度保洁");
			intent.putExtra("workGuid", "e9f769299a53e54796e40afd04261d02");

			startActivityForResult(intent, 18);
		}
	}

	/**
	 * 显示评论
	 */
	public void showEvaluate(View view) {
		// The full list only opens once the preview is visible, which success() allows only when
		// at least one evaluation came back.
		if (this.evaluateLayout.isShown()) {
			Intent intent = new Intent(DeepCleanListActivity.this,
					DeepCleanEvaluteActivity.class);
			// Same guid string as the workGuid sent by releaseRequirement, so the full list covers
			// the same service as the booking.
			intent.putExtra("guid", "e9f769299a53e54796e40afd04261d02");
			this.startActivity(intent);
		}
	}

	/**
	 * Scrolls to the top first, since the new adapter can change the page height. The preview
	 * shows when at least one evaluation is present; an empty list hides it.
	 */
	public void success() {
		scrollView.smoothScrollTo(0, 0);
		loadingView.setVisibility(View.GONE);
		noEvaluationText.setVisibility(View.GONE);
		evaluateAdapter = new EvaluateAdapter(DeepCleanListActivity.this,
				evaluateList, R.layout.history_evaluate);
		evaluateListView.setAdapter(evaluateAdapter);
		if (evaluateList.size() > 0) {
			evaluateLayout.setVisibility(View.VISIBLE);
		} else {
			evaluateLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 跳转到详情页面
	 */
	public void toDetail(View view) {
		// These defaults apply to a view id the switch does not list: the index page URL, an empty
		// title, request code 0 and isChecked 0. In that case an OK result toggles item 0 in
		// onActivityResult. Each rly_N case sets its page URL and title, uses index N-1, and
		// passes that item's current 0/1 flag as isChecked.
		String webSite = ApiUrlConfig.sdBaoJieIndexUrl;
		String title = "";
		int index = 0;
		int isChecked = 0;
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.rly_1:
			webSite = ApiUrlConfig.quanwuPageUrl;
			isChecked = checkedStates[0];
			index = 0;
			title = "全屋深度保洁";
			break;
		case R.id.rly_2:
			webSite = ApiUrlConfig.xinjuPageUrl;
			index = 1;
			isChecked = checkedStates[1];
			title = "新居开荒保洁";
			break;
		case R.id.rly_3:
			webSite = ApiUrlConfig.kongqiPageUrl;
			index = 2;
			isChecked = checkedStates[2];
			title = "空气治理";
			break;
		case R.id.rly_4:
			webSite = ApiUrlConfig.dibanPageUrl;
			index = 3;
			isChecked = checkedStates[3];
			title = "地板打蜡";
			break;
		case R.id.rly_5:
			webSite = ApiUrlConfig.ditanPageUrl;
			index = 4;
			isChecked = checkedStates[4];
			title = "地毯清洗";
			break;
		case R.id.rly_6:
			webSite = ApiUrlConfig.shafaPageUrl;
			index = 5;
			isChecked = checkedStates[5];
			title = "沙发清洗";
			break;
		case R.id.rly_7:
			webSite = ApiUrlConfig.weishengPageUrl;
			index = 6;
			isChecked = checkedStates[6];
			title = "卫生间清洗";
			break;
		case R.id.rly_8:
			webSite = ApiUrlConfig.chufangPageUrl;
			index = 7;
			isChecked = checkedStates[7];
			title = "厨房清洗";
			break;
		case R.id.rly_9:
			webSite = ApiUrlConfig.youyanjiPageUrl;
			index = 8;
			isChecked = checkedStates[8];
			title = "抽油烟机清洗";
			break;
		case R.id.rly_10:
			webSite = ApiUrlConfig.kongtiaoPageUrl;
			index = 9;
			isChecked = checkedStates[9];
			title = "空调清洗";
			break;
		case R.id.rly_11:
			webSite = ApiUrlConfig.boliPageUrl;
			index = 10;
			isChecked = checkedStates[10];
			title = "玻璃清洗";
			break;
		case R.id.rly_12:
			webSite = ApiUrlConfig.guanjia01PageUrl;
			index = 11;
			isChecked = checkedStates[11];
			title = "洁管家一居室";
			break;

		case R.id.rly_13:
			webSite = ApiUrlConfig.guanjia02PageUrl;
			index = 12;
			isChecked = checkedStates[12];
			title = "洁管家二居室";
			break;
		case R.id.rly_14:
			webSite = ApiUrlConfig.guanjia03PageUrl;
			index = 13;
			isChecked = checkedStates[13];
			title = "洁管家三居室";
			break;
		case R.id.rly_15:
			webSite = ApiUrlConfig.guanjia04PageUrl;
			index = 14;
			isChecked = checkedStates[14];
			title = "洁管家四居室";
			break;
		case R.id.rly_16:
			webSite = ApiUrlConfig.guanjia05PageUrl;
			index = 15;
			isChecked = checkedStates[15];
			title = "洁管家更大户型";
			break;
		}
		intent.setClass(DeepCleanListActivity.this, DeepCleanWebActivity.class);
		intent.putExtra("webSite", webSite);
		intent.putExtra("isChecked", isChecked);
		intent.putExtra("title", title);
		// The request code is the item index 0..15, which onActivityResult passes back into
		// toggleItem.
		startActivityForResult(intent, index);
	}

	/**
	 * 分享方法
	 */
	public void toShare(View v) {
		// The share text includes the invitation code only when a user is signed in and getTag()
		// is not blank; otherwise the plain text is used.
		SharePopup shareHelper = new SharePopup(DeepCleanListActivity.this);

		UserRepository userRepository = new UserRepository(
				DeepCleanListActivity.this);
		OrderRecord user = userRepository.getCurrentUser();

		if ((user == null) || (CommonUtils.isBlank(user.getTag()))) {
			shareHelper
					.setShareText(this.getResources().getString(
							R.string.share_txt_two)
							+ "下载手机客户端直接预约：http://www.homeclean.example。");
		} else {
			shareHelper
					.setShareText(this.getResources().getString(
							R.string.share_txt_two)
							+ "邀请码："
							+ user.getTag()
							+ " 下载手机客户端直接预约：http://www.homeclean.example。");
		}
		// The window is dimmed to half alpha in both branches. Tapping while the popup shows
		// dismisses it; otherwise the popup is shown at the bottom of v's window.
		PopupWindow popupWindow = shareHelper.getPopupWindow();
		if (popupWindow.isShowing()) {
			WindowManager.LayoutParams wl = getWindow().getAttributes();
			wl.alpha = 0.5f;
			getWindow().setAttributes(wl);
			popupWindow.dismiss();
		} else {
			WindowManager.LayoutParams wl = getWindow().getAttributes();
			wl.alpha = 0.5f;
			getWindow().setAttributes(wl);
			popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
		}
	}

}
