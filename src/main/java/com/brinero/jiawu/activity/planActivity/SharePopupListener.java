/*
 * Click listener for the advert screen's share bar. Each click builds a SharePopup with the
 * activity's share text and dims the activity window to half opacity. It then dismisses the popup
 * if it is showing, or shows it at the bottom of the clicked view's window.
 */
package com.brinero.jiawu.activity.planActivity;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;

import com.brinero.jiawu.overall.view.SharePopup;

class SharePopupListener implements OnClickListener {
	final AdvertiseWebActivity activity;

	SharePopupListener(AdvertiseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SharePopup sp = new SharePopup(activity);
		sp.setShareText(activity.shareContext);
		PopupWindow pw = sp.getPopupWindow();
		if (pw.isShowing()) {
			LayoutParams lp = activity.getWindow().getAttributes();
			// An alpha of 0.5 makes the whole activity window half transparent behind the popup.
			lp.alpha = 0.5f;
			activity.getWindow().setAttributes(lp);
			pw.dismiss();
		} else {
			LayoutParams lp = activity.getWindow().getAttributes();
			lp.alpha = 0.5f;
			activity.getWindow().setAttributes(lp);
			pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
	}
}
