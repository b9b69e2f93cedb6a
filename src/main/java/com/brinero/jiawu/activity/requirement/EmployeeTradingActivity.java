/*
 * Shows one service order's details and lets the user open a private chat about it. onCreate runs
 * initViews, then initFromIntent, then fetchOrderDetail, and this order matters: the status views
 * must exist before initFromIntent labels them, and reqGuid must be read from the intent extra
 * before the fetch uses it. Loading runs on a shared thread pool, and its outcome comes back as an
 * integer state to handleState. handleState then binds employeeOrder or candidateOrder into the
 * layout, shows an error, or starts another load. The caller gets reqOnLine back as the result
 * only when setResultIfNeeded decides something changed.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.message.MessagePrivateActivity;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.dto.member.JobOrder;
import com.brinero.jiawu.dto.member.MemberBase;
import com.brinero.jiawu.dto.member.SearchCriteria;
import com.brinero.jiawu.message.model.DetailInfo;
import com.brinero.jiawu.data.work2.Work;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.DateUtil;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class EmployeeTradingActivity extends GestureActivity {
	/**
	 * Bound by handleState for state 0 and used first by chatting. It is cleared after a child
	 * activity returns OK, so chatting falls back to candidateOrder until it is set again.
	 */
	JobOrder employeeOrder = null;
	/**
	 * Bound by handleState for state 2, but only when its remark is not blank. handleState reads
	 * its remark without a null check, so it must be set before that state arrives.
	 */
	JobOrder candidateOrder = null;
	String currentCity;
	/**
	 * Taken from reqOnLine.getCode(); it stays null when the intent carries no "ReqOnLine" extra.
	 */
	String reqGuid;// 交易订单的guid
	private int reqKind;
	/**
	 * bindOrder, showCouponInfo and onActivityResult all dereference this, so it must be non-null
	 * by the time they run.
	 */
	private DetailInfo reqOnLine;// 订单bean
	private String intentFrom;

	/**
	 * Set once a child activity returns OK; it makes setResultIfNeeded send reqOnLine back on
	 * leaving.
	 */
	private boolean resultChanged = false;
	/**
	 * Receives the load results and passes their state codes on to handleState through the static
	 * accessor at the bottom of this class.
	 */
	Handler handler = new EmployeeTradingHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK triggers a refresh. It reloads the order, forgets the
		// old employeeOrder, and sets weight 2 on reqOnLine, which is later returned to the
		// caller.
		if (requestCode == 1 && RESULT_OK == resultCode) {
			if (!progressBar.isShown())
				progressBar.setVisibility(View.VISIBLE);
			fetchOrderDetail(reqGuid);
			employeeOrder = null;
			reqOnLine.setWeight(2);
			resultChanged = true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_req_employee_copy_trading);
		initViews();
		// Must run after initViews, because it writes status text into views found there.
		initFromIntent();
		fetchOrderDetail(reqGuid);
	}

	private FinalBitmap bitmapLoader;
	private TextView couponText;
	private TextView line1RightText;
	private ImageView statusRightImage;
	private TextView restTimeText;
	private RatingBar ratingBar;
	private TextView keyNameText;
	private TextView expectEmployeeText;
	private ImageView candidatePhoto;
	private ImageView reqPhoto;
	private TextView workNameText;
	private TextView releaseTimeText;
	private TextView reqNumText;

	private TextView orderTimeText;
	private TextView phoneText;
	EvaluationService offlineStore;
	private TextView status1Text;
	private TextView status2Text;
	private TextView contactNameText;
	private TextView contactPhoneText;
	private TextView addressText;
	private TextView serviceAskText;
	private TextView intendPriceText;
	private TextView payStateText;
	private TextView payLastText;
	private TextView employeeTab;
	private TextView detailsTab;
	private TextView leftTabLine;
	private TextView rightTabLine;
	private TextView titleText;
	private LinearLayout contactPhoneLayout, askLayout, intendPriceLayout,
			payStateLayout, payLastLayout;
	private LinearLayout couponLayout;
	private View headerView;
	private View detailsView;
	private View employeeView;
	private FrameLayout middleContext;
	private LinearLayout tabLayout;
	private RelativeLayout chattingLayout;
	private TextView noticeText;
	private ImageView loadingImage;
	private AnimationDrawable loadingAnim;
	private ViewStub offlineNoticeStub;
	private ProgressBar progressBar;
	private ThreadPoolManager requestHelper;
	private UserRepository userInfoStore;
	private WorkBusiness labelStore;
	private LinearLayout worksizeLayout;

	/**
	 * A positive comment count is taken to mean a coupon was used. For example, goodCount 10 with
	 * serviceDetail "A1" shows "-10元(序列号：A1)". Number format errors from the attachment or width
	 * are caught and ignored, so the coupon text is always set.
	 */
	private void showCouponInfo(JobOrder order) {
		if (order.getCommentCount() > 0) {
			couponText.setText("-" + order.getGoodCount() + "元(序列号："
					+ order.getServiceDetail() + ")");
			if (reqOnLine.getWidth() > 0 && order.getMaxAge() == 0) {
				try {
					int priceBase = Integer.valueOf(order.getAttachment()).intValue()
							* Integer.valueOf(reqOnLine.getWidth()).intValue()
							- order.getGoodCount();
				} catch (Exception e) {
				}
			}
		} else {
			couponText.setText("该订单没有使用优惠券");
			if (reqOnLine.getWidth() > 0 && order.getMaxAge() == 0) {
				try {
					int priceBase = Integer.valueOf(order.getAttachment()).intValue()
							* Integer.valueOf(reqOnLine.getWidth()).intValue()
							- order.getGoodCount();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Fills every section from one order. The base sections are shown first, and the branch at the
	 * end hides whatever a non-owner or a cancelled order should not see.
	 */
	private void bindOrder(JobOrder order, int state) {
		headerView.setVisibility(View.VISIBLE);
		tabLayout.setVisibility(View.VISIBLE);
		chattingLayout.setVisibility(View.VISIBLE);
		middleContext.setVisibility(View.VISIBLE);

		bitmapLoader.display(reqPhoto, order.getIndustry());
		workNameText.setText(order.getEmail());
		reqNumText.setText(order.getSalaryText());
		releaseTimeText.setText(DateUtil.format(order.getStartTime(), 16));

		// The unit is looked up by the order's phone field as a work key. If the store returns "",
		// the work list in assets is scanned for a matching guid. With no match the unit stays
		// empty, and prices read like "50元/".
		String str_unit = labelStore.getWorkName(order.getPhone());
		if ("".equals(str_unit)) {
			List<Work> lists = labelStore.loadWorksFromAssets(this);
			for (int i = 0; i < lists.size(); i++) {
				if (order.getPhone().equals(lists.get(i).getWorkGuid())) {
					str_unit = lists.get(i).getUnit();
					break;
				}
			}
		}

		// The hours row appears only for "日常保洁" orders whose attachment is not "0". For example,
		// attachment "3" shows "3小时".
		if ("日常保洁".equals(order.getEmail())
				&& !"0".equals(order.getAttachment())) {

			worksizeLayout.setVisibility(View.VISIBLE);
			restTimeText.setText(order.getAttachment() + "小时");
		} else {
			worksizeLayout.setVisibility(View.GONE);
		}

		contactNameText.setText(order.getWorkPlace());
		// 服务电话：
		contactPhoneText.setText("服务电话:" + (order.getDistrict() == null ? ""
				: order.getDistrict()));
		contactPhoneLayout.setVisibility(View.VISIBLE);
		addressText.setText(order.getAddress());
		orderTimeText.setText(DateUtil.format(order.getCreateTime(), 16));
		// 服务要求：
		List<SearchCriteria> titleList = order.getWorkExperiences();
		// Joins the non-blank requirement lines, adding a newline after every entry that is not
		// last. If the last entry is blank, a trailing newline is left, and the check below strips
		// it. For example, ["A","B",""] gives "A\nB\n", which becomes "A\nB". If all entries are
		// blank the title is "", and the whole ask row is hidden.
		String title = "";
		for (int i = 0; i < titleList.size(); i++) {
			if (!CommonUtils.isBlank(titleList.get(i).toString())) {
				if (i != titleList.size() - 1) {
					title = title.concat(titleList.get(i).toString() + "\n");
				} else {
					title = title.concat(titleList.get(i).toString());
				}
			}
		}
		if (!"".equals(title)) {
			String newTitle = title.substring(0, title.length() - 1);
			if (title.substring(title.length() - 1).equals("\n")) {
				serviceAskText.setText(newTitle);
			} else {
				serviceAskText.setText(title);
			}
		} else {
			askLayout.setVisibility(View.GONE);
		}

		// The intended price is shown only when priority is 0. A positive width wins, so width 50
		// with unit "小时" gives "50元/小时". Otherwise a non-blank remark is used, and with neither
		// the row is hidden.
		if (reqOnLine.getPriority() == 0) {
			if (reqOnLine.getWidth() > 0) {
				intendPriceLayout.setVisibility(View.VISIBLE);
				intendPriceText.setText(reqOnLine.getWidth() + "元/" + str_unit);
			} else if (!CommonUtils.isBlank(reqOnLine.getRemark())) {
				intendPriceLayout.setVisibility(View.VISIBLE);
				intendPriceText
						.setText(reqOnLine.getRemark() + "元/" + str_unit);
			} else {// 都没有则隐藏
				intendPriceLayout.setVisibility(View.GONE);
			}
		}

		// Payment codes: 1 and 2 are paid online and offline and also show the depth amount. 3 is
		// unpaid, or coupon-covered when the comment count is positive. Any other value shows "未知"
		// (unknown).
		int stateInt = reqOnLine.getHeight();
		if (reqOnLine != null) {
			switch (stateInt) {
			case 1:
				payStateLayout.setVisibility(View.VISIBLE);
				payLastLayout.setVisibility(View.VISIBLE);
				payLastText.setText(reqOnLine.getDepth() + "元");
				payStateText.setText("已支付-线上");
				break;
			case 2:
				payStateLayout.setVisibility(View.VISIBLE);
				payLastLayout.setVisibility(View.VISIBLE);
				payLastText.setText(reqOnLine.getDepth() + "元");
				payStateText.setText("已支付-线下");
				break;
			case 3:
				payStateLayout.setVisibility(View.VISIBLE);
				payLastLayout.setVisibility(View.GONE);
				if (order.getCommentCount() > 0) {
					payStateText.setText("已使用优惠券(" + order.getGoodCount() + "元)");
				} else {
					payStateText.setText("暂未支付");
				}
				break;
			default:
				payStateLayout.setVisibility(View.VISIBLE);
				payLastLayout.setVisibility(View.GONE);
				payStateText.setText("未知");
				break;
			}
		}

		showCouponInfo(order);

		order.getPriceInfo();
		// 非阿姨登陆状态:只显示详情(没有切换),不显示与阿姨之间对话
		if (Apps.avatarUrl != null
				&& !Apps.avatarUrl.equals(order.getRemark())
				|| reqOnLine.getRating() == 4) {
			detailsTab.setSelected(true);
			detailsView.setVisibility(View.VISIBLE);
			detailsTab.setTextColor(getResources().getColor(R.color.red));
			tabLayout.setVisibility(View.GONE);
			detailsTab.setVisibility(View.GONE);

			String address = order.getAddress();
			// Cuts the address at its last double space. For example, "A路1号  302" shows as "A路1号",
			// and an address with no double space is kept whole.
			int addressEnd = address.lastIndexOf("  ");
			addressText.setText(addressEnd >= 0 ? address.substring(0,
					addressEnd) : address);

			employeeTab.setVisibility(View.GONE);
			employeeView.setVisibility(View.GONE);
			chattingLayout.setVisibility(View.GONE);
			payStateLayout.setVisibility(View.GONE);
			// A max age of 0 also hides the service phone and the intended price in this
			// restricted view.
			if (order.getMaxAge() == 0) {
				contactPhoneLayout.setVisibility(View.GONE);
				intendPriceLayout.setVisibility(View.GONE);
			}
		} else {
			// Of the listed members, type 2 fills the employee card and type 1 names the
			// originally booked helper. If there are several of a type, the last one wins. With no
			// members the employee tab and view are hidden.
			List<MemberBase> details = order.getEducationList();
			if (details != null && details.size() > 0) {
				for (int i = 0; i < details.size(); i++) {
					MemberBase m = details.get(i);
					if (m.getCandidateType() == 2) {
						if (CommonUtils.isBlank(m.getPhoto())) {
							// With no photo, sex 0 gets the male placeholder and any other value
							// gets the female one.
							if (m.getSex() == 0) {
								candidatePhoto
										.setBackgroundResource(R.drawable.default_labour_men_picture);
							} else {
								candidatePhoto
										.setBackgroundResource(R.drawable.default_labour_picture);
							}
						} else {
							bitmapLoader.display(candidatePhoto, m.getPhoto());
						}
						candidateNameText.setText(m.getRealName());
						typeText.setText(order.getContactPhone());
						// The order's view count is turned into stars by the evaluation service's
						// levelToScore.
						ratingBar.setRating(offlineStore.levelToScore(order.getViewCount()));
						phoneText.setText(m.getPhone());

					} else if (m.getCandidateType() == 1) {
						expectEmployeeText.setVisibility(View.VISIBLE);
						expectEmployeeText.setText("原预约阿姨：" + m.getRealName());
					}

				}
			} else {
				employeeTab.setVisibility(View.GONE);
				employeeView.setVisibility(View.GONE);
			}
		}
	}

	private void fetchOrderDetail(String orderNo) {
		// Runs off the main thread; the outcome returns later through the handler as a state for
		// handleState.
		requestHelper.execute(new EmployeeTradingDetailRunnable(this, orderNo));
	}

	/**
	 * State codes: 0 binds employeeOrder, 1 shows the load error, 2 binds candidateOrder, 3 loads
	 * the latest order. States 0 and 2 hide the loading indicators only when they actually bind.
	 * Unknown codes are ignored.
	 */
	void handleState(int enumeration) {
		switch (enumeration) {
		case 0:
			loadingImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			bindOrder(employeeOrder, 1);
			break;
		case 1:
			showLoadError();
			break;
		case 2:
			if (CommonUtils.isBlank(candidateOrder.getRemark())) {
				// A blank remark can't be compared with the cached user in bindOrder, so the
				// latest order is fetched instead of binding this one.
				fetchLatestOrder();
			} else {
				loadingImage.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				bindOrder(candidateOrder, 0);
			}
			break;
		case 3:
			fetchLatestOrder();
			break;
		}
	}

	private void initFromIntent() {
		Intent intent = getIntent();
		reqOnLine = (DetailInfo) intent.getSerializableExtra("ReqOnLine");
		intentFrom = intent.getStringExtra("intentFrom");
		// With no extra, reqGuid stays null and the status labels keep their layout defaults.
		if (reqOnLine != null) {
			reqGuid = reqOnLine.getCode();
			reqKind = reqOnLine.getPriority();
			if (reqOnLine != null) {
				// Ratings 2, 3 and 4 set the two status labels; 3 and 4 also switch the status bar
				// to red. Rating 4 depends on priority: 0 means cancelled while providers were
				// applying, 1 means cancelled before the provider confirmed. Any other priority
				// leaves the labels unchanged.
				if (reqOnLine.getRating() == 2) {
					status1Text.setText("服务中");
					status2Text.setText("待支付");
				} else if (reqOnLine.getRating() == 3) {
					line1RightText.setBackgroundColor(getResources().getColor(
							R.color.txt_red));
					statusRightImage
							.setImageResource(R.drawable.req_status_right_red);
					status1Text.setText("服务中");
					status2Text.setText("已完成");
				} else if (reqOnLine.getRating() == 4) {
					line1RightText.setBackgroundColor(getResources().getColor(
							R.color.txt_red));
					statusRightImage
							.setImageResource(R.drawable.req_status_right_red);
					if (reqOnLine.getPriority() == 0) {
						status1Text.setText("服务商应征中");
						status2Text.setText("已取消");
					} else if (reqOnLine.getPriority() == 1) {
						status1Text.setText("待服务商确认");
						status2Text.setText("已取消");
					}
				}
			}
		}
	}

	private void initViews() {
		requestHelper = ThreadPoolManager.getInstance();
		offlineStore = new EvaluationService(getApplicationContext());
		bitmapLoader = FinalBitmap.create(getApplicationContext());
		userInfoStore = new UserRepository(getApplicationContext());
		labelStore = new WorkBusiness(getApplicationContext());
		// Apps.avatarUrl is a static value shared across screens. It is filled from the current
		// user's customer name on first use, and bindOrder compares it with the order's remark.
		if (Apps.avatarUrl == null) {
			currentCity = userInfoStore.getCurrentUser().getCustomerName();
			Apps.avatarUrl = currentCity;
		} else {
			currentCity = Apps.avatarUrl;
		}

		middleContext = (FrameLayout) findViewById(R.id.flay_middle_context);
		headerView = findViewById(R.id.view_req_header);
		tabLayout = (LinearLayout) findViewById(R.id.llay_tab);
		loadingImage = (ImageView) findViewById(R.id.view_loading);
		// The loading image's drawable must be an AnimationDrawable or this cast fails. It keeps
		// running until a state hides the image.
		loadingAnim = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnim.start();

		progressBar = (ProgressBar) findViewById(R.id.app_pb_loading);
		offlineNoticeStub = (ViewStub) findViewById(R.id.viewstub_offline_notice);

		// 详情
		detailsView = findViewById(R.id.view_req_details);

		// 服务商员工:
		employeeView = findViewById(R.id.view_order_employee);
		reqPhoto = (ImageView) findViewById(R.id.img_req_photo);
		workNameText = (TextView) findViewById(R.id.tv_work_name);
		releaseTimeText = (TextView) findViewById(R.id.tv_release_time);
		reqNumText = (TextView) findViewById(R.id.tv_req_num);

		keyNameText = (TextView) findViewById(R.id.tv_keyName);
		keyNameText.setText("订单号：");
		orderTimeText = (TextView) findViewById(R.id.tv_order_time);

		addressText = (TextView) findViewById(R.id.tv_service_address);

		serviceAskText = (TextView) findViewById(R.id.tv_service_ask);

		contactNameText = (TextView) findViewById(R.id.tv_contact_name);
		contactPhoneText = (TextView) findViewById(R.id.tv_contact_phone);
		intendPriceText = (TextView) findViewById(R.id.tv_intend_price);
		payStateText = (TextView) findViewById(R.id.tv_pay_state);
		payLastText = (TextView) findViewById(R.id.tv_pay_last);

		contactPhoneLayout = (LinearLayout) findViewById(R.id.llay_contact_phone);
		intendPriceLayout = (LinearLayout) findViewById(R.id.llay_intend_price);
		payStateLayout = (LinearLayout) findViewById(R.id.llay_pay_state);
		askLayout = (LinearLayout) findViewById(R.id.llay_ask);
		couponLayout = (LinearLayout) findViewById(R.id.llay_coupon);
		couponText = (TextView) findViewById(R.id.tv_coupon);

		worksizeLayout = (LinearLayout) findViewById(R.id.llay_worksize);
		restTimeText = (TextView) findViewById(R.id.tv_req_rest_time);
		payLastLayout = (LinearLayout) findViewById(R.id.llay_pay_last);
		noticeText = (TextView) findViewById(R.id.tv_notice);

		candidatePhoto = (ImageView) findViewById(R.id.img_candidate_photo);
		candidateNameText = (TextView) findViewById(R.id.tv_candidate_sure_name);
		typeText = (TextView) findViewById(R.id.tv_type);
		ratingBar = (RatingBar) findViewById(R.id.rating_bar_item);
		phoneText = (TextView) findViewById(R.id.tv_phone);

		expectEmployeeText = (TextView) findViewById(R.id.tv_expect_employee_name);

		employeeTab = (TextView) findViewById(R.id.tv_tab_req_service_employee);
		// Starts on the details tab with the employee tab greyed out; switchTab changes this
		// later.
		employeeTab.setTextColor(getResources().getColor(R.color.txt_grey_dark));

		detailsTab = (TextView) findViewById(R.id.tv_tab_req_details);
		detailsTab.setSelected(true);
		detailsTab.setTextColor(getResources().getColor(R.color.red));
		detailsView.setVisibility(View.VISIBLE);

		leftTabLine = (TextView) findViewById(R.id.tv_tab_line_left);
		rightTabLine = (TextView) findViewById(R.id.tv_tab_line_right);

		status1Text = (TextView) findViewById(R.id.tv_status1);
		status2Text = (TextView) findViewById(R.id.tv_status2);

		line1RightText = (TextView) findViewById(R.id.tv_req_line1_right);
		statusRightImage = (ImageView) findViewById(R.id.iv_req_status_right);

		titleText = (TextView) findViewById(R.id.tv_app_title_bar);
		titleText.setText(R.string.order_details);

		chattingLayout = (RelativeLayout) findViewById(R.id.llay_chatting);
	}

	private TextView candidateNameText, typeText;

	/**
	 * If removeTag succeeds for the order's title, the stored row is updated; otherwise a new row
	 * is saved.
	 */
	final void saveOrder(JobOrder order) {
		if (offlineStore.removeTag(order.getTitle())) {
			offlineStore.updateRequirement(order);
		} else {
			offlineStore.saveRequirement(order);
		}
	}

	private void setResultIfNeeded() {
		// The result is sent when the screen was opened from EmployeeReceivedOrderActivity or
		// after a refresh. In all other cases the caller gets no result data.
		if ("EmployeeReceivedOrderActivity".equals(intentFrom)
				|| resultChanged) {
			Intent intent = new Intent();
			intent.putExtra("ReqOnLine", reqOnLine);
			setResult(RESULT_OK, intent);
		}
	}

	public void cancel(View view) {
		setResultIfNeeded();
		finish();
	}

	public void chatting(View view) {
		// Uses employeeOrder first, then candidateOrder. Nothing opens unless both id and name are
		// non-blank.
		String name, id, avatarUrl, rname, annear = null;

		if (employeeOrder != null) {
			id = employeeOrder.getRegion();
			rname = employeeOrder.getJobTitle();
			name = employeeOrder.getCompanyName();
			avatarUrl = employeeOrder.getIndustry();
			annear = employeeOrder.getSummary();
		} else if (candidateOrder != null) {
			id = candidateOrder.getRegion();
			rname = candidateOrder.getJobTitle();
			name = candidateOrder.getCompanyName();
			avatarUrl = candidateOrder.getIndustry();
			annear = candidateOrder.getSummary();
		} else {
			id = null;
			name = null;
			avatarUrl = null;
			rname = null;
		}
		if (!CommonUtils.isBlank(id) && !CommonUtils.isBlank(name)) {
			Intent intent = new Intent(this, MessagePrivateActivity.class);
			intent.putExtra("guid", id);
			intent.putExtra("rname", rname);
			intent.putExtra("reqGuid", reqGuid);
			intent.putExtra("name", name);
			// Type 1 and reqGuid tie the private conversation to this order.
			intent.putExtra("type", 1);
			intent.putExtra("image", avatarUrl);
			intent.putExtra("annear", annear);
			startActivity(intent);
		}
	}

	private void fetchLatestOrder() {
		requestHelper.execute(new EmployeeTradingLoadRunnable(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closed here, so showLoadError and bindOrder must not run after destroy.
		offlineStore.close();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResultIfNeeded();
			// The result must be set before finish so the caller receives it when this screen
			// closes.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showLoadError() {
		// A 404 shows the offline notice stub, whose refresh control calls refresh. Any other
		// error shows the service's message as a toast.
		if (offlineStore.getErrorCode() == 404) {
			offlineNoticeStub.setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(getApplicationContext(),
					offlineStore.getMessage(), Toast.LENGTH_SHORT).show();
		}
		loadingImage.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	public void refresh(View view) {
		// Retries with the latest-order load, not the detail load by guid, after hiding the notice
		// and showing the spinner again.
		offlineNoticeStub.setVisibility(View.INVISIBLE);
		loadingImage.setVisibility(View.VISIBLE);
		fetchLatestOrder();
	}

	public void switchTab(View view) {
		// Each tab turns its own underline and text red and greys out the other, then swaps which
		// view is visible. Other view ids are ignored.
		switch (view.getId()) {
		case R.id.tv_tab_req_details:
			employeeTab.setSelected(false);
			detailsTab.setSelected(true);
			leftTabLine.setBackgroundColor(getResources().getColor(R.color.red));
			rightTabLine.setBackgroundColor(getResources().getColor(
					R.color.bg_darkgrey));
			employeeTab.setTextColor(getResources().getColor(
					R.color.txt_grey_dark));
			detailsTab.setTextColor(getResources().getColor(R.color.red));
			employeeView.setVisibility(View.GONE);
			detailsView.setVisibility(View.VISIBLE);
			break;

		case R.id.tv_tab_req_service_employee:
			employeeTab.setSelected(true);
			detailsTab.setSelected(false);
			leftTabLine.setBackgroundColor(getResources().getColor(
					R.color.bg_darkgrey));
			rightTabLine.setBackgroundColor(getResources()
					.getColor(R.color.red));
			employeeTab.setTextColor(getResources().getColor(R.color.red));
			detailsTab.setTextColor(getResources().getColor(
					R.color.txt_grey_dark));
			employeeView.setVisibility(View.VISIBLE);
			detailsView.setVisibility(View.GONE);
			break;
		}
	}

	// Lets the handler pass load results to this activity.
	static void access$2300(EmployeeTradingActivity activity, int state) {
		// Forwards straight to handleState, so the same codes 0 to 3 apply.
		activity.handleState(state);
	}
}
