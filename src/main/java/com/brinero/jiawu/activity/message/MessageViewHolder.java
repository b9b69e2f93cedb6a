/*
 * Caches the avatar, content and date views of one system message row so recycled rows skip
 * findViewById.
 */
package com.brinero.jiawu.activity.message;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
	ImageView avatar;

	TextView content;
	TextView date;

	final SystemMessageAdapter adapter;

	MessageViewHolder(SystemMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
