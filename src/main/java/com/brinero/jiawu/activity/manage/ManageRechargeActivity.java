/*
 * Collects a recharge amount for the current user and starts payment through the channel chosen by
 * payType: the WeChat SDK, an RSA-signed Alipay order string, or the UnionPay plugin. save parses
 * the amount, shows a progress dialog and submits a background task to the shared thread pool.
 * Messages posted to the handler come back to handleMessage on the main thread, which switches on
 * msg.what. Payment outcomes also return through onActivityResult. Static fields (amount,
 * lastAmount, closeFlag, the Alipay parameters) hold state at class level rather than per
 * instance.
 */
package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.main.RechargePaysuccessActivity;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.PayResult;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ManageRechargeActivity extends GestureActivity implements Handler.Callback {
	/**
	 * Created in initViews with Constants.wxAppId; used to open WeChat, check its supported API
	 * level and send the pay request.
	 */
	private IWXAPI wxApi;

	// Activity内容
	private TextView phoneText;
	private TextView moneyEdit;
	private RelativeLayout startButton;

	private RelativeLayout wxPayButton;
	private RelativeLayout aliPayButton;

	ImageView startButtonImage;
	ImageView aliPayImage;
	ImageView wxPayImage;

	/**
	 * Built in onCreate with this activity as its callback.
	 */
	Handler handler = null;

	/**
	 * Assigned only in save before a task starts; handleMessage dismisses it whenever it is
	 * showing.
	 */
	private ProgressDialog progressDialog = null;
	/**
	 * Static and reset to 0 in every onResume; save sets it from the entered text, and it feeds
	 * the Alipay total_fee and the "money" extras.
	 */
	static int amount = 0;
	String operator = null;

	private int payState = 0;

	String errorMessage = "";

	/**
	 * Read when msg.what is 10; it must hold non-null appid, partnerid, prepayid, noncestr,
	 * timestamp and sign entries, because each is converted with toString.
	 */
	Map payParams;

	String userId = null;
	private String phoneNumber = "";

	public static int lastAmount = 0;
	/**
	 * onResume finishes the activity while this is 1, and onDestroy resets it to 0.
	 */
	public static int closeFlag = 0;

	// 支付宝相关信息：合作者ID、卖家账号、签名密钥、附加文本、异步通知地址、订单号
	public static String partnerId = "";
	public static String sellerId = "";
	public static String signKey = "";
	public static String extraText = "";
	public static String notifyUrl = "";
	static String outTradeNo = "";

	// 设置支付方式
	int payType = 12;
	// 银联控件的调用模式
	private String unionPayTn = "00";

	private void initViews() {
		phoneText = (TextView) findViewById(R.id.phone_TV);
		moneyEdit = (TextView) findViewById(R.id.pay_money_ET);
		startButton = (RelativeLayout) findViewById(R.id.pay_btn);
		wxPayButton = (RelativeLayout) findViewById(R.id.pay_wx_btn);
		aliPayButton = (RelativeLayout) findViewById(R.id.pay_ali_btn);
		startButtonImage = (ImageView) findViewById(R.id.pay_btn_img);
		aliPayImage = (ImageView) findViewById(R.id.pay_ali_btn_img);
		wxPayImage = (ImageView) findViewById(R.id.pay_wx_btn_img);
		// The WeChat option starts out checked, matching the default payType of 12.
		wxPayImage.setBackgroundResource(R.drawable.yes_check);

		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras; the "rechargeValue" string pre-fills the amount
		// field.
		String VALUE = extras.getString("rechargeValue");
		moneyEdit.setText(VALUE);
		wxApi = WXAPIFactory.createWXAPI(this, Constants.wxAppId);
	}

	/**
	 * This pair is appended after the signature, so it is not part of the signed content.
	 */
	private String signTypeParam() {
		String signType = "sign_type=" + "\"RSA\"";
		return signType;
	}

	public String signContent(String content) {
		// Signs with the static signKey through CommonUtils.
		return CommonUtils.signWithPrivateKey(content, signKey);
	}

	/**
	 * Builds key="value" pairs joined by "&"; for example, a price of "50" adds &total_fee="50".
	 * The static partnerId, sellerId, outTradeNo and notifyUrl are inserted as they are.
	 */
	public String buildAlipayOrder(String body, String subject, String price) {
		String orderInfo = "partner=" + "\"" + partnerId + "\"";

		orderInfo += "&seller_id=" + "\"" + sellerId + "\"";

		orderInfo += "&out_trade_no=" + "\"" + outTradeNo + "\"";

		orderInfo += "&subject=" + "\"" + body + "\"";

		orderInfo += "&body=" + "\"" + subject + "\"";

		orderInfo += "&total_fee=" + "\"" + price + "\"";

		orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";

		orderInfo += "&service=\"mobile.securitypay.pay\"";

		orderInfo += "&payment_type=\"1\"";

		orderInfo += "&_input_charset=\"utf-8\"";

		orderInfo += "&it_b_pay=\"30m\"";

		orderInfo += "&return_url=" + "\"" + "m.alipay.com" + "\"";
		return orderInfo;
	}

	// 充值取消
	public void cancel(View view) {
		finish();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every message, whatever its channel, closes the progress dialog and re-enables both
		// buttons that save may have disabled.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		wxPayButton.setClickable(true);
		startButton.setClickable(true);
		// Code 3 carries a String in msg.obj, which is handed to the UnionPay plugin together with
		// unionPayTn.
		if (msg.what == 3) {
			String jsonstr = (String) msg.obj;
			int ret = UPPayAssistEx.startPay(ManageRechargeActivity.this, null,
					null, jsonstr, unionPayTn);
			// 控件未安装或需要升级
			if (ret == 2 || ret == -1) {
				Log.e(" plugin Error ", " plugin not found or need upgrade!!!");

				// The dialog is shown first and its window then gets the custom layout; the title,
				// text and both buttons are looked up in that layout.
				final AlertDialog dialog = new AlertDialog.Builder(
						ManageRechargeActivity.this).create();
				dialog.show();
				Window window = dialog.getWindow();
				window.setContentView(R.layout.dialog);
				// 获取界面
				TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
				TextView context = (TextView) window.findViewById(R.id.tv_dialog_context);
				// 设置标题和内容
				title.setText("提示");
				context.setText("完成购买需要安装银联充值控件，是否安装？");
				// 确认按钮
				Button btn_Y = (Button) window.findViewById(R.id.btn_Y);
				btn_Y.setOnClickListener(new UnionPayInstallClickListener(
						ManageRechargeActivity.this, dialog));

				// 取消按钮
				Button btn_N = (Button) window.findViewById(R.id.btn_N);
				btn_N.setOnClickListener(new RechargeCancelDialogListener(
						ManageRechargeActivity.this, dialog));
			}

		} else if (msg.what == 10) {
			// WeChat pay is sent only when the installed client reports at least this API level;
			// otherwise the user sees a toast and nothing is sent.
			if (wxApi.getWXAppSupportAPI() >= 570425345) {
				WXPayEntryActivity.payResultFlag = 1;
				PayReq req = new PayReq();
				req.appId = payParams.get("appid").toString();
				req.partnerId = payParams.get("partnerid").toString();
				req.prepayId = payParams.get("prepayid").toString();
				req.nonceStr = payParams.get("noncestr").toString();
				req.timeStamp = payParams.get("timestamp").toString();
				req.packageValue = "Sign=WXPay";
				req.sign = payParams.get("sign").toString();
				// 在支付之前，如果应用没有注册到微信，应该先调用wxApi.registerApp(appId) 将应用注册到微信
				wxApi.registerApp(req.appId);
				wxApi.sendReq(req);
			} else {
				ToastUtil.show(getApplicationContext(), "当前版本不支持微信充值！");
			}
		} else if (msg.what == 11) {
			// 订单
			String orderInfo = buildAlipayOrder("示例平台支付宝充值", "示例平台支付宝充值",
					String.valueOf(amount));

			// 对订单做RSA签名
			String sign = signContent(orderInfo);
			try {
				// 仅需对sign 做URL编码
				sign = URLEncoder.encode(sign, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// 完整的符合支付宝参数规范的订单信息
			final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
					+ signTypeParam();
			// The Alipay task runs on its own new thread rather than on the shared pool.
			Runnable payRunnable = new AlipayPayTask(this, payInfo);
			// 在新线程中发起支付
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		} else if (msg.what == 4) {
			// Code 4 shows errorMessage only when it is not blank.
			if (!CommonUtils.isBlank(errorMessage)) {
				ToastUtil.show(ManageRechargeActivity.this, errorMessage);
			}
		} else if (msg.what == 13) {
			// Code 13 carries the raw Alipay result string; only "9000" closes the activity, the
			// listed codes show a toast, and any other status shows nothing.
			PayResult payResult = new PayResult((String) msg.obj);
			String resultStatus = payResult.resultStatus;
			// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				// "8000"代表支付结果确认中
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(this, "充值结果确认中", Toast.LENGTH_SHORT)
							.show();

				} else if (TextUtils.equals(resultStatus, "4000")) {
					// 支付失败
					Toast.makeText(this, "充值失败", Toast.LENGTH_SHORT).show();

				} else if (TextUtils.equals(resultStatus, "6001")) {
					// 用户中途取消
					Toast.makeText(this, "您已取消充值", Toast.LENGTH_SHORT).show();

				} else if (TextUtils.equals(resultStatus, "6002")) {
					// 网络连接出错
					Toast.makeText(this, "网络连接出错", Toast.LENGTH_SHORT).show();

				}

			}
		}

		// Returning false lets the plain Handler run its own handleMessage, which does nothing
		// here.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// For resultCode 5, request code 8 reports payStatus 1 and 9 reports payStatus 2; finish()
		// does not return, so the data check below still runs.
		if (resultCode == 5) {
			Intent intent = new Intent();
			intent.putExtra("money", amount);
			if (requestCode == 8) {
				intent.putExtra("payStatus", 1);
			} else if (requestCode == 9) {
				intent.putExtra("payStatus", 2);
			}
			setResult(RESULT_OK, intent);
			finish();
		}
		if (data != null) {
			// Any non-null data is expected to carry a "pay_result" string; values other than
			// success, fail and cancel cause no action.
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				Intent it = new Intent(this, RechargePaysuccessActivity.class);
				it.putExtra("money", amount);
				// Request code 8 is the one that, with resultCode 5, returns payStatus 1 to this
				// activity's caller.
				startActivityForResult(it, 8);
			} else if (str.equalsIgnoreCase("fail")) {
				ToastUtil.show(ManageRechargeActivity.this, "充值失败！");
			} else if (str.equalsIgnoreCase("cancel")) {
				ToastUtil.show(ManageRechargeActivity.this, "用户取消了充值");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_recharge);
		// Created on the main thread, so messages posted to it reach handleMessage on the UI
		// thread.
		handler = new Handler(this);

		initViews();
		startButton.setOnClickListener(new RechargeModeThreeClickListener(this));
		wxPayButton.setOnClickListener(new RechargeModeTwelveClickListener(this));
		aliPayButton.setOnClickListener(new RechargeModeElevenClickListener(this));
		UserRepository tUserRepository = new UserRepository(this);

		OrderRecord tCurrentOrderRecord = tUserRepository.getCurrentUser();
		// userId comes from the current record's customer name and must be non-blank for save to
		// start any payment.
		userId = tCurrentOrderRecord.getCustomerName();
		phoneNumber = tCurrentOrderRecord.getOrderNo();

		phoneText.setText(phoneNumber);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeFlag = 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After each resume the amount must be entered again through save; a blank field leaves it
		// at 0, which fails the amount check.
		amount = 0;
		if (closeFlag == 1) {
			finish();
		}
	}

	// 拨打电话
	public void phoneShow(View view) {
		TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		int type = manager.getPhoneType();
		// 0 equals TelephonyManager.PHONE_TYPE_NONE, so devices without telephony get a toast
		// instead of the dialer.
		if (type == 0) {
			ToastUtil.show(this, "该设备无通话功能！");
		} else {
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + phoneNumber));
			// The dial intent is started in a new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

	}

	public void save(View view) {
		// Blank text leaves amount unchanged; otherwise amount and lastAmount are both set to the
		// parsed value.
		if (!CommonUtils.isBlank(moneyEdit.getText().toString())) {
			amount = Integer.parseInt(moneyEdit.getText().toString());
			lastAmount = Integer.parseInt(moneyEdit.getText().toString());
		}
		switch (payType) {
		case 3:
			// Both buttons stay disabled until handleMessage re-enables them, or until validation
			// fails just below.
			startButton.setClickable(false);
			wxPayButton.setClickable(false);

			if (CommonUtils.isBlank(userId) || (amount <= 0)) {
				ToastUtil.show(ManageRechargeActivity.this, "请正确填写充值金额！");
				startButton.setClickable(true);
				wxPayButton.setClickable(true);
			} else {
				progressDialog = ProgressDialog.show(
						ManageRechargeActivity.this, "", "正在努力的获取中,请稍候...",
						true);
				ThreadPoolManager.getInstance().execute(
						new RechargeStatusTask(this));
			}

			break;
		case 11:
			// Same validation as case 3, but the buttons are not disabled first; the task here is
			// RechargePayParamsTask.
			if (CommonUtils.isBlank(userId) || (amount <= 0)) {
				ToastUtil.show(ManageRechargeActivity.this, "请正确填写充值金额！");
				startButton.setClickable(true);
				wxPayButton.setClickable(true);
			} else {
				progressDialog = ProgressDialog.show(
						ManageRechargeActivity.this, "", "正在努力的获取中,请稍候...",
						true);
				ThreadPoolManager.getInstance().execute(
						new RechargePayParamsTask(this));
			}
			break;
		case 12:
			if (CommonUtils.isBlank(userId) || (amount <= 0)) {
				ToastUtil.show(ManageRechargeActivity.this, "请正确填写充值金额！");
				startButton.setClickable(true);
				wxPayButton.setClickable(true);
			} else {
				// The progress dialog and task start only when openWXApp returns true; otherwise a
				// toast says WeChat is not installed.
				if (wxApi.openWXApp()) {
					progressDialog = ProgressDialog.show(
							ManageRechargeActivity.this, "",
							"正在努力的获取中,请稍候...", true);

					// 获取订单参数
					ThreadPoolManager.getInstance().execute(
							new RechargeListTask(this));
				} else {
					ToastUtil
							.show(ManageRechargeActivity.this, "您未安装微信！");
				}
			}
			break;
		default:
			break;
		}

	}

}
