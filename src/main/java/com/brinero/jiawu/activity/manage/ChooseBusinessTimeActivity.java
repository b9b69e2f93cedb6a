/*
 * Lets the user build a business-hours string from a choice between two day labels and a start and
 * end time. The times are picked on hour and minute wheels in one bottom popup, shared by both
 * time buttons. startTime and endTime record the field being edited in pickerTarget before showing
 * the popup, and the popup's confirm and cancel buttons are handled by separate listener classes.
 * save joins the day label and both time texts and returns them as the "businessTime" result with
 * RESULT_OK.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.GestureActivity;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.view.WheelView;
import com.brinero.jiawu.overall.view.adapter.NumericWheelAdapter;

import java.util.Calendar;

/**
 * 类说明：选择营业时间页面
 */
public class ChooseBusinessTimeActivity extends GestureActivity{
	//工作日选择、每日选择
	private ImageView workDayImage,everyDayImage;
	//开始时间、结束时间
	TextView startTimeText;
	TextView endTimeText;
	
	//选择的时间是开始时间还是结束时间的标示
	int pickerTarget = -1;
	
	//弹窗相关
	PopupWindow popupWindow;
	private View parentView,popupView;
	//时间选择的滚轮
	WheelView hourWheel, minuteWheel;
	private Button sureButton, cancelButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_business_time);
		//初始化视图
		initViews();
		//初始化时间选择时的滚轮视图
		initWheels();
	}
	
	/* 
	 * 函数说明：取消按钮的监听事件 
	 */
	public void cancel(View v){
		finish();
	}
	/* 
	 * 函数说明：保存 
	 */
	public void save(View v){
		//初始化意图对象
		Intent intent=new Intent();
		//定义字符串缓冲区
		StringBuffer buffer = new StringBuffer();
		//添加图片显示状态
		if(workDayImage.isShown())buffer.append("\u5468\u4e00\u81f3\u5468\u4e94 ");
		else buffer.append("\u5468\u4e00\u81f3\u5468\u65e5 ");
		//开始结束时间
		String startTime= startTimeText.getText().toString();
		// isShown is true only when workDayImage and all its ancestors are visible. chooseWorkDay
		// and chooseEveryDay keep exactly one of the two images visible, so the second label is
		// used whenever the every-day image is showing.
		String endTime= endTimeText.getText().toString();
		// For example, start "09:00" and end "18:00" give the chosen label, a space, then
		// "09:00~18:00". trim only removes whitespace at the two ends.
		buffer.append(startTime + "~");
		buffer.append(endTime);
		//存message字段
		intent.putExtra("businessTime", buffer.toString().trim());
		//回传
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/* 
	 * 函数说明：营业开始时间按钮的监听事件
	 */
	public void startTime(View v){
		// pickerTarget 0 marks the start field and 1 the end field, and its initial -1 means
		// neither button has been pressed yet.
		pickerTarget=0;
		popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
	}
	
	/* 
	 * 函数说明：营业结束时间按钮的监听事件 
	 */
	public void endTime(View v){
		pickerTarget=1;
		popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
	}
	
	/* 
	 * 函数说明：按钮的监听--每日/工作日 
	 */
	public void chooseWorkDay(View v){
		workDayImage.setVisibility(View.VISIBLE);
		everyDayImage.setVisibility(View.GONE);
	}
	public void chooseEveryDay(View v){
		workDayImage.setVisibility(View.GONE);
		everyDayImage.setVisibility(View.VISIBLE);
	}
	
	/* 
	 * 函数说明：初始化视图 
	 */
	private void initViews(){
		//初始化控件：工作日每日选择
		workDayImage=(ImageView) findViewById(R.id.image_work_day);
		everyDayImage=(ImageView) findViewById(R.id.image_every_day);
		// Starting with only workDayImage visible keeps save consistent before the user touches
		// either toggle.
		everyDayImage.setVisibility(View.GONE);		//默认是 工作日
		//初始化控件：开始、结束时间
		startTimeText = (TextView) findViewById(R.id.tv_chose_time_start);
		endTimeText = (TextView) findViewById(R.id.tv_chose_time_end);
		//初始化弹窗控件，并设置相关属性
		popupView = getLayoutInflater().inflate(R.layout.activity_service_time, null);
		popupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// A background drawable together with setFocusable lets the popup close on an outside
		// touch or the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.popup_window_animation);
		//弹窗的父视图
		parentView = findViewById(R.id.rlay_chose_time_parent);
		//初始化时间滚轮控件相关
		hourWheel = (WheelView)popupView.findViewById(R.id.hour);
		minuteWheel = (WheelView)popupView.findViewById(R.id.mins);
		sureButton = (Button)popupView.findViewById(R.id.btn_datetime_sure);
		cancelButton = (Button)popupView.findViewById(R.id.btn_datetime_cancel);
		//设置宽度--滚轮的个数比日期的少
		ViewGroup.LayoutParams lp = hourWheel.getLayoutParams();
		// Both wheels share this single LayoutParams object, each half the screen width minus 20
		// px. With a Constants.screenWidth of 720 that is 340 px, so Constants.screenWidth must
		// already be set.
		lp.width = Constants.screenWidth / 2 - 20;
		hourWheel.setLayoutParams(lp);
		minuteWheel.setLayoutParams(lp);
	}

	/* 
	 * 函数说明：初始化时间选择的滚轮相关设置
	 */
	private void initWheels() {
		//默认情况下的时间设置--当前时间
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minite = c.get(Calendar.MINUTE);
		//小时
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(0, 23, "%02d");
		hourWheel.setAdapter(hourAdapter);
		hourWheel.setCyclic(true);//循环滚动
		hourWheel.setLabel(getResources().getString(R.string.hour));
		// Hours run from 0 to 23 starting at index 0, so the item index equals the hour. At 9:05
		// the wheels open on "09" and "05".
		hourWheel.setCurrentItem(hour);
		//分钟
		NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(0, 59, "%02d");
		minuteWheel.setAdapter(minuteAdapter);
		minuteWheel.setCyclic(true);
		minuteWheel.setLabel(getResources().getString(R.string.minite));
		minuteWheel.setCurrentItem(minite);
		//设置字体的大小
		hourWheel.textSize = 21;
		minuteWheel.textSize = 21;
		//Popwindow确定监听
		sureButton.setOnClickListener(new TimePickConfirmListener(this));
		//Popwindow取消监听
		cancelButton.setOnClickListener(new ChooseTimeDismissClickListener(this));	
	}
}
