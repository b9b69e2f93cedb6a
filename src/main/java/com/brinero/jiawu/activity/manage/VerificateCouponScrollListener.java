/*
 * Requests the next coupon page when the list shows its last row, gated by the activity's
 * tabLocked and isLoading flags.
 */
package com.brinero.jiawu.activity.manage;

import android.widget.AbsListView;

/**
 * @ClassName: VerificateCouponScrollListener
 * @Description: TODO(列表滑动事件监听)
 */
class VerificateCouponScrollListener implements AbsListView.OnScrollListener {
	
	final ManageVerificateCouponActivity activity;
	
	VerificateCouponScrollListener(ManageVerificateCouponActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 判断滚动到底部
        if (activity.couponList.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0) {
            int loadPageNumber;
        	// Loaded pages are the item count divided by pageSize, rounded up: with pageSize 10,
        	// 20 items give 2 and 23 give 3, and one more page is requested.
        	if (totalItemCount % activity.pageSize == 0) {
                loadPageNumber = totalItemCount / activity.pageSize;
            } else {
                loadPageNumber = totalItemCount / activity.pageSize + 1;
            }
        	int realLoadPageNumber = loadPageNumber + 1;
            // isLoading acts as an idle flag: it is cleared here and set again by
            // VerificateCouponHandler when a result arrives, which also sets tabLocked after a
            // short page.
            if ( !activity.tabLocked && activity.isLoading ) {
                activity.isLoading = false; 
                activity.loadCouponsIfIdle(realLoadPageNumber);
                // offset 1 tells the handler the result is appended, so existing coupons are not
                // cleared.
                activity.offset = 1;
            }
        }
    }

}
