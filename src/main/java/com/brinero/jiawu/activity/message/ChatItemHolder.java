/*
 * Holds the views of one chat list row (avatar, title, summary, time, badge, progress, status,
 * thumbnail) so an adapter can fill a recycled row without looking the views up again.
 */
package com.brinero.jiawu.activity.message;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class ChatItemHolder {
	LinearLayout container;
	ImageView avatar;
	TextView title;
	TextView summary;
	TextView time;
	ImageView badge;

	final MessageChatAdapter owner;

	ChatItemHolder(MessageChatAdapter owner) {
		this.owner = owner;
	}

	ProgressBar progress;
	TextView status;
	ImageView thumbnail;
}
