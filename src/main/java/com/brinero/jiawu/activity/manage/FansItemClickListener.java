package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.activity.service.ServiceDetailsActivity;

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
		// pos-1 skips a header row at position 0; tapping that header would index -1.
		intent.putExtra("guid",this.activity.fansList.get(pos-1).getName());
		activity.startActivity(intent);
	}
}
