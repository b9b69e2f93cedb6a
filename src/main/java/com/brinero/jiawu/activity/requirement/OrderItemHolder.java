/*
 * View holder that caches one order row's image and text views for RequirementListAdapter, stored
 * in the row's tag for reuse.
 */
package com.brinero.jiawu.activity.requirement;

import android.widget.ImageView;
import android.widget.TextView;

class OrderItemHolder {
    final RequirementListAdapter adapter;

    OrderItemHolder(RequirementListAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView imageView;
    TextView workName;
    TextView candidateName;
    TextView date;
    TextView time;
    TextView status;
}
