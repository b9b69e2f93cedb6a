/*
 * Opens service details for the tapped shop, passing goType 1 and the shop's user guid.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.activity.service.ServiceDetailsActivity;
import com.brinero.jiawu.dto.member.MemberRecord;

class CouponAllShopItemClickListener implements AdapterView.OnItemClickListener {

    final ManageCouponAllShopActivity activity;

    CouponAllShopItemClickListener(ManageCouponAllShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Positions are offset by one: tapped position 1 maps to resultList index 0, so position 0
        // has no entry behind it.
        MemberRecord memberRecord = (MemberRecord) activity.resultList.get(position - 1);
        Intent intent = new Intent(activity, ServiceDetailsActivity.class);
        intent.putExtra("goType", 1);
        intent.putExtra("guid", memberRecord.getUserGuid());
        activity.startActivity(intent);
    }

}
