/*
 * Opens service details for the tapped shop, passing the loaded coupon, its checksum and the
 * shop's user guid.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.activity.service.ServiceDetailsActivity;
import com.brinero.jiawu.dto.member.MemberRecord;

class CouponDetailItemClickListener implements AdapterView.OnItemClickListener {

    final ManageCouponDetailActivity activity;

    CouponDetailItemClickListener(ManageCouponDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // position indexes shopList directly, with no offset.
        MemberRecord info = (MemberRecord) activity.shopList.get(position);
        Intent intent = new Intent(activity, ServiceDetailsActivity.class);
        intent.putExtra("coupon", activity.couponInfo);
        // couponInfo must already be loaded, or getChecksum throws here.
        intent.putExtra("couponWorks", activity.couponInfo.getChecksum());
        intent.putExtra("guid", info.getUserGuid());
        activity.startActivity(intent);
    }
}
