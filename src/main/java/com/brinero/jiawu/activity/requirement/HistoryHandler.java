/*
 * Dispatches history-page results on the UI thread: what 0 shows the loaded orders and what 1
 * shows the error view. It keeps a strong reference to the activity.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Handler;
import android.os.Message;

 public class HistoryHandler extends Handler {
    final HistoryOrderActivity activity;

      public HistoryHandler(HistoryOrderActivity activity){
          this.activity = activity;
      }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.showOrders();
                break;
            case 1:
                activity.showError();
                break;
             default:
                 break;
        }
    }
}
