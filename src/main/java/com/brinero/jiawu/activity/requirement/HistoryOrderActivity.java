/*
 * Shows the current user's past orders in a paged list. initViews builds the adapter over the
 * orders list; onCreate queues HistoryPageLoader(this, 1) on the shared pool and attaches
 * HistoryScrollListener. Each page's rows are placed in newOrders, and showOrders appends them to
 * orders. A page of fewer than five rows counts as the last one, which clears hasMore and adds the
 * end footer. showError handles failed loads using the response code and loadState. hasMore,
 * canLoadMore and loadState are package-visible, so classes in this package can read and set them.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.activity.message.adapter.OrderAdapter;
import com.brinero.jiawu.request.RequirementManager;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.LoadingImageView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class HistoryOrderActivity extends GestureActivity {
    private LoadingImageView loadingView;
    /** 网络不可用布局 */
    private LinearLayout notificationLayout;

    ListView listView;
    private List orders;
    List newOrders;
    private OrderAdapter orderAdapter;
    /** 图片加载类 */
    private FinalBitmap bitmapLoader;



    String userGuid;
    View loadingFooter;
    private LayoutInflater inflater;
    RequirementManager requestResult = null;
    HistoryHandler handler = new HistoryHandler(this);
    boolean hasMore=true;
    boolean canLoadMore=true;
    int loadState=0;
    
    private View overFooter;
    private TextView emptyText;

    /**
     * Only queues the loader with its argument; the result is reported back through showOrders or
     * showError.
     */
    final void loadOrders(int loadFor) {
        ThreadPoolManager.getInstance().execute(new HistoryPageLoader(this,loadFor));
    }

    private void bindScroll() {
        listView.setOnScrollListener(new HistoryScrollListener(this));

    }

    private void initViews() {
        bitmapLoader = FinalBitmap.create(getApplicationContext());
        requestResult=new RequirementManager(this);
        
        // The value passed to the adapter as userGuid is the stored user's getCustomerName value.
        userGuid = new UserRepository(getApplicationContext()).getCurrentUser().getCustomerName();

        loadingView = (LoadingImageView)findViewById(R.id.firstLoadView);
        notificationLayout = (LinearLayout) findViewById(R.id.llay_notification);


        listView = (ListView) findViewById(R.id.listView);
        orders=new ArrayList();
        newOrders=new ArrayList();

        emptyText = (TextView) findViewById(R.id.not_order);
        //产生新消息时的加载中布局
        inflater=LayoutInflater.from(this);
        loadingFooter=inflater.inflate(R.layout.laoding_ato, null);
		overFooter=inflater.inflate(R.layout.footer_over, null);


        //生成消息的初始化适配器
        try {
            orderAdapter = new OrderAdapter(orders,bitmapLoader, HistoryOrderActivity.this,userGuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        orderAdapter.notifyDataSetChanged();
        // The loading footer is added before setAdapter and removed right after. On older ListView
        // versions, footers can only be added later if one was present when the adapter was set.
        listView.addFooterView(loadingFooter);

        listView.setAdapter(orderAdapter);
        listView.removeFooterView(loadingFooter);
    }
    
	/**
	 * 显示消息
	 */
	public void showOrders() {
		Log.e("handleSuccess", "handleSuccess");

		//隐藏第一次加载动画
		loadingView.setVisibility(View.GONE);
		//判断是否已经加载完成
		if(newOrders!=null&&newOrders.size()<5){
			// A short page ends paging. For example, 3 new rows are appended, hasMore becomes
			// false, and the end footer is added as not selectable; with 5 or more rows, hasMore
			// is left as it was.
			orders.addAll(newOrders);
			 hasMore=false;
			//通知订单列表更新
			orderAdapter.notifyDataSetChanged();
			listView.addFooterView(overFooter, null, false);
			newOrders.clear();
		}else{
			orders.addAll(newOrders);
			//通知订单列表更新
			orderAdapter.notifyDataSetChanged();
		}
		// Removes the loading footer whenever any footer is attached.
		if (listView.getFooterViewsCount()>0) {
			listView.removeFooterView(loadingFooter);
		}
		
		// Reset after every successful page so the next scroll can request more.
		canLoadMore=true;
	}

    /**
	 * 数据获取失败时的处理事件
	 * */
	public void showError() {
		loadingView.setVisibility(View.GONE);
		if(listView.getFooterViewsCount()>0){
			listView.removeFooterView(loadingFooter);
		}
		// Code 203 is handled as "no orders": only the empty text is shown, with no toast and no
		// change to canLoadMore. For other codes, loadState 1 hides the network layout and stops
		// further loads, while any other state shows the network layout and allows a retry.
		if(requestResult.getResponseCode()==203){
			emptyText.setVisibility(View.VISIBLE);
		}else{
			if(loadState==1){
				notificationLayout.setVisibility(View.GONE);
				canLoadMore=false;
			}else{
				notificationLayout.setVisibility(View.VISIBLE);
				canLoadMore=true;
			}
			
			ToastUtil.show(getApplicationContext(),
					requestResult.getErrorMessage() + "");
		}
	}
	
    public void cancel(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_order);
        initViews();
        loadOrders(1);
        bindScroll();
    }

    /** 重新刷新清单 */
	public void refresh(View view) {
		// Shows the first-load animation again and requests page argument 1; the orders already
		// shown are not cleared here.
		notificationLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		loadOrders(1);
	}
}
