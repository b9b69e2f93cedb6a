/*
 * Opens the coupon detail screen for a tapped row of the not-used coupon list. It stores the
 * chosen item's key and label on the activity and passes them, with the current tab and the invite
 * code, as extras.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.model.coupon.CachedItem;

class CouponItemClickListener2 implements AdapterView.OnItemClickListener {

    final ManageMyCouponActivity activity;

    CouponItemClickListener2(ManageMyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 进入详情界面
        activity.couponService = (CachedItem) activity.notUseList.get((position - 1));
        // The item comes from notUseList at position - 1, so row 1 gives index 0. Its key becomes
        // couponGuid and its label becomes couponId.
        activity.extraText = activity.couponService.getKey();
        // 获取优惠券ID
        activity.pendingCode = activity.couponService.getLabel();
        Intent intent = new Intent(activity, ManageCouponDetailActivity.class);
        intent.putExtra("couponGuid", activity.extraText);
        // couponState carries currentTab, the tab shown when the row was tapped.
        intent.putExtra("couponState", activity.currentTab);
        intent.putExtra("couponId", activity.pendingCode);
        intent.putExtra("invitedCode", activity.invitedCode);
        activity.startActivity(intent);
    }
}
