/*
 * Caches the header, name, head image and message-button views of one ContactMessageAdapter row,
 * and is stored as the row view's tag.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContactMessageViewHolder {
	ImageView headImage;
	final ContactMessageAdapter adapter;
	TextView alphaText;
	TextView nameText;
	TextView messageButton;
	ContactMessageViewHolder(ContactMessageAdapter adapter){
		this.adapter = adapter;
	}

}
