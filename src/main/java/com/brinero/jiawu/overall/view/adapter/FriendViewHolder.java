/*
 * Holds the two text views of a friend row so FriendAdapter can rebind a recycled row.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.TextView;

class FriendViewHolder {
	final FriendAdapter adapter;
	TextView nameView;
	TextView phoneView;
	
	FriendViewHolder(FriendAdapter adapter) {
		this.adapter = adapter;
	}
	 

}
