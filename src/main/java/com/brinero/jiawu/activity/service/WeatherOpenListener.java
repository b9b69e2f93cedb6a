/*
 * Opens WeatherDetailsActivity on click only when moveCount shows a tap rather than a drag.
 * moveCount is reset to 0 either way, so the next gesture counts from zero.
 */
package com.brinero.jiawu.activity.service;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.brinero.jiawu.activity.widget.WeatherDetailsActivity;

class WeatherOpenListener implements View.OnClickListener {
    final ServiceMainActivity activity;
    WeatherOpenListener(ServiceMainActivity serviceMainActivity) {
        this.activity = serviceMainActivity;
    }

    @Override
    public void onClick(View v) {
        Log.i("ServiceMainActivity","moveTimes"+activity.moveCount);
        // Fewer than 8 counted moves counts as a tap. For example, 3 opens the weather screen,
        // while 8 or more only resets the counter.
        if(activity.moveCount<8){
            activity.moveCount = 0 ;
            Log.i("ServiceMainActivity","onClick");
            Intent t = new Intent(activity.getApplicationContext(), WeatherDetailsActivity.class);
            activity.startActivity(t);

        }else {
            activity.moveCount = 0;
        }
    }
}
