/*
 * Checks the real-name field of ManageEmployeeOfCompanyDetailActivity against
 * CommonUtils.matchesPatternA on every edit. A mismatch shows a toast and stops clicks on
 * submitLayout; a match allows them again.
 */
package com.brinero.jiawu.activity.manage;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.brinero.jiawu.overall.util.CommonUtils;

/**
 * 真实姓名输入监听器
 */
class CompanyDetailNameWatcher implements TextWatcher {
	final ManageEmployeeOfCompanyDetailActivity activity;
	CompanyDetailNameWatcher (ManageEmployeeOfCompanyDetailActivity act) {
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
    	
    	// The three detail watchers share submitLayout, so its state follows whichever field was
    	// edited last. For example, fixing the name makes it clickable even if the address is
    	// still rejected.
    	if (!CommonUtils.matchesPatternA(activity.realNameEdit.getText().toString())) {
    		Toast.makeText(activity.getApplicationContext(), "请输入真实的姓名！", 1000).show();
    		activity.submitLayout.setClickable(false);
    	} else {
    		activity.submitLayout.setClickable(true);
    	}
    }  
}
