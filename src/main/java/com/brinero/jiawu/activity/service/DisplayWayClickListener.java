/*
 * Returns the tapped display option as an OK result: the option text goes under "Result" and its
 * index minus one, as a string, under "Position".
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class DisplayWayClickListener implements OnItemClickListener {

    final SelectDisplayWayRangeActivity activity;

    private final String[] options;

    DisplayWayClickListener(final SelectDisplayWayRangeActivity activity, final String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onItemClick(final AdapterView arg0, final View arg1, final int arg2, final long id) {
        // The row id, not the position, indexes options: id 3 gives options[3] and a Position of
        // "2".
        System.out.println(this.options[(int) id] + ' ' + String.valueOf(id - 1));
        this.activity.selectedValue = this.options[(int) id];
        // The activity's own starting intent is reused, so its original extras go back with the
        // result.
        final Intent intent = this.activity.getIntent();
        intent.putExtra("Result", this.activity.selectedValue);
        intent.putExtra("Position", String.valueOf(id - 1));
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
