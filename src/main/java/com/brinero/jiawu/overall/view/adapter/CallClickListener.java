/*
 * Opens the phone dialer for one employee row, using the number in the item's tag. It reads the
 * item from the adapter's current list at the moment of the tap.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brinero.jiawu.model.coupon.ProductItem;

/**
 * desc :拨打电话点击监听器
 */
class CallClickListener implements View.OnClickListener {
    final EmployeeAdapter adapter;
    private final int position;

    CallClickListener(EmployeeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("tel:"
                + ((ProductItem) adapter.employees.get(position))
                .getTag());
        // ACTION_DIAL only fills in the dialer, and the user still has to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        adapter.context.startActivity(intent);
    }
}
