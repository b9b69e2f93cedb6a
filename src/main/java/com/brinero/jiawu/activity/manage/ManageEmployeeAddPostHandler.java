/*
 * Updates the ManageEmployeeAddPost screen from result codes. For 1 it shows serviceTypeLayout and
 * calls excludeExistingPosts, showLeftList and initRightList. For 2 it shows the network error
 * layout, and for 3 it hides the list and shows a toast. The activity is held weakly, so a message
 * that arrives after it is gone does nothing.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brinero.jiawu.overall.util.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * Manage Employee Add Post Activity 用的Handler
 */
class ManageEmployeeAddPostHandler extends Handler {
	
	private final WeakReference activityRef; // Weak Reference 用来向Activity传递结果
    public ManageEmployeeAddPostHandler(Activity activity) {  
        this.activityRef = new WeakReference(activity);  
    }  
    
    @Override  
    public void handleMessage(Message msg) {  
    	ManageEmployeeAddPost post = (ManageEmployeeAddPost)activityRef.get();
    	if (post != null) {
    		// Codes other than 1, 2 and 3 match no case and change nothing on screen.
    		switch(msg.what) {
    		
    		case 1:
    			post.loadingBar.setVisibility(View.GONE);
    			post.serviceTypeLayout.setVisibility(View.VISIBLE);
    			post.networkErrorLayout.setVisibility(View.GONE);
    			// excludeExistingPosts runs before showLeftList and initRightList, so anything it
    			// removes never reaches either list.
    			post.excludeExistingPosts();
    			post.showLeftList();
    			post.initRightList();
    			break;
    		
    		case 2:
    			post.loadingBar.setVisibility(View.GONE);
    			post.serviceTypeLayout.setVisibility(View.GONE);
    			post.networkErrorLayout.setVisibility(View.VISIBLE);
    			break;
    		
    		// 没有职位或职位未审核
    		case 3:
    			// Unlike case 2, this does not show the network error layout. The loading bar and
    			// list are both hidden, so the toast is the only feedback left on screen.
    			post.loadingBar.setVisibility(View.GONE);
    			post.serviceTypeLayout.setVisibility(View.GONE);
    			ToastUtil.show(post, "没有职位或职位未审核,请您先添加店铺服务项目！");
    			break;
    			
    		}
    	}
    	
    }
}
