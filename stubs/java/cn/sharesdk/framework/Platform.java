// Stand-in for ShareSDK's platform: shares nothing; every share ends in onError, as when the platform's client is absent.
package cn.sharesdk.framework;

import android.content.Context;

public abstract class Platform {

	public static final int SHARE_TEXT = 1;
	public static final int ACTION_SHARE = 9;

	public static class ShareParams {
		private int shareType = SHARE_TEXT;
		private String text;

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setText(String text) {
			this.text = text;
		}
	}

	private PlatformActionListener listener;

	protected Platform(Context context) {
	}

	public abstract String getName();

	/** The platform's number as the app's share configuration gives it. */
	public abstract int getId();

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * params go unread: unlike ShareSDK, nothing is sent, and only a set listener learns of it.
	 */
	public void share(ShareParams params) {
		if (listener != null) {
			listener.onError(this, ACTION_SHARE, new IllegalStateException(getName() + " is not available: nothing was shared"));
		}
	}
}
