/*
 * Checks the address field of ManageEmployeeOfCompanyAddActivity against
 * CommonUtils.matchesPatternB after every edit and shows a toast when it does not match. It only
 * warns and changes no other state.
 */
package com.brinero.jiawu.activity.manage;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;

/**
 * 住址输入监听器
 */
class CompanyAddAddressWatcher implements TextWatcher {
	final ManageEmployeeOfCompanyAddActivity activity;
	    CompanyAddAddressWatcher (ManageEmployeeOfCompanyAddActivity act) {
		    this.activity = act;
		}
		
	    @Override  
	    public void afterTextChanged(Editable arg0) {  
	          
	    }  
	     
	    @Override  
	    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,  
	            int arg3) {  
	          
	    }  
	     
	    @Override  
	    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {  
	        
	    	// The whole field is read back from the activity instead of using arg0, so the check
	    	// sees the full current text. The toast appears again after each edit that leaves the
	    	// text invalid.
	    	if (!CommonUtils.matchesPatternB(activity.addressText.getText().toString())) {
	    		ToastUtil.show(activity.getApplicationContext(), "请输入正确的地址！");
	    	}
	    }  
}
