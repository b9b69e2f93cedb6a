// Stand-in for the WeChat SDK's factory: a billing stand-in with no WeChat installed, so nothing is paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

	private static boolean installedForTest;

	/** The pay answer handleIntent hands on: -1 (failed, unpaid). */
	private static int payErrCodeForTest = -1;

	/** Only a test calls this, to have WeChat answer as installed (requests are still not paid). */
	public static void setInstalledForTest(boolean installed) {
		installedForTest = installed;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return installedForTest;
			}

			@Override
			public int getWXAppSupportAPI() {
				return installedForTest ? 570425345 : 0;
			}

			@Override
			public boolean openWXApp() {
				return installedForTest;
			}

			@Override
			public boolean sendReq(PayReq req) {
				return false;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				// Any non-null intent gets a pay response carrying payErrCodeForTest, where the
				// WeChat SDK answers only intents that WeChat sent back.
				if (intent == null || handler == null) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = payErrCodeForTest;
				handler.onResp(resp);
				return true;
			}
		};
	}
}
