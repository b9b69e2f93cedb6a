/*
 * Opens the periphery screen for the tapped member.
 */
package com.brinero.jiawu.activity.service;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.dto.member.MemberBrief;

class SurroundingsItemClickListener implements AdapterView.OnItemClickListener {
    final SurroundingsActivity activity;
    SurroundingsItemClickListener(SurroundingsActivity activity){
        this.activity=activity;
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the end of items, such as the loading footer, are ignored.
		if (position < activity.items.size()) {
			Intent intent = new Intent(activity.getApplicationContext(), ServicePeripheryActivity.class);
			// The member's guid is passed as "guid" for the new screen to look up.
			intent.putExtra("guid", ((MemberBrief)activity.items.get(position)).getGuid());
			activity.startActivity(intent);
		}

	}
	
};
