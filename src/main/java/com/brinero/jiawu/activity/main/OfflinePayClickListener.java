/*
 * Handles the offline pay button by opening a custom confirmation dialog; its Yes button cancels
 * the dialog and calls the activity's submitPayment, and its No button only cancels. Clicks from
 * any other view id are ignored.
 */
package com.brinero.jiawu.activity.main;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brinero.jiawu.R;

/**
 * Serves as onClick event listeners for controls: Offline Pay button.
 * 
 */
class OfflinePayClickListener implements View.OnClickListener {
	final PaymentActivity activity;

	OfflinePayClickListener(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.payed_btn:

			final AlertDialog builder = new AlertDialog.Builder(activity).create();
			// show() runs before setContentView because an AlertDialog builds its own content when
			// first shown, and that would replace a layout set earlier.
			builder.show();
			final Window window = builder.getWindow();
			window.setContentView(R.layout.dialog);
			final TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
			final TextView context = (TextView) window.findViewById(R.id.tv_dialog_context);
			title.setText("提示");
			context.setText("                 确定线下支付吗？                 ");
			final Button yBtn = (Button) window.findViewById(R.id.btn_Y);
			// Each button listener receives the dialog so it can close the dialog itself.
			yBtn.setOnClickListener(new ConfirmOfflinePayListener(this, builder));
			final Button nBtn = (Button) window.findViewById(R.id.btn_N);
			nBtn.setOnClickListener(new CancelOfflinePayListener(this, builder));
			break;
		}
	}
}
