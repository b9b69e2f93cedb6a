/*
 * Checks the native-place field, registerText, of ManageEmployeeOfCompanyAddActivity against
 * CommonUtils.matchesPatternC on every change and shows a warning toast for text that does not
 * match.
 */
package com.brinero.jiawu.activity.manage;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;

/**
 * 籍贯输入监听器
 */
class CompanyAddNativePlaceWatcher implements TextWatcher {
	final ManageEmployeeOfCompanyAddActivity activity;
	CompanyAddNativePlaceWatcher (ManageEmployeeOfCompanyAddActivity act) {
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
        
    	// The check runs on each edit, so if an entry only matches once it is complete, the toast
    	// shows on every keystroke before that.
    	if (!CommonUtils.matchesPatternC(activity.registerText.getText().toString())) {
    		ToastUtil.show(activity.getApplicationContext(), "请输入正确的籍贯！");
    	}
    }  
}
