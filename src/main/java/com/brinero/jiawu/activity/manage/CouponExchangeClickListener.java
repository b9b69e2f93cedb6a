/*
 * Reads the trimmed exchange code from the input. Blank input only shows a short toast asking for
 * a code. Otherwise it starts the exchange, hides the soft keyboard and dismisses the exchange
 * dialog.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.brinero.jiawu.overall.util.CommonUtils;

class CouponExchangeClickListener implements View.OnClickListener {

    final ManageCouponActivity activity;

    CouponExchangeClickListener(ManageCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String exchangeCode = activity.exchangeInput.getText().toString().trim();
        if (CommonUtils.isBlank(exchangeCode)) {
            Toast.makeText(activity.getApplicationContext(), "请输入兑换码",
                    Toast.LENGTH_SHORT).show();
        } else {
            // The dialog closes right after the exchange starts; the result comes back through the
            // handler's messages 3 and 4.
            activity.exchangeCoupon(exchangeCode);
            activity.inputMethodManager.toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
            activity.exchangeDialog.dismiss();
        }
    }
}
