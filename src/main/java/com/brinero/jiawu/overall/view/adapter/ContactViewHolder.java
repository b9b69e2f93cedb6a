/*
 * Caches the head, header, name, type and role views of one ContactListAdapter row, and is stored
 * as the row view's tag.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder {
	ImageView headImage;
	final ContactListAdapter adapter;
	TextView alphaText;
	TextView nameText;
	TextView typeText;
	TextView roleText;
	ContactViewHolder(ContactListAdapter adapter){
		this.adapter = adapter;
	}

}
