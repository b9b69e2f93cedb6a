/*
 * Starts ManageUserPost with tag 0 and request code 0. It passes the employee's sku and title,
 * plus the form names of every post the employee already holds.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.view.View;

class CompanyInfoPostClickListener implements View.OnClickListener {
	final ManageEmployeeOfCompanyInfoActivity activity;
	CompanyInfoPostClickListener (ManageEmployeeOfCompanyInfoActivity activity) {
		
		this.activity  = activity;
	}
	@Override
	public void onClick(View v) {
		
		// The array has one slot per post, so three posts give three names in list order. posts
		// must not be null here, and an empty list sends an empty array.
		String[] post = new String[activity.posts.size()];
		
		for (int i = 0; i < activity.posts.size(); i ++) {
			
			post[i] = activity.posts.get(i).getFormName();
		}
		
		Intent intent = new Intent(activity, ManageUserPost.class);
    	intent.putExtra("tag", 0);
    	intent.putExtra("guid", activity.employee.getSku());
    	intent.putExtra("emplyeeTitle", activity.employee.getTitle());
    	intent.putExtra("post", post);
    	activity.startActivityForResult(intent, 0);
	}
}
