/*
 * Handles a load-more request from the shop list. When loading is enabled and not everything has
 * been loaded yet, it swaps in a freshly inflated loading footer and turns loading off. It then
 * fetches the next page on the thread pool through CouponAllShopRefreshRunnable.
 */
package com.brinero.jiawu.activity.manage;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.brinero.jiawu.R;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.OnActionListener;

class CouponAllShopLoadMoreListener implements OnActionListener {

    final ManageCouponAllShopActivity activity;

    CouponAllShopLoadMoreListener(ManageCouponAllShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // Both flags must pass. allLoaded is set by the handler after a short page, and
        // loadEnabled is off while a request is in flight.
        if (activity.loadEnabled && !activity.allLoaded) {
            // 去掉列表中原有的FooterView
            activity.listView.removeFooterView(activity.listView.footerLayout);
            // A new footer is inflated on every request instead of reusing the removed one.
            activity.listView.footerLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.loading_auto, null);
            // 设置列表中的FooterView为动态的加载布局(更多进度条)
            activity.listView.addFooterView(activity.listView.footerLayout, null, false);
            // 加载期间禁用加载更多(false)
            activity.setLoadEnabled(false);
            // 异步加载下一页数据
            ThreadPoolManager.getInstance().execute(new CouponAllShopRefreshRunnable(activity));
        }
    }
}
