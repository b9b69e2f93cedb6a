/*
 * Shows a list of area names under a province, city and district picked by intent indices, and
 * closes on cancel. onCreate runs initData first because the list view, the adapter and the area
 * data are all set there, and only then attaches the adapter and the click listener.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.helper.AreaHelper;

import java.util.List;

/*
 * 类说明：地区选择页面
 */
public class AreaActivity extends GestureActivity{

	//定义各种城市的下标
	private int provinceIndex=0;
	private int cityIndex = 0;
	private int distinctIndex = 0;
	//定义控件
	private ListView listView;
	//定义适配器
	AreaSelectAdapter adapter;
	//定义视图填充器
	LayoutInflater inflater;
	//定义业务操作类
	private AreaHelper areaHelper;
	
	List areas;
	int selectedIndex = 0;
	String selectedText = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_user_city);
		
		initData();
		
		listView.setAdapter(adapter);
		
		bindListeners();
	}
	
	/*
	 * 函数说明：数据初始化操作
	 */
	private void initData() {
		// Each missing index defaults to 0, so an intent without extras lists the areas under the
		// first province, city and district.
		provinceIndex = getIntent().getIntExtra("provinceIndex", 0);
		cityIndex = getIntent().getIntExtra("cityIndex", 0);
		distinctIndex = getIntent().getIntExtra("distinctIndex", 0);
	
		areaHelper = new AreaHelper(getApplicationContext());
		areas = areaHelper.getAreaNames(provinceIndex, cityIndex, distinctIndex);
		
		listView = (ListView) findViewById(R.id.FilingShowFirst_aListView);
		// The adapter is built after areas is loaded and receives only this activity, so it works
		// from the fields set above.
		adapter = new AreaSelectAdapter(this);
		inflater = LayoutInflater.from(getApplicationContext());
	}

	/*
	 * 函数说明：绑定监听器
	 */
	private void bindListeners() {
		listView.setOnItemClickListener(new AreaItemClickListener(this));
	}
	
	/* 
	 * 函数说明：取消按钮的监听事件 
	 */
	public void cancel(View v){
		finish();
	}
}
