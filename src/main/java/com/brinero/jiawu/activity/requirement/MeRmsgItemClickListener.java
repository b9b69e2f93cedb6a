/*
 * Opens the screen that matches a tapped requirement row, chosen by the row's width field, and
 * passes the row's fields along as a DetailInfo.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.message.model.DetailInfo;
import com.brinero.jiawu.message.model.ServiceInfo;

class MeRmsgItemClickListener implements AdapterView.OnItemClickListener {
    final MeRmsgListActivity activity;

    MeRmsgItemClickListener(MeRmsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        ServiceInfo serviceInfo = (ServiceInfo) activity.items.get(i);
        // Widths 0 and 6 open the waiting-candidate screen with candidateState taken from height,
        // set only when height is 0 or 1. Width 1 opens the received-order screen, and widths 2 to
        // 5 open the trading screen with evaluateState taken from depth. Any other width leaves
        // the intent without a target class.
        switch (serviceInfo.getWidth()) {
            case 0:
            case 6:
                intent.setClass(activity.getApplicationContext(), EmployeeWaitingCandidateActivity.class);
                if (serviceInfo.getHeight() == 1 ) {
                    intent.putExtra("candidateState", 1);
                } else if (serviceInfo.getHeight() == 0) {
                    intent.putExtra("candidateState",0);
                }
                break;
            case 1:
                intent.setClass(activity.getApplicationContext(), EmployeeReceivedOrderActivity.class);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                intent.setClass(activity.getApplicationContext(), EmployeeTradingActivity.class);
                intent.putExtra("evaluateState", serviceInfo.getDepth());
                break;
            default:
                break;
        }
        // The requirement guid is taken from the service name field; the order screens read it,
        // with its stage, type, candidate and evaluate states, from "ReqOnLine".
        DetailInfo reqOnLine = new DetailInfo();
        // Field mapping: code comes from serviceName, rating from width, priority from quantity,
        // index from height and weight from depth.
        reqOnLine.setCode(serviceInfo.getServiceName());//reqId
        reqOnLine.setRating(serviceInfo.getWidth());
        reqOnLine.setPriority(serviceInfo.getQuantity());
        reqOnLine.setIndex(serviceInfo.getHeight());
        reqOnLine.setWeight(serviceInfo.getDepth());
        intent.putExtra("ReqOnLine", reqOnLine);
        activity.startActivity(intent);
    }
}
