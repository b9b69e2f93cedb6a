/*
 * Lists seventeen deep-cleaning items with their prices and reviews, lets the user tick items,
 * opens a detail page for each item, and starts a booking with the ticked names. onCreate binds
 * the views, then submits two runnables to the shared thread pool: one fetches prices and one
 * fetches reviews. showPrices, success and showQueryState write results into the views, so
 * bindViews must already have run. The int array checkedStates is the one record of which items
 * are ticked: toggleItem flips it, getSelectedItemNames reads it, and toDetail uses an item's
 * index as its request code so onActivityResult can toggle that item.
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

public class DeepCleanListActivitySH extends GestureActivity {

	ProgressBar progressBar;
	/**
	 * Holds MemberAccount entries that are read by index in the order of priceIds; showPrices
	 * needs at least seventeen of them and skips null ones.
	 */
	List priceList;
	/**
	 * 数据显示相关
	 */
	EvaluationService helper;
	/**
	 * dataRequest supplies the error code and message that showQueryState reads; bindViews creates
	 * both services.
	 */
	OrderService dataRequest;

	private View loadingView;
	private TextView noEvaluationText;
	// 显示评论
	private ScrollView scrollView;
	private MyListView evaluationList;
	private EvaluateAdapter evaluationAdapter;
	private RelativeLayout evaluationLayout;
	private RelativeLayout evaluationContainer;

	private final int levelLow = 3;
	private final int levelHigh = 4;

	/**
	 * priceIds and priceLabelIds are parallel: entry i of each, like entry i of priceList, belongs
	 * to the same item, so both arrays must keep the same length and order.
	 */
	private int[] priceIds = { R.id.price_1, R.id.price_2, R.id.price_3,
			R.id.price_4, R.id.price_5, R.id.price_6, R.id.price_7,
			R.id.price_8, R.id.price_9, R.id.price_10, R.id.price_11,
			R.id.price_12, R.id.price_13, R.id.price_14, R.id.price_15,
			R.id.price_16, R.id.price_17 };
	private int[] priceLabelIds = { R.id.tv_1_2, R.id.tv_2_2, R.id.tv_3_2,
			R.id.tv_4_2, R.id.tv_5_2, R.id.tv_6_2, R.id.tv_7_2, R.id.tv_8_2,
			R.id.tv_9_2, R.id.tv_10_2, R.id.tv_11_2, R.id.tv_12_2,
			R.id.tv_13_2, R.id.tv_14_2, R.id.tv_15_2, R.id.tv_16_2,
			R.id.tv_17_2 };

	// 设定选中状态
	private int[] checkedStates = new int[17];
	// 复选框数组
	private int[] checkImageIds = { R.id.img_deep1, R.id.img_deep2,
			R.id.img_deep3, R.id.img_deep4, R.id.img_deep5, R.id.img_deep12,
			R.id.img_deep6, R.id.img_deep7, R.id.img_deep8, R.id.img_deep9,
			R.id.img_deep10, R.id.img_deep11, R.id.img_deep13,
			R.id.img_deep14, R.id.img_deep15, R.id.img_deep16,
			R.id.img_deep17 };

	// 评论数据
	List evaluations = new ArrayList();
	Handler handler = new DeepCleanListShHandler(this, this);

	/**
	 * 格式化价格显示
	 */
	final void showPrices() {
		// The loop is bounded by priceIds, not priceList, so a priceList with fewer than seventeen
		// entries throws IndexOutOfBoundsException.
		for (int i = 0; i < priceIds.length; i++) {
			MemberAccount account = (MemberAccount) priceList.get(i);
			// A null entry leaves that item's price and label as the layout set them.
			if (account != null) {
				TextView priceTextView = (TextView) findViewById(priceIds[i]);
				TextView label = (TextView) findViewById(priceLabelIds[i]);
				// getPassword supplies the amount, wrapped in a font tag so Html.fromHtml draws it
				// in colour before the 元/ unit; getAccount fills the label.
				priceTextView.setText(Html.fromHtml("<font color=\"#fa4c3c\">"
						+ account.getPassword() + "</font>元/"));
				label.setText(account.getAccount());
			}
		}
	}

	private void fetchPrices() {
		// The fetch runs on a pool thread, so onCreate returns without waiting for prices.
		ThreadPoolManager.getInstance().execute(
				new DeepCleanListShCityRunnable(this));
	}

	/**
	 * 切换复选框显示
	 * 
	 * @param position
	 */
	private void toggleItem(int position) {
		// Position i in checkImageIds always maps to checkedStates[i]: img_deep12 sits at position
		// 5 and its case below uses index 5, while img_deep6 to img_deep11 use 6 to 11. Each case
		// flips the state between 0 and 1 and swaps the on/off drawable. A position outside 0..16
		// throws before the switch is reached.
		int viewId = checkImageIds[position];
		ImageView iv_check = (ImageView) findViewById(viewId);
		switch (viewId) {
		case R.id.img_deep1:
			if (checkedStates[0] == 0) {
				iv_check.setImageResource(R.drawable.deep_on_1);
				checkedStates[0] = 1;
			} else {
				iv_check.setImageResource(R.drawable.deep_off_1);
				checkedStates[0] = 0;
			}
			break;
		case R.id.img_deep2:
			if (checkedStates[1] == 0) {
				iv_check.setImageResource(R.drawable.deep_on_2);
				checkedStates[1] = 1;
			} else {
				iv_check.setImageResource(R.drawable.deep_off_2);
				checkedStates[1] = 0;
			}
			break;
		case R.id.img_deep3:
			if (checkedStates[2] == 0) {
				iv_check.setImageResource(R.drawable.deep_on_3);
				checkedStates[2] = 1;
			} else {
				iv_check.setImageResource(R.drawable.deep_off_3);
				checkedStates[2] = 0;
			}
			break;
		case R.id.img_deep4:
			if (checkedStates[3] == 0) {
				iv_check.setImageResource(R.drawable.deep_on_4);
				checkedStates[3] = 1;
			} else {
				iv_check.setImageResource(R.drawable.deep_off_4);
				checkedStates[3] = 0;
			}
			break;
		case R.id.img_deep5:
			if (checkedStates[4] == 0) {
				iv_check.setImageResource(R.drawable.deep_on_5);
				checkedStates[4] = 1;
			} else {
				iv_check.setImageResource(R.drawable.deep_off_5);
				checkedStates[4] = 0;
			}
			break;
		case R.id.img_deep6:
			if (checkedStates[6] == 0) {
				iv_check.setImageResource(R.drawable.deep_on_6);
				checkedStates[6] = 1;
			} else {
				iv_check.setImageResource(R.drawable.deep_off_6);
				checkedStates[6] = 0;
			}
			break;
		case R.id.img_deep7:
			if (checkedStates[7] == 0) {
				iv_check.setImageResource(R.drawable.deep_on_7);
				checkedStates[7] = 1;
			} else {
				iv_check.setImageResource(R.drawable.deep_off_7);
				checkedStates[7] = 0;
			}
			break;
		case R.id.img_deep8:
			if (checkedStates[8] == 0) {
				iv_check.setImageResource(R.drawable.deep_on_8);
				checkedStates[8] = 1;
			} else {
				iv_check.setImageResource(R.drawable.deep_off_8);
				checkedStates[8] = 0;
			}
			break;
		case R.id.img_deep9:
			if (checkedStates[9] == 0) {
				iv_check.setImageResource(R.drawable.deep_on_9);
				checkedStates[9] = 1;
			} else {
				iv_check.setImageResource(R.drawable.deep_off_9);
				checkedStates[9] = 0;
			}
			break;
		case R.id.img_deep10:
			if (checkedStates[10] == 0) {
				iv_check.setImageResource(R.drawable.deep_on_10);
				checkedStates[10] = 1;
			} else {
				iv_check.setImageResource(R.drawable.deep_off_10);
				checkedStates[10] = 0;
			}
			break;
		case R.id.img_deep11:
			if (checkedStates[11] == 0) {
				iv_check.setImageResource(R.drawable.deep_on_11);
				checkedStates[11] = 1;
			} else {
				iv_check.setImageResource(R.drawable.deep_off_11);
				checkedStates[11] = 0;
			}
			break;

		case R.id.img_deep12:
			if (checkedStates[5] == 0) {
				iv_check.setImageResource(R.drawable.deep_on_12);
				checkedStates[5] = 1;
			} else {
				iv_check.setImageResource(R.drawable.deep_off_12);
				checkedStates[5] = 0;
			}
			break;
		case R.id.img_deep13:
			if (checkedStates[12] == 0) {
				iv_check.setImageResource(R.drawable.deep_on_13);
				checkedStates[12] = 1;
			} else {
				iv_check.setImageResource(R.drawable.deep_off_13);
				checkedStates[12] = 0;
			}
			break;
		case R.id.img_deep14:
			if (checkedStates[13] == 0) {
				// img_deep13 through img_deep17 all share the deep_on_13 and deep_off_13 images;
				// only their state indices differ.
				iv_check.setImageResource(R.drawable.deep_on_13);
				checkedStates[13] = 1;
			} else {
				iv_check.setImageResource(R.drawable.deep_off_13);
				checkedStates[13] = 0;
			}
			break;
		case R.id.img_deep15:
			if (checkedStates[14] == 0) {
				iv_check.setImageResource(R.drawable.deep_on_13);
				checkedStates[14] = 1;
			} else {
				iv_check.setImageResource(R.drawable.deep_off_13);
				checkedStates[14] = 0;
			}
			break;
		case R.id.img_deep16:
			if (checkedStates[15] == 0) {
				iv_check.setImageResource(R.drawable.deep_on_13);
				checkedStates[15] = 1;
			} else {
				iv_check.setImageResource(R.drawable.deep_off_13);
				checkedStates[15] = 0;
			}
			break;
		case R.id.img_deep17:
			if (checkedStates[16] == 0) {
				iv_check.setImageResource(R.drawable.deep_on_13);
				checkedStates[16] = 1;
			} else {
				iv_check.setImageResource(R.drawable.deep_off_13);
				checkedStates[16] = 0;
			}
			break;

		}
	}

	private ArrayList getSelectedItemNames() {
		// Names are indexed like checkedStates, not like the layout: index 5 is 除尘除螨, which
		// matches img_deep12 and rly_12. Reordering this array changes what gets booked.
		String[] deeps = { "全屋深度保洁", "新居开荒保洁", "空气治理", "地板打蜡", "地毯清洗",
				"除尘除螨", "沙发护理", "卫生间清洗", "厨房清洗", "抽油烟机清洗", "空调清洗",
				"玻璃门窗清洗", "洁管家一居室", "洁管家二居室", "洁管家三居室", "洁管家四居室",
				"洁管家更大户型" };
		ArrayList list = new ArrayList();
		// If no items are ticked, this returns an empty list, and releaseRequirement still sends
		// it on.
		for (int i = 0; i < checkedStates.length; i++) {
			if (checkedStates[i] == 1) {
				list.add(deeps[i]);
			}
		}
		return list;
	}

	/**
	 * 显示查询信息
	 */
	public void showQueryState() {
		loadingView.setVisibility(View.GONE);
		evaluationLayout.setVisibility(View.GONE);
		// Code 203 keeps the reviews section and only shows the no-review text; any other code
		// hides the whole container and shows the service message.
		if (dataRequest.getErrorCode() == 203) {
			noEvaluationText.setVisibility(View.VISIBLE);
		} else {
			evaluationContainer.setVisibility(View.GONE);
			// The "" prefix makes a null message print as the text "null".
			Toast.makeText(getApplicationContext(),
					"" + dataRequest.getMessage(), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * 初始化View
	 */
	public void bindViews() {
		// Must run before fetchEvaluations, which shows loadingView, and before success or
		// showQueryState, which use these fields and dataRequest.
		progressBar = (ProgressBar) findViewById(R.id.pb_deep);
		helper = new EvaluationService(this);
		dataRequest = new OrderService(this);
		noEvaluationText = (TextView) findViewById(R.id.tv_noevaluation);
		loadingView = (View) findViewById(R.id.view_loading);
		evaluationList = (MyListView) findViewById(R.id.evaluate_LV);
		evaluationLayout = (RelativeLayout) findViewById(R.id.rv_eva);
		scrollView = (ScrollView) findViewById(R.id.sv_scroview);
		evaluationContainer = (RelativeLayout) findViewById(R.id.rv_evaluation);
	}

	/**
	 * 开启线程获取评论
	 */
	public void fetchEvaluations() {
		// The loading view stays visible until success or showQueryState hides it.
		loadingView.setVisibility(View.VISIBLE);
		ThreadPoolManager.getInstance().execute(
				new DeepCleanListShLoadRunnable(this));
	}

	public void cancel(View view) {
		finish();
	}

	/**
	 * 切换被点击复选框的选中状态
	 * 
	 * @param view
	 *            被点击的复选框
	 */
	public void check(View view) {
		// A linear search over the 17 ids; a view whose id is not in checkImageIds changes
		// nothing.
		for (int i = 0; i < checkImageIds.length; i++) {
			if (checkImageIds[i] == view.getId()) {
				toggleItem(i);
				break;
			}
		}
	}

	// 接收subactivity回传的信息
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 18 is the booking screen started by releaseRequirement; a successful booking
		// closes this list as well.
		if (requestCode == 18 && resultCode == RESULT_OK) {
			finish();
			return;
		}
		// Any other OK result comes from a detail page opened by toDetail, whose request code
		// equals the item index, so this toggles that item. Cancelled results leave the ticks
		// unchanged.
		if (resultCode == RESULT_OK) {
			toggleItem(requestCode);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deep_list_2);

		bindViews();

		fetchPrices();// 开始获取价格

		fetchEvaluations();// 开始获取评论
	}

	public void releaseRequirement(View view) {
		UserRepository userRepository = new UserRepository(this);

		OrderRecord currentMember = userRepository.getCurrentUser();

		// With no stored user, the tap opens LoginActivity; nothing is booked and the ticks stay
		// as they are.
		if (currentMember == null) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		} else {

			// A user type (getRetryCount) of 0 marks a service-provider account, which may not book.
			if (currentMember.getRetryCount() == 0) {
				ToastUtil.showToast(this, "服务商用户不可以预约~");
			} else {
				ArrayList list = getSelectedItemNames();
				Intent intent = new Intent(this, ReleaseDeepCleanActivity.class);
				intent.putExtra("deepList", list);
				intent.putExtra("workName", "深度保洁");
				intent.putExtra("workGuid", "e9f769299a53e54796e40afd04261d02");
				startActivityForResult(intent, 18);
			}
		}
	}

	public void showEvaluate(View view) {
		// The "more" layout is only visible when success() received at least one review. Otherwise
		// a tap does nothing.
		if (evaluationLayout.isShown()) {
			Intent intent = new Intent(this, DeepCleanEvaluteActivity.class);
			// Uses the same service guid that releaseRequirement sends as workGuid.
			intent.putExtra("guid", "e9f769299a53e54796e40afd04261d02");
			startActivity(intent);
		}

	}

	public void success() {
		// Scrolls the page back to the top before the reviews are shown.
		scrollView.smoothScrollTo(0, 0);
		loadingView.setVisibility(View.GONE);
		noEvaluationText.setVisibility(View.GONE);
		// A new adapter is built over the shared evaluations list on every call, so the list shows
		// whatever that list holds at this moment.
		evaluationAdapter = new EvaluateAdapter(this, evaluations,
				R.layout.history_evaluate);
		evaluationList.setAdapter(evaluationAdapter);
		// The layout holds the review list itself, so it is shown whenever any review came back.
		if (evaluations.size() > 0) {
			evaluationLayout.setVisibility(View.VISIBLE);
		} else {
			evaluationLayout.setVisibility(View.GONE);
		}
	}

	public void toDetail(View view) {
		Intent intent = new Intent();
		// These defaults apply when the tapped view matches no case: the index URL, an empty
		// title, the unticked state and request code 0.
		String webSite = ApiUrlConfig.sdBaoJieIndexUrl;
		String title = "";
		int checkedState = 0;
		int requestCode = 0;

		switch (view.getId()) {

		case R.id.rly_1:// 全屋深度保洁
			webSite = ApiUrlConfig.quanwuShPageUrl;
			checkedState = checkedStates[0];
			title = "全屋深度保洁";
			break;
		case R.id.rly_2:// 新居开荒保洁
			webSite = ApiUrlConfig.xinjuShPageUrl;
			// Each requestCode equals the item's index in checkedStates, which onActivityResult
			// passes to toggleItem; for example, rly_12 (除尘除螨) uses 5, not 12.
			requestCode = 1;
			checkedState = checkedStates[1];
			title = "新居开荒保洁";
			break;
		case R.id.rly_3:// 空气治理
			webSite = ApiUrlConfig.kongqiShPageUrl;
			requestCode = 2;
			checkedState = checkedStates[2];
			title = "空气治理";
			break;
		case R.id.rly_4: // 地板打蜡
			webSite = ApiUrlConfig.dibanShPageUrl;
			requestCode = 3;
			checkedState = checkedStates[3];
			title = "地板打蜡";
			break;
		case R.id.rly_5: // 地毯清洗
			webSite = ApiUrlConfig.ditanShPageUrl;
			requestCode = 4;
			checkedState = checkedStates[4];
			title = "地毯清洗";
			break;
		case R.id.rly_6: // 沙发护理
			webSite = ApiUrlConfig.shafaShPageUrl;
			requestCode = 6;
			checkedState = checkedStates[6];
			title = "沙发护理";
			break;
		case R.id.rly_7: // 卫生间清洗
			webSite = ApiUrlConfig.weishengShPageUrl;
			requestCode = 7;
			checkedState = checkedStates[7];
			title = "卫生间清洗";
			break;
		case R.id.rly_8:// 厨房清洗
			webSite = ApiUrlConfig.chufangShPageUrl;
			requestCode = 8;
			checkedState = checkedStates[8];
			title = "厨房清洗";
			break;
		case R.id.rly_9:// 抽油烟机清洗
			webSite = ApiUrlConfig.youyanjiShPageUrl;
			requestCode = 9;
			checkedState = checkedStates[9];
			title = "抽油烟机清洗";
			break;
		case R.id.rly_10:// 空调清洗
			webSite = ApiUrlConfig.kongtiaoShPageUrl;
			requestCode = 10;
			checkedState = checkedStates[10];
			title = "空调清洗";
			break;
		case R.id.rly_11:// 玻璃门窗清洗
			webSite = ApiUrlConfig.boliShPageUrl;
			requestCode = 11;
			checkedState = checkedStates[11];
			title = "玻璃门窗清洗";
			break;

		case R.id.rly_12:// 除尘除螨
			webSite = ApiUrlConfig.chumanShPageUrl;
			requestCode = 5;
			checkedState = checkedStates[5];
			title = "除尘除螨";
			break;
		case R.id.rly_13:// 洁管家一居
			webSite = ApiUrlConfig.guanjia01ShPageUrl;
			requestCode = 12;
			checkedState = checkedStates[12];
			title = "洁管家一居室";
			break;
		case R.id.rly_14:// 洁管家二居
			webSite = ApiUrlConfig.guanjia02ShPageUrl;
			requestCode = 13;
			checkedState = checkedStates[13];
			title = "洁管家二居室";
			break;
		case R.id.rly_15: // 洁管家三居
			webSite = ApiUrlConfig.guanjia03ShPageUrl;
			requestCode = 14;
			checkedState = checkedStates[14];
			title = "洁管家三居室";
			break;
		case R.id.rly_16: // 洁管家四居
			webSite = ApiUrlConfig.guanjia04ShPageUrl;
			requestCode = 15;
			checkedState = checkedStates[15];
			title = "洁管家四居室";
			break;
		case R.id.rly_17:// 洁管家更大户型
			webSite = ApiUrlConfig.guanjia05ShPageUrl;
			requestCode = 16;
			checkedState = checkedStates[16];
			title = "洁管家更大户型";
			break;
		}
		// isChecked decides whether the detail page's button reads select or unselect; that page's
		// RESULT_OK comes back here as a toggle.
		intent.setClass(DeepCleanListActivitySH.this, DeepCleanWebActivity.class);
		intent.putExtra("webSite", webSite);
		intent.putExtra("isChecked", checkedState);
		intent.putExtra("title", title);
		startActivityForResult(intent, requestCode);
	}

	public void toShare(View view) {
		// A new SharePopup is built on each tap, and its text is set before its PopupWindow is
		// read.
		SharePopup window = new SharePopup(this);
		String content = "";

		UserRepository userRepository = new UserRepository(this);
		OrderRecord currentMember = userRepository.getCurrentUser();

		// When the user has a non-blank tag, it is added to the share text as an invitation code;
		// a missing user or a blank tag gives the plain text.
		if (currentMember != null
				&& !CommonUtils.isBlank(currentMember.getTag())) {
			content = getResources().getString(R.string.share_txt_two)
					+ "邀请码：" + currentMember.getTag()
					+ " 下载手机客户端直接预约：http://www.homecare.example。";
			window.setShareText(content);

		} else {
			content = getResources().getString(R.string.share_txt_two)
					+ "下载手机客户端直接预约：http://www.homecare.example。";
			window.setShareText(content);
		}

		PopupWindow pop = window.getPopupWindow();
		if (pop.isShowing()) {
			// 隐藏窗口
			WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取当前窗口的参数值
			p.alpha = 0.5f;
			getWindow().setAttributes(p);
			pop.dismiss();
		} else {
			// 显示窗口
			WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取当前窗口的参数值
			p.alpha = 0.5f; // 设置本身透明度
			getWindow().setAttributes(p); // 设置生效
			// The popup is placed at the bottom of the window that holds the tapped view, while
			// the alpha of 0.5 set above dims the activity behind it.
			pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		}
	}
}
