/*
 * Swaps the agree checkbox's image between the checked and normal drawables whenever its state
 * changes, so the custom look follows the box.
 */
package com.brinero.jiawu.activity.main;

import android.widget.CompoundButton;

import com.brinero.jiawu.R;

class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MobileAndVerificationActivity activity;

	AgreeCheckListener(MobileAndVerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reads the state from the activity's own checkbox rather than from the isChecked
		// argument, so this listener only fits that one box.
		if (activity.agreeCheckBox.isChecked()) {
			activity.agreeCheckBox.setButtonDrawable(activity.getResources().getDrawable(R.drawable.checkbox_checked));
		} else {
			activity.agreeCheckBox.setButtonDrawable(activity.getResources().getDrawable(R.drawable.checkbox_normal));
		}
	}
}
