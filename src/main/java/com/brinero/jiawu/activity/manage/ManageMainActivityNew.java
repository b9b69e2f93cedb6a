/*
 * Shows the account screen of the management area, choosing on each resume between a logged-out
 * layout and two logged-in layouts from the user that UserRepository reports. The static
 * manageState records which layout is active: -1 means none chosen, 0 is the set shown by
 * showEmployeeLayout and iAmEmployer, and 1 is the set shown by showEmployerLayout and
 * iAmEmployee. Once a user is logged in, loading is handed to ThreadPoolManager through
 * LoadMainDataTask or LoadMainInfoTask. handleEvent takes integer codes and copies audit state,
 * balance and coupon figures from the fields shopInfo, walletInfo and couponInfo into text views.
 * The other click handlers mostly start activities, and several send a logged-out user to
 * LoginActivity instead.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.activity.message.MyAllListActivity;
import com.brinero.jiawu.activity.message.MyListActivity;
import com.brinero.jiawu.activity.requirement.MeRmsgListActivity;
import com.brinero.jiawu.activity.requirement.WaitingEvaluateListActivity;
import com.brinero.jiawu.activity.schedule.TodayScheduleActivity;
import com.brinero.jiawu.activity.service.ServiceShareActivity;
import com.brinero.jiawu.data.account.DataCacheFacade;
import com.brinero.jiawu.data.account.TransactionCache;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.model.coupon.Detail;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;

import net.tsz.afinal.FinalBitmap;

/**
 * 主activity
 */
public class ManageMainActivityNew extends Activity {

	private RelativeLayout collectLayout, fansLayout, couponClippingLayout,
			couponLayout, todayScheduleLayout, manageCouponLayout,
			invitationLayout;

	private RelativeLayout employeeInfoLayout, shopServiceItemLayout,
			serviceProviderInfoLayout, serviceProviderManageLayout,
			loginLayout;

	private RelativeLayout setImageLayout;

	private TextView couponMoneyText, couponNumberText;

	private TextView accountMoneyText;

	private TextView subtitleText;

	private TextView checkStateText, infoText, invitedCodeText;

	/**
	 * Static, so it outlives a single activity instance; -1 lets refreshUserView pick the default
	 * layout, and toUnconfirmReservedListActivity and toWaitingEvaluateListActivity branch on 0
	 * versus other values.
	 */
	public static int manageState = -1;

	private ImageLoader cacheHelper;

	private UserRepository userDao;

	/**
	 * shopInfo is read by refreshCheckState and is reloaded from the shop cache in
	 * toManageMyCoupon; couponInfo starts as an empty Detail in initViews and is read by
	 * handleEvent code 8.
	 */
	Detail shopInfo, couponInfo;

	/**
	 * Cached shop record looked up by the current user's customer name in refreshUserView; its
	 * code becomes the displayed name when getRetryCount() is 0.
	 */
	private Detail shopAccount;

	private RelativeLayout serviceItemLayout;

	OrderRecord currentUser;

	/**
	 * Read by handleEvent code 7, which shows its getRating() value as the account balance.
	 */
	private OrderRecord walletInfo;

	private TextView nameText;

	private TextView notLoginText;

	private LinearLayout container;

	private FinalBitmap bitmapLoader;

	private RelativeLayout aboutLayout;

	private RelativeLayout infoContentLayout, companyUserMoneyLayout,
			addressLayout;

	DataCacheFacade shopService;

	private TransactionCache couponDao;

	private ThreadPoolManager taskExecutor;

	public static void setManageState(int i) {
		manageState = i;
	}

	/**
	 * Does nothing when no user is loaded; otherwise shopInfo must be non-null. It writes the
	 * balance from getDiscount(), where any value of 0 or below shows "0元". It then maps
	 * getQuantity() to a label, badge drawable and hint colour. For example, quantity 3 gives a
	 * green badge with a grey hint, and 4 gives a grey badge with a red hint.
	 */
	public void refreshCheckState() {
		if (currentUser != null) {
			Log.i("infostate", shopInfo.getQuantity() + "结果");

			// 获取用户的账户余额
			if (shopInfo.getDiscount() > 0)
				accountMoneyText.setText(shopInfo.getDiscount() + "元");
			else
				accountMoneyText.setText("0元");

			// Values 1 to 4 are the four audit states; anything else falls to default.
			switch (shopInfo.getQuantity()) {
			case 1:
				checkStateText.setText("未审核");
				checkStateText.setBackgroundResource(R.drawable.state_red);
				infoText.setText("建议您尽快完善店铺信息并提交审核，只有被审核通过雇主才能找到贵店。");
				infoText.setTextColor(this.getResources().getColorStateList(
						R.color.red));

				break;
			case 2:
				checkStateText.setText("审核中");

				checkStateText.setBackgroundResource(R.drawable.state_orange);

				infoText.setText("工作人员会尽快与您联系进行信息核对，请耐心等待。");
				infoText.setTextColor(this.getResources().getColorStateList(
						R.color.red));

				break;
			case 3:
				checkStateText.setText("已通过");

				checkStateText.setBackgroundResource(R.drawable.state_green);

				infoText.setText("您的店铺信息已经通过审核，您可以正常接单啦。");
				infoText.setTextColor(this.getResources().getColorStateList(
						R.color.com_check_grey));

				break;
			case 4:
				checkStateText.setText("待修改");

				checkStateText.setBackgroundResource(R.drawable.state_grey);

				infoText.setText("您的店铺信息未通过审核，请修改后重新提交，如有问题请以消息方式联系晴川小助手。");
				infoText.setTextColor(this.getResources().getColorStateList(
						R.color.red));
				break;
			// Unlike the numbered cases, this branch sets no badge background, so the badge keeps
			// whatever drawable it had before.
			default:
				checkStateText.setText("状态未知");
				infoText.setText("可能网络原因未能获取到您店铺的审核状态！");
				infoText.setTextColor(this.getResources().getColorStateList(
						R.color.red));
				break;
			}

		}

	}

	/**
	 * 3 when the logged-in user's getRetryCount() is 2, 2 for any other logged-in user, and -1
	 * until a user is loaded; iAmEmployee and iAmEmployer pick their panel sets by it.
	 */
	private int employeeType = -1;

	/**
	 * Codes: 6 refreshes audit state, or shows the unknown-state text when shopInfo is null; 7
	 * shows the wallet balance; 8 shows coupon totals; 5 refreshes audit state without the null
	 * check. Any other code is ignored.
	 */
	public void handleEvent(int msg) {
		if (msg == 6)

		{
			if (shopInfo == null) {
				checkStateText.setText("状态未知");
				infoText.setText("可能网络原因未能获取到您店铺的审核状态！");
				return;
			} else {

				refreshCheckState();
			}
			return;
		}
		if (msg == 7) {

			accountMoneyText.setText(walletInfo.getRating() + "元");

			return;
		}
		if (msg == 8) {

			couponMoneyText.setText("￥" + couponInfo.getDiscount());
			// Html.fromHtml colours the count red and the unit grey; with stock 3 the text reads a
			// red "3" followed by a grey " 张".
			couponNumberText.setText(Html
					.fromHtml("<font color=\"#fa4c3c\">"
							+ couponInfo.getStock()
							+ "</font><font color=\"#a2a2a2\"> 张</font>"));
			return;
		}
		if (msg == 5) {
			refreshCheckState();
			return;
		}

	}

	/**
	 * Called from onResume, so a login or logout made on another screen is picked up when the user
	 * returns here.
	 */
	private void loadCurrentUser() {

		// 用户信息显示
		currentUser = userDao.getCurrentUser();
		refreshUserView();

	}

	/**
	 * The task receives this activity and runs on the shared thread pool rather than on the UI
	 * thread.
	 */
	private void loadEmployeeData() {

		taskExecutor.execute(new LoadMainInfoTask(this));

	}

	private void loadEmployerData() {
		taskExecutor.execute(new LoadMainDataTask(this));
	}

	MainActivityHandler handler = new MainActivityHandler(this);

	/**
	 * Builds the whole header and panel state from currentUser. A null user resets manageState to
	 * -1, so the next login chooses the default layout again.
	 */
	private void refreshUserView() {
		// 未登录
		if (currentUser == null) {
			manageState = -1;
			hideAllPanels();
			addressLayout.setVisibility(View.VISIBLE);
			infoContentLayout.setVisibility(View.GONE);
			collectLayout.setVisibility(View.VISIBLE);
			todayScheduleLayout.setVisibility(View.VISIBLE);

			couponClippingLayout.setVisibility(View.VISIBLE);
			couponLayout.setVisibility(View.VISIBLE);
			manageCouponLayout.setVisibility(View.GONE);
			fansLayout.setVisibility(View.GONE);
			invitationLayout.setVisibility(View.VISIBLE);
			serviceProviderInfoLayout.setVisibility(View.GONE);
			companyUserMoneyLayout.setVisibility(View.GONE);
			serviceProviderManageLayout.setVisibility(View.GONE);
			shopServiceItemLayout.setVisibility(View.GONE);

			notLoginText.setVisibility(View.VISIBLE);
			nameText.setText("尚未登录");

			subtitleText.setText("开始晴川家政之旅吧！");

			invitedCodeText.setVisibility(View.GONE);

			// Cleared so coupon figures from a previous user do not stay visible after logout.
			couponMoneyText.setText("");
			couponNumberText.setText("");

		} else {
			aboutLayout.setVisibility(View.GONE);

			// toManageMyCoupon later reads this static back to look up the shop cache with the
			// same key.
			Apps.avatarUrl = currentUser.getCustomerName();// 保存用户账号以匹配
			shopAccount = shopService.getCachedShopInfo(currentUser.getCustomerName());

			notLoginText.setVisibility(View.GONE);
			container.setVisibility(View.VISIBLE);

			nameText.setVisibility(View.VISIBLE);
			subtitleText.setVisibility(View.VISIBLE);
			invitedCodeText.setVisibility(View.VISIBLE);

			// Only the code part is coloured. With tag "AB12" the text is 10 characters long, and
			// the span covers indices 6 to 10, just after the 6-character prefix.
			SpannableString spanString = new SpannableString(
					"我的邀请码：" + currentUser.getTag());

			spanString.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.title_bar_red)),
					spanString.length() - currentUser.getTag().length(),
					spanString.length(), 33);

			invitedCodeText.setText(spanString);

			// Non-zero shows the order number as the name and starts loadEmployerData; zero shows
			// the shop code, or "登陆账号" if that code is blank, and starts loadEmployeeData.
			if (currentUser.getRetryCount() != 0) {
				nameText.setText(currentUser.getOrderNo());

				subtitleText.setText("晴川家政有你更精彩！");

				loadEmployerData();

			} else {
				// getCachedShopInfo may return null, in which case nameText keeps whatever text it had
				// before.
				if (shopAccount != null) {
					if (!CommonUtils.isBlank(shopAccount.getCode()))
						nameText.setText(shopAccount.getCode());
					else
						nameText.setText("登陆账号");

				}

				subtitleText.setText(currentUser.getPaymentMethod());
				loadEmployeeData();
			}

			// Only value 2 selects the showEmployeeLayout default. A value of 1 or 0 gets
			// showEmployerLayout, 2 still loads employer data, and 0 loads employee data.
			if (currentUser.getRetryCount() == 2) {

				employeeType = 3;
				// manageState is static and reset to -1 in onDestroy and when nobody is logged
				// in, so the default layout is chosen once per login; later onResume calls keep whichever mode
				// the user switched to with iAmEmployee or iAmEmployer.
				if (manageState == -1) {
					manageState = 0;
					showEmployeeLayout();
				}
			} else {
				employeeType = 2;
				if (manageState == -1) {
					manageState = 1;
					showEmployerLayout();
				}
			}

		}

	}

	/**
	 * Starts from hideAllPanels, then makes the personal panels visible and explicitly hides the
	 * five provider panels that hideAllPanels leaves alone.
	 */
	private void showEmployeeLayout() {
		hideAllPanels();
		addressLayout.setVisibility(View.VISIBLE);
		infoContentLayout.setVisibility(View.GONE);
		collectLayout.setVisibility(View.VISIBLE);

		couponClippingLayout.setVisibility(View.VISIBLE);
		couponLayout.setVisibility(View.VISIBLE);
		todayScheduleLayout.setVisibility(View.VISIBLE);
		manageCouponLayout.setVisibility(View.GONE);
		fansLayout.setVisibility(View.GONE);
		invitationLayout.setVisibility(View.VISIBLE);
		serviceProviderInfoLayout.setVisibility(View.GONE);
		companyUserMoneyLayout.setVisibility(View.GONE);
		serviceProviderManageLayout.setVisibility(View.GONE);
		shopServiceItemLayout.setVisibility(View.GONE);
	}

	/**
	 * Reveals the provider panels; the address panel and the personal coupon and schedule panels
	 * stay hidden from hideAllPanels.
	 */
	private void showEmployerLayout() {
		hideAllPanels();
		addressLayout.setVisibility(View.GONE);

		infoContentLayout.setVisibility(View.VISIBLE);

		manageCouponLayout.setVisibility(View.VISIBLE);
		companyUserMoneyLayout.setVisibility(View.VISIBLE);
		serviceProviderInfoLayout.setVisibility(View.VISIBLE);
		serviceProviderManageLayout.setVisibility(View.VISIBLE);
		fansLayout.setVisibility(View.VISIBLE);
		shopServiceItemLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides ten panels, but not fansLayout, serviceProviderInfoLayout, companyUserMoneyLayout,
	 * serviceProviderManageLayout or shopServiceItemLayout, so both show methods must set those
	 * themselves.
	 */
	private void hideAllPanels() {
		infoContentLayout.setVisibility(View.GONE);
		addressLayout.setVisibility(View.GONE);
		collectLayout.setVisibility(View.GONE);
		couponClippingLayout.setVisibility(View.GONE);
		couponLayout.setVisibility(View.GONE);
		todayScheduleLayout.setVisibility(View.GONE);
		manageCouponLayout.setVisibility(View.GONE);
		invitationLayout.setVisibility(View.GONE);
		employeeInfoLayout.setVisibility(View.GONE);
		serviceItemLayout.setVisibility(View.GONE);
	}

	/**
	 * Views are bound here so that the onResume that follows can use them in refreshUserView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_manage_new);

		initViews();

	}

	/**
	 * Must run before any other method, since every view field and the repositories and caches are
	 * created here. shopAccount and couponInfo begin as empty objects rather than null.
	 */
	public void initViews() {
		shopAccount = new Detail();
		couponInfo = new Detail();

		shopService = new DataCacheFacade(getApplicationContext());

		loginLayout = (RelativeLayout) findViewById(R.id.tv_login);
		setImageLayout = (RelativeLayout) findViewById(R.id.iv_set_image);
		nameText = (TextView) findViewById(R.id.tv_name);

		subtitleText = (TextView) findViewById(R.id.tv_userAnnear);

		notLoginText = (TextView) findViewById(R.id.tv_not_login);

		container = (LinearLayout) findViewById(R.id.llay_container);

		// 关注商家和工人
		collectLayout = (RelativeLayout) findViewById(R.id.rlay_collect);
		fansLayout = (RelativeLayout) findViewById(R.id.rlay_fans);
		// 优惠券抢购
		couponClippingLayout = (RelativeLayout) findViewById(R.id.rlay_coupon_clipping);

		couponLayout = (RelativeLayout) findViewById(R.id.rly_coupon);

		// 当日安排服务
		todayScheduleLayout = (RelativeLayout) findViewById(R.id.rlay_todayschedule_clipping);

		// 商家优惠券管理
		manageCouponLayout = (RelativeLayout) findViewById(R.id.rlay_manage_coupon_clipping);

		// 邀请码分享界面
		invitationLayout = (RelativeLayout) findViewById(R.id.rlay_invitation_share);

		// 雇员基本信息
		employeeInfoLayout = (RelativeLayout) findViewById(R.id.employee_info_rl);
		serviceItemLayout = (RelativeLayout) findViewById(R.id.service_item_rl);
		// 商家操作服务
		shopServiceItemLayout = (RelativeLayout) findViewById(R.id.shop_service_item_rl);
		// 用户dao操作实例化
		userDao = new UserRepository(getApplicationContext());

		taskExecutor = ThreadPoolManager.getInstance();

		bitmapLoader = FinalBitmap.create(this);
		cacheHelper = new ImageLoader(getApplicationContext());

		serviceProviderInfoLayout = (RelativeLayout) findViewById(R.id.rlay_service_provider_info);

		serviceProviderManageLayout = (RelativeLayout) findViewById(R.id.llay_service_provider_manage);

		aboutLayout = (RelativeLayout) findViewById(R.id.about_software);

		infoContentLayout = (RelativeLayout) findViewById(R.id.info_content_value);
		companyUserMoneyLayout = (RelativeLayout) findViewById(R.id.company_user_money);
		infoText = (TextView) findViewById(R.id.info_value);

		accountMoneyText = (TextView) findViewById(R.id.user_account_money_value);

		checkStateText = (TextView) findViewById(R.id.checkstate);

		couponDao = new TransactionCache(getApplicationContext());

		addressLayout = (RelativeLayout) findViewById(R.id.iv_me_address);
		invitedCodeText = (TextView) findViewById(R.id.invited_code);
		couponMoneyText = (TextView) findViewById(R.id.user_coupon_money);
		couponNumberText = (TextView) findViewById(R.id.user_coupon_number);
	}

	public void getIncludeServices(View view) {

		startActivity(new Intent(this, ManageShopPostList.class));
	}

	/**
	 * Logged-out users go to login; logged-in users go to their profile screen.
	 */
	public void goInfoOrLogin(View view) {
		Intent intent = new Intent();
		if (currentUser == null)
			intent.setClass(this, LoginActivity.class);
		else
			intent.setClass(this, ManageUserInfoActivity.class);
		startActivity(intent);

	}

	/**
	 * Sets panel visibility directly instead of calling hideAllPanels. It stores manageState 1 so
	 * the next onResume keeps this mode. With employeeType 3 it shows the employee info and
	 * service item panels; otherwise it shows the provider panels.
	 */
	public void iAmEmployee(View view) {

		if (employeeType == 3) {
			infoContentLayout.setVisibility(View.GONE);
			collectLayout.setVisibility(View.GONE);
			fansLayout.setVisibility(View.VISIBLE);
			couponClippingLayout.setVisibility(View.GONE);
			couponLayout.setVisibility(View.GONE);
			todayScheduleLayout.setVisibility(View.GONE);
			invitationLayout.setVisibility(View.GONE);
			employeeInfoLayout.setVisibility(View.VISIBLE);
			serviceItemLayout.setVisibility(View.VISIBLE);
			shopServiceItemLayout.setVisibility(View.GONE);
			setImageLayout.setVisibility(View.VISIBLE);
		} else {
			collectLayout.setVisibility(View.GONE);
			fansLayout.setVisibility(View.VISIBLE);
			couponClippingLayout.setVisibility(View.GONE);
			couponLayout.setVisibility(View.GONE);
			todayScheduleLayout.setVisibility(View.GONE);
			invitationLayout.setVisibility(View.GONE);
			infoContentLayout.setVisibility(View.VISIBLE);
			serviceProviderInfoLayout.setVisibility(View.VISIBLE);
			companyUserMoneyLayout.setVisibility(View.VISIBLE);
			manageCouponLayout.setVisibility(View.VISIBLE);
			serviceProviderManageLayout.setVisibility(View.VISIBLE);
			setImageLayout.setVisibility(View.VISIBLE);

		}

		setManageState(1);
	}

	/**
	 * Reverse of iAmEmployee: restores the personal panels and stores manageState 0. The non-3
	 * branch also hides the provider panels and shows the shop service item panel.
	 */
	public void iAmEmployer(View view) {

		if (employeeType == 3) {
			collectLayout.setVisibility(View.VISIBLE);
			fansLayout.setVisibility(View.GONE);
			couponClippingLayout.setVisibility(View.VISIBLE);
			couponLayout.setVisibility(View.VISIBLE);
			todayScheduleLayout.setVisibility(View.VISIBLE);
			invitationLayout.setVisibility(View.VISIBLE);
			manageCouponLayout.setVisibility(View.GONE);
			setImageLayout.setVisibility(View.VISIBLE);
			employeeInfoLayout.setVisibility(View.GONE);
			serviceItemLayout.setVisibility(View.GONE);
			shopServiceItemLayout.setVisibility(View.GONE);

		} else {
			infoContentLayout.setVisibility(View.GONE);
			collectLayout.setVisibility(View.VISIBLE);
			fansLayout.setVisibility(View.GONE);
			setImageLayout.setVisibility(View.VISIBLE);
			couponClippingLayout.setVisibility(View.VISIBLE);
			couponLayout.setVisibility(View.VISIBLE);
			todayScheduleLayout.setVisibility(View.VISIBLE);
			invitationLayout.setVisibility(View.VISIBLE);
			shopServiceItemLayout.setVisibility(View.VISIBLE);
			manageCouponLayout.setVisibility(View.GONE);
			serviceProviderInfoLayout.setVisibility(View.GONE);
			companyUserMoneyLayout.setVisibility(View.GONE);
			serviceProviderManageLayout.setVisibility(View.GONE);
		}
		setManageState(0);
	}

	public void manageEmployees(View view) {

		startActivity(new Intent(this, ManageEmployeeOfIntermediary.class));
	}

	/**
	 * Resets the static so a new instance of this screen chooses its default layout again.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		manageState = -1;

	}

	/**
	 * Reloads the user each time the screen returns to the foreground, which also re-runs the
	 * layout choice and the background loading.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		loadCurrentUser();

	}

	public void toAbout(View view) {

		startActivity(new Intent(this, ManageAboutActivity.class));
	}

	public void toContact(View view) {

		if (currentUser == null)
			startActivity(new Intent(this, LoginActivity.class));
		else
			startActivity(new Intent(this, ManageContactMainActivity.class));

	}

	public void toFans(View view) {

		startActivity(new Intent(this, ManageFansMainActivity.class));
	}

	/**
	 * Passes status "1", where toWaitingCandidateListActivity passes "0", to the same list screen.
	 */
	public void toHavingCandidateListActivity(View view) {
		Intent intent = new Intent(this, MyListActivity.class);
		intent.putExtra("status", "1");
		startActivity(intent);
	}

	public void toInvitationShare(View view) {
		if (currentUser == null) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			Intent intent = new Intent(this, ServiceShareActivity.class);
			intent.putExtra("userRealName", currentUser.getTitle());
			intent.putExtra("invitedCode", currentUser.getTag());
			intent.putExtra("userGuid", currentUser.getCustomerName());
			startActivity(intent);
		}
	}

	/**
	 * Reloads shop info from the cache using the key saved in refreshUserView. Only quantity 3,
	 * the state refreshCheckState shows as passed, opens coupon verification; a null record or any
	 * other state shows a toast.
	 */
	public void toManageMyCoupon(View view) {

		shopInfo = shopService.getCachedShopInfo(Apps.avatarUrl);

		if (shopInfo != null && shopInfo.getQuantity() == 3)
			startActivity(new Intent(this, ManageVerificateCouponActivity.class));
		else
			ToastUtil.show(getApplicationContext(), "您的店铺还未审核通过，暂时无法使用！");
	}

	public void toManageUserMoney(View view) {
		Intent intent = new Intent(this, ManageUserMoneyActivity.class);
		// Sends the displayed text, including the "元" suffix, rather than a number.
		intent.putExtra("accountMoney", accountMoneyText.getText());

		startActivity(intent);
	}

	public void toMyCoupon(View view) {
		if (currentUser == null) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			Intent intent = new Intent(this, ManageCouponActivity.class);
			intent.putExtra("invitedCode", currentUser.getTag());

			startActivity(intent);
		}
	}

	public void toRequirementListActivitiy(View view) {
		Intent intent = new Intent();
		intent.setClass(this, MyAllListActivity.class);
		startActivity(intent);
	}

	public void toServiceProviderDetail(View view) {

		startActivity(new Intent(this, ServiceProviderInfo.class));
	}

	/**
	 * The settings screen gets state 0 when nobody is logged in and 1 otherwise.
	 */
	public void toSettings(View view) {
		Intent intent = new Intent(this, ManageSettingActivity.class);
		intent.putExtra("state", currentUser == null ? 0 : 1);
		startActivity(intent);
	}

	public void toTodaySchedule(View view) {

		if (currentUser == null)
			startActivity(new Intent(this, LoginActivity.class));
		else
			startActivity(new Intent().setClass(this,
					TodayScheduleActivity.class));
	}

	/**
	 * With manageState 0 a tap does nothing; with -1 or 1 it opens the message list with state 3.
	 */
	public void toUnconfirmReservedListActivity(View view) {
		if (manageState != 0) {
			Intent intent = new Intent(this, MeRmsgListActivity.class);
			intent.putExtra("state", 3);
			startActivity(intent);
		}
	}

	public void toUserAddress(View view) {
		if (currentUser == null)
			startActivity(new Intent(this, LoginActivity.class));
		else

			startActivity(new Intent(this, ManageUserAddressList.class));
	}

	/**
	 * Sends currentUser as an extra under "userInfo".
	 */
	public void toUserDetail(View view) {
		Intent intent = new Intent(this, ManageUserDetailActivity.class);
		intent.putExtra("userInfo", currentUser);
		startActivity(intent);
	}

	public void toUserPost(View view) {

		startActivity(new Intent(this, ManageShopPostList.class));
	}

	// 钱袋
	public void toUserPurse(View view) {

		if (currentUser == null) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {

			// The user record travels as a Serializable inside a Bundle under the key "user".
			Intent intent = new Intent(this, ManageMyPurseActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", currentUser);
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	public void toWaitingCandidateListActivity(View view) {
		Intent intent = new Intent(this, MyListActivity.class);
		intent.putExtra("status", "0");
		startActivity(intent);
	}

	/**
	 * Three outcomes: login when logged out, the evaluation list keyed by customer name when
	 * manageState is 0, or the message list with state 4 otherwise.
	 */
	public void toWaitingEvaluateListActivity(View view) {

		if (currentUser == null) {
			startActivity(new Intent(this, LoginActivity.class));
		} else if (manageState == 0) {
			Intent intent = new Intent(this, WaitingEvaluateListActivity.class);
			intent.putExtra("userGuid", currentUser.getCustomerName());
			startActivity(intent);

		} else {
			Intent intent = new Intent(this, MeRmsgListActivity.class);
			intent.putExtra("state", 4);
			startActivity(intent);
		}

	}

}
