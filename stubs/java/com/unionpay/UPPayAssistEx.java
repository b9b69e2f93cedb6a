// Stand-in for the UnionPay payment plugin: a billing stand-in whose payment comes back "cancel" (unpaid).
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {

	/** The request code the plugin's result comes back with. */
	public static final int REQUEST_CODE = 10;
	private static String answer = "cancel";

	/** Only a test calls this, to have the plugin hand back another pay_result; null restores "cancel". */
	public static void setAnswerForTest(String payResult) {
		answer = payResult == null ? "cancel" : payResult;
	}

	/** Starts the "plugin" and returns 0; its pay_result reaches the activity's onActivityResult. */
	public static int startPay(final Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
		// spId, sysProvider, orderInfo and mode are ignored and no plugin opens, unlike UnionPay's
		// startPay; the result goes straight to onActivityResult.
		final Intent data = new Intent();
		data.putExtra("pay_result", answer);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					result.setAccessible(true);
					result.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
		return 0;
	}

	public static boolean installUPPayPlugin(Context context) {
		return false;
	}
}
