/*
 * Shows a service provider's shop page: header photo, name, rating, service count, info, address
 * and phone, plus a preview list of evaluations, all read from a member record and a coupon passed
 * in the launching intent. onCreate binds views, reads the intent, fills the page, then starts a
 * background evaluation load on the shared thread pool. Follow, follow-status and phone-log work
 * also run as pool tasks, and results come back as integer codes to handleResult, which changes
 * views and the followState field. Click handlers open login, appointment, chat, map, dialer or
 * image screens, and most refuse to act on the user's own page.
 */
package com.brinero.jiawu.activity.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.activity.manage.ImageBrowseActivity;
import com.brinero.jiawu.activity.message.MessagePrivateActivity;
import com.brinero.jiawu.activity.requirement.EmployeeWorksActivity;
import com.brinero.jiawu.data.account.TransactionCache;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.data.work.OrderService;
import com.brinero.jiawu.dto.member.MemberRecord;
import com.brinero.jiawu.model.coupon.CachedItem;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.adapter.EvaluateAdapter;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ServiceCompanyCouponDetailActivity extends GestureActivity {
	private RelativeLayout evaluateLayout;
	private RelativeLayout followLayout;
	private TextView followText;
	private TextView titleText;

	private ImageView headImage;
	private TextView nameText;
	private RatingBar ratingBar;
	private TextView countText;
	private TextView infoText;

	private RelativeLayout addressLayout;
	private TextView addressText;
	String userGuid;
	private RelativeLayout phoneLayout;
	TextView phoneText;
	private RelativeLayout appointmentLayout;

	private ListView evaluateListView;
	private TextView showEvaluateText;
	private ScrollView scrollView;
	private View loadingView;
	private FinalBitmap bitmapLoader;
	private TextView noEvaluationText;
	private TextView favorableText;

	private static int EVALUATE_PREVIEW_COUNT = 5;
	private String workName;

	MemberRecord intermediary;
	private CachedItem coupon;
	private EvaluateAdapter evaluateAdapter;

	private UserRepository loginManager;
	private TransactionCache userManager;
	OrderService employeeManager;
	/**
	 * Built with this activity; handleResult is public so work that holds the activity can report
	 * a result code and an object back to it.
	 */
	Handler handler = new CouponDetailHandler(this);
	private String workGuid = null;

	private EvaluationService ratingConverter;
	/**
	 * Filled from the "myuserType" extra; 0 hides the follow and appointment rows, and -1 means
	 * the extra was absent.
	 */
	private int userType = -1;
	String errorMessage;
	/**
	 * 0 means not followed, with the label "关注"; any other value shows "取消关注". handleResult sets
	 * it to 1 on code 2 and to 0 on code 4.
	 */
	int followState;
	List evaluates = null;
	private boolean singleLine = true;

	private int evaluatePage = 0;
	boolean canFollow = true;

	/**
	 * Scans the member's serves for the first whose form name equals workGuid and returns its
	 * remark, or "" when the remark is empty or nothing matches.
	 */
	private String getWorkSalary(String workGuid, MemberRecord intermediary) {
		List<Questionnaire> list = intermediary.getUserServes();
		Iterator<Questionnaire> iterator = list.iterator();
		while (iterator.hasNext()) {
			Questionnaire work = (Questionnaire) iterator.next();
			if (work.getFormName().equals(workGuid)) {
				String result = "";
				String salary = work.getRemark();
				if (!TextUtils.isEmpty(salary)) {
					result += salary;
				}
				return result;
			}
		}
		return "";
	}

	/**
	 * Order matters: views must be bound before setButtonsClickable touches them, and rows stay
	 * unclickable until showDetails turns them back on.
	 */
	private void initData() {
		findViews();

		setButtonsClickable(false);
		initManagers();
	}

	/**
	 * The loading view stays up until handleResult gets code 0 or 7; position is the page passed
	 * to the loader, and onCreate asks for page 1.
	 */
	private final void loadEvaluates(final int position) {
		loadingView.setVisibility(View.VISIBLE);
		ThreadPoolManager.getInstance().execute(
				new CouponListLoader(this, position));
	}

	private void setButtonsClickable(boolean clickable) {
		followLayout.setClickable(clickable);
		addressLayout.setClickable(clickable);
		phoneLayout.setClickable(clickable);
		appointmentLayout.setClickable(clickable);
		// Every call hides the "show all" link, including showDetails' enabling call, so only code
		// 7 in handleResult can reveal it.
		showEvaluateText.setVisibility(View.GONE);
	}

	/**
	 * Matches on the form id, so the default name "全部" finds a work only if some serve has that
	 * exact id. An empty list returns true.
	 */
	private boolean notContainsWork(String workName, List list) {
		for (int i = 0; i < list.size(); i++) {
			if (workName.equals(((Questionnaire) list.get(i)).getFormId())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Needs setContentView(activity_newcompany_detail) to have run first, or every lookup returns
	 * null.
	 */
	private void findViews() {
		evaluateLayout = ((RelativeLayout) findViewById(R.id.rv_eva));
		followLayout = ((RelativeLayout) findViewById(R.id.follow_RL));
		followText = ((TextView) findViewById(R.id.follow_TV));
		titleText = ((TextView) findViewById(R.id.title_TV));
		headImage = ((ImageView) findViewById(R.id.head_IV));
		nameText = ((TextView) findViewById(R.id.name_TV));
		ratingBar = ((RatingBar) findViewById(R.id.rate_RB));
		countText = ((TextView) findViewById(R.id.count_TV));
		infoText = ((TextView) findViewById(R.id.info_TV));
		addressLayout = ((RelativeLayout) findViewById(R.id.address_RL));
		addressText = ((TextView) findViewById(R.id.address_TV));
		phoneLayout = ((RelativeLayout) findViewById(R.id.phone_RL));
		phoneText = ((TextView) findViewById(R.id.phone_TV));
		appointmentLayout = ((RelativeLayout) findViewById(R.id.appointment));
		evaluateListView = ((ListView) findViewById(R.id.evaluate_LV));
		showEvaluateText = ((TextView) findViewById(R.id.show_evaluate_txt));
		scrollView = ((ScrollView) findViewById(R.id.scroller));
		loadingView = findViewById(R.id.view_loading);
		noEvaluationText = ((TextView) findViewById(R.id.tv_noevaluation));
		favorableText = ((TextView) findViewById(R.id.tv_favorable));
	}

	private void initManagers() {
		loginManager = new UserRepository(this);
		userManager = new TransactionCache(this);
		employeeManager = new OrderService(this);
		ratingConverter = new EvaluationService(this);
		bitmapLoader = FinalBitmap.create(this);
		Intent intent = getIntent();
		// details, coupon and guid are read without null checks; a missing "details" extra makes
		// showDetails throw.
		coupon = (CachedItem) intent.getSerializableExtra("coupon");
		userType = intent.getIntExtra("myuserType", -1);
		if (userType == 0) {
			followLayout.setVisibility(View.GONE);
			appointmentLayout.setVisibility(View.GONE);
		}
		userGuid = intent.getStringExtra("guid");

		flag = intent.getIntExtra("flag", 0);
		if (flag == Constants.requestCode) {
			appointmentLayout.setVisibility(View.GONE);
		}
		// Both extras must be present for either to be used; otherwise workGuid stays null and
		// workName falls back to "全部". An empty selected name also becomes "全部".
		if ((intent.hasExtra("workGuid"))
				&& (intent.hasExtra("selectedWorkName"))) {
			workGuid = intent.getStringExtra("workGuid");
			workName = intent.getStringExtra("selectedWorkName");
			if (TextUtils.isEmpty(workName)) {
				workName = "全部";
			}
			titleText.setText("店铺信息");
		} else {
			workName = "全部";
			titleText.setText("店铺信息");
		}
		intermediary = ((MemberRecord) intent.getSerializableExtra("details"));
	}

	private void showDetails() {
		// The remote photo is requested first, then the default drawable is set and the
		// ImageLoader shows the same photo with default_photo as its placeholder.
		if (!TextUtils.isEmpty(intermediary.getPhoto())) {
			bitmapLoader.display(headImage, intermediary.getPhoto());
		}
		headImage.setImageResource(R.drawable.intermediary_default);
		Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.default_photo);
		new ImageLoader(this).displayWithPlaceholder(intermediary.getPhoto(),
				headImage, defaultBitmap);
		nameText.setText(intermediary.getName());
		countText.setText(intermediary.getServeSize() + "次");
		// The rating bar shows the converted score, while the favourable-rate label shows the raw
		// value with a percent sign, e.g. 96 gives "好评率：96%".
		ratingBar.setRating(ratingConverter.levelToScore(intermediary.getEvaluateEmployee()));
		favorableText.setText("好评率：" + intermediary.getEvaluateEmployee() + "%");
		String info = intermediary.getIntermediaryOtherInfo();
		infoText.setText("" + info);

		if (!("".equals(intermediary.getArea()))
				&& (intermediary.getArea().length() > 0)) {
			String[] address = intermediary.getArea().split("  ");
			int num = address.length;
		}
		addressText.setText(intermediary.getAddress());
		phoneText.setText(intermediary.getPhone());
		setButtonsClickable(true);
		followState = intermediary.getContactStatus();
		if (followState == 0) {
			followText.setText("关注");
		} else {
			followText.setText("取消关注");
		}
	}

	/**
	 * Queues a check task with the given state; handleResult calls it with 0 after code 2 and with
	 * 1 after code 4.
	 */
	private void follow(int followState) {
		ThreadPoolManager.getInstance().execute(
				new CouponCheckTask(this, followState));
	}

	public void handleResult(int result, Object obj) {
		switch (result) {
		case -1:
			ToastUtil.show(this, "获取数据失败");
			break;
		case 0:
			loadingView.setVisibility(View.GONE);
			noEvaluationText.setVisibility(View.VISIBLE);
			break;
		case 2:
			// Code 2 and code 4 flip the label and followState together, so a later failure in the
			// default branch restores the matching label.
			follow(0);
			followText.setText("取消关注");
			ToastUtil.show(this, "关注成功");
			followState = 1;
			break;
		case 3:
			// Code 3 only raises global refresh flags, so other screens reload when they next
			// check them.
			Apps.setNeedRefresh(true);
			Constants.refreshFlag = 1;
			break;
		case 4:
			follow(1);
			followText.setText("关注");
			followState = 0;
			break;
		case 5:
			ToastUtil.show(this, "已取消关注");
			break;
		case 6:
			scrollView.scrollTo(0, 0);
			break;
		case 1:
		case 9:
			break;
		case 7:
			loadingView.setVisibility(View.GONE);
			// Reads the evaluates field, which must be non-null here or size() below throws.
			evaluateAdapter = new EvaluateAdapter(this, evaluates,
					R.layout.history_evaluate);
			evaluateListView.setAdapter(evaluateAdapter);
			headImage.setFocusable(true);
			headImage.requestFocus();
			scrollView.smoothScrollTo(0, 20);
			// A page of exactly 5 rows (EVALUATE_PREVIEW_COUNT) suggests more may exist, so the
			// link to the full history is shown. Fewer rows hide the link's row (rv_eva).
			if (evaluates.size() == 5) {
				showEvaluateText.setVisibility(View.VISIBLE);
			} else {
				showEvaluateText.setVisibility(View.GONE);
				evaluateLayout.setVisibility(View.GONE);
			}
			break;
		default:
			if (!TextUtils.isEmpty(errorMessage)) {
				ToastUtil.show(this, errorMessage);
				// The label follows the state it failed to change: the first commit always set "取消关注",
				// so a failed follow offered to unfollow what was never followed (ProviderDetailTest).
				followText.setText(followState == 0 ? "关注" : "取消关注");
			}
		}
	}

	/**
	 * Unlike follow(View), a logged-out user is sent to LoginActivity rather than shown a toast.
	 */
	public void appointEmployee(View v) {
		if (new UserRepository(this).getCurrentUser() == null) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			return;
		}
		if (new TransactionCache(this).getUserGuid().equals(userGuid)) {
			ToastUtil.show(
					this,
					getResources().getString(
							R.string.notavailable));
		} else {
			// Only state 0 opens the appointment screen; any other state ends with no feedback.
			if (intermediary.getUserServes().size() <= 0) {
				ToastUtil.show(
						this,
						getResources().getString(
								R.string.no_works));
				return;
			}
			if (intermediary.getState() == 0) {
				Intent intent = new Intent(this,
						EmployeeWorksActivity.class);

				Bundle bundle = new Bundle();
				bundle.putString("userGuid", userGuid);
				bundle.putString("userPhoto", intermediary.getPhoto());
				bundle.putInt("appointment", 1);
				bundle.putInt("type", 1);
				bundle.putString("name", intermediary.getName());
				bundle.putString("userName", intermediary.getName());
				bundle.putInt("rate", intermediary.getEvaluateEmployee());
				bundle.putSerializable("coupon", coupon);
				// The chosen work is passed on only when its name is one of the member's serves;
				// otherwise empty strings are sent and no salary key is added.
				if (!notContainsWork(workName, intermediary.getUserServes())) {
					bundle.putString("workName", workName);
					bundle.putString("workGuid", workGuid);
					bundle.putString("salary",
							getWorkSalary(workGuid, intermediary));
				} else {
					bundle.putString("workName", "");
					bundle.putString("workGuid", "");
				}
				bundle.putInt("count", intermediary.getServeSize());
				bundle.putString("phone", intermediary.getPhone());
				bundle.putString("annear", intermediary.getAnnear());
				intent.putExtras(bundle);

				startActivity(intent);
			}
		}
	}

	public void cancel(View v) {
		finish();
	}

	public void detailShow(View view) {
		// Starts true, so the first tap expands the info text and the next one collapses it again.
		singleLine = (!singleLine);
		infoText.setSingleLine(singleLine);
	}

	public void follow(View v) {
		if (loginManager.getCurrentUser() != null) {
			// Compares the cached user guid with the page owner's, so users cannot follow
			// themselves.
			if (userManager.getUserGuid().equals(userGuid)) {
				ToastUtil.show(this,
						R.string.notavailable);
			} else {
				ThreadPoolManager.getInstance().execute(
						new CouponStatusLoader(this));
			}
		} else {
			ToastUtil.show(this,
					R.string.notlogin);
		}
	}

	public void mapShow(View v) {
		Intent intent = new Intent(this, ServiceCompanyInMapActivity.class);
		// All single spaces are stripped from the area before the address is appended, e.g. area
		// "North  East" and address "Road 1" give "NorthEastRoad 1".
		String address = intermediary.getArea().replaceAll(" ", "");
		Bundle bundle = new Bundle();
		bundle.putString("intermediaryAddress", address + intermediary.getAddress());
		bundle.putString("intermediaryName", intermediary.getName());
		bundle.putString("intermediaryPhoto", intermediary.getPhoto());
		bundle.putFloat("intermediaryEvaluate",
				ratingConverter.levelToScore(intermediary.getEvaluateEmployee()));
		bundle.putInt("intermediaryEmployeeNum", intermediary.getEmployees().size());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_newcompany_detail);
		initData();
		showDetails();
		loadEvaluates(1);
	}

	public void phoneShow(View v) {
		// The saver task is queued before the phone check, so it runs even on devices that cannot
		// call.
		ThreadPoolManager.getInstance().execute(new CouponDataSaver(this));
		TelephonyManager telephonyManager = (TelephonyManager) 
				getSystemService(Context.TELEPHONY_SERVICE);
		int simState = telephonyManager.getPhoneType();
		if(simState == TelephonyManager.PHONE_TYPE_NONE){
			ToastUtil.show(this, "该设备无通话功能！");
		}else{
			// ACTION_DIAL only opens the dialer with the number filled in from the phone row, and
			// the user still places the call.
			Intent intent = new Intent("android.intent.action.DIAL", Uri
					.parse("tel:" + phoneText.getText()));
			intent.setFlags(268435456);
			startActivity(intent);
		}
		
	}

	public void showEvaluate(View v) {
		// isShown is true only after code 7 found a full page of 5, so taps on a hidden link do
		// nothing.
		if (showEvaluateText.isShown()) {
			Intent intent = new Intent(this,
					ServiceHistoryEvaluateActivity.class);
			intent.putExtra("guid", userGuid);
			startActivity(intent);
		}
	}

	public void toChat(View v) {
		if (new UserRepository(this).getCurrentUser() == null) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			return;
		}
		if (new TransactionCache(this).getUserGuid().equals(userGuid)) {
			ToastUtil.show(
					this,
					getResources().getString(
							R.string.notavailable));
		} else {
			Intent intent = new Intent(this, MessagePrivateActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("guid", userGuid);
			bundle.putString("rname", intermediary.getName());
			bundle.putString("name", intermediary.getName());
			bundle.putString("image", intermediary.getPhoto());
			// The page owner's guid is sent as both guid and reqGuid.
			bundle.putString("reqGuid", userGuid);
			bundle.putInt("type", 1);
			bundle.putString("annear", intermediary.getAnnear());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * Set from the "flag" extra in initManagers; when it equals Constants.requestCode the
	 * appointment row is hidden.
	 */
	private int flag;

	public void toImageBrowse(View v) {
		Intent intent = new Intent(this, ImageBrowseActivity.class);
		// Opens the viewer only when a local copy of the photo exists under Constants.imageDir.
		// The full image URL is the photo URL with every "Small" removed, e.g. "headSmall.jpg"
		// becomes "head.jpg", and the local file is passed as the thumbnail.
		if (!CommonUtils.isBlank(intermediary.getPhoto())) {
			if ((new File(Constants.imageDir + "/"
					+ CommonUtils.getFileName(intermediary.getPhoto())).exists())) {
				intent.putExtra(
						"image",
						intermediary.getPhoto().replace("Small",
								""));
				intent.putExtra("imageSmall", Constants.imageDir + "/"
						+ CommonUtils.getFileName(intermediary.getPhoto()));
				startActivity(intent);
			}
		}
	}

	public void toShare(View v) {
		// Only shows a "coming soon" toast.
		ToastUtil.show(this, "此功能正在开发中，敬请期待");
	}
}
