/*
 * On an "UpdateAndRefreshListView" broadcast, shows the badge of one of three tabs, chosen by the
 * notice extra. Badges are only shown here, never hidden, and a missing extra reads as -1 and
 * changes nothing.
 */
package com.brinero.jiawu.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Tab消息列表Activity中，注册的刷新Receiver
 *
 */
public class TabListNoticeReceiver extends BroadcastReceiver {
    private final TabListActivity activity;

    public TabListNoticeReceiver(TabListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("UpdateAndRefreshListView")) {
            //提示“有新的通知”
            int notice = intent.getIntExtra("notice", -1);
            if (notice >= 0) {
                // Codes pair up per tab: 0 or 6 marks the waiting-handle tab, 1 or 7 the
                // waiting-service tab, and 2 or 8 the finished tab. Any other value is ignored.
                switch (notice) {
                    case 0:
                    case 6:
                        activity.waitHandleBadge.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                    case 7:
                        activity.waitServiceBadge.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                    case 8:
                        activity.finishedBadge.setVisibility(View.VISIBLE);
                    default:
                        break;
                }
            }
        }
    }
}
