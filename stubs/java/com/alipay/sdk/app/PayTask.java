// Stand-in for the Alipay SDK's payment task: a billing stand-in that answers unpaid (resultStatus 6001, cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static final String UNPAID = "resultStatus={6001};memo={payment is not available};result={}";
	private static String answer = UNPAID;

	public PayTask(Activity activity) {
	}

	/** Only a test calls this, to have pay() give another result string; null restores the unpaid answer. */
	public static void setAnswerForTest(String result) {
		answer = result == null ? UNPAID : result;
	}

	/**
	 * orderInfo is ignored; the real pay() blocks running the payment.
	 */
	public String pay(String orderInfo) {
		return answer;
	}
}
