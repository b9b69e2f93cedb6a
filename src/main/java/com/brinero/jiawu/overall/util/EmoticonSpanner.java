/*
 * Turns emoticon texts inside a string into ImageSpans that show their drawables, and turns those
 * spans back into text. setEmoticons must be called before either conversion, because both read
 * their pattern and maps from that manager. Each span stores its resource ID as a decimal string
 * in the span's source, and toPlainText relies on that to reverse the conversion.
 */
package com.brinero.jiawu.overall.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;

public class EmoticonSpanner {
	private Context context;
	private EmoticonManager emoticons;

	public EmoticonSpanner(Context context) {
		this.context = context;
	}

	private boolean isEmoticonId(String id) {
		// A source that is not a decimal integer makes parseInt throw NumberFormatException.
		int iResId = Integer.parseInt(id);
		boolean isEmoticonId = false;
		for (int i = 0; i < emoticons.getResIds().length; i++) {
			if (iResId == emoticons.getResIds()[i]) {
				isEmoticonId = true;
			}
		}
		return isEmoticonId;
	}

	private CharSequence resolveEmoticon(String id) {
		int iResId = Integer.parseInt(id);
		return (CharSequence) emoticons.getIdToTextMap().get(iResId);
	}

	/**
	 * 按表情图片原始大小转换
	 */
	public CharSequence toSpannable(CharSequence plainText) {
		return toSpannable(plainText, 1);
	}

	/**
	 * 按指定缩放比例将表情文本转换为图片
	 */
	public CharSequence toSpannable(CharSequence plainText, double emoticonSize) {
		// A zero scale is rejected. With any other scale, for example 0.5, a 48x48 drawable gets
		// 24x24 bounds.
		if (emoticonSize == 0) {
			throw new IllegalStateException("scale can't be zero!");
		}

		SpannableStringBuilder sb = new SpannableStringBuilder(plainText);

		Matcher matcher = emoticons.getPattern().matcher(plainText);
		while (matcher.find()) {
			int resId = (Integer) emoticons.getTextToIdMap().get(
					matcher.group());
			Drawable emoticon = context.getResources().getDrawable(resId);

			emoticon.setBounds(0, 0, (int) (emoticon.getIntrinsicWidth() * emoticonSize),
					(int) (emoticon.getIntrinsicHeight() * emoticonSize));

			// The resource ID is stored as the span source so that toPlainText can map it back to
			// the text.
			sb.setSpan(new ImageSpan(emoticon, String.valueOf(resId)),
					matcher.start(), matcher.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return sb;
	}

	public void setEmoticons(EmoticonManager emoticons) {
		this.emoticons = emoticons;
	}

	public String toPlainText(CharSequence charSequence) {
		SpannableStringBuilder sb = new SpannableStringBuilder(charSequence);

		ImageSpan[] emoticonSpans = sb.getSpans(0, charSequence.length(),
				ImageSpan.class);
		for (int i = 0; i < emoticonSpans.length; i++) {
			ImageSpan span = emoticonSpans[i];
			String id = span.getSource();
			// Start and end are read for each span after earlier replacements, so they already
			// reflect the shifts those replacements caused.
			int start = sb.getSpanStart(span);
			int end = sb.getSpanEnd(span);

			// Image spans whose ID is not an emoticon are left in place and disappear only when
			// the spans are cleared.
			if (isEmoticonId(id)) {
				sb.replace(start, end, resolveEmoticon(id));
			}
		}
		sb.clearSpans();
		return sb.toString();
	}
}
