/*
 * Sends the share dialog's text to Sina Weibo through ShareSDK. On click it hides the soft
 * keyboard if the text field has focus, dismisses the dialog and shows the activity's progress
 * bar. It then shares the text, with the activity registered as the platform's action listener to
 * receive the outcome.
 */
package com.brinero.jiawu.activity.service;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import com.brinero.jiawu.overall.view.WeiboShareDialog;

/**
 * 分享点击
 *
 */
class ShareClickListener implements View.OnClickListener {
    final ServiceShareActivity activity;
    private final WeiboShareDialog shareView;

    ShareClickListener(ServiceShareActivity serviceShareActivity, WeiboShareDialog shareView) {
        this.activity = serviceShareActivity;
        this.shareView = shareView;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed before dismiss, so it does not stay open after the dialog's field
        // is gone.
        if (shareView.hasContentFocus()) {
            InputMethodManager manager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager.isActive()) {
                manager.toggleSoftInput(1, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        shareView.dismiss();
        // Nothing in this listener hides the progress bar again; that is left to the code that
        // receives the share outcome.
        this.activity.progressBar.setVisibility(View.VISIBLE);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(shareView.getContent());
        System.out.println(shareView.getContent());
        Platform weibo = ShareSDK.getPlatform(this.activity, SinaWeibo.NAME);
        // The listener is registered before share is called, so the share's callbacks reach the
        // activity.
        weibo.setPlatformActionListener(this.activity);
        weibo.share(sp);
    }
}
