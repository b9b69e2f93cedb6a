/*
 * Edits the chat input's Editable directly for the emoticon panel. Selecting inserts the text
 * mapped to the chosen resource id, and delete removes one unit before the cursor. Both use
 * getSelectionStart as the cursor.
 */
package com.brinero.jiawu.activity.message;

import android.text.Editable;
import android.text.style.ImageSpan;

import com.brinero.jiawu.overall.util.EmoticonManager;
import com.brinero.jiawu.overall.util.EmoticonSelectListener;

/**
 * Puts the chosen emoticon's text at the cursor of the chat input (KeywordInputFilter draws it),
 * and deletes the emoticon or character before the cursor on the panel's delete key.
 */
class MessageEmojiListener implements EmoticonSelectListener {

	final MessagePrivateActivity activity;

	MessageEmojiListener(MessagePrivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDeleteClick() {
		Editable text = activity.inputEdit.getText();
		int end = activity.inputEdit.getSelectionStart();
		// At the very start, or with no cursor (-1), there is nothing to delete.
		if (end <= 0)
			return;
		int start = end - 1;
		// An emoticon drawn as an ImageSpan that ends at the cursor is removed whole: with a span
		// over 2..6 and the cursor at 6, start moves from 5 to 2 and four characters go.
		ImageSpan[] spans = text.getSpans(start, end, ImageSpan.class);
		for (int i = 0; i < spans.length; i++) {
			if (text.getSpanEnd(spans[i]) == end)
				start = Math.min(start, text.getSpanStart(spans[i]));
		}
		text.delete(start, end);
	}

	@Override
	public void onEmoticonSelected(int index) {
		EmoticonManager emoticons = EmoticonManager.getInstance(activity);
		int[] ids = emoticons.getResIds();
		// An index outside the resource table is ignored rather than throwing.
		if (index < 0 || index >= ids.length)
			return;
		String emoticonText = (String) emoticons.getIdToTextMap().get(Integer.valueOf(ids[index]));
		if (emoticonText != null) {
			// A cursor of -1 becomes 0, so the text goes at the start.
			int cursor = Math.max(activity.inputEdit.getSelectionStart(), 0);
			activity.inputEdit.getText().insert(cursor, emoticonText);
		}
	}
}
