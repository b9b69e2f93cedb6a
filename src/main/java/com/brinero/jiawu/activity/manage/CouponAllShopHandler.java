/*
 * Applies the results of the shop list loads to the screen on the handler's thread. The first
 * message swaps the first-load view for the list. A 404 code shows the network error view. Code 5
 * shows the results and 200 appends a page. Code 203 and every other code only set loadState, and
 * any other code also shows msg.obj as a long toast, which for a failed page load is the data
 * source's last key.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brinero.jiawu.dto.member.MemberRecord;

import java.util.List;

class CouponAllShopHandler extends Handler {

    final ManageCouponAllShopActivity activity;

    CouponAllShopHandler(ManageCouponAllShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // hasMoreData is cleared here, so the view swap happens only on the first message handled.
        if (activity.hasMoreData) {
            activity.hasMoreData = false;
            activity.firstLoadView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
        }
        // A 404 also falls into the default branch below, so it both shows the error view and
        // shows a toast.
        if (404 == msg.what) {
            activity.networkExceptionView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        } else {
            activity.networkExceptionView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
        }
        switch (msg.what) {
            case 5:
                activity.showResults();
                break;
            case 200:
                List<MemberRecord> list = (List<MemberRecord>) msg.obj;
                if (list != null && list.size() > 0) {
                    // A short page marks the end of the data. With pageSize 10, a page of 7 sets
                    // allLoaded and replaces the loading footer with a footer that cannot be
                    // selected.
                    if (list.size() < activity.pageSize) {
                        activity.allLoaded = true;
                        activity.listView.removeFooterView(activity.listView.footerLayout);
                        activity.listView.addFooterView(activity.footerView, null, false);
                    }
                    activity.resultList.addAll(list);
                    activity.adapter.notifyDataSetChanged();
                    activity.listView.hideFooter();
                    // 恢复加载更多功能
                    activity.setLoadEnabled(true);
                }
                // With fewer than 10 results in total, loadState becomes 100, the same value a 203
                // code sets. Otherwise it becomes 0.
                if (activity.resultList.size() < 10 && null != activity.resultList) {
                    activity.loadState = 100;
                } else {
                    activity.loadState = 0;
                }
                break;
            case 203:
                activity.loadState = 100;
                break;
            default:
                activity.loadState = 0;
                String exceptionDesc = (String) msg.obj;
                Toast.makeText(activity.context, exceptionDesc, Toast.LENGTH_LONG)
                        .show();
        }
    }
}
