/*
 * Checks the address field of ManageEmployeeOfCompanyDetailActivity against
 * CommonUtils.matchesPatternB on each change and controls the submit layout. Invalid text shows a
 * toast and makes submitLayout unclickable; valid text makes it clickable again.
 */
package com.brinero.jiawu.activity.manage;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.brinero.jiawu.overall.util.CommonUtils;

/**
 * 住址输入监听器
 */
class CompanyDetailAddressWatcher implements TextWatcher {
	final ManageEmployeeOfCompanyDetailActivity activity;
    CompanyDetailAddressWatcher (ManageEmployeeOfCompanyDetailActivity act) {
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
        
    	// Clickability reflects only this field's latest check. Another watcher on the same
    	// submitLayout can turn it back on after an edit to a different field, even while this
    	// address still fails.
    	if (!CommonUtils.matchesPatternB(activity.addressEdit.getText().toString())) {
    		Toast.makeText(activity.getApplicationContext(), "请输入正确的地址！", 1000).show();
    		activity.submitLayout.setClickable(false);
    	} else {
    		activity.submitLayout.setClickable(true);
    	}
    }  
}
