// Stand-in for ShareSDK's WeChat Moments platform: shares nothing.
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

	public static final String NAME = "WechatMoments";

	public WechatMoments(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public int getId() {
		// Fixed, not read from configuration.
		return 5;
	}
}
