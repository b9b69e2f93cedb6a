/*
 * Shows the employers for a released requirement in a ListView, with a header above and a loading
 * footer below an EmployerAdapter, and lets the user close the requirement or confirm a chosen
 * employer. onCreate builds the views, binds the scroll and item-click listeners, then hands an
 * EmployerRefreshRunnable to the shared ThreadPoolManager. loadData blocks its thread for a second
 * and then posts a fresh list to the handler as message 0.
 */
package com.brinero.jiawu.activity.service;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.adapter.EmployerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServiceReleasedEmployerActivity extends GestureActivity{
	
	List employees;
	ListView releasedListView;
	ThreadPoolManager requirementManager;
	EmployerAdapter employeeAdapter;
	View footerView;
	private View headerView;
	private LayoutInflater inflater;
	boolean loading = true;
	boolean hasMore = false;
	Handler handler = new EmployerListHandler(this);
	
	private void initViews(){
		inflater = LayoutInflater.from(this);
		headerView = inflater.inflate(R.layout.header_service_listview_myneed, null);
		releasedListView = (ListView) findViewById(R.id.lv_released_requirement_listView);
		// The adapter built in initViews wraps this same list instance, so entries added to it
		// show up once the adapter is notified.
		employees = new ArrayList();
		requirementManager = ThreadPoolManager.getInstance();
		footerView = inflater.inflate(R.layout.footer_loading, null);
		employeeAdapter = new EmployerAdapter(this, employees, R.layout.item_employee_list_second);
	}
	
	final void loadData(int operateCode) {
		try { Thread.sleep( 1000 ); }
		catch ( InterruptedException e ) { e.printStackTrace(); }
		// Only code 5 sets hasMore; any other code leaves the flag as it was rather than clearing
		// it.
		if (operateCode == 5)
			hasMore = true;
		List list = new ArrayList();
		// The list travels as the message obj with what 0; here it is always a new, empty
		// ArrayList.
		handler.sendMessage(handler.obtainMessage(0 , list));
	}
	
	private void bindListeners(){
		releasedListView.setOnScrollListener(new EmployerScrollListener(this));
		releasedListView.setOnItemClickListener(new EmployerItemClickListener(this));
	}
	
	public void cancle(View view){
		finish();
	}
	
	public void closeRequirement(View view){
		Toast.makeText(getApplicationContext(), "需求已关闭！", Toast.LENGTH_SHORT).show();
		finish();
	}
	public void confirmEmployee(View view){
		// A negative selected position means no row is picked yet, so the user is prompted to
		// choose and the screen stays open.
		if(employeeAdapter.getSelectedPosition() < 0)
			Toast.makeText(getApplicationContext(), "请选择雇工方", Toast.LENGTH_SHORT).show();
		else
			finish();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_released_employer);
		initViews();
		// The header and footer are added before setAdapter because older ListView versions only
		// accept headers and footers before an adapter is set.
		releasedListView.addHeaderView(headerView);
		releasedListView.addFooterView(footerView);
		releasedListView.setAdapter(employeeAdapter);
		bindListeners();
		requirementManager.execute(new EmployerRefreshRunnable(this));
	}
}
