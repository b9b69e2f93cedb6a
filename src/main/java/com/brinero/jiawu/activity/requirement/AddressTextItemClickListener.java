package com.brinero.jiawu.activity.requirement;

import android.view.View;
import android.widget.AdapterView;

class AddressTextItemClickListener implements AdapterView.OnItemClickListener {
    final DeepCleanAddressActivity activity;

    AddressTextItemClickListener(DeepCleanAddressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row position indexes straight into areas, so the list rows must stay in the same
        // order as areas.
        activity.areaView.setText((CharSequence) activity.areas.get(position));
        activity.popup.dismiss();
    }
}
