/*
 * Watches the mobile input and toggles the screen's sendCodeButton field from the trimmed text
 * length.
 */
package com.brinero.jiawu.activity.main;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the send-code button once the mobile input holds 11 characters.
 * 
 */
class MobileTextWatcher implements TextWatcher {
	final MobileAndVerificationActivity activity;

	MobileTextWatcher(MobileAndVerificationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Rechecked on every edit; the number itself is validated when the button is tapped.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Trimming first means surrounding spaces don't count: 11 digits plus a trailing space
		// still enable the button, while 10 digits plus a space do not.
		activity.sendCodeButton.setEnabled(s.toString().trim().length() == 11);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
}
