/*
 * Send handler for the Weibo dialog: it hides the soft keyboard when the text field has focus,
 * closes the dialog and shares the edited text to SinaWeibo through ShareSDK, with SharePopup
 * receiving the result.
 */
package com.brinero.jiawu.overall.view;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

class SinaShareClickListener implements View.OnClickListener {
    final SharePopup popup;
    private final WeiboShareDialog dialog;
    
    SinaShareClickListener(final SharePopup popup, final WeiboShareDialog dialog) {
        super();
        this.popup = popup;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View v) {
        if (this.dialog.hasContentFocus()) {
            final InputMethodManager imm = (InputMethodManager)this.popup.activity.getSystemService("input_method");
            if (imm.isActive()) {
                // toggleSoftInput flips the keyboard rather than only hiding it, so it runs only
                // when the field has focus and the input method is active.
                imm.toggleSoftInput(1, 2);
            }
        }
        this.dialog.dismiss();
        final Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(this.dialog.getContent());
        System.out.println(this.dialog.getContent());
        final Platform weibo = ShareSDK.getPlatform(this.popup.activity, SinaWeibo.NAME);
        // Results reach SharePopup's callbacks, so a success there also dismisses the popup and
        // shows its toast.
        weibo.setPlatformActionListener(this.popup);
        weibo.share(sp);
    }
}
