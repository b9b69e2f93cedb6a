/*
 * Opens the detail or payment screen for a tapped order and expects a result back. It stores the
 * tapped position on the activity first.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.activity.main.PayZysuccessActivity;
import com.brinero.jiawu.activity.main.PaymentActivity;
import com.brinero.jiawu.message.model.DetailInfo;

class OrderListItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListMainActivity activity;

    OrderListItemClickListener(OrderListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long l) {
        activity.selectedPosition = position;
        // Positions are offset by one, so the list's first row is not an order: tapping position 3
        // reads orders[2].
        DetailInfo orderInfo = (DetailInfo) activity.orders.get(position - 1);
        Intent intent = new Intent();
        // Priority 4 opens payment with money, type, state, start time and number extras. Rating
        // 10 goes to PaymentActivity with type 0; otherwise height 3 goes to PaymentActivity with
        // type 1; anything else goes to PayZysuccessActivity.
        if (orderInfo.getPriority() == 4) {
            intent.putExtra("guid", orderInfo.getCode());
            intent.putExtra("money", orderInfo.getDetail());
            intent.putExtra("reqType", orderInfo.getPriority());
            intent.putExtra("reqState", orderInfo.getRating());
            intent.putExtra("reqStartTime", orderInfo.getRegion());
            intent.putExtra("reqNum", orderInfo.getLink());
            if (orderInfo.getRating() == 10) {
                intent.putExtra("type", 0);
                intent.setClass(activity, PaymentActivity.class);
            } else if (orderInfo.getHeight() == 3) {
                intent.putExtra("type", 1);
                intent.setClass(activity, PaymentActivity.class);
            } else {
                intent.setClass(activity, PayZysuccessActivity.class);
            }
        } else if (orderInfo.getPriority() == 0 || orderInfo.getPriority() == 1) {
            // Priorities 0 and 1 split by rating: 2, 3 and 7 open ReleasedReqTade and the rest
            // open ReleasedReqActivity. Priorities 2 and 3 open the deep-clean and Baojie screens,
            // and other priorities set no class.
            if (orderInfo.getRating() == 2 || orderInfo.getRating() == 3 || orderInfo.getRating() == 7) {
                intent.setClass(activity, ReleasedReqTade.class);
            } else {
                intent.setClass(activity, ReleasedReqActivity.class);
            }
        } else if (orderInfo.getPriority() == 2) {
            intent.setClass(activity, DeepCleanDetailActivity.class);
        } else if (orderInfo.getPriority() == 3) {
            intent.setClass(activity, ReleasedReqBaojieActivity.class);
        }
        // Every branch shares these extras, including the whole DetailInfo under "ReqOnLine" and
        // the tapped position.
        intent.putExtra("workGuid", orderInfo.getTitle());
        intent.putExtra("requirementGuid", orderInfo.getCode());
        intent.putExtra("userGuid", activity.userGuid);
        intent.putExtra("ReqOnLine", orderInfo);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, activity.requestCode);
    }
}
