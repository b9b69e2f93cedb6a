/*
 * Click handler that closes the given dialog and then opens the phone dialer with the fixed number
 * filled in; ACTION_DIAL only shows the number and does not place the call.
 */
package com.brinero.jiawu.overall.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallClickListener implements View.OnClickListener {
	private final AlertDialog dialog;
	private final Context context;

	CallClickListener(AlertDialog dialog,Context context) {
		this.dialog = dialog;
		this.context=context;
	}

	@Override
	public void onClick(View viewer) {
		// The dialog is cancelled first, so it is gone when the dialer activity comes to the
		// front.
		dialog.cancel();
		/*
		 * 以下代码打开拨号界面
		 */
		Uri uri = Uri.parse("tel:4000000000");
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		context.startActivity(intent);
	}
}
