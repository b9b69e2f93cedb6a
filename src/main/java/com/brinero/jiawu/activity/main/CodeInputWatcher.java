package com.brinero.jiawu.activity.main;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinero.jiawu.R;
import com.brinero.jiawu.overall.util.CommonUtils;

/**
 * Checks if the length of the code input reaches six.
 * 
 */
class CodeInputWatcher implements TextWatcher {
	final MobileAndVerificationActivity activity;

	CodeInputWatcher(MobileAndVerificationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Both conditions are rechecked on every edit, so deleting a digit disables the button again.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// If the entered verification code is 6 digits and the phone number is
		// a valid one,
		// the Register button will be enabled
		// so the user may tap it.
		if (s.length() == 6 && !CommonUtils.isBlank(activity.mobile) && activity.mobile.length() == 11) {
			activity.registerButton.setEnabled(true);
			activity.registerButton.setBackgroundResource(R.drawable.btn_red_bg);
		}
		// Otherwise the Register button will be disabled
		// so the user may not tap it.
		else {
			activity.registerButton.setEnabled(false);
			activity.registerButton.setBackgroundResource(R.drawable.corner_dark_grey_background);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
}
