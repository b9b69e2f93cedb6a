/*
 * Click handler that opens WriteMobile from CompanyLoginActivity, passing intentFrom = 3 as an int
 * extra. The login activity is not finished, so it stays on the back stack.
 */
package com.brinero.jiawu.activity.main;

import android.content.Intent;
import android.view.View;

class WriteMobileClickListener implements View.OnClickListener {
    WriteMobileClickListener(CompanyLoginActivity activity)
    {
        this.activity = activity;

    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WriteMobile.class);
        intent.putExtra("intentFrom", 3);
        activity.startActivity(intent);
    }

    final CompanyLoginActivity activity;
}
