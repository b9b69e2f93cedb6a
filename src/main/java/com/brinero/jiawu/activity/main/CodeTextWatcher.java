/*
 * Watches the code input and toggles the screen's nextButton field from the text length alone,
 * writing through the activity it was built with.
 */
package com.brinero.jiawu.activity.main;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the next button once the verification code input holds six digits.
 * 
 */
class CodeTextWatcher implements TextWatcher {
	final WriteVerificationActivity activity;

	CodeTextWatcher(WriteVerificationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Rechecked on every edit, so deleting a digit disables the button again.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The check is exact, so both five and seven characters leave the button disabled.
		activity.nextButton.setEnabled(s.length() == 6);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
}
