/*
 * Toggles the chat screen's sendButton field after every edit, including programmatic ones such as
 * inserted emoticon text.
 */
package com.brinero.jiawu.activity.message;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the send button while the input holds text and hides it when the input is empty.
 */
class ChatInputWatcher implements TextWatcher {

	final MessagePrivateActivity activity;

	ChatInputWatcher(MessagePrivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// GONE rather than INVISIBLE, so the hidden button takes no space.
		activity.sendButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
