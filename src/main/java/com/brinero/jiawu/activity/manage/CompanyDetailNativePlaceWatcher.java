/*
 * Checks the native-place field, cencusText, of ManageEmployeeOfCompanyDetailActivity against
 * CommonUtils.matchesPatternC and switches submitLayout's clickability on each change. It turns
 * clicks off and shows a toast when the text fails, and turns them on when it passes.
 */
package com.brinero.jiawu.activity.manage;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.brinero.jiawu.overall.util.CommonUtils;

/**
 * 籍贯输入监听器
 */
class CompanyDetailNativePlaceWatcher implements TextWatcher {
	final ManageEmployeeOfCompanyDetailActivity activity;
	CompanyDetailNativePlaceWatcher (ManageEmployeeOfCompanyDetailActivity act) {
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
        
    	// The field is read from the activity rather than from the callback's arg0, so the check
    	// sees the field's whole current content after the edit.
    	if (!CommonUtils.matchesPatternC(activity.cencusText.getText().toString())) {
    		Toast.makeText(activity.getApplicationContext(), "请输入正确的籍贯", 1000).show();
    		activity.submitLayout.setClickable(false);
    	} else {
    		activity.submitLayout.setClickable(true);
    	}
    }  
}
