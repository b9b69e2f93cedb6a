/*
 * Returns the tapped city to the caller as an OK result and closes CityActivity with a slide
 * animation.
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.brinero.jiawu.R;

class CityPickListener implements OnItemClickListener {

    final CityActivity activity;

    CityPickListener(final CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView arg0, final View arg1, final int arg2, final long arg3) {
        final Intent intent = new Intent();
        // Only the first two rows carry index extras, both in province 0: row 0 sends city index 1
        // and row 1 sends city index 0, while other rows send only the names.
        if (arg2 == 0) {
            intent.putExtra("cityIndex", 1);
            intent.putExtra("provinceIndex", 0);
        }
        if (arg2 == 1) {
            intent.putExtra("cityIndex", 0);
            intent.putExtra("provinceIndex", 0);
        }
        // Every row gets the same fixed province text, meaning municipality.
        intent.putExtra("province", "直辖市");
        intent.putExtra("city", this.activity.cityList.get(arg2));
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
    }
}
