/*
 * Checks the real-name field of ManageEmployeeOfCompanyAddActivity against
 * CommonUtils.matchesPatternA after each text change and shows a warning toast when it does not
 * match.
 */
package com.brinero.jiawu.activity.manage;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;

/**
 * 真实姓名输入监听器
 */
class CompanyAddNameWatcher implements TextWatcher {
	final ManageEmployeeOfCompanyAddActivity activity;
	CompanyAddNameWatcher (ManageEmployeeOfCompanyAddActivity act) {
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
    	
    	// The field's full text is read back instead of using arg0. Only a warning is shown here,
    	// and the submit control is left alone, unlike the watchers on the detail screen.
    	if (!CommonUtils.matchesPatternA(activity.realNameText.getText().toString())) {
    		ToastUtil.show(activity.getApplicationContext(), "请输入真实的姓名！");
    	}
    }  
}
