/*
 * Shows the employees of an intermediary in a list, with a loading view, an empty-notice layout
 * and a small progress bar for deletes. loadEmployees and deleteEmployee only switch views and
 * hand a task to the shared thread pool. showResult takes an integer code and decides which view
 * is visible, so the list, notice and loading view all change in that one method. The employees
 * list is shared: the adapter holds it, showResult code 2 removes from it, and selectedPosition
 * names the row a delete acts on. Returning from any started activity reloads the whole list.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.data.account.DataCacheFacade;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.coupon.ProductItem;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.adapter.EmployeeAdapter;

import java.util.ArrayList;
import java.util.List;

//中介员工管理
public class ManageEmployeeOfIntermediary extends GestureActivity {

    /**
     * Built with the activity itself, before onCreate runs.
     */
    private WorkBusiness presenter = new WorkBusiness(this);
    /**
     * Belongs to this instance; onCreate (through initViews) binds it to this layout.
     */
    private View loadingView;
    private LinearLayout notificationLayout;
    private ListView employeeListView;
    private EmployeeAdapter employeeAdapter;
    private ProgressBar deleteProgress;
    private AdapterView.OnItemClickListener itemClickListener;

    List<ProductItem> employees;
    UserRepository userDao;
    DataCacheFacade employeeService;
    private ProductItem employeeParams;

    /**
     * Row index used by showResult code 2 to drop the deleted employee. It must still hold that
     * row's index when the code arrives.
     */
    int selectedPosition;

    Handler handler = new IntermediaryHandler(this);

    private void loadEmployees() {
        // The list and the notice are both hidden while loading, so only the loading view shows
        // until showResult picks code 0, 1 or 3.
        employeeListView.setVisibility(View.GONE);
        notificationLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        ThreadPoolManager taskRunner = ThreadPoolManager.getInstance();
        taskRunner.execute(new IntermediaryLoadTask(this));
    }

    /**
     * Long click and item click stay off until showResult gets code 2 or 4, so a second delete
     * cannot start while one is running. Codes 2 and 4 put the item click listener back.
     */
    final void deleteEmployee(final String employeeGuid,final String intermediaryGuid){
        deleteProgress.setVisibility(View.VISIBLE);
        employeeListView.setLongClickable(false);
        employeeListView.setOnItemClickListener(null);
        ThreadPoolManager taskRunner = ThreadPoolManager.getInstance();
        taskRunner.execute(new IntermediaryDeleteTask(this,employeeGuid,intermediaryGuid));
    }

    private void initViews() {

        employeeListView = (ListView) findViewById(R.id.employee_of_intermediary);
        // The same list object goes to the adapter and later to setEmployees. Code 2 removes from
        // it directly and then notifies the adapter.
        employees = new ArrayList<>();
        employeeParams = new ProductItem();
        employeeService = new DataCacheFacade(this.getApplicationContext());
        userDao = new UserRepository(this.getApplicationContext());
        notificationLayout = (LinearLayout) findViewById(R.id.llay_notification);
        loadingView = findViewById(R.id.pb_loading);
        deleteProgress = (ProgressBar) findViewById(R.id.detele_loading);
        employeeAdapter = new EmployeeAdapter(this,employees);

        employeeListView.setAdapter(employeeAdapter);
        // Kept in a field because deleteEmployee clears the listener, and showResult codes 2 and 4
        // put this same instance back.
        itemClickListener = new IntermediaryItemClickListener(this);
        employeeListView.setOnItemClickListener(itemClickListener);
        employeeListView.setOnItemLongClickListener(new IntermediaryItemLongClickListener(this));
    }

    public void showResult(int messageId){
        // Hidden for every code, including the load codes 0, 1 and 3.
        deleteProgress.setVisibility(View.GONE);
        switch (messageId) {
            case 0:
                loadingView.setVisibility(View.GONE);
                notificationLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                loadingView.setVisibility(View.GONE);
                employeeListView.setVisibility(View.VISIBLE);
                employeeAdapter.notifyDataSetChanged();
                employeeAdapter.setEmployees(employees);
                // Turns long click back on after a load. deleteEmployee is the only place here
                // that turns it off.
                employeeListView.setLongClickable(true);
                break;
            case 2:
                // Removes by index, so with employees of size 3 and selectedPosition 1 the second
                // row goes and the list then has 2 rows.
                employees.remove(selectedPosition);
                employeeListView.setLongClickable(true);
                employeeListView.setOnItemClickListener(itemClickListener);
                employeeAdapter.notifyDataSetChanged();
                ToastUtil.showText(getApplicationContext(), "删除成功！");
                break;
            case 3:
                loadingView.setVisibility(View.GONE);
                ToastUtil.showText(getApplicationContext(), "您还没有服务人员哦！可点击右上角添加。");
                break;
            case 4:
                // As with code 2, both item click and long click work again after a failed delete.
                employeeListView.setLongClickable(true);
                employeeListView.setOnItemClickListener(itemClickListener);
                String errorMessage = employeeService.getLastKey();
                ToastUtil.showText(this.getApplicationContext(),errorMessage);
                break;

            default:
                break;
        }
    }
    // 顶部(取消)
    public void cancel(View v) {
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every return, whatever requestCode and resultCode are, including a cancelled
        // add screen.
        loadEmployees();
    }
    // 主活动
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_employee_of_intermediary);
        // 初始化控件
        initViews();
        // 加载员工
        loadEmployees();
    }

    // 刷新
    public void refresh(View v) {
        // 隐藏通知图层
        notificationLayout.setVisibility(View.GONE);
        // 重新请求加载
        loadEmployees();
    }

    // 新增员工
    public void tonew(View v) {
        Intent intent = new Intent(getApplicationContext(),
                ManageEmployeeOfCompanyAddActivity.class);
        // Request code 1 is not checked in onActivityResult, so any result from the add screen
        // leads to a reload.
        startActivityForResult(intent, 1);
    }
}
