/*
 * A long press on a post row opens an AlertDialog titled with that post's form id. Cancel goes to
 * DeleteDialogCancelListener, and confirm goes to DeleteDialogConfirmListener along with the
 * pressed position.
 */
package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.R;

/**
 * 员工详情页面ListView项的长按事件
 */
class CompanyInfoItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ManageEmployeeOfCompanyInfoActivity activity;
    CompanyInfoItemLongClickListener (ManageEmployeeOfCompanyInfoActivity activity) {
    	this.activity = activity;
    }

    @Override  
    public boolean onItemLongClick(AdapterView parent, View v, int pos, long id) {
    	
    	new AlertDialog.Builder(activity)  
    		.setTitle("删除" +activity.posts.get(pos).getFormId() + "?")
    		.setNegativeButton(R.string.cancel, new DeleteDialogCancelListener(this))
    		.setPositiveButton(R.string.confirm, new DeleteDialogConfirmListener(this, pos))
    		.create()
    		.show(); 
    	// Returning true consumes the long press, so no ordinary item click follows it. Posts must
    	// already be loaded, because pos is used without a null check.
    	return true;
    } 
}
