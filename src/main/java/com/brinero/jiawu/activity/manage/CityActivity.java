/*
 * Lists the cities of one province and, after a pick, passes results back up the chain. It waits
 * for the next page's result, appends the returned "distinct" text to cityName, and returns the
 * combined text to its own caller under "city". Loading happens in initData before the adapter and
 * CityItemClickListener2 are attached.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.helper.AreaHelper;

import java.util.List;

/*
 * 类说明：选择城市页面----只有选择了各城市才能继续选择各市区
 */
public class CityActivity extends GestureActivity{

	//定义各种城市的下标,解析出来的下属市区的集合名称
	int provinceIndex=0;
	List cities; 
	//定义控件
	private ListView listView;
	//定义适配器
	private CityListAdapter adapter;
	//定义视图填充器
	LayoutInflater inflater;
	//定义业务操作类
	private AreaHelper areaHelper;
	
	//被选中的区域名称
	String cityName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_user_city);
		
		//数据初始化
		initData();
		//设置适配器给listView
		listView.setAdapter(adapter);
		//绑定监听器
		bindListeners();
	}
	
	/*
	 * 函数说明：数据初始化操作
	 */
	private void initData() {
		provinceIndex = getIntent().getIntExtra("provinceIndex", 0);
		areaHelper=new AreaHelper(getApplicationContext());
		cities = areaHelper.getCityNames(provinceIndex);
		listView=(ListView)findViewById(R.id.FilingShowFirst_aListView);
		adapter=new CityListAdapter(this);
		inflater=LayoutInflater.from(getApplicationContext());
	}
	
	/*
	 * 函数说明：绑定监听器
	 */
	private void bindListeners() {
		listView.setOnItemClickListener(new CityItemClickListener2(this));
	}
	
	/* 
	 * 函数说明：取消
	 */
	public void cancel(View v){
		finish();
	}
	
	/* 
	 * 函数说明：回调方法--将下属区域的值传递回上一个页面--组装SelectedString传给上个Activity
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 with RESULT_OK is handled, so a cancelled child page leaves this
		// page open with no result set. If cityName is still empty, the result is just the
		// district text; otherwise the returned text is appended after what it holds.
		if(requestCode==0&&resultCode==RESULT_OK){
			//接收到下属区域的值
			cityName += (data.getStringExtra("distinct"));
			//意图
			Intent intent =new Intent();
			//将所有选中的值添加
			intent.putExtra("city", cityName);
			//回传
			setResult(RESULT_OK, intent);
			
			finish();
		}
	}
}
