/*
 * Lowers the quantity of one priced item by one when its reduce control is tapped, writes the item
 * back into the activity's list and redraws.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.View;

import com.brinero.jiawu.dto.member.MemberPayment;

class ReduceCountListener implements View.OnClickListener {
	
	private final MemberPayment item;
	private final int position;
	final ReqKindMulAdapter owner;
	ReduceCountListener(ReqKindMulAdapter adapter, MemberPayment item, int position){
		owner = adapter;
        this.item = item;
    	this.position = position;
    }

	@Override
	public void onClick(View v) {
		int count = item.getCount();
		// Counts never go below zero: a tap at 0 changes nothing and skips the redraw.
		if(count > 0) {
			item.setCount(--count);
			owner.activity.items.set(position, item);
			owner.activity.refreshAdapter();
		}
		
	}
	
}
