package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.dto.member.LocationInfo;

/**
 * Returns the tapped saved address to the activity's caller and closes the activity.
 */
class DeepCleanAddressSelectListener implements AdapterView.OnItemClickListener {
    final DeepCleanAddressActivity activity;

    DeepCleanAddressSelectListener(DeepCleanAddressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        LocationInfo locationInfo = (LocationInfo) activity.savedAddresses.get(position);
        Intent intent = new Intent();
        // The whole LocationInfo is sent as usedAddress, and its street and zip code are also sent
        // as separate area and detail strings.
        intent.putExtra("usedAddress", locationInfo);
        intent.putExtra("area", locationInfo.getStreet());
        intent.putExtra("detail", locationInfo.getZipCode());
        // -1 is Activity.RESULT_OK, so the caller treats this as a successful pick.
        activity.setResult(-1, intent);
        activity.finish();
    }
}
