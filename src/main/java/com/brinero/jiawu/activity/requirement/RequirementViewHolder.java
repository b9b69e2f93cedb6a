package com.brinero.jiawu.activity.requirement;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the six child views of one RequirementListAdapter2 row. They are filled when the row is
 * inflated and read back from the row's tag when it is reused.
 */
class RequirementViewHolder {
    RequirementViewHolder(RequirementListAdapter2 adapter) {
        owner = adapter;
    }

    final RequirementListAdapter2 owner;

    TextView titleView;
    TextView statusView;
    TextView candidateView;
    TextView dateView;
    TextView timeView;
    ImageView imageView;

}
