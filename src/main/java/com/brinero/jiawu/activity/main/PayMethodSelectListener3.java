/*
 * Marks the third of three options as checked, sets payType to 12 and recomputes the static
 * pendingAmount from payAmount and the balance's sales value.
 */
package com.brinero.jiawu.activity.main;

import android.view.View;
import android.widget.ImageView;

import com.brinero.jiawu.R;

class PayMethodSelectListener3 implements View.OnClickListener {
	final PaymentActivity activity;
	private final ImageView option1Image;
	private final ImageView option2Image;
	private final ImageView option3Image;

	PayMethodSelectListener3(PaymentActivity activity,
			ImageView option1Image, ImageView option2Image,
			ImageView option3Image) {
		this.activity = activity;
		this.option1Image = option1Image;
		this.option2Image = option2Image;
		this.option3Image = option3Image;
	}

	public void onClick(View view) {
		option1Image.setBackgroundResource(R.drawable.no_check);
		option2Image.setBackgroundResource(R.drawable.no_check);
		option3Image.setBackgroundResource(R.drawable.yes_check);
		activity.payType = 12;
		// Example: payAmount 100 and getSales() 30 give pendingAmount 70; balanceInfo must already
		// be set, and a sales value above payAmount gives a negative result.
		PaymentActivity.pendingAmount = PaymentActivity.payAmount - activity.balanceInfo.getSales();
	}
}
