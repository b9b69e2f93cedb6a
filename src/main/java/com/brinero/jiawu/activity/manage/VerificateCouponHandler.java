package com.brinero.jiawu.activity.manage;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brinero.jiawu.overall.util.ToastUtil;

import java.net.HttpURLConnection;
import java.util.List;

/**
 * @ClassName: VerificateCouponHandler
 * @Description: TODO(券状态处理器)
 */
class VerificateCouponHandler extends Handler {

	final ManageVerificateCouponActivity activity;
	
	VerificateCouponHandler(ManageVerificateCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		// The received tab, locked while its page loads, is freed here on the UI thread. The first
		// commit freed it in CouponPageLoader on the loader's thread: once the screen is shown that
		// touch of the view fails the loader, and a run (WalletTest's redeem job) then never gets
		// the received list after switching tabs.
		activity.receiveTab.setClickable(true);
		// hasMore is true only before the first reply, so the loading view is swapped for the list
		// just once.
		if ( activity.hasMore ) {
			// 第一次进入
			activity.hasMore = false;
			activity.loadView.setVisibility(View.GONE);
			activity.couponList.setVisibility(View.VISIBLE);
		}
		
		// A what of 404 shows the network error view in place of the list. Any other code shows
		// the list.
		if (HttpURLConnection.HTTP_NOT_FOUND == msg.what) {
			activity.networkErrorView.setVisibility(View.VISIBLE);
			activity.couponList.setVisibility(View.GONE);
		} else {
			activity.networkErrorView.setVisibility(View.GONE);
			activity.couponList.setVisibility(View.VISIBLE);
		}
		
		activity.loadView.setVisibility(View.GONE);
		
		switch (msg.what) {

		// 转入正常的使用券操作
		case 0: {
			activity.okButton.setClickable(true);
			activity.showConfirmDialog();
			break;
		}	
		
		case 1: {
			activity.okButton.setClickable(true);
			ToastUtil.show(activity.context, ManageVerificateCouponActivity.lastSerial);
			break;
		}
		
		case 2: {
        	ToastUtil.show(activity.context, "使用成功");
        	if (!activity.serialInput.getText().toString().equals("")) {
				activity.serialInput.setText("");
			}
			break;
		}
		
		case 3: {
			ToastUtil.show(activity.context, ManageVerificateCouponActivity.lastSerial);
			break;
		}
		
		
		/**
		 * 下面是相应的券网络请求的处理结果
		 */

		case 200: {
			activity.loadView.setVisibility(View.GONE);
			
			List pageCoupons = (List)msg.obj;
			if (activity.coupons != null && activity.coupons.size() > 0 && 
					activity.offset == 0) {
				activity.coupons.clear();
			}
			activity.coupons.addAll(pageCoupons);
			activity.couponAdapter.notifyDataSetChanged();
			
			// Fewer items than pageSize means the end was reached, so further paging is locked.
			// isLoading set to true marks the loader idle again.
			if (pageCoupons.size() < activity.pageSize) {
				activity.loadState = 100;
				activity.tabLocked = true;
			} else {
				activity.loadState = 0;
			}
			activity.isLoading = true;
			break;
		}
		
		// No more data; paging is locked. The message is shown only on the first page.
		case 203: {
			activity.isLoading = true;
			activity.tabLocked = true;
			activity.loadView.setVisibility(View.GONE);
			activity.loadState = 100;
			
			if (activity.offset == 0) {
				ToastUtil.show(activity.context, ManageVerificateCouponActivity.lastSerial);
			}
			break;
		}
		
		// Any other code is a failure carrying its message text in obj. Duration 1 is
		// Toast.LENGTH_LONG.
		default: {
			activity.loadState = 0;
			activity.isLoading = true;
			String errorMsg = (String)msg.obj;
			Toast.makeText(activity.context, errorMsg, Toast.LENGTH_LONG).show();
			break;
		}
		}
	 }
}
