/*
 * Handles taps on the coupon list. Tapping the coupon that is already selected clears the
 * selection and leaves the screen open. Tapping any other coupon selects it and returns it through
 * returnResult.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.model.coupon.CachedItem;

class AvailableCouponItemClickListener implements AdapterView.OnItemClickListener {
    final AvailableCouponActivity activity;

    AvailableCouponItemClickListener(AvailableCouponActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions at or past the end of coupons, such as a footer row, are ignored.
        if (position < activity.coupons.size()) {
            CachedItem ci = (CachedItem) activity.coupons.get(position);
            String selCode = activity.couponAdapter.getSelectedId();
            if (ci.getKey().equals(selCode)) {
                // An empty id means no row is marked as selected, and the redraw removes the old
                // mark.
                activity.couponAdapter.setSelectedId("");
                activity.couponAdapter.notifyDataSetChanged();
                activity.selectedCoupon = null;
            } else {
                activity.selectedCoupon = ci;
                activity.returnResult();
            }
        }
    }
}
