/*
 * Re-checks the Weibo dialog's text after each edit, updating the remaining-count label and
 * allowing or blocking send depending on a 140-unit limit measured with countChars.
 */
package com.brinero.jiawu.overall.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinero.jiawu.R;

class ContentTextWatcher implements TextWatcher {
    final WeiboShareDialog dialog;

    ContentTextWatcher(final WeiboShareDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        dialog.updateCount();
        // The limit is in countChars units: e.g. 150 CJK characters give 140 - 150 = -10, so the
        // label turns red, shows the over-limit message with 10 and send becomes unclickable.
        if (140L - WeiboShareDialog.countChars(this.dialog.contentEdit.getText()) < 0L) {
            dialog.countView.setTextColor(-65536);
            dialog.countView.setText("超出" + (WeiboShareDialog.countChars(this.dialog.contentEdit.getText()) - 140L) + "个字");
            dialog.sendButton.setClickable(false);
        }
        else {
            // Within the limit the grey color and clickable send are restored, so the state flips
            // back once the text is trimmed.
            dialog.countView.setTextColor(dialog.countView.getResources().getColor(R.color.txt_grey));
            dialog.updateCount();
            dialog.sendButton.setClickable(true);
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
}
