/*
 * Lists the people who have taken up a given requirement, ten per page, and returns the one the
 * user picks. onCreate reads the company and requirement identifiers from the Intent, attaches a
 * loading footer, sets the adapter and starts PendingEmployeeLoadTask on the shared pool. loadPage
 * fetches a page and posts it to the handler as a what-0 message. handleLoadResult applies such a
 * result on the UI side: it appends rows, swaps footers and re-opens loading through canLoad. A
 * confirmed detail result copies the chosen WorkUser into a MemberBase and returns it to the
 * caller.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.data.work.OrderService;
import com.brinero.jiawu.dto.member.MemberBase;
import com.brinero.jiawu.dto.member.WorkUser;
import com.brinero.jiawu.overall.helper.ImageLoader;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PendingEmployeeListActivity extends GestureActivity {

    ListView listView = null;
    private PendingEmployeeAdapter adapter = null;
    List employees = new ArrayList();
    /** 用于列表项目分页加载 */
    boolean canLoad = true;
    /**
     * Set by loadPage when a page comes back null or shorter than 10. From then on,
     * handleLoadResult shows the finished footer.
     */
    boolean noMoreData = false;
    View loadingFooter;
    private View finishedFooter;
    /** 选中的服务者信息 */
    MemberBase selectedEmployee;
    ThreadPoolManager threadPoolManager;

    private String companyGuid;
    /** 需求Guid */
    String workGuid;
    String workName;
    private TextView titleView;
    String unit;
    /* 库中已抢的单 */
    ArrayList pendingGuids;

    /**
     * Opened from a raw resource in onCreate and decoded once into defaultPhoto.
     */
    private InputStream photoStream;
    Bitmap defaultPhoto;
    ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_employee_list);
        // 设置全屏背景
        getWindow().setBackgroundDrawable(null);

        threadPoolManager = ThreadPoolManager.getInstance();

        listView = (ListView) findViewById(R.id.lv_requirement);
        titleView = (TextView) findViewById(R.id.tv_list_title);

        // 列表底部
        loadingFooter = LayoutInflater.from(this).inflate(R.layout.footer_loading, null);
        finishedFooter = LayoutInflater.from(this).inflate(R.layout.footer_all_finished, null);
        listView.addFooterView(loadingFooter); // 在底部添加提示布局

        photoStream = getResources().openRawResource(R.drawable.default_photo);
        defaultPhoto = BitmapFactory.decodeStream(photoStream);
        imageLoader = new ImageLoader(getApplicationContext());

        // companyGuid and workGuid are the query keys passed to listConsults for every page.
        companyGuid = getIntent().getStringExtra("companyGuid");
        workGuid = getIntent().getStringExtra("workGuid");
        workName = getIntent().getStringExtra("workName");
        unit = getIntent().getStringExtra("unit");
        titleView.setText(workName);
        pendingGuids = getIntent().getStringArrayListExtra("pendingGuids");

        /* 初始化列表 */
        initListView();
        /* 初始化滚动监听器 */
        initScrollListener();

        adapter = new PendingEmployeeAdapter(this, this);
        listView.setAdapter(adapter);

        /* 加载数据 */
        threadPoolManager.execute(new PendingEmployeeLoadTask(this));
    }

    /** 初始化ListView */
    private void initListView() {
        listView.setBackgroundDrawable(null);
        listView.setDivider(null);
        listView.setOnItemClickListener(new PendingEmployeeItemClickListener(this));
    }

    /** 加载指定页的数据 */
    final void loadPage(int page) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // 从网络获取数据
        List employees = new OrderService(this).listConsults(companyGuid, workGuid, 10, page);
        if (employees == null || employees.size() < 10) {
            noMoreData = true;
        }
        handler.sendMessage(handler.obtainMessage(0, employees));
    }

    /** 初始化滚动监听器 */
    private void initScrollListener() {
        listView.setOnScrollListener(new PendingEmployeeScrollListener(this));
    }

    private Handler handler = new PendingEmployeeHandler(this);

    /**
     * 处理任务结果
     * 
     * @param what即type
     * @param data即消息
     */
    public void handleLoadResult(int what, Object data) {
        // Only what 0 is handled. A non-null list is appended and the loading footer is dropped if
        // any footer is attached. When noMoreData is set, the finished footer replaces it, so a
        // null last page still ends paging.
        switch (what) {
            case 0:
                List list = (List) data;
                if (list != null) {
                    employees.addAll(list);
                    if (listView.getFooterViewsCount() > 0) {
                        listView.removeFooterView(loadingFooter);
                    }
                    adapter.notifyDataSetChanged();
                }
                if (noMoreData) {
                    listView.removeFooterView(loadingFooter);
                    adapter.notifyDataSetChanged();
                    listView.addFooterView(finishedFooter);
                    adapter.notifyDataSetChanged();
                }
                canLoad = true;
                break;
            default:
                break;
        }
    }

    public void cancel(View view) {
        finish();
    }

    /**
     * The request code doubles as the row index into employees, whose entries must be WorkUser
     * objects. Any OK result builds a MemberBase from that row, returns it as "pendingEmployee"
     * and closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            WorkUser user = (WorkUser) employees.get(requestCode);
            selectedEmployee = new MemberBase();
            selectedEmployee.setRealName(user.getUserRealName());
            selectedEmployee.setUserGuid(user.getUserGuid());
            selectedEmployee.setPhoto(user.getUserPhoto());
            selectedEmployee.setSex(user.getUserSex());
            selectedEmployee.setSkills(user.getSkills());

            Intent intent = new Intent();
            intent.putExtra("pendingEmployee", selectedEmployee);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
