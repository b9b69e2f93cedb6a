// Stand-in for ShareSDK's system SMS share platform: shares nothing.
package cn.sharesdk.system.text;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {

	public static final String NAME = "ShortMessage";

	public static class ShareParams extends Platform.ShareParams {
		private String address;

		public void setAddress(String address) {
			this.address = address;
		}
	}

	public ShortMessage(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public int getId() {
		// Fixed, not read from configuration.
		return 3;
	}
}
