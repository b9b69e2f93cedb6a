/*
 * On a "LoginIn" broadcast, rebuilds TabListActivity for the user carried in the "User" extra. It
 * empties the list, picks the release or service layout from the user record, and resets paging
 * and the adapter. The first page load starts only for the service layout. Items are cleared even
 * when the extra is absent, and in that case nothing else changes.
 */
package com.brinero.jiawu.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.message.adapter.MessageListAdapter;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;

/**
 * Tab消息列表Activity中，注册的监听Receiver
 *
 */
public class TabListLoginReceiver extends BroadcastReceiver {
    private final TabListActivity activity;

    public TabListLoginReceiver(TabListActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onReceive(Context arg0, Intent intent) {
        if (intent.getAction().equals("LoginIn")) {
            // 清空原数据
            activity.items.clear();
            // Notifying the adapter that is still attached makes the old rows disappear before the
            // new adapter is set.
            activity.adapter.notifyDataSetChanged();
            // 获取传来的用户数据
            OrderRecord obj = (OrderRecord) intent.getExtras().get("User");
            if (obj != null) {
                // 获取用户id，显示服务/发布界面
                activity.userGuid = obj.getCustomerName();
                // A nonzero user type shows the release layout with currentTab -1, and no list is
                // loaded for that user.
                if (obj.getRetryCount() != 0) {
                    activity.releaseLayout.setVisibility(View.VISIBLE);
                    activity.serviceLayout.setVisibility(View.GONE);
                    activity.currentTab = -1;
                } else {
                    activity.serviceLayout.setVisibility(View.VISIBLE);
                    activity.releaseLayout.setVisibility(View.GONE);
                    activity.currentTab = 0;
                    // Tab 0 is highlighted in red, and the other two tabs reset to black with
                    // their icons hidden, to match currentTab 0.
                    activity.waitHandleText.setTextColor(activity.getResources().getColor(R.color.bg_red));
                    activity.waitHandleIcon.setVisibility(View.VISIBLE);

                    activity.waitServiceText.setTextColor(activity.getResources().getColor(R.color.black));
                    activity.waitServiceIcon.setVisibility(View.INVISIBLE);

                    activity.finishedText.setTextColor(activity.getResources().getColor(R.color.black));
                    activity.finishedIcon.setVisibility(View.INVISIBLE);
                }
                activity.pageIndex = 1;
                // 重新创建适配器
                try {
                    activity.adapter = new MessageListAdapter(
                            activity.items, activity.bitmapLoader, activity,
                            activity.userGuid);
                } catch (Exception e) {
                    // If the adapter cannot be built, the exception is only printed, and the
                    // previous adapter stays in the field.
                    e.printStackTrace();
                }
                // With pageIndex at 1 and noMoreData false, TabListLoadRunnable asks for page 1
                // and load-more is allowed again.
                activity.noMoreData = false;
                // 启动异步任务，加载数据
                if (activity.currentTab != -1) {
                    ThreadPoolManager.getInstance().execute(
                            new TabListLoadRunnable(activity));
                }
                // The adapter is attached after the load is queued, and the load's result reaches
                // the activity through its handler.
                activity.listView.setAdapter(activity.adapter);
            }
        }
    }

}
