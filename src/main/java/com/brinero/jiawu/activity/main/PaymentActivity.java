/*
 * Runs the payment screen for an order: it reads the amount, applies an optional coupon, and sends
 * the payment through the account balance, UnionPay, WeChat or Alipay. Button handlers validate
 * input, show a progress dialog and hand the work to ThreadPoolManager runnables. Those runnables
 * report back through messageHandler, and handleMessage then runs on the UI thread to close the
 * dialog, re-enable the option rows and act on msg.what. Public static fields such as payAmount,
 * finishFlag and the Alipay keys hold state that lasts across instances. Success screens are
 * started for result with request code 8 or 9, and a resultCode of 5 from them closes this screen
 * with a payStatus.
 */
package com.brinero.jiawu.activity.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.requirement.AvailableCouponActivity;
import com.brinero.jiawu.data.account.DataCacheFacade;
import com.brinero.jiawu.data.rating.EvaluationService;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.coupon.CachedItem;
import com.brinero.jiawu.model.coupon.Detail;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CallDialog;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.util.PayResult;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/**
 * Implements Handler.Callback so that messageHandler, built in onCreate with this activity as its
 * callback, delivers every worker result to handleMessage on the main thread.
 */
public class PaymentActivity extends GestureActivity implements Handler.Callback {

	/**
	 * The payment option rows; they are made unclickable together while a request runs and
	 * clickable again in handleMessage, which blocks a second submission.
	 */
	private RelativeLayout wxPayLayout, aliPayLayout, unionPayLayout;

	/**
	 * Amount still to pay after the coupon is taken off, never below zero. For example, an input
	 * of 50 with a coupon whose getDuration() is 20 gives 30. It is static, so cancel and
	 * onKeyDown reset it to 0 to keep a stale value from reaching a later instance.
	 */
	public static int payAmount = 0;
	/**
	 * Used as total_fee for the Alipay order built on message 25, with the balance placed in the
	 * order body; this class only reads it.
	 */
	public static int pendingAmount = 0;

	private TextView unionPayText;
	private TextView payedButton;
	private IWXAPI wxApi;
	private UserRepository accountStore;
	EvaluationService payRecordStore;
	DataCacheFacade cacheStore;
	/**
	 * Stays null until onCreate, so workers can only post results after the activity has been
	 * created.
	 */
	Handler messageHandler = null;

	private RelativeLayout payLayout;
	EditText payMoneyInput;
	/**
	 * Error text filled in by the workers and shown on messages 17, 7 and 4; message 7 falls back
	 * to a fixed text when it is blank.
	 */
	String resultMessage = "";

	TextView payButtonText;
	/**
	 * Created when the activity is constructed and attached to payedButton in bindClickListeners.
	 */
	private View.OnClickListener backClickListener = new OfflinePayClickListener(this);

	ImageView payBtnImage;
	ImageView aliPayBtnImage;
	ImageView wxPayBtnImage;
	ImageView unionPayBtnImage;

	/**
	 * onDestroy puts it back to 0, so a later instance does not finish as soon as it resumes.
	 */
	public static int finishFlag = 0; // 为1时onResume中结束页面

	/**
	 * Filled from the "guid" extra in onCreate; save refuses to pay while it is blank, and the
	 * success screen for reqType 4 receives it.
	 */
	String orderGuid = ""; // 预订单ID
	private String remark = "";
	/**
	 * Set only for type 0 orders, from the "money" extra, and written into the locked amount
	 * input.
	 */
	private int initialAmount = 0; // 初始化支付金额
	/**
	 * save and payOnlineAndDown branch on 3, 11, 12 and 15. save sets it to 0 when the balance is
	 * short, so the method picked in the toPayList dialog decides the next step; payOnlineAndDown
	 * always puts it back to 15.
	 */
	int payType = 15; // 默认余额支付方式

	private RelativeLayout couponLayout; // 优惠券布局
	private TextView couponValueView; // 展示优惠券金额
	private String couponAmountText; // 获取优惠券金额
	private TextView cancelView; // 关闭
	private String couponCode; // 优惠券码
	/**
	 * Sent as userCouponGuid in the Alipay order body; it is emptied again when the coupon screen
	 * returns no coupon.
	 */
	String couponGuid = ""; // 优惠券GUID

	private String payMode = "00"; // 银联支付环境标识
	/**
	 * Assigned in initViews, which is why onCreate must call initViews before it reads any extras
	 * through this field.
	 */
	public Intent requestIntent;

	public static int paymentStatus = 0;
	/**
	 * Alipay partner, seller and signing key; they are empty strings until set and are read only
	 * when buildAlipayOrder and signOrder run.
	 */
	public static String partnerId = "";
	public static String sellerId = "";
	public static String signKey = "";
	/**
	 * Created empty in initViews. getSales() is shown as the available balance and compared with
	 * payAmount, and getRemark() is the time that message 20 checks with DateUtil.isInRange.
	 */
	Detail balanceInfo ;

	OrderRecord payAccount;
	private String servicePhone = "";
	/**
	 * Must hold appid, partnerid, prepayid, noncestr, timestamp and sign by the time message 10
	 * arrives, because each is read with toString().
	 */
	Map wxPrepayMap;

	public static String payHint = "";
	public static String notifyUrl = "";

	/**
	 * Disables the option rows, works out payAmount from the input minus any coupon, and stops
	 * with a toast when nothing is left to pay. Otherwise it shows a progress dialog and runs
	 * PaymentTask. For example, an input of 10 with a coupon of 15 gives -5, which is set to 0 and
	 * refused. Every early return re-enables the rows; after the task runs, handleMessage
	 * re-enables them.
	 */
	final void submitPayment() {
		setButtonsClickable(false);
		// Adding "" turns the Editable into a String for the blank check.
		if (!CommonUtils.isBlank(payMoneyInput.getText() + "")) {
			if (selectedCoupon != null) {
				payAmount = Integer.parseInt(payMoneyInput.getText().toString()) - selectedCoupon.getDuration();

				if (payAmount == 0 || payAmount < 0) {
					payAmount = 0;
				}
			} else {
				payAmount = Integer.parseInt(payMoneyInput.getText().toString());
			}

			// Because of the clamp above, this catches both a coupon that covers the whole amount
			// and an input of zero.
			if (payAmount <= 0) {
				ToastUtil.showToast(this, "请正确填写支付金额！");
				setButtonsClickable(true);
				return ;
			}

			progressDialog = ProgressDialog.show(PaymentActivity.this, "", "正在告知商户和雇工,请稍候...", true);
			ThreadPoolManager.getInstance().execute(new PaymentTask(this));
		} else {
			ToastUtil.showToast(this, "请填写支付金额！");
			setButtonsClickable(true);
		}
	}

	/**
	 * Turns all five payment controls on or off together; enableAllPayButtons does the same as
	 * passing true.
	 */
	private void setButtonsClickable(boolean clickable) {
		unionPayLayout.setClickable(clickable);
		payLayout.setClickable(clickable);
		wxPayLayout.setClickable(clickable);
		payedButton.setClickable(clickable);
		aliPayLayout.setClickable(clickable);
	}

	/* 优惠券选择 */
	CachedItem selectedCoupon = null;

	/**
	 * Binds the views and creates the WeChat API with Constants.wxAppId, the data stores and the
	 * current user. The pay_tyjw row is the one whose text shows the balance on message 20, so
	 * marking it checked matches the default payType of 15.
	 */
	private void initViews() {
		cancelView = (TextView) findViewById(R.id.cancel_tw);
		payMoneyInput = (EditText) findViewById(R.id.pay_money_value);
		payedButton = (TextView) findViewById(R.id.payed_btn);
		payLayout = (RelativeLayout) findViewById(R.id.pay_btn);
		wxPayLayout = (RelativeLayout) findViewById(R.id.pay_wx_btn);
		aliPayLayout = (RelativeLayout) findViewById(R.id.pay_ali_btn);
		unionPayLayout = (RelativeLayout) findViewById(R.id.pay_tyjw_btn);
		payBtnImage = (ImageView) findViewById(R.id.pay_btn_img);
		aliPayBtnImage = (ImageView) findViewById(R.id.pay_ali_btn_img);
		wxPayBtnImage = (ImageView) findViewById(R.id.pay_wx_btn_img);
		unionPayBtnImage = (ImageView) findViewById(R.id.pay_tyjw_btn_img);
		unionPayBtnImage.setBackgroundResource(R.drawable.yes_check);

		couponValueView = (TextView) findViewById(R.id.user_coupon_value);
		couponLayout = (RelativeLayout) findViewById(R.id.user_coupon);

		unionPayText = (TextView) findViewById(R.id.pay_tyjw_btn_text);

		payButtonText = (TextView) findViewById(R.id.yes_payed_btn);

		wxApi = WXAPIFactory.createWXAPI(this, Constants.wxAppId);
		accountStore = new UserRepository(this.getApplicationContext());
		payRecordStore = new EvaluationService(this.getApplicationContext());
		cacheStore = new DataCacheFacade(this.getApplicationContext());
		payAccount = accountStore.getCurrentUser();
		balanceInfo = new Detail();
		requestIntent = this.getIntent();
		// The phone extra is optional; without it servicePhone stays empty and phoneShow dials
		// "tel:" with no number.
		if (requestIntent.getStringExtra("phone") != null)
			servicePhone = requestIntent.getStringExtra("phone");
	}

	/* 展示验证码输入对话框 */
	private void showSmsCodeDialog() {
		// Opened on message 18. It is a full-screen dialog with no title; its confirm button goes
		// to PhoneVerifyClickListener, which is given the window so it can read what was typed.
		final Dialog dialog = new Dialog(PaymentActivity.this);
		// 取消掉标题栏
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置窗口全屏，即弹出的对话框是全屏显示的
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		final LayoutInflater factory = LayoutInflater.from(PaymentActivity.this);

		final View subDialogView = factory.inflate(R.layout.pay_dialog, null);
		subDialogView.findFocus();

		dialog.show();
		dialog.getWindow().setContentView(subDialogView);
		// Asks for the soft keyboard so the code can be typed at once.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		// 用IMM(InputMethodManager)控制输入法的显示
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(subDialogView, 0);

		// toggleSoftInput flips the keyboard's current state instead of setting it.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		Window window = dialog.getWindow();
		// The content view is set again from the layout resource, and the findViewById calls below
		// look up views in this second layout.
		window.setContentView(R.layout.pay_dialog);
		dialog.setCanceledOnTouchOutside(false);

		TextView titleTextView = (TextView) window.findViewById(R.id.tv_dialog_title);
		EditText mobileNumberInput = (EditText) window.findViewById(R.id.et_mobile_number);
		titleTextView.setText("验证码已发送至您的手机，请输入支付验证码完成支付！");

		Button drNoBtn = (Button) window.findViewById(R.id.btn_Y);
		drNoBtn.setOnClickListener(new PhoneVerifyClickListener(this, dialog, window));

		Button drCancelBtn = (Button) window.findViewById(R.id.btn_N);
		drCancelBtn.setOnClickListener(new DialogDismissListener(this, dialog));

	}

	/**
	 * Called on every onResume, so the balance is fetched again each time the screen returns; the
	 * result arrives as message 20 on success or 21 on failure.
	 */
	private void refreshBalance() {
		ThreadPoolManager.getInstance().execute(new QueryCouponRunnable(this));
	}

	/**
	 * Signs the order string with signKey through CommonUtils.signWithPrivateKey; handleMessage
	 * URL-encodes the result before appending it.
	 */
	public String signOrder(String payOrder) {
		String strsign = "";
		strsign = CommonUtils.signWithPrivateKey(payOrder, signKey);
		return strsign;
	}

	private ProgressDialog progressDialog = null;

	/**
	 * The sign_type pair is appended after the signature, as the last field of the order string.
	 */
	private String getSignTypeParam() {
		String signType = "sign_type=\"RSA\"";
		return signType;
	}

	/**
	 * Builds the Alipay order as key="value" pairs joined by &. The body is a JSON object holding
	 * the coupon GUID, the raw input amount and balanceAmount. Message 11 passes 0 and message 25
	 * passes balanceInfo.getSales(). For example, a total_fee of "30" adds &total_fee="30".
	 * out_trade_no comes from the "reqNum" extra.
	 */
	public String buildAlipayOrder(String firstSubject, String secondSubject, String total_fee, int balanceAmount) {
		String orderInfo = "partner=" + "\"" + partnerId + "\"";
		orderInfo += "&seller_id=" + "\"" + sellerId + "\"";
		orderInfo += "&out_trade_no=" + "\"" + getIntent().getStringExtra("reqNum") + "\"";
		orderInfo += "&subject=" + "\"" + firstSubject + "\"";
		String infoContent = "&body=" + "\"{" + "\"userCouponGuid\":\"" + couponGuid + "\"" + ",\"requirementAmountMoney\":" + "\""
				+ payMoneyInput.getText().toString() + "\"" + ",\"requirementBalanceMoney\":" + "\"" + balanceAmount + "\"" + "}" + "\"";
		orderInfo += infoContent;
		orderInfo += "&total_fee=" + "\"" + total_fee + "\"";
		orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";
		orderInfo += "&service=" + "\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=" + "\"1\"";
		orderInfo += "&_input_charset=" + "\"utf-8\"";
		orderInfo += "&it_b_pay=" + "\"30m\"";
		orderInfo += "&return_url=" + "\"m.alipay.com\"";
		return orderInfo;
	}

	/* 订单使用优惠券走的逻辑 */
	public void payWithCoupon() {
		// save calls this when the coupon brings payAmount to 0, so no payment channel is
		// involved.
		progressDialog = ProgressDialog.show(PaymentActivity.this, "", "使用优惠券支付,请稍候...", true);
		ThreadPoolManager.getInstance().execute(new CheckOrderRunnable(this));
	}

	/**
	 * Switches payButtonText's clickability and background together with payedButton's visibility,
	 * so the two never disagree.
	 */
	public void setPayEnabled(boolean enabled) {

		payButtonText.setClickable(enabled);
		if (enabled) {
			payButtonText.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_login_red));
			payedButton.setVisibility(View.VISIBLE);
		} else {
			payButtonText.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grey_bg));
			payedButton.setVisibility(View.GONE);
		}
	}

	/* 页面初始化点击事件 */
	public void bindClickListeners() {

		// Must run after initViews, because every listener is attached to a view that initViews
		// looks up; PriceTextWatcher watches the amount input.
		payLayout.setOnClickListener(new SelectPayModeOneListener(this));
		wxPayLayout.setOnClickListener(new SelectPayModeTwoListener(this));
		aliPayLayout.setOnClickListener(new PayOptionFirstClickListener(this));
		unionPayLayout.setOnClickListener(new PayOptionLastClickListener(this));
		payedButton.setOnClickListener(backClickListener);
		payMoneyInput.addTextChangedListener(new PriceTextWatcher(this));
	}

	/**
	 * Passes the given payPassword to OrderPayRunnable, which runs behind a progress dialog.
	 */
	public void payWithOrder(String payPassword) {
		progressDialog = ProgressDialog.show(PaymentActivity.this, "", "正在支付中,请稍候...", true);
		ThreadPoolManager.getInstance().execute(new OrderPayRunnable(this, payPassword));
	}

	public void queryPayResult() {
		ThreadPoolManager.getInstance().execute(new CloseRequestRunnable(this));
	}

	/**
	 * Clears the static payAmount before finishing so the next instance starts from zero.
	 */
	public void cancel(View v) {
		payAmount = 0;
		finish();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every result first closes the progress dialog and re-enables the option rows, so each
		// worker reply unlocks the UI whatever its code.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		unionPayLayout.setClickable(true);
		payLayout.setClickable(true);
		wxPayLayout.setClickable(true);
		payedButton.setClickable(true);
		aliPayLayout.setClickable(true);
		Intent localIntent = new Intent();
		if (msg.what == 3) {
			// msg.obj carries the transaction string for UPPayAssistEx.startPay. A return of 2 or
			// -1 is logged as a missing or outdated plugin and opens a dialog offering to install
			// it.
			int i = UPPayAssistEx.startPay(PaymentActivity.this, null, null, (String) msg.obj, payMode);
			if (i == 2 || i == -1) {
				Log.e(" plugin Error ", " plugin not found or need upgrade!!!");
				AlertDialog alert1 = new AlertDialog.Builder(PaymentActivity.this).create();
				alert1.show();
				Window window = alert1.getWindow();
				window.setContentView(R.layout.dialog);
				TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
				TextView context = (TextView) window.findViewById(R.id.tv_dialog_context);
				title.setText("提示");
				context.setText("完成购买需要安装银联支付控件，是否安装？");
				Button Y = (Button) window.findViewById(R.id.btn_Y);
				Y.setOnClickListener(new UnionPayInstallListener(this, alert1));
				Button N = (Button) window.findViewById(R.id.btn_N);
				N.setOnClickListener(new DialogCloseListener(this, alert1));
			}
		} else if (msg.what == 10) {
			// Checks the installed WeChat API level against this fixed threshold; below it the
			// user only sees a toast.
			if (wxApi.getWXAppSupportAPI() >= 570425345) {
				// Orders of type 0 or 1 store flag 2, orderGuid and the type in
				// WXPayEntryActivity's static fields for when that screen handles the payment
				// reply; every other order sets the flag to 0.
				if (getIntent().getIntExtra("type", -1) == 0 || getIntent().getIntExtra("type", -1) == 1) {
					WXPayEntryActivity.payResultFlag = 2;
					WXPayEntryActivity.b = orderGuid;
					WXPayEntryActivity.c = getIntent().getIntExtra("type", -1);
				} else {
					WXPayEntryActivity.payResultFlag = 0;
				}

				PayReq req = new PayReq();
				req.appId = wxPrepayMap.get("appid").toString();
				req.partnerId = wxPrepayMap.get("partnerid").toString();
				req.prepayId = wxPrepayMap.get("prepayid").toString();
				req.nonceStr = wxPrepayMap.get("noncestr").toString();
				req.timeStamp = wxPrepayMap.get("timestamp").toString();
				req.packageValue = "Sign=WXPay";
				req.sign = wxPrepayMap.get("sign").toString();

				// The app ID is registered with the same value as the request before the request
				// is sent.
				wxApi.registerApp(req.appId);
				wxApi.sendReq(req);
			} else {
				ToastUtil.showToast(getApplicationContext(), "当前版本不支持微信支付！");
			}

		} else if (msg.what == 11) {

			// Alipay for the full payAmount with no balance. The order is built, signed,
			// URL-encoded and appended as sign, followed by sign_type.
			Runnable payRunnable;
			String orderInfo = "";

			// The subject falls back to a fixed self-run-order label when the "workName" extra is
			// missing; the second argument still adds workName as it is.
			String orderInfo1 = buildAlipayOrder("青橙帮--" + (requestIntent.getStringExtra("workName") == null ? "自营订单" : requestIntent.getStringExtra("workName")), "青橙帮--"
					+ requestIntent.getStringExtra("workName") + "订单", payAmount + "", 0);

			// 对订单做RSA 签名
			String sign = signOrder(orderInfo1);
			try {
				// If UTF-8 encoding throws, the raw signature is kept and used as it is.
				sign = URLEncoder.encode(sign, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// 完整的符合支付宝参数规范的订单信息
			orderInfo = orderInfo1 + "&sign=" + "\"" + sign + "\"" + "&" + getSignTypeParam();

			payRunnable = new AlipayPayRunnable(this, orderInfo);

			Thread payThread = new Thread(payRunnable);
			// The payment runnable runs on a new Thread of its own instead of the pool.
			payThread.start();
		} else if (msg.what == 25) {
			// Same order flow as message 11, but total_fee is pendingAmount and the body holds the
			// current balance.
			Runnable payRunnable;
			String orderInfo = "";

			String orderInfo1 = buildAlipayOrder("青橙帮--" + (requestIntent.getStringExtra("workName") == null ? "自营订单" : requestIntent.getStringExtra("workName")), "青橙帮--"
					+ requestIntent.getStringExtra("workName") + "订单", pendingAmount + "", balanceInfo.getSales());

			// 对订单做RSA 签名
			String sign = signOrder(orderInfo1);

			try {
				sign = URLEncoder.encode(sign, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// 完整的符合支付宝参数规范的订单信息
			orderInfo = orderInfo1 + "&sign=" + "\"" + sign + "\"" + "&" + getSignTypeParam();

			payRunnable = new AlipayOrderPayRunnable(this, orderInfo);

			Thread payThread = new Thread(payRunnable);
			payThread.start();
		} else if (msg.what == 18) {
			showSmsCodeDialog();
		} else if (msg.what == 19) {
			ToastUtil.showToast(PaymentActivity.this, "验证码发送失败，请稍后重试！");
		} else if (msg.what == 16) {
			// The "UpdateAndRefreshListView" broadcast asks any listening screens to reload. Both
			// success screens use request code 8, so a resultCode of 5 from them ends here with
			// payStatus 1.
			localIntent.setAction("UpdateAndRefreshListView");
			sendBroadcast(localIntent);
			if (getIntent().getIntExtra("reqType", -1) == 4) {
				ToastUtil.showToast(PaymentActivity.this, "订单支付成功,很高兴为您服务！");

				Intent i = new Intent(PaymentActivity.this, PayZysuccessActivity.class);
				i.putExtra("guid", orderGuid);
				i.putExtra("type", getIntent().getIntExtra("type", -1));
				startActivityForResult(i, 8);
			} else {
				ToastUtil.showToast(PaymentActivity.this, "订单支付成功,很高兴为您服务！");
				Intent i2 = new Intent(PaymentActivity.this, PaysuccessActivity.class);
				i2.putExtra("money", payAmount);
				startActivityForResult(i2, 8);
			}
		} else if (msg.what == 17) {
			ToastUtil.showToast(PaymentActivity.this, resultMessage);
		} else if (msg.what == 20) {
			// Shows the fetched balance and then works out the pay button state again. For type 1
			// with reqState 2, the time window is checked against balanceInfo.getRemark() rather
			// than the device clock used in onCreate. Type 1 orders with any other reqState keep
			// their current state.
			unionPayText.setText("余额支付：\n" + "您可用余额" + balanceInfo.getSales() + "元");
			if (getIntent().getIntExtra("type", -1) == 1) {

				if (getIntent().getIntExtra("reqState", 0) == 8 || getIntent().getIntExtra("reqState", 0) == 9) {
					setPayEnabled(false);
				} else if (getIntent().getIntExtra("reqState", 0) == 2) {
					if (DateUtil.isInRange(getIntent().getStringExtra("reqStartTime"), balanceInfo.getRemark())) {
						setPayEnabled(true);
					} else {
						setPayEnabled(false);
					}
				}
			} else if (getIntent().getIntExtra("type", -1) == 0) {
				payButtonText.setClickable(true);
				payButtonText.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_login_red));
				payedButton.setVisibility(View.GONE);
			} else {
				setPayEnabled(true);
				cancelView.setVisibility(View.GONE);
			}
		} else if (msg.what == 21) {
			unionPayText.setText("余额支付\n" + "余额获取失败！");
		} else if (msg.what == 6) {
			// Offline-payment notice; the success screen uses request code 9, so its resultCode of
			// 5 returns payStatus 2.
			localIntent.setAction("UpdateAndRefreshListView");
			sendBroadcast(localIntent);
			ToastUtil.showToast(PaymentActivity.this, "已通知商户和雇工线下支付！");
			Intent i = new Intent(PaymentActivity.this, PaysuccessActivity.class);
			i.putExtra("money", payAmount);
			startActivityForResult(i, 9);
		} else if (msg.what == 7) {
			if (CommonUtils.isBlank(resultMessage)) {
				ToastUtil.showToast(PaymentActivity.this, "通知商户和雇工线下支付失败，请重试！");
			} else {
				ToastUtil.showToast(PaymentActivity.this, resultMessage);
			}
		} else if (msg.what == 4) {
			if (!CommonUtils.isBlank(resultMessage)) {
				ToastUtil.showToast(PaymentActivity.this, resultMessage);

			}
		} else if (msg.what == 13) {

			// Reads the result string from msg.obj. "9000" counts as success: a non-reqType-4
			// order returns RESULT_OK with money and payStatus 1 straight away, with no success
			// screen. "8000" only shows a pending toast, and status codes that are not listed show
			// nothing.
			PayResult payResult = new PayResult((String) msg.obj);

			String resultStatus = payResult.resultStatus;

			// 支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				localIntent.setAction("UpdateAndRefreshListView");
				sendBroadcast(localIntent);
				if (getIntent().getIntExtra("reqType", -1) == 4) {
					ToastUtil.showToast(PaymentActivity.this, "订单支付成功,很高兴为您服务！");
					Intent intent = new Intent(PaymentActivity.this, PayZysuccessActivity.class);
					intent.putExtra("guid", orderGuid);
					intent.putExtra("type", getIntent().getIntExtra("type", -1));
					startActivityForResult(intent, 8);
				} else {

					Toast.makeText(PaymentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					Intent returnpay = new Intent();
					returnpay.putExtra("money", payAmount);
					returnpay.putExtra("payStatus", 1);
					setResult(RESULT_OK, returnpay);
					finish();
				}

			}
			// 支付结果确认中
			else if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(PaymentActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

			}
			else {
				if (TextUtils.equals(resultStatus, "4000")) {
					Toast.makeText(PaymentActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.equals(resultStatus, "6001")) {
					Toast.makeText(PaymentActivity.this, "您已取消支付", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.equals(resultStatus, "6002")) {
					Toast.makeText(PaymentActivity.this, "网络连接出错", Toast.LENGTH_SHORT).show();
				}
			}
		}else if (msg.what == 23) {

			// Same routing as message 16, except that orders other than reqType 4 get the
			// offline-notice toast.
			if (getIntent().getIntExtra("reqType", -1) == 4) {
				localIntent.setAction("UpdateAndRefreshListView");
				sendBroadcast(localIntent);
				ToastUtil.showToast(PaymentActivity.this, "订单支付成功,很高兴为您服务！");
				Intent i = new Intent(PaymentActivity.this, PayZysuccessActivity.class);
				i.putExtra("guid", orderGuid);
				i.putExtra("type", getIntent().getIntExtra("type", -1));
				startActivityForResult(i, 8);
			} else {
				localIntent.setAction("UpdateAndRefreshListView");
				sendBroadcast(localIntent);
				ToastUtil.showToast(PaymentActivity.this, "已通知商户和雇工线下支付！");
				Intent i = new Intent(PaymentActivity.this, PaysuccessActivity.class);
				i.putExtra("money", payAmount);
				startActivityForResult(i, 8);
			}
		}else if (msg.what == 24) {
			
			ToastUtil.showToast(PaymentActivity.this, "支付异常，请稍后重试");
			
		}else if (msg.what == 8) {
			// After the cancellation notice it opens MainActivity with notify set to 0 and closes
			// this screen.
			localIntent.setAction("UpdateAndRefreshListView");
			sendBroadcast(localIntent);
			
			Toast toast = Toast.makeText(getApplicationContext(), "订单已取消，客服会尽快联系您！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			Intent i = new Intent();
			i.putExtra("notify", 0);
			i.setClass(getApplicationContext(), MainActivity.class);
			startActivity(i);
			finish();
			
		} else if (msg.what == 9) {
			ToastUtil.showToast(getApplicationContext(), "订单取消失败，请稍后再试！");
		}

		// Returning false lets the Handler's own handleMessage run as well, which does nothing by
		// default.
		return false;
	}

	/* 异步返回处理页面 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Coupon picked: shows the remaining amount without changing payAmount, which save and
		// submitPayment work out again. For example, an input of 100 with a coupon of 30 shows 70,
		// and a coupon of 120 shows 0. With no coupon returned, every coupon field is cleared and
		// payAmount goes back to the input.
		if (requestCode == 22 && resultCode == RESULT_OK) {
			selectedCoupon = (CachedItem) data.getSerializableExtra("coupon");
			if (selectedCoupon != null) {
				couponGuid = selectedCoupon.getKey();
				couponAmountText = selectedCoupon.getDuration() + "";
				couponCode = selectedCoupon.getLabel();
				couponValueView.setText(selectedCoupon.getSourceUrl());
				int temp = Integer.parseInt(payMoneyInput.getText().toString()) - selectedCoupon.getDuration();

				if (temp < 0 || temp == 0) {
					payButtonText.setText("还需支付" + 0 + "元，确定");
				} else {
					payButtonText.setText("还需支付" + temp + "元，确定");
				}

			} else {
				couponGuid = "";
				couponAmountText = "";
				couponCode = "";
				couponValueView.setText("");
				payAmount = Integer.parseInt(payMoneyInput.getText() + "");
				payButtonText.setText("还需支付" + payAmount + "元，确定");
			}
		}
		// A resultCode of 5 from any screen closes this one with RESULT_OK. Request 8 adds
		// payStatus 1, request 9 adds payStatus 2, and any other request adds no payStatus.
		if (resultCode == 5) {
			Intent returnpay = new Intent();
			returnpay.putExtra("money", payAmount);
			if (requestCode == 8) {
				returnpay.putExtra("payStatus", 1);
			} else if (requestCode == 9) {
				returnpay.putExtra("payStatus", 2);
			}
			setResult(RESULT_OK, returnpay);
			finish();
		}

		if (data != null) {
			// Any result that carries a "pay_result" string is matched without regard to case
			// against success, fail and cancel; other values are ignored.
			String str = data.getExtras().getString("pay_result");
			if (!CommonUtils.isBlank(str)) {
				if (str.equalsIgnoreCase("success")) {
					if (getIntent().getIntExtra("reqType", -1) == 4) {
						Log.i("QingChengBang", "发送广播");
						Intent intent = new Intent();
						intent.setAction("UpdateAndRefreshListView");
						sendBroadcast(intent);
						ToastUtil.showToast(PaymentActivity.this, "订单支付成功,很高兴为您服务！");
						Intent i = new Intent(PaymentActivity.this, PayZysuccessActivity.class);
						i.putExtra("guid", orderGuid);
						i.putExtra("type", getIntent().getIntExtra("type", -1));
						startActivityForResult(i, 8);
					} else {
						Intent i2 = new Intent(PaymentActivity.this, PaysuccessActivity.class);
						i2.putExtra("money", payAmount);
						startActivityForResult(i2, 8);
					}

				} else if (str.equalsIgnoreCase("fail")) {
					ToastUtil.showToast(PaymentActivity.this, "支付失败！");
				} else if (str.equalsIgnoreCase("cancel")) {
					ToastUtil.showToast(PaymentActivity.this, "您已取消支付");
				}
			}
		}
	}

	/* On create页面创建页面 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		// The handler must exist before any worker can post to it, and initViews must run before
		// bindClickListeners and before requestIntent is read.
		messageHandler = new Handler(this);
		initViews();
		bindClickListeners();
		// A missing guid only shows a toast; orderGuid stays empty, so save will refuse to pay
		// later.
		if (!CommonUtils.isBlank(requestIntent.getStringExtra("guid"))) {
			orderGuid = requestIntent.getStringExtra("guid");
			Log.i("info", orderGuid);
		} else {
			ToastUtil.showToast(getApplicationContext(), "请传给我数据");
		}
		// Type 0 pays a fixed amount taken from the "money" extra string. The input is disabled
		// and shows that amount, and an amount of 0 changes the label to a plain "支付".
		if (getIntent().getIntExtra("type", -1) == 0) {
			if (CommonUtils.isBlank(requestIntent.getStringExtra("money"))) {
				ToastUtil.showToast(getApplicationContext(), "请传递正确参数！");
			} else {
				
				initialAmount = Integer.parseInt(requestIntent.getStringExtra("money"));
				payAmount = Integer.parseInt(requestIntent.getStringExtra("money"));
				if (payAmount==0) {
					payButtonText.setText("支付");
				}else {
					payButtonText.setText("还需支付" + payAmount + "元，确定");
				}
			}
			payButtonText.setClickable(true);
			payButtonText.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_login_red));
			payedButton.setVisibility(View.GONE);
			payMoneyInput.setEnabled(false);
            payMoneyInput.setBackgroundDrawable(null);
			payMoneyInput.setText(initialAmount + "");
		} else if (getIntent().getIntExtra("type", -1) == 1) {

			// reqState 8 or 9 disables payment. reqState 2 enables it only when DateUtil.isInRange
			// accepts reqStartTime against the current time formatted as yyyy-MM-dd HH:mm:ss.
			if (getIntent().getIntExtra("reqState", 0) == 8 || getIntent().getIntExtra("reqState", 0) == 9) {
				setPayEnabled(false);
			} else if (getIntent().getIntExtra("reqState", 0) == 2) {
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String curDate = df.format(Calendar.getInstance().getTime());
				if (DateUtil.isInRange(getIntent().getStringExtra("reqStartTime"), curDate)) {
					setPayEnabled(true);
				} else {
					setPayEnabled(false);
				}
			}
		} else {
			// A "couponReduce" extra means a coupon is already applied: the coupon row is locked
			// and shows that amount, and save subtracts it instead of a selected coupon.
			if (!CommonUtils.isBlank(getIntent().getStringExtra("couponReduce"))) {
				couponLayout.setClickable(false);
				couponValueView.setText(getIntent().getStringExtra("couponReduce") + "元");
				payButtonText.setText("支付");
			} else {
				couponLayout.setClickable(true);
			}
			setPayEnabled(true);
			cancelView.setVisibility(View.GONE);
			payMoneyInput.setEnabled(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finishFlag = 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Clears payAmount on any key before the default handling, including a Back press that
		// closes the screen.
		payAmount = 0;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// finishFlag set to 1 by other code makes this screen close as soon as it becomes visible
		// again.
		if (finishFlag == 1) {
			finish();
		}
		refreshBalance();

	}

	/**
	 * Starts the method chosen after the toPayList dialog and then always sets payType back to the
	 * balance default, whether or not anything was started.
	 */
	public void payOnlineAndDown(View v) {
		switch (payType) {
		case 3:
			progressDialog = ProgressDialog.show(PaymentActivity.this, "", "正在努力的获取中,请稍候...", true);
			ThreadPoolManager.getInstance().execute(new BalancePayRunnable(this));
			break;
		case 11:
			progressDialog = ProgressDialog.show(PaymentActivity.this, "", "正在努力的获取中,请稍候...", true);
			ThreadPoolManager.getInstance().execute(new LoadConfigRunnable(this));
			break;
		case 12:
			// The WeChat flow starts only when openWXApp returns true; otherwise the user is told
			// WeChat is not installed.
			if (wxApi.openWXApp()) {
				progressDialog = ProgressDialog.show(PaymentActivity.this, "", "正在努力的获取中,请稍候...", true);
				ThreadPoolManager.getInstance().execute(new BalanceOrderListRunnable(this));
			} else {
				ToastUtil.showToast(PaymentActivity.this, "您未安装微信！");
			}
			break;
		default:
			break;
		}
		payType = 15;
	}

	/**
	 * 电话直拨服务热线
	 * 
	 * @param v
	 */
	public void phoneShow(View v) {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// Devices that cannot make calls only get a toast. Otherwise ACTION_DIAL opens the dialer
		// with the number filled in; it does not place the call.
		if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			ToastUtil.showToast(PaymentActivity.this, "该设备无通话功能！");
		} else {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

	}

	/**
	 * @param v
	 * @Description 选择付款方式的对话框
	 */
	public void toPayList(View v) {
		// The title shows the shortfall: with payAmount 80 and a balance of 50 it reads "还需30元".
		// Each of the three row listeners gets all three images, so choosing one row can update
		// all three marks.
		final AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.show();
		Window window = alert.getWindow();
		window.setContentView(R.layout.dialog_pay);
		alert.setCanceledOnTouchOutside(false);

		TextView drTxt = (TextView) window.findViewById(R.id.tv_dialog_title);

		RelativeLayout drRlY = (RelativeLayout) window.findViewById(R.id.pay_btn);
		ImageView drRlImg = (ImageView) window.findViewById(R.id.pay_btn_img);

		RelativeLayout drRlY1 = (RelativeLayout) window.findViewById(R.id.pay_ali_btn);
		ImageView drRlImg1 = (ImageView) window.findViewById(R.id.pay_ali_btn_img);

		RelativeLayout drRlY2 = (RelativeLayout) window.findViewById(R.id.pay_wx_btn);
		ImageView drRlImg2 = (ImageView) window.findViewById(R.id.pay_wx_btn_img);

		drTxt.setText("还需" + (payAmount - balanceInfo.getSales()) + "元，请选择一种完成支付");
		drRlY.setOnClickListener(new PayMethodSelectListener1(this, drRlImg, drRlImg1, drRlImg2));
		drRlY1.setOnClickListener(new PayMethodSelectListener2(this, drRlImg, drRlImg1, drRlImg2));
		drRlY2.setOnClickListener(new PayMethodSelectListener3(this, drRlImg, drRlImg1, drRlImg2));

		Button drYesBtn = (Button) window.findViewById(R.id.btn_Y);
		drYesBtn.setOnClickListener(new PayConfirmClickListener(this, alert));

		Button drNoBtn = (Button) window.findViewById(R.id.btn_N);
		drNoBtn.setOnClickListener(new PayOptionCancelListener(this, alert));

	}

	/**
	 * @param v
	 * @Description 取消订单
	 */
	public void toCancel(View v) {
		// Orders in reqState 2 get the CallDialog instead of a cancel confirmation; any other
		// state asks first, and RetryPaymentListener handles the confirm button.
		if (getIntent().getIntExtra("reqState", 0) == 2) {
			CallDialog.showCallDialog(PaymentActivity.this);
		} else {
			final AlertDialog alert = new AlertDialog.Builder(this).create();
			alert.show();
			Window window = alert.getWindow();
			window.setContentView(R.layout.dialog);
			alert.setCanceledOnTouchOutside(false);

			TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
			TextView context = (TextView) window.findViewById(R.id.tv_dialog_context);
			title.setText("提示");
			context.setText("      您确定要取消订单吗？         ");

			Button drYesBtn = (Button) window.findViewById(R.id.btn_Y);
			drYesBtn.setOnClickListener(new RetryPaymentListener(this, alert));

			Button drNoBtn = (Button) window.findViewById(R.id.btn_N);
			drNoBtn.setOnClickListener(new DialogCancelListener2(this, alert));
		}
	}

	/**
	 * @param v
	 * @Description 前往可用优惠券页面
	 */
	public void toAvailableCoupon(View v) {
		// An amount must be entered first. The coupon screen receives workGuid, detailGuid when
		// present and the current coupon, and answers under request code 22.
		if (CommonUtils.isBlank(payMoneyInput.getText().toString())) {
			ToastUtil.showToast(getApplicationContext(), "请先输入您需要支付的金额！");
		} else {
			Intent intent = new Intent(getApplicationContext(), AvailableCouponActivity.class);
			intent.putExtra("workGuid", requestIntent.getStringExtra("workGuid"));
			if (!CommonUtils.isBlank(requestIntent.getStringExtra("detailGuid"))) {
				intent.putExtra("detailGuid", requestIntent.getStringExtra("detailGuid"));

			}
			intent.putExtra("coupon", selectedCoupon);
			startActivityForResult(intent, 22);
		}
	}

	/* 确认支付逻辑 */
	public void save(View view) {
		unionPayLayout.setClickable(false);
		payLayout.setClickable(false);
		wxPayLayout.setClickable(false);
		payedButton.setClickable(false);
		aliPayLayout.setClickable(false);
		// Refused when the input is blank, orderGuid is blank or the amount is not positive; in
		// each case the controls are unlocked again.
		boolean verifyFlag = CommonUtils.isBlank(payMoneyInput.getText().toString()) || CommonUtils.isBlank(orderGuid)
				|| Integer.parseInt(payMoneyInput.getText().toString()) <= 0;
		if (verifyFlag) {
			ToastUtil.showToast(this, "请正确填写支付金额！");
			enableAllPayButtons();
			return;
		} else {
			// The deduction comes from a selected coupon first, then from the "couponReduce"
			// extra, and otherwise the whole input is paid; the result is never below 0.
			if (selectedCoupon != null) {
				payAmount = Integer.parseInt(payMoneyInput.getText().toString()) - selectedCoupon.getDuration();

				if (payAmount == 0 || payAmount < 0) {
					payAmount = 0;
				}
			} else if (!CommonUtils.isBlank(getIntent().getStringExtra("couponReduce"))) {
				payAmount = Integer.parseInt(payMoneyInput.getText().toString()) - Integer.parseInt(getIntent().getStringExtra("couponReduce"));

				if (payAmount == 0 || payAmount < 0) {
					payAmount = 0;
				}
			} else {
				payAmount = Integer.parseInt(payMoneyInput.getText().toString());
			}

			// For every method, a payAmount of 0 goes to payWithCoupon, so a fully covered order
			// never reaches a payment channel.
			switch (payType) {
			case 3:
				if (payAmount < 0 || payAmount == 0) {
					payWithCoupon();
				} else {
					progressDialog = ProgressDialog.show(PaymentActivity.this, "", "正在努力的获取中,请稍候...", true);
					ThreadPoolManager.getInstance().execute(new OnlinePayRunnable(this));

				}
				break;
			case 11:
				if (payAmount < 0 || payAmount == 0) {
					payWithCoupon();
				} else {
					progressDialog = ProgressDialog.show(PaymentActivity.this, "", "正在努力的获取中,请稍候...", true);
					ThreadPoolManager.getInstance().execute(new LoadPaymentConfigRunnable(this));

				}

				break;
			case 12:
				if (payAmount < 0 || payAmount == 0) {
					payWithCoupon();
				} else {
					if (wxApi.openWXApp()) {
						progressDialog = ProgressDialog.show(PaymentActivity.this, "", "正在努力的获取中,请稍候...", true);
						ThreadPoolManager.getInstance().execute(new LoadOrderListRunnable(this));

					} else {

						ToastUtil.showToast(PaymentActivity.this, "您未安装微信！");
						unionPayLayout.setClickable(true);
						payLayout.setClickable(true);
						wxPayLayout.setClickable(true);
						payedButton.setClickable(true);
						aliPayLayout.setClickable(true);

					}
				}
				break;

			case 15:
				if (payAmount < 0 || payAmount == 0) {
					payWithCoupon();
				} else {
					// A zero balance asks for another method. A balance below payAmount opens the
					// toPayList dialog and sets payType to 0, so that the dialog's choice decides
					// the method. A balance that covers the amount starts CheckStatusRunnable,
					// whose progress text says a payment verification code is being sent.
					if (balanceInfo.getSales() == 0) {
						setButtonsClickable(true);
						ToastUtil.showToast(getApplicationContext(), "请选择其他支付方式！");
					} else if (balanceInfo.getSales() < payAmount) {
						enableAllPayButtons();
						toPayList(view);
						payType = 0;
					} else {
						progressDialog = ProgressDialog.show(PaymentActivity.this, "", "正在向您的手机发送支付验证,请稍候...", true);
						ThreadPoolManager.getInstance().execute(new CheckStatusRunnable(this));
					}
				}

				break;
			default:
				break;
			}
		}

	}

	private void enableAllPayButtons() {
		aliPayLayout.setClickable(true);
		unionPayLayout.setClickable(true);
		payLayout.setClickable(true);
		wxPayLayout.setClickable(true);
		payedButton.setClickable(true);
	}

}
