/*
 * Lists requirements for the state passed in the "state" extra, with a screen title chosen from
 * that state. onCreate binds the views and sets the title. onResume clears items, refreshes the
 * adapter, queues MeRmsgLoadTask on the shared pool and binds item clicks, so the list reloads
 * each time the screen returns to the foreground. onLoadResult hides the loading view and either
 * attaches the adapter for codes 1 to 4 or shows the empty text for 5.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.request.RequirementManager;
import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MeRmsgListActivity extends GestureActivity {

	private TextView titleText;


	
	/**
	 * 维修清单
	 * */
	private ListView listView;
	List items;

	private View loadingView;

	private MeRmsgAdapter adapter;
	private ThreadPoolManager dataHelper;
	RequirementManager requestService; // 清单接口
	FinalBitmap bitmapLoader; // 图片加载
	WorkBusiness service; // 工种接口

	

	private TextView emptyView;
	/**
	 * Defaults to -1; any value outside 1 to 4 shows a 参数错误 toast and leaves the title as it is in
	 * the layout.
	 */
	int state=-1;


	Handler handler=new MeRmsgHandler(this);

	private void showTitleForState(){
		// Must run after bindViews, because titleText is only found there.
		state=getIntent().getIntExtra("state", -1);
		switch(state){
		case 1: 
			titleText.setText(R.string.req_ll1_ee);
			break;
		case 2:
			titleText.setText(R.string.req_ll2_ee);
			break;
		case 3:
			titleText.setText(R.string.req_ll3_ee);
			break;
		case 4: 
			titleText.setText(R.string.req_ll4);
			break;
		default:
			Toast.makeText(getApplicationContext(), "参数错误", Toast.LENGTH_SHORT).show();
			break;
		}
	}



	/**
	 * 绑定控件
	 * */
	private void bindViews() {
		emptyView = (TextView) findViewById(R.id.tv_no_result);
		titleText = (TextView) findViewById(R.id.tv_list_title);
		listView = (ListView) findViewById(R.id.lv_requirement);

		// Created here so that onResume, which runs after onCreate, can clear it.
		items = new ArrayList();
		requestService = new RequirementManager(getApplicationContext());
		dataHelper = ThreadPoolManager.getInstance();
		adapter = new MeRmsgAdapter(MeRmsgListActivity.this);
		loadingView = (View) findViewById(R.id.loading);
		// Stays visible until onLoadResult hides it.
		loadingView.setVisibility(View.VISIBLE);
		bitmapLoader = FinalBitmap
				.create(getApplicationContext());
		service = new WorkBusiness(getApplicationContext());

	}

	/**
	 * 加载清单列表
	 * */
	private void loadRequirements() {
		dataHelper.execute(new MeRmsgLoadTask(this));
	}

	/**
	 * 绑定列表点击事件
	 * */
	private void bindItemClick() {
		listView.setOnItemClickListener(new MeRmsgItemClickListener(this));
	}

	public void onLoadResult(int responseCode) {
		loadingView.setVisibility(View.GONE);
		switch (responseCode) {
		// Codes 1 to 4 all just attach the adapter; any code other than 1 to 5 hides the loading
		// view without showing either the list or the empty text.
		case 1:
		case 2:
		case 3:
		case 4:
			listView.setAdapter(adapter);
			break;
		case 5:
			// 无数据
			emptyView.setVisibility(View.VISIBLE);
			break;

		}
	}

	/**
	 * 返回
	 * */
	public void cancel(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_requirement_list);
		bindViews();
		showTitleForState();	
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the list is emptied before a fresh load is queued.
		items.clear();
		adapter.notifyDataSetChanged();
		loadRequirements();
		// Called on each resume; the ListView keeps a single item click listener, so each call
		// replaces the previous one.
		bindItemClick();
	}

}
