/*
 * Shows the current user's orders in a pull-to-refresh list that also pages in more rows, and
 * keeps it in step with results from other screens, broadcasts and the back key. onCreate runs
 * initRefreshView, initData and initListView in that order, because the adapter is built from the
 * orders list, image loader and userGuid that initData sets up. It then starts LoadFirstPageTask
 * on the shared thread pool. A fetched batch is placed in pendingOrders outside this class, and
 * one of the apply or empty-state methods then moves it into orders. Each of those methods
 * consumes the batch and updates the adapter.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.main.LoginActivity;
import com.brinero.jiawu.activity.message.adapter.OrderAdapter;
import com.brinero.jiawu.activity.service.ServiceTypeActivity;
import com.brinero.jiawu.request.RequirementManager;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.message.model.DetailInfo;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.LoadingImageView;
import com.brinero.jiawu.overall.view.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class OrderListMainActivity extends Activity {

    /* 订单集合 */
    List orders;

    /** 待显示的新加载订单 */
    List pendingOrders;

    /** 订单数据操作辅助类 */
    RequirementManager dataHelper;

    /** 首次加载进度条 */
    private LoadingImageView firstLoadView;

    /** 下拉刷新ListView列表 */
    PullRefreshListView listView;

    /** 订单列表适配器 */
    OrderAdapter orderAdapter;

    /** 网络图片加载器 */
    private FinalBitmap bitmapLoader;

    /** 刷新数据 */
    private RefreshBroadcastReceiver updateReceiver;

    /** 更改登录状态 */
    private LoginInReceiver loginReceiver;

    /** 加载进度条View */
    View loadingView;

    /** 用户操作完成后的提示Layout */
    LinearLayout notificationLayout;
    /**
     * Compared with the incoming request code in onActivityResult; results carrying any other code
     * leave the list untouched.
     */
    int requestCode = 200;
    /**
     * Position of the opened row as counted by the list view. onActivityResult subtracts one to
     * index orders, so 0 never matches a row.
     */
    int selectedPosition;
    /** 没有更多数据 */
    boolean noMoreData = false;
    /**
     * Stays null when no user is stored; in that case initData returns early, leaving the
     * receivers unset.
     */
    String userGuid = null;
    /** Query type sent with each page request (0: the user's current orders). */
    int listType = 0;
    /**
     * Built with this activity, so it can reach the package-visible list state and the apply
     * methods below.
     */
    Handler handler = new OrderListMainHandler(this);
    /** 初始化界面列表刷新文字 */
    TextView refreshTextView;

    /**
     * Needs initData to have run first: orders, bitmapLoader and userGuid are passed to the
     * adapter here. If the adapter constructor throws, orderAdapter stays null and the list gets a
     * null adapter.
     */
    private void initListView() {
        Log.i("TabListActivity", "initListView...");
        listView = (PullRefreshListView) findViewById(R.id.listView);
        listView.setBackgroundDrawable(null);
        listView.setDivider(null);
        listView.setOnItemClickListener(new OrderListItemClickListener(this));
        listView.setOnRefreshListener(new OrderListCallback(this));

        listView.setOnLoadListener(new OrderListRefreshCallback(this));
        try {
            /* 设置订单适配器 */
            orderAdapter = new OrderAdapter(orders, bitmapLoader, this, userGuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        listView.setAdapter(orderAdapter);
    }

    /** 下拉刷新完成后将数据显示到列表界面 */
    final void applyPendingOrders() {
        // Unlike applyPendingOrdersAndFinish, this also makes the list visible. Both require
        // pendingOrders to be non-null, since size() is called on it before anything is added.
        listView.setVisibility(View.VISIBLE);// 显示列表
        loadingView.setVisibility(View.GONE);// 隐藏进度条
        // 清除原有的数据
        orders.clear();
        // A batch smaller than the page size of 10 counts as the last page. For example, 7 rows
        // set noMoreData and show the footer, while exactly 10 rows leave paging open.
        if (pendingOrders.size() < 10) {
            noMoreData = true;
            listView.showFooter();
        }
        // 将新数据加入集合
        orders.addAll(pendingOrders);
        // 释放
        pendingOrders = null;
        // 通知列表更新数据
        orderAdapter.notifyDataSetChanged();
        // 列表滚动到顶部
        listView.setSelection(listView.getTop());
        // 隐藏刷新view (RefreshBroadcastReceiver shows it)
        listView.refreshComplete();
    }

    /** 下拉刷新完成后将数据显示到列表界面 */
    final void applyPendingOrdersAndFinish() {
        // 隐藏进度条
        loadingView.setVisibility(View.GONE);
        // 清除原有的数据
        orders.clear();
        if (pendingOrders.size() < 10) {
            noMoreData = true;
            listView.showFooter();
        }
        // 将新数据加入集合
        orders.addAll(pendingOrders);
        // The batch is consumed, so a second call without a new batch would fail on
        // pendingOrders.size().
        pendingOrders = null;
        // 通知列表更新数据
        orderAdapter.notifyDataSetChanged();
        // 列表滚动到顶部
        listView.setSelection(listView.getTop());
        // 隐藏刷新view
        listView.refreshComplete();
    }

    /** 获取数据失败，显示空文本，并显示错误信息提示 */
    final void showEmptyStateWithToast() {
        // 判断提示信息是否为空
        if (!TextUtils.isEmpty(dataHelper.getErrorMessage())) {
            // 显示网络异常信息
            Toast.makeText(OrderListMainActivity.this, dataHelper.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
        // 清除订单数据
        orders.clear();

        // 界面状态控制
        loadingView.setVisibility(View.GONE);
        // This variant also scrolls to the top and ends the refresh animation; showEmptyState
        // leaves the list view itself untouched.
        notificationLayout.setVisibility(View.VISIBLE);
        // 列表滚动到顶部
        orderAdapter.notifyDataSetChanged();
        listView.setSelection(listView.getTop());
        // 隐藏刷新view
        listView.refreshComplete();
    }

    /** 获取数据失败，显示空文本，并显示错误信息提示 */
    final void showEmptyState() {
        // 判断提示信息是否为空
        if (!TextUtils.isEmpty(dataHelper.getErrorMessage())) {
            // 显示网络异常信息
            Toast.makeText(OrderListMainActivity.this, dataHelper.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
        // 清除订单数据
        orders.clear();
        // 刷新数据适配器
        orderAdapter.notifyDataSetChanged();
        // 隐藏加载进度条
        loadingView.setVisibility(View.GONE);
        // 显示提示文本
        notificationLayout.setVisibility(View.VISIBLE);
    }

    /** 加载更多完成后将数据追加到列表界面 */
    final void onLoadMoreResult() {

        // A null batch is taken to mean the page request failed. Only the helper's error message
        // is shown then, and orders keep their current rows. A non-null batch is appended after
        // the existing rows instead of replacing them.
        if (pendingOrders != null) {
            if (pendingOrders.size() < 10) {
                noMoreData = true;
                listView.showFooter();
            }
            // 将新数据追加到集合尾部
            orders.addAll(pendingOrders);
            pendingOrders = null;
        } else {
            if (!TextUtils.isEmpty(dataHelper.getErrorMessage())) {
                ToastUtil.showToast(OrderListMainActivity.this, dataHelper.getErrorMessage());
            }
        }
        // 通知列表更新数据
        orderAdapter.notifyDataSetChanged();
        listView.hideFooter();
    }

    /** 页码，从第一次开始 */
    int pageNo = 1;

    /** 记录点击过的item */
    int clickedPosition = -1;

    /** 正在加载中 */
    boolean loading = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All four checks must pass: a real row was opened, the code is 200, the result is OK and
        // an Intent came back. For example, selectedPosition 3 touches orders index 2.
        if (selectedPosition > 0 && requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
            int intExtra = data.getIntExtra("delete", 0);
            if (intExtra == 1) {
                // When the extra "delete" is 1 the order is removed; otherwise the row is replaced
                // by the returned DetailInfo, when the screen returns one (a payment returns none).
                orders.remove(this.selectedPosition - 1);
            } else if (data.hasExtra("ReqOnLine")) {
                DetailInfo detailInfo = (DetailInfo) data.getSerializableExtra("ReqOnLine");
                orders.set(this.selectedPosition - 1, detailInfo);
            }
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The three init calls run in this order, and initListView depends on the fields initData
     * fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list_main);

        /* 初始化参数信息 */
        initRefreshView();
        initData();
        initListView();
        /* 填充列表数据 */
        pageNo = 1;
        noMoreData = false;
        // pageNo and noMoreData are reset first, so the first-page task starts from page 1 with
        // paging enabled.
        ThreadPoolManager.getInstance().execute(new LoadFirstPageTask(this));
    }

    /** 初始化系列参数 */
    public void initData() {
        // 订单集合
        orders = new ArrayList<Object>();
        Log.i("TabListActivity", "onCreate...");

        // 初始化图片加载器
        bitmapLoader = FinalBitmap.create(getApplicationContext());
        // 构建数据操作对象
        this.dataHelper = new RequirementManager(this);
        // The stored userGuid decides whether broadcasts are listened to at all; the adapter also
        // receives it, even when it is null.
        PrefsHelper sysPrefsHelper = new PrefsHelper(this);
        userGuid = sysPrefsHelper.getString("userGuid", null);
        // 获取进度条
        loadingView = this.findViewById(R.id.include_loading);
        firstLoadView = (LoadingImageView) findViewById(R.id.firstLoadView);
        notificationLayout = (LinearLayout) findViewById(R.id.llay_notification);
        // Without a stored userGuid, neither receiver is registered, and onDestroy skips them.
        if (userGuid == null) {
            Log.i("TabListActivity", "userGuid是空");
            return;
        }
        // 注册广播 刷新数据
        updateReceiver = new RefreshBroadcastReceiver(this);
        // Refresh requests arrive as the "UpdateAndRefreshListView" broadcast action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("UpdateAndRefreshListView");
        registerReceiver(updateReceiver, filter);
        // 注册广播 登录和未登录
        loginReceiver = new LoginInReceiver(this);
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("LoginIn");
        registerReceiver(loginReceiver, filter1);
    }

    /* 查看历史订单，未登录时跳转登录 */
    public void historyOrder(View view) {
        // A null current user sends the tap to LoginActivity instead of the order history.
        UserRepository userRepository = new UserRepository(this);
        if (userRepository.getCurrentUser() == null) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, HistoryOrderActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Applies the same userGuid null test as initData, which decides whether the receivers
        // were registered. With no stored user, the loading animation is also left alone.
        if (userGuid == null) {
            return;
        }
        // 停止加载数据
        firstLoadView.stopAnimation();
        // 销毁刷新广播
        unregisterReceiver(updateReceiver);
        unregisterReceiver(loginReceiver);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The exit dialog is shown and the back key is consumed; other keys go to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /* 退出应用的确认对话框 */
    private void showExitDialog() {
        // The dialog is shown first, so its window already exists when the custom layout replaces
        // the content.
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        // 一个自定义的布局，作为显示的内容
        window.setContentView(R.layout.dialog);
        dlg.setCanceledOnTouchOutside(false);

        TextView dTitle = (TextView) window.findViewById(R.id.tv_dialog_title);
        TextView dContext = (TextView) window.findViewById(R.id.tv_dialog_context);

        dTitle.setText("提示");
        dContext.setText("      您确定要退出晨光助手吗？         ");

        Button btn_ok = (Button) window.findViewById(R.id.btn_Y);
        // Both buttons get listeners that hold this activity and the dialog, so they can dismiss
        // it.
        btn_ok.setOnClickListener(new ExitDialogConfirmListener(this, dlg));
        Button btn_cancel = (Button) window.findViewById(R.id.btn_N);
        btn_cancel.setOnClickListener(new DialogCancelListener2(this, dlg));
    }

    /* 发布需求，未登录时跳转登录 */
    public void releaseRequirements(View view) {
        UserRepository userRepository = new UserRepository(this);// 发布需求时检查登录
        if (userRepository.getCurrentUser() == null) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, ServiceTypeActivity.class));
        }
    }

    /**
     * Runs before initData, so it only wires the retry text's click listener and reads no other
     * state.
     */
    public void initRefreshView() {

        refreshTextView = (TextView) findViewById(R.id.listferesshTV);
        refreshTextView.setOnClickListener(new OrderListRefreshListener(this));
    }

    /* 点击重新加载刷新数据 */
    public void refresh(View view) {
        // Hides the retry text and the notice, then shows the list with the loading view over it
        // while page 1 reloads. noMoreData is not reset here, unlike in onCreate.
        refreshTextView.setVisibility(View.GONE);
        notificationLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        // 填充列表数据
        pageNo = 1;
        ThreadPoolManager.getInstance().execute(new LoadFirstPageTask(this));
    }


}
