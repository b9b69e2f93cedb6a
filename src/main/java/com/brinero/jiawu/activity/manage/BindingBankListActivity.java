/*
 * Lists bank names sent by the caller, with one preselected entry and a logo resource passed to
 * the adapter. An optional footer shows a string resource and cannot be selected. All setup
 * happens in onCreate, item clicks go to BankSelectListener, and cancel just closes the page.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.view.adapter.BankSelectAdapter;

import java.util.List;

/*
 * 类说明：选择银行名称的页面
 */
public class BindingBankListActivity extends GestureActivity{
	//定义控件
	private ListView listView;
	//实际显示的银行名称集合
	List bankList; 
    String label;
    private int mode,stringId;
    int checkedIndex = 0;
    
    /*
     * 适配器：用来加载bankList集合的数据到某个控件上
     */
    BankSelectAdapter bankAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_bank_list);
		//初始化控件
		listView = (ListView) findViewById(R.id.property_content_listView);
		//接收传过来的一些参数值
		Intent intent = getIntent();
		// This value goes to the adapter as the checked position.
		checkedIndex = intent.getIntExtra("checked", -1);//默认为-1：表示没选中任何项
		mode = intent.getIntExtra("mode", 0);
		//接收标签的id
		if(getIntent().getIntExtra("string_id",-1) != -1){
			//填充一个页面的尾布局
			View mFooterView = LayoutInflater.from(this).inflate(R.layout.footer_simple_select_list, null);
			TextView title = (TextView)mFooterView.findViewById(R.id.simple_select_list_txt);
			//设置尾布局的标题
			stringId = getIntent().getIntExtra("string_id",-1);
			title.setText(getResources().getString(stringId));
			// The false flag makes the footer unselectable, so taps on it are never treated as a
			// bank choice.
			listView.addFooterView(mFooterView, null, false);
		}
		//接收图片的id
		int logo = getIntent().getIntExtra("logo", -1);
		//显示银行名称的集合
		bankList = (List) getIntent().getParcelableArrayListExtra("banklist").get(0);
		
		/*
		 * 构造适配器对象，并设置给listView
		 */
		bankAdapter = new BankSelectAdapter(bankList, this, logo, checkedIndex);
		// bankList is the first element of the "banklist" parcelable list extra, so the caller
		// must send a list that holds the bank list as its first element; logo is -1 when that
		// extra is absent.
		listView.setAdapter(bankAdapter);
		//设置每个条目的监听
		listView.setOnItemClickListener(new BankSelectListener(this));
	}
	
	/* 
	 * 函数说明：取消按钮的监听事件 
	 */
	public void cancel(View v){
		finish();
	}
}
