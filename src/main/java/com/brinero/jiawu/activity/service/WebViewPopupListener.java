package com.brinero.jiawu.activity.service;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.brinero.jiawu.overall.view.SharePopup;

/**
 * Shows or hides the share popup for the web page, with the shareContext text, anchored at the
 * bottom of the window.
 */
class WebViewPopupListener implements View.OnClickListener {
    final WebViewActivity activity;
    WebViewPopupListener(WebViewActivity activity){
        this.activity=activity;
    }

@Override
public void onClick(View v) {
    // A new SharePopup is built on each click, so isShowing refers to this instance's popup.
    SharePopup menuWindow = new SharePopup(activity);
    menuWindow.setShareText(activity.shareContext);
    PopupWindow pop = menuWindow.getPopupWindow();
    if(pop.isShowing()){

        WindowManager.LayoutParams lp2 = activity.getWindow().getAttributes();
        // Both branches set the window alpha to 0.5 before the popup call.
        lp2.alpha = 0.5f;
        activity.getWindow().setAttributes(lp2);
        pop.dismiss();
    }else{
        WindowManager.LayoutParams lp2 = activity.getWindow().getAttributes();
        lp2.alpha = 0.5f;
        activity.getWindow().setAttributes(lp2);
        // Anchored to the clicked view with Gravity.BOTTOM and zero offsets, at the bottom of the
        // window.
        pop.showAtLocation(v, Gravity.BOTTOM, 0, 0); 
    }

}

};
