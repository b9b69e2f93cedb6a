/*
 * Shows the available work types in four category grids and sends the chosen work on to the
 * release screen. onCreate finds the views and reads the "type" extra and an optional coupon
 * extra. It then queues a WorksLoadTask on the shared thread pool while the progress bar is
 * visible, and attaches one click listener to each grid. showWorkLists is public and uses whatever
 * categories and groupedWorks hold when it is called: it matches each category by its Chinese name
 * and shows the sublist at index i + 1 of groupedWorks. navigateToRelease copies the incoming
 * extras plus the picked work into a new intent and closes this screen.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.data.work2.Work;
import com.brinero.jiawu.model.coupon.CachedItem;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.MyGridView;
import com.brinero.jiawu.overall.view.adapter.SubscribeCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class EmployeeWorksActivity extends GestureActivity {

	private MyGridView gambleGrid;
	private MyGridView hourlyGrid;
	private MyGridView nurseGrid;
	private MyGridView urseryGrid;

	private SubscribeCategoryAdapter gambleAdapter;
	private SubscribeCategoryAdapter hourlyAdapter;
	private SubscribeCategoryAdapter nurseAdapter;
	private SubscribeCategoryAdapter urseryAdapter;

	private LinearLayout gambleLayout;
	private LinearLayout hourlyLayout;
	private LinearLayout nurseLayout;
	private LinearLayout urseryLayout;

	WorkBusiness service;

	String userGuid;

	CachedItem  coupon;	//红包

	ProgressBar progressBar;

	LinearLayout netErrorLayout;

	List gambleList = new ArrayList();
	List hourlyList = new ArrayList();
	List nurseList = new ArrayList();
	List urseryList = new ArrayList();
	List categories = new ArrayList();
	/**
	 * Starts null and is only read inside showWorkLists when categories is non-empty, so
	 * categories must never be filled without groupedWorks also being set.
	 */
	List groupedWorks = null;


	/**
	 * Stays 0 unless readCoupon finds a coupon extra whose priority is not 1, in which case it
	 * becomes 1.
	 */
	int couponState=0;

	/**
	 * Read from the "type" extra with default 0 and passed on unchanged as "type" by
	 * navigateToRelease.
	 */
	private int workType=0;

	Handler handler = new WorksHandler(this);

	/**
	 * 绑定列表点击事件
	 * */
	private void bindListeners() {
		gambleGrid.setOnItemClickListener(new WorkListClickListener(
				EmployeeWorksActivity.this));
		hourlyGrid.setOnItemClickListener(new WorkSecondListClickListener(
				EmployeeWorksActivity.this));
		nurseGrid.setOnItemClickListener(new WorkThirdListClickListener(
				EmployeeWorksActivity.this));
		urseryGrid.setOnItemClickListener(new WorkFourthListClickListener(
				EmployeeWorksActivity.this));
	}

	/**
	 * 读入红包信息
	 * */
	private void readCoupon() {

		Intent intent=this.getIntent();
		// Without a "coupon" extra, coupon stays null and couponState stays 0.
		if(intent.hasExtra("coupon")){
			coupon=(CachedItem)intent.getSerializableExtra("coupon");
			if(coupon!=null){
				// 判断是否使用过红包
				if (coupon.getPriority() != 1) {
					// For example, priority 1 leaves couponState at 0, and priority 2 sets it to
					// 1.
					couponState = 1;
				}
			}
		}
	}

	/**
	 * 加载工种列表
	 * */
	private void loadWorks() {
		// The spinner is shown before the task is queued because the load runs on a pool thread;
		// clickScreenReload calls this method again for a retry.
		progressBar.setVisibility(View.VISIBLE);
		ThreadPoolManager.getInstance().execute(new WorksLoadTask(this));
	}

	/**
	 * 初始化控件
	 * */
	private void initViews() {
		// Must run after setContentView, because every lookup here searches the activity_emp_work
		// layout. It also sets workType from the "type" extra.
		progressBar = (ProgressBar) findViewById(R.id.pb_work);
		netErrorLayout = (LinearLayout) findViewById(R.id.ly_net_eorro);

		// 得到当前工作性质
		workType = getIntent().getIntExtra("type", 0);

		gambleGrid = (MyGridView) findViewById(R.id.gd_gamble);
		hourlyGrid = (MyGridView) findViewById(R.id.gd_hourly);
		nurseGrid = (MyGridView) findViewById(R.id.gd_nurse);
		urseryGrid = (MyGridView) findViewById(R.id.gd_ursery);

		gambleLayout = (LinearLayout) findViewById(R.id.lv_gamble);
		hourlyLayout = (LinearLayout) findViewById(R.id.lv_hourly);
		nurseLayout = (LinearLayout) findViewById(R.id.lv_nurse);
		urseryLayout = (LinearLayout) findViewById(R.id.lv_ursery);

		// Built with the application context rather than with this activity.
		service = new WorkBusiness(getApplicationContext());
	}

	/**
	 * 最终的工种数据绑定
	 * */
	public void showWorkLists() {

		// With no categories nothing is bound, and every section keeps the visibility it has in
		// the layout.
		if (categories.size() >= 1) {
			// Category i maps to groupedWorks entry i + 1; for example, if category 0 is 保洁, its
			// works are read from groupedWorks.get(1). groupedWorks therefore needs at least
			// categories.size() + 1 entries.
			for (int i = 0; i < categories.size(); i++) {
				/**
				 * 判断条件是正在读的与当前哪个分类对应
				 * 下面if的构成相同，只是一层循环可以同时判断多个工种分类
				 * */
				if (((Work)categories.get(i)).getWorkName().equals("保洁")) {

					// 将工种具体分类装到对应的list中
					gambleList = (List) groupedWorks.get(i + 1);
					// Drops works named 日常保洁 from the cleaning list before display. gambleList is
					// the same List object stored in groupedWorks, so the removal changes that
					// shared list too.
					if(gambleList.size()!=0){
						for(int j=0;j<gambleList.size();j++){
							if("日常保洁".equals(((Work)gambleList.get(j)).getWorkName())){
								gambleList.remove(j);
							}
						}
					}
					/**
					 * 因为有些工种分类下的具体工种可能为空
					 * 所有在这里需要统一判断
					 * */
					if (gambleList.size() != 0) {
						// A section's layout and grid are made visible only when its list has
						// entries, so a category with no works stays hidden.
						gambleLayout.setVisibility(View.VISIBLE);
						gambleGrid.setVisibility(View.VISIBLE);
						// 生成list对应的adapter
						gambleAdapter = new SubscribeCategoryAdapter(
								EmployeeWorksActivity.this, gambleList);
						// 将adapter装入gridview
						gambleGrid.setAdapter(gambleAdapter);
					}

				}
				// These are four independent checks rather than else-if; a category whose name
				// matches none of the four is skipped.
				if (((Work)categories.get(i)).getWorkName().equals("钟点工")) {

					// 将工种具体分类装到对应的list中
					hourlyList = (List) groupedWorks.get(i + 1);
					Log.e("childrenList", "childrenList" + gambleList.size());
					if (hourlyList.size() != 0) {
						hourlyLayout.setVisibility(View.VISIBLE);
						hourlyGrid.setVisibility(View.VISIBLE);
						// 生成list对应的adapter
						hourlyAdapter = new SubscribeCategoryAdapter(
								EmployeeWorksActivity.this, hourlyList);
						// 将adapter装入gridview
						hourlyGrid.setAdapter(hourlyAdapter);
					}

				}
				if (((Work)categories.get(i)).getWorkName().equals("保姆")) {

					// 将工种具体分类装到对应的list中
					nurseList = (List) groupedWorks.get(i + 1);
					/**
					 * 因为有些工种分类下的具体工种可能为空
					 * 所有在这里需要统一判断
					 * */
					if (nurseList.size() != 0) {
						nurseLayout.setVisibility(View.VISIBLE);
						nurseGrid.setVisibility(View.VISIBLE);
						// 生成list对应的adapter
						nurseAdapter = new SubscribeCategoryAdapter(
								EmployeeWorksActivity.this, nurseList);

						// 将adapter装入gridview
						nurseGrid.setAdapter(nurseAdapter);
					}

				}
				if (((Work)categories.get(i)).getWorkName().equals("育婴育儿")) {

					// 将工种具体分类装到对应的list中
					urseryList = (List) groupedWorks.get(i + 1);
					/**
					 * 因为有些工种分类下的具体工种可能为空
					 * 所有在这里需要统一判断
					 * */
					if (urseryList.size() != 0) {
						urseryLayout.setVisibility(View.VISIBLE);
						urseryGrid.setVisibility(View.VISIBLE);
						// 生成list对应的adapter
						urseryAdapter = new SubscribeCategoryAdapter(
								EmployeeWorksActivity.this, urseryList);

						// 将adapter装入gridview
						urseryGrid.setAdapter(urseryAdapter);
					}


				}

			}

		}

	}

	/**
	 * 跳到对应的发布页面，并携带数据
	 * */
	public void navigateToRelease(Work work) {
		// The coupon and user-related extras are copied straight from this activity's intent, and
		// the work's remark is sent as "salary".
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("workName", work.getWorkName());
		bundle.putString("workGuid", work.getWorkGuid());
		bundle.putSerializable("coupon", getIntent().getSerializableExtra("coupon"));
		bundle.putString("userGuid", getIntent().getStringExtra("userGuid"));
		bundle.putString("name", getIntent().getStringExtra("name"));
		bundle.putString("userName", getIntent().getStringExtra("userName"));
		bundle.putString("workerUserGuid", getIntent().getStringExtra("workerUserGuid"));
		bundle.putString("workerUserName", getIntent().getStringExtra("workerUserName"));
		bundle.putInt("type", workType);
		bundle.putString("salary", work.getRemark());
		intent.putExtras(bundle);
		intent.setClass(getApplicationContext(), ReleaseReqActivityNew.class);
		startActivity(intent);
		// Closing after the launch removes this screen from the back stack, so Back from the
		// release screen skips past it.
		finish();

	}

	/**
	 * 返回上一个页面
	 * */
	public void cancel(View view) {
		finish();
	}

	/**
	 * 刷新数据
	 * */
	public void clickScreenReload(View view) {
		// Retry entry point; it shows the progress bar again and queues a new load.
		loadWorks();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews has to run before bindListeners, because the grids are only found there.
		// loadWorks only queues work, so listeners can still be attached afterwards.
		setContentView(R.layout.activity_emp_work);
		initViews();
		userGuid = getIntent().getStringExtra("userGuid");
		readCoupon();
		loadWorks();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
