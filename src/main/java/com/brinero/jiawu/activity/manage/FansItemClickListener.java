/*
 * Opens ServiceDetailsActivity for a tapped row of the fans list and passes the row's ElderProfile
 * name under the guid key.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.activity.service.ServiceDetailsActivity;
import com.brinero.jiawu.model.contact.ElderProfile;

/**
 * 粉丝列表项点击事件
 */
class FansItemClickListener implements AdapterView.OnItemClickListener{

	final ManageFansMainActivity activity;
	FansItemClickListener(ManageFansMainActivity activity){
		this.activity = activity;
	}
	
	@Override  
    public void onItemClick(AdapterView parent, View v, int pos, long id) {
		Intent intent = new Intent();
		intent.setClass(this.activity, ServiceDetailsActivity.class);
		// The list has a header row at position 0; getItemAtPosition skips it.
		intent.putExtra("guid",((ElderProfile) parent.getItemAtPosition(pos)).getName());
		activity.startActivity(intent);
	}
}
