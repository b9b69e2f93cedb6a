/*
 * Opens the detail screen for a tapped coupon, passing its key, its label, the current tab as
 * state, and the invite code.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.model.coupon.CachedItem;

class CouponItemClickListener implements AdapterView.OnItemClickListener {

    final ManageCouponActivity activity;

    CouponItemClickListener(ManageCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A row at index couponItems.size(), such as a footer added after the items, has no coupon
        // behind it and is ignored.
        if (i != activity.couponItems.size()) {
            CachedItem couponInfo = (CachedItem) activity.couponItems.get(i);
            // Coupons whose width value is 2 or 3 do not open the detail screen.
            if (couponInfo.getWidth() != 2 && couponInfo.getWidth() != 3) {
                String couponGuid = couponInfo.getKey();
                String couponId = couponInfo.getLabel();
                Intent settingIntent = new Intent(activity,
                        ManageCouponDetailActivity.class);
                settingIntent.putExtra("couponGuid", couponGuid);
                settingIntent.putExtra("couponState", activity.currentTab);
                settingIntent.putExtra("couponId", couponId);
                settingIntent.putExtra("invitedCode", activity.invitedCode);
                activity.startActivity(settingIntent);
            }
        }
    }
}
