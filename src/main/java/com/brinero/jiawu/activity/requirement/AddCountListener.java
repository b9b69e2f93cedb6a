/*
 * Raises the quantity of one priced item by one when its add control is tapped, writes the item
 * back into the activity's list at its position, and has the activity redraw.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.View;

import com.brinero.jiawu.dto.member.MemberPayment;

class AddCountListener implements View.OnClickListener {
	
	private final MemberPayment item;
	private final int position;
	final ReqKindMulAdapter owner;
	AddCountListener(ReqKindMulAdapter adapter, MemberPayment item, int position){
		this.owner = adapter;
    	this.item = item;
    	this.position = position;
    }

	@Override
	public void onClick(View v) {
		int count = item.getCount();
		// Pre-increment stores the new value, so a count of 2 becomes 3.
		item.setCount(++count);
		owner.activity.items.set(position, item);
		owner.activity.refreshAdapter();
		
	}
	
}
