/*
 * Receives the WeChat SDK's result for a payment. onCreate and onNewIntent pass the launching
 * Intent to IWXAPI.handleIntent, which calls onResp with the outcome. onResp reads the static
 * fields that the paying screen set, chooses either a success screen or a toast from them, and
 * finishes in every case.
 */
package com.brinero.jiawu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brinero.jiawu.activity.main.PayZysuccessActivity;
import com.brinero.jiawu.activity.main.PaysuccessActivity;
import com.brinero.jiawu.activity.main.RechargePaysuccessActivity;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat calls this screen back with the answer to a payment that PaymentActivity or
 * ManageRechargeActivity sent. The static fields say what was paid; they are set just before the
 * request goes out.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/** 1 = recharge, 2 = order payment of type 0/1 (b and c set), 0 = other order */
	public static int payResultFlag;
	/** the paid order's guid (payResultFlag 2) */
	public static String b;
	/** the paid order's type (payResultFlag 2) */
	public static int c;

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, Constants.wxAppId);
		// An Intent the SDK does not handle carries no result, so the screen closes at once.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent() calls return this newest Intent instead of the first.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	/**
	 * errCode 0 opens the success screen that the flags name; -2 (cancelled) and any other code
	 * toast and return to the paying screen.
	 */
	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == 0) {
			Intent intent;
			if (payResultFlag == 1) {
				intent = new Intent(this, RechargePaysuccessActivity.class);
			} else if (payResultFlag == 2) {
				Intent refresh = new Intent();
				refresh.setAction("UpdateAndRefreshListView");
				// Sent before the success screen opens, to whatever receivers listen for this
				// action, so they can reload their lists.
				sendBroadcast(refresh);
				ToastUtil.showToast(this, "订单支付成功,很高兴为您服务！");
				intent = new Intent(this, PayZysuccessActivity.class);
				// The extras come from the static fields and hold whatever the paying screen last
				// stored.
				intent.putExtra("guid", b);
				intent.putExtra("type", c);
			} else {
				intent = new Intent(this, PaysuccessActivity.class);
			}
			startActivity(intent);
		} else if (resp.errCode == -2) {
			// The toast wording depends only on whether payResultFlag is 1 (recharge); every other
			// flag gets the payment wording.
			ToastUtil.showToast(this, payResultFlag == 1 ? "用户取消了充值" : "您已取消支付");
		} else {
			ToastUtil.showToast(this, payResultFlag == 1 ? "充值失败！" : "支付失败！");
		}
		// Runs on every path, so this screen never stays on the back stack.
		finish();
	}
}
