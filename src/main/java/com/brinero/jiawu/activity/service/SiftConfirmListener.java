/*
 * Returns the chosen sort, address, range and both selections to the caller, then closes the
 * screen.
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SiftConfirmListener implements View.OnClickListener {
    final SiftActivity activity;
    SiftConfirmListener(SiftActivity activity){
        this.activity=activity;
    }

	@Override
	public void onClick(View view) {
		// The caller must read these exact extra keys. Any key renamed here is missing on the
		// other side.
		Intent intent = new Intent();
		intent.putExtra("orderByTerm", activity.sortType);
		intent.putExtra("orderAddress", activity.address);
		intent.putExtra("orderRange", activity.range);
	     intent.putExtra("leftSelected", activity.leftSelected); 
	     intent.putExtra("rightSelected", activity.rightSelected);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
	
};
