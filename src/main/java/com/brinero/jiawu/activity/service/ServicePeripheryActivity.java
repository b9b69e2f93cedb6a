/*
 * Shows contact and shop details for one record named by the "guid" extra. onCreate binds the
 * views, then loadDetail hides the content and runs a PeripheryLoadRunnable on the shared thread
 * pool. fillDetail renders memberRecord once it is set, hiding each row whose value is null or
 * empty. showError shows the notification layout with orderService's message. The address and
 * phone icons open ServicePerMapActivity with the record's coordinates, or the dialer.
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinero.jiawu.R;
import com.brinero.jiawu.data.work.OrderService;
import com.brinero.jiawu.dto.member.MemberRecord;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.util.ToastUtil;
import com.brinero.jiawu.overall.view.LoadingImageView;

public class ServicePeripheryActivity extends Activity {

	private String guid;
	OrderService orderService;
	//View
	private LinearLayout notificationLayout;
	ScrollView scrollView;
	RelativeLayout contentLayout;

	View loadingView;
	private LoadingImageView loadingImage;
	
	//TextView
	
	private TextView nameView;
	private TextView addressView;
	private TextView phoneView;
	private TextView infoView;
	private TextView serviceTypeView;
	
	private RelativeLayout addressLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout shopLayout;
	
	/**
	 * Set by fillDetail and used by phoneShow; null until details have loaded.
	 */
	private String phoneNumber;

	//常量
	private final int stateNone = 0;
	private final int stateDone = 1;
	
	/**
	 * Null until a load fills it; fillDetail and mapShow dereference it, so both need a loaded
	 * record.
	 */
	MemberRecord memberRecord = null;
	
	public void fillDetail(){
		// Removes any earlier error notification before the fields are shown.
		notificationLayout.setVisibility(View.GONE);
		
		String name=memberRecord.getRealName();
		String contact=memberRecord.getResponsiblePerson();
		String address=memberRecord.getAddress();
		phoneNumber=memberRecord.getIntermediaryPhone();
		String info=memberRecord.getIntermediaryOtherInfo();
		String serviceType=memberRecord.getShopType();
		
		if(serviceType!=null&&!"".equals(serviceType)){
			serviceTypeView.setText("服务类型："+serviceType);
		}  
		else {
			serviceTypeView.setVisibility(View.GONE);
		}
		if(name!=null&&!"".equals(name)){
			nameView.setText(name+"");
		}
		else {
			nameView.setVisibility(View.GONE);
		}
		
		if(address!=null&&!"".equals(address)){
			addressView.setText(""+address);
		}else{
			addressLayout.setVisibility(View.GONE);
		}
		
		// The row shows the number with the contact in parentheses: number N and contact C give
		// "N(C)".
		if(phoneNumber!=null&&!"".equals(phoneNumber)){
			phoneView.setText(phoneNumber+"("+contact+")");
		}else{
			phoneLayout.setVisibility(View.GONE);
		}
		
		if(info!=null&&!"".equals(info)){
			infoView.setText(""+info);
		}else{
			shopLayout.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * http加载详细内容
	 * @param _guid
	 */
	public void loadDetail(String _guid){
		//隐藏内容
		scrollView.setVisibility(View.GONE);
		// The content stays hidden until the load finishes.
		contentLayout.setVisibility(View.GONE);
		
		//异步执行http请求线程
		PeripheryLoadRunnable runnable=new PeripheryLoadRunnable(this,_guid);
		// The runnable gets this activity and the guid and runs on the ThreadPoolManager
		// singleton's pool.
		ThreadPoolManager.getInstance().execute(runnable);
	}

	public void showError() {
		
		scrollView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
		notificationLayout.setVisibility(View.VISIBLE);
	    // Long toast with OrderService's current message.
	    Toast.makeText(getApplicationContext(), orderService.getMessage()+"", Toast.LENGTH_LONG).show();
	}
	
	
	PeripheryHandler detailCallback;
	
	public void initData(){
		
		// Built from the application context before the handler and the view binding.
		orderService=new OrderService(getApplicationContext());
		
		//Handler初始化
		detailCallback = new PeripheryHandler(this);
		
		// Read once here; loadDetail from onCreate and refresh both reuse it.
		guid=getIntent().getStringExtra("guid");
		
		// Must run before loadDetail, which uses scrollView and contentLayout at once.
		bindViews();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_periphery);
		
		//初始化工作
		initData();
		
		//访问http
		loadDetail(guid);
		
	}
	
	@Override
	protected void onDestroy() {
		// Releases the loading image before the activity is torn down.
		loadingImage.release();
		super.onDestroy();
	}

	//按钮点击事件关闭
	public void cancel(View v){
		
		this.finish();
	}
	
	public void bindViews(){
		
		nameView=(TextView) findViewById(R.id.name_TV);
		addressView=(TextView) findViewById(R.id.address_TV);
		phoneView=(TextView) findViewById(R.id.phone_TV);
		infoView=(TextView) findViewById(R.id.info_TV);
		
		notificationLayout = (LinearLayout) findViewById(R.id.llay_notification);
		
		loadingView=this.findViewById(R.id.include_loading);
		loadingImage = (LoadingImageView) findViewById(R.id.firstLoadView);
		
		scrollView=(ScrollView) findViewById(R.id.scroller);
		contentLayout=(RelativeLayout) findViewById(R.id.rv_con);
		
		addressLayout=(RelativeLayout) findViewById(R.id.address_RL);
		phoneLayout=(RelativeLayout) findViewById(R.id.phone_RL);
		shopLayout=(RelativeLayout) findViewById(R.id.rv_shop);
		
		serviceTypeView=(TextView) findViewById(R.id.tv_servicetype);
	}
	
	//地址图标点击事件
	public void mapShow(View v){
		
		Intent intent=new Intent(this.getApplicationContext(),ServicePerMapActivity.class);
		
		// Keys match ServicePerMapActivity.readIntent; a zero coordinate there switches to its
		// fallback point.
		intent.putExtra("lat", memberRecord.getLat());
		intent.putExtra("lng", memberRecord.getLng());
		
		intent.putExtra("title", memberRecord.getRealName());
		intent.putExtra("address", memberRecord.getAddress());
		startActivity(intent);
		
	}
	
	//号码图标点击事件
	public void phoneShow(View v){
		//判断设备是否拥有通话功能
		TelephonyManager telephonyManager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE); //取得相关系统服务
		int phoneType = telephonyManager.getPhoneType();
		
		// PHONE_TYPE_NONE means no telephony, so only a toast is shown; otherwise ACTION_DIAL
		// opens the dialer with the number filled in without placing the call.
		if (phoneType== TelephonyManager.PHONE_TYPE_NONE) { 
			ToastUtil.show(this, "该设备无通话功能！");
		} 
		else {
			
			Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phoneNumber));  
			  
			// Starts the dialer in a new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			  
			startActivity(intent);  
		}
	}
	
	//刷新命令
	public void refresh(View v){
		// Shows the loading view again and reloads the same guid.
		loadingView.setVisibility(View.VISIBLE);
    	
		loadDetail(guid);
	}
	
	
}
