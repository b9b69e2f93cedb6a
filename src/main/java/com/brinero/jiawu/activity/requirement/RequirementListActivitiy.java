/*
 * Shows the user's requirement list in a ListView backed by RequirementListAdapter2, with row
 * clicks handled by RequirementItemClickListener2. Loading runs as a RequirementLoadTask on the
 * shared thread pool. It starts once from onCreate and again on every later return to the screen,
 * and both need a userGuid extra.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 需求列表Activity
 */
public class RequirementListActivitiy extends GestureActivity {

	private ListView listView = null;
	private String userGuid;
	RequirementListAdapter2 adapter = null;
	List items = new ArrayList();
	Date startTime;
	FinalBitmap bitmapLoader;
	/**
	 * firstLoad stops a second load on the onResume that follows onCreate.
	 */
	private boolean firstLoad = true;

	// 数据源
	WorkBusiness requirementDataSource;

	// 初始化列表
	private void setupListView() {
		listView.setBackgroundDrawable(null);
		listView.setDivider(null);

		// 设置点击Item监听
		listView.setOnItemClickListener(new RequirementItemClickListener2(this));
	}

	Handler handler = new RequirementListHandler(this);

	// 返回按钮
	public void cancel(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_requirement_list);

		// 去掉窗口背景
		getWindow().setBackgroundDrawable(null);

		bitmapLoader = FinalBitmap.create(this.getApplicationContext());
		requirementDataSource = new WorkBusiness(this.getApplicationContext());

		startTime = new Date();

		listView = (ListView) findViewById(R.id.lv_requirement);
		userGuid = getIntent().getStringExtra("userGuid");
		setupListView();
		adapter = new RequirementListAdapter2(this, this);
		listView.setAdapter(adapter);

		if (userGuid != null && firstLoad)
			ThreadPoolManager.getInstance().execute(new RequirementLoadTask(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 每次回到重新加载
		if (userGuid != null && !firstLoad)
			ThreadPoolManager.getInstance().execute(new RequirementLoadTask(this));
		else
			firstLoad = false;
	}
}
