/*
 * Builds a wheel picker inside a PopupWindow and writes the chosen value into a TextView. Type 3
 * sets up year, month and day wheels; the day range follows the month and leap year, and
 * DateSureClickListener confirms. Type modeDate and the five-argument constructor set up a list of
 * days starting today, with hour and half-hour wheels; RangeSureClickListener confirms. The helper
 * listeners read the package-visible wheels, popup, target and selectedValues, and callers show
 * the picker through getPopupWindow.
 */
package com.brinero.jiawu.overall.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.overall.view.adapter.NumericWheelAdapter;
import com.brinero.jiawu.overall.view.adapter.StringWheelAdapter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateTimePicker {

	private final int modeDate = 0x100;
	/**
	 * The hour value behind each hour-wheel row in modes 1 and 2. Mode 1 with 8 and 10 gives
	 * {8,9,10}; in other modes it stays null.
	 */
	int selectedValues[];

	/**
	 * Number of dated rows added after the three fixed labels, so the day wheel holds 93 rows.
	 */
	private final int dayCount = 90;
	
	private Button sureButton;
	private Button cancelButton;
	
	TextView target;
	/**
	 * The first constructor sets 0. In the range setup, 1 lists every hour from startValue to
	 * endValue, 2 lists only those two hours, and any other value lists all 24.
	 */
	int mode;
	/**
	 * 3 selects the full date picker; the five-argument constructor fixes it at 0.
	 */
	int pickerType;
	
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;

	WheelView hourWheel;
	WheelView minuteWheel;

	PopupWindow popup;

	Activity activity;
	private View root;
	
	/**
	 * Not assigned within this class; getDateString needs it to be non-null.
	 */
	Date date;
	
	int startValue;
	int endValue;
	
	int index = 0;
	
	/**
	 * Both constructors inflate the same layout and look up all five wheels, then hide the wheels
	 * their setup does not use.
	 */
	public DateTimePicker(Activity activity,TextView target,int type) {
		mode = 0;
		this.pickerType = type;
		this.target = target;
		this.activity = activity;
		this.root = this.activity.getLayoutInflater().inflate(R.layout.activity_service_date, null);
		popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		// A non-null background lets an outside touch or the back key dismiss the focusable popup.
		popup.setBackgroundDrawable(new BitmapDrawable());
		
		popup.setAnimationStyle(R.style.popup_window_animation);
		
		yearWheel = (WheelView) root.findViewById(R.id.year);
		monthWheel = (WheelView) root.findViewById(R.id.month);
		dayWheel = (WheelView) root.findViewById(R.id.day);

		hourWheel = (WheelView) root.findViewById(R.id.hour);
		minuteWheel = (WheelView) root.findViewById(R.id.minute);
		
		sureButton = (Button)root.findViewById(R.id.btn_datetime_sure);
		cancelButton = (Button)root.findViewById(R.id.btn_datetime_cancel);
		
		// Types other than 3 and modeDate get no setup, so the wheels have no adapters and the
		// buttons have no handlers.
		if(type == 3) {
			hourWheel.setVisibility(View.GONE);
			minuteWheel.setVisibility(View.GONE);
			this.setupFullPicker();
		} else if(type == modeDate) {
			yearWheel.setVisibility(View.GONE);
			monthWheel.setVisibility(View.GONE);
			this.setupRangePicker();
		}
	}

	/**
	 * Range picker with a custom hour list; mode decides how startValue and endValue are used.
	 */
	public DateTimePicker(Activity activity,TextView target,int mode,int startValue,int endValue) {
		this.mode = mode;
		this.startValue = startValue;
		this.endValue = endValue;
		this.pickerType = 0;
		this.target = target;
		this.activity = activity;
		this.root = this.activity.getLayoutInflater().inflate(R.layout.activity_service_date, null);
		popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		
		popup.setAnimationStyle(R.style.popup_window_animation);
		
		yearWheel = (WheelView) root.findViewById(R.id.year);
		monthWheel = (WheelView) root.findViewById(R.id.month);
		dayWheel = (WheelView) root.findViewById(R.id.day);

		hourWheel = (WheelView) root.findViewById(R.id.hour);
		minuteWheel = (WheelView) root.findViewById(R.id.minute);
		
		sureButton = (Button)root.findViewById(R.id.btn_datetime_sure);
		cancelButton = (Button)root.findViewById(R.id.btn_datetime_cancel);

		yearWheel.setVisibility(View.GONE);
		monthWheel.setVisibility(View.GONE);
		this.setupRangePicker();
	}
	
	/**
	 * Registers a TimeWheelListener, built with the given date, among the day wheel's changing
	 * listeners.
	 */
	private void setDayListener(Date date) {
		dayWheel.addChangingListener(new TimeWheelListener(this, date));
	}
	
	/**
	 * Starts the wheels at today's date and the current time; month and day indices are zero-based
	 * against adapters that start at 1.
	 */
	private void setupFullPicker() {
		
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		
		// Months with 31 and with 30 days, stored as strings and matched with String.valueOf(month
		// number). February matches neither list and falls through to the leap-year check.
		final String monthLength[] = { "1", "3", "5", "7", "8", "10", "12" };

		final String monthShortLength[] = { "4", "6", "9", "11" };

		final List<String> monthLengthList = Arrays.asList(monthLength);
		final List<String> monthShortLengthList = Arrays.asList(monthShortLength);

		// 年、月、日
		final int startYear = 0;
		// The year adapter runs from 0 to 2100, so a wheel index equals its year and adding
		// startYear changes nothing.
		final int endYear = 2100;

		yearWheel.setAdapter(new NumericWheelAdapter(startYear, endYear));
		yearWheel.setCyclic(true);
		yearWheel.setLabel(activity.getResources().getString(R.string.year));
		yearWheel.setCurrentItem(year+startYear);

		monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
		monthWheel.setCyclic(true);
		monthWheel.setLabel(activity.getResources().getString(R.string.month));
		// Calendar.MONTH is 0-based, which matches the wheel index of the 1 to 12 adapter.
		monthWheel.setCurrentItem(month);

		dayWheel.setCyclic(true);
		
		// month+1 gives the 1-based month for the list lookup. For February, 1900 is divisible by
		// 100 but not by 400 and gets 28 days, while 2000 gets 29.
		if (monthLengthList.contains(String.valueOf(month+1)))
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		else if (monthShortLengthList.contains(String.valueOf(month+1)))
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		else {
			// 闰年
			if (((year + startYear) % 4 == 0 && (year + startYear) % 100 != 0)
					|| (year + startYear) % 400 == 0)
				dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			else
				dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
		dayWheel.setLabel(activity.getResources().getString(R.string.day));
		// The index is day-1 because the adapter starts at 1.
		dayWheel.setCurrentItem(day-1);

		// 添加change事件
		OnWheelChangedListener listener = new YearChangeListener2(this, monthLengthList,monthShortLengthList);
		yearWheel.addChangingListener(listener);
		OnWheelChangedListener listener2 = new MonthChangeListener2(this, monthLengthList,monthShortLengthList);
		monthWheel.addChangingListener(listener2);

		// 设置wheelview间距
		float density = activity.getResources().getDisplayMetrics().density; 
		// Converts 15dp to pixels with rounding: a density of 2.0 gives (int)30.5 = 30.
		dayWheel.spacing = (int) (15 * density + 0.5f);
		monthWheel.spacing = (int) (15 * density + 0.5f);
		yearWheel.spacing = (int) (15 * density + 0.5f);
		hourWheel.spacing = (int) (15 * density + 0.5f);
		minuteWheel.spacing = (int) (15 * density + 0.5f);
		
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		
		// %02d pads hours and minutes to two digits; each index equals its value because both
		// adapters start at 0.
		hourWheel.setAdapter(new NumericWheelAdapter(0, 23,"%02d"));
		hourWheel.setCyclic(true);
		hourWheel.setLabel(activity.getResources().getString(R.string.hour));
		hourWheel.setCurrentItem(hour);

		minuteWheel.setAdapter(new NumericWheelAdapter(0, 59,"%02d"));
		minuteWheel.setCyclic(true);
		minuteWheel.setLabel(activity.getResources().getString(R.string.minite));
		minuteWheel.setCurrentItem(minute);
		
		sureButton.setOnClickListener(new DateSureClickListener(this));
		
		cancelButton.setOnClickListener(new DateCancelClickListener(this));
	}
	
	/**
	 * Builds the day labels: 今天, 明天 and 后天 first, then 90 month月day日 entries after them.
	 */
	@SuppressLint("SimpleDateFormat")
	private void setupRangePicker() {
		Calendar calendar = Calendar.getInstance();
		
		List<String> dateList = new ArrayList<String>();
		
		dateList.add("今天");
		dateList.add("明天");
		dateList.add("后天");
		// Moves two days ahead, so the first loop step lands on the fourth day and the dated
		// labels follow 后天 without overlap.
		calendar.add(Calendar.DATE, 2);
		
		StringBuilder sb;
		// Calendar.add rolls over month and year ends; the month is shown 1-based.
		for(int i = 0; i < dayCount; i++){
			calendar.add(Calendar.DATE, 1);
			sb = new StringBuilder();
			
			sb.append(calendar.get(Calendar.MONTH) + 1).append("月");
			sb.append(calendar.get(Calendar.DATE)).append("日");
			
			dateList.add(sb.toString());
		}
		
		dayWheel.setAdapter(new StringWheelAdapter(dateList));
		dayWheel.setCyclic(false);
		// Preselects row 1, the 明天 entry.
		dayWheel.setCurrentItem(1);
		
		List<String> hourList = new ArrayList<String>();
		
		// With startValue 8 and endValue 10 this gives the rows 08点, 09点 and 10点, and
		// selectedValues {8,9,10}.
		if(mode == 1) {
			selectedValues = new int[endValue - startValue + 1];
			int index = 0;
			for(int i = startValue; i <= endValue; i++) {
				DecimalFormat decimalFormat=new DecimalFormat("00");
				String r = decimalFormat.format(i);
				hourList.add(r + "点");
				selectedValues[index++] = i;
			}
		} else if(mode == 2) {
			selectedValues = new int[2];
			DecimalFormat decimalFormat=new DecimalFormat("00");
			String r1 = decimalFormat.format(startValue);
			hourList.add(r1 + "点");
			String r2 = decimalFormat.format(endValue);
			hourList.add(r2 + "点");
			selectedValues[0] = startValue;
			selectedValues[1] = endValue;
		} else {
			for(int i = 0; i < 24; i++) {
				DecimalFormat decimalFormat=new DecimalFormat("00");
				String r = decimalFormat.format(i);
				hourList.add(r + "点");
			}
		}
		
		hourWheel.setAdapter(new StringWheelAdapter(hourList));
		hourWheel.setCyclic(false);
		// Row 1 is 01点 in the default list and the second value in modes 1 and 2.
		hourWheel.setCurrentItem(1);
		
		// The day listener gets the current moment as its reference date.
		Date dateValue = new Date();
		setDayListener(dateValue);
		
		List<String> minuteList = new ArrayList<String>();
		// Minutes are offered only on the hour and the half hour.
		minuteList.add("00分");
		minuteList.add("30分");
		
		minuteWheel.setAdapter(new StringWheelAdapter(minuteList));
		minuteWheel.setCyclic(false);
		minuteWheel.setCurrentItem(0);
	
		// 设置wheelview间距
		float density = activity.getResources().getDisplayMetrics().density; 
		dayWheel.spacing = (int) (15 * density + 0.5f);
		hourWheel.spacing = (int) (15 * density + 0.5f);
		minuteWheel.spacing = (int) (15 * density + 0.5f);
		// RangeSureClickListener confirms here, while cancel shares DateCancelClickListener with
		// the full picker.
		sureButton.setOnClickListener(new RangeSureClickListener(this));
		
		cancelButton.setOnClickListener(new DateCancelClickListener(this));
	}
	
	/**
	 * Formats the date field, set when the range picker is confirmed, as "yyyy-MM-dd HH:mm:ss".
	 */
	public String getDateString() {
		// HH is the 24-hour clock; the default time zone and locale apply.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = simpleDateFormat.format(date);
        return dateStr;
	}
	
	/**
	 * The class has no show method of its own, so callers display the picker through this popup.
	 */
	public PopupWindow getPopupWindow() {
		return popup;
	}
}
