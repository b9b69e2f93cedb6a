/*
 * Lists the districts under a province and city given by intent indices, using the same layout as
 * the other area pickers. initData loads the names and finds the views before onCreate attaches
 * the adapter and DistinctItemClickListener, and cancel just closes the page.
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
 * 类说明：选择区县下属区域的页面！
 * 需要市区下标，删选一下此区域
 */
public class ChooseDistinctActivity extends GestureActivity{

	//定义各种城市的下标,解析出来的市区下属县的集合名称
	private int provinceIndex=0;
	private int cityIndex = 0;
	List areas; 
	//定义控件
	private ListView listView;
	//定义适配器
	private ChooseDistinctAdapter adapter;
	//定义视图填充器
	LayoutInflater inflater;
	//定义业务操作类
	private AreaHelper areaHelper;
	
	//被选中的区域名称
	String selectedName = "";
	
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
		provinceIndex = getIntent().getIntExtra("provinceIndex", 0);
		cityIndex = getIntent().getIntExtra("cityIndex", 0);
		areaHelper=new AreaHelper(getApplicationContext());
		// Both indices default to 0 when absent, which gives the districts of the first city of
		// the first province.
		areas = areaHelper.getDistrictNames(provinceIndex,cityIndex);
		listView = (ListView)findViewById(R.id.FilingShowFirst_aListView);
		// The adapter receives only this activity, so areas must already be loaded, as it is on
		// the line above.
		adapter=new ChooseDistinctAdapter(this);
		inflater=LayoutInflater.from(getApplicationContext());
	}
	
	/*
	 * 函数说明：绑定监听器
	 */
	private void bindListeners() {
		listView.setOnItemClickListener(new DistinctItemClickListener(this));
	}
	
	/* 
	 * 函数说明：取消
	 */
	public void cancel(View v){
		finish();
	}
}
