/*
 * Opens ManageUserPost for the tapped entry of the activity's posts list. It passes the post, the
 * employee's sku and title, and tag 1, and waits for a result with request code 1.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class CompanyInfoItemClickListener implements AdapterView.OnItemClickListener {
	final ManageEmployeeOfCompanyInfoActivity activity;
	CompanyInfoItemClickListener (ManageEmployeeOfCompanyInfoActivity activity) {
		this.activity = activity;
	}

    @Override  
    public void onItemClick(AdapterView parent, View v, int pos, long id) {
    	Intent intent = new Intent(activity, ManageUserPost.class);
    	// pos indexes posts directly, so the adapter's rows must line up one to one with that
    	// list. The element must also be Serializable, or the cast fails.
    	intent.putExtra("skill",(Serializable) activity.posts.get(pos));
    	intent.putExtra("tag", 1);
    	intent.putExtra("guid", activity.employee.getSku());
    	intent.putExtra("emplyeeTitle", activity.employee.getTitle());
    	activity.startActivityForResult(intent, 1);
    }
}
