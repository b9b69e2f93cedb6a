/*
 * Item click listener for the coupon list that takes no action, so tapping a coupon row changes
 * nothing.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;
import android.widget.AdapterView;

/**
 * @ClassName: VerificateCouponItemClickListener
 * @Description: TODO(某个优惠券点击事件监听)
 */
class VerificateCouponItemClickListener implements AdapterView.OnItemClickListener {
	
	final ManageVerificateCouponActivity activity;
	
	VerificateCouponItemClickListener(ManageVerificateCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
}
