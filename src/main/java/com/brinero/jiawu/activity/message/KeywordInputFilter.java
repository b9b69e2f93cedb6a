/*
 * Converts entered text into the emoji span form whenever the emoticon pattern matches it.
 */
package com.brinero.jiawu.activity.message;

import android.text.InputFilter;
import android.text.Spanned;

import com.brinero.jiawu.overall.util.EmoticonManager;

class KeywordInputFilter implements InputFilter {

	final MessagePrivateActivity activity;

	KeywordInputFilter(MessagePrivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Only the inserted source is scanned and converted, never dest; returning source
		// unchanged keeps the input as typed.
		if (EmoticonManager.getInstance(this.activity).getPattern().matcher(source).find()) {
			return activity.emojiHelper.toSpannable(source);
		}
		return source;
	}

}
