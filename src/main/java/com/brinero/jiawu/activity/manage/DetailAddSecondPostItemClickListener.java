/*
 * Records the tapped second-level post and returns it to the caller. It stores the row's text and
 * index, rebuilds the adapter so that index shows as selected, then finishes with RESULT_OK and
 * the name under "value". That result answers the request started with code 1 by the first-level
 * picker.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.overall.view.adapter.SimpleSelectAdapter;

class DetailAddSecondPostItemClickListener implements AdapterView.OnItemClickListener {

    final ManageDetailAddSecondPost activity;

    DetailAddSecondPostItemClickListener(ManageDetailAddSecondPost activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        TextView v = (TextView) view
                .findViewById(R.id.simple_select_content);
        activity.selectedWorkName = v.getText().toString();
        Log.i("infovalue", activity.selectedWorkName);
        // The new adapter takes selectedIndex as its marked row, so the index is set before the
        // adapter is built.
        activity.selectedIndex = position;
        activity.workAdapter = new SimpleSelectAdapter(
                activity.childWorks, activity, 1, activity.selectedIndex);
        Log.i("infofulei", activity.childWorks.toString());
        activity.workListView.setAdapter(activity.workAdapter);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("value", activity.selectedWorkName);
        intent.putExtras(bundle);
        // 放入返回值
        activity.setResult(Activity.RESULT_OK, intent);
        // 结束Activity
        activity.finish();
    }
}
