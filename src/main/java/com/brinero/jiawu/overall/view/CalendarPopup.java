/*
 * Shows a full-screen, focusable popup that holds a KCalendar, a month header and previous/next
 * controls. The constructor inflates the layout, marks the given dates and wires the helper
 * listeners. Those listeners reach back into the package-visible fields monthText, calendar,
 * dateListener and selectedDate. Callers set a DateSelectedListener and then call show. Clicking a
 * day in the shown month reports the date and dismisses the popup.
 */
package com.brinero.jiawu.overall.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinero.jiawu.R;

import java.util.List;

/**
 * 日历弹窗
 * @类型 CalendarPopup
 */
public class CalendarPopup extends PopupWindow{
	private Context context;
	private View contentView;
	private View anchorView;
	TextView monthText;
	KCalendar calendar;
	DateSelectedListener dateListener;
	/**
	 * Last date chosen, as "yyyy-mm-dd", written by the click handler; it stays null until a day
	 * in the shown month is clicked.
	 */
	String selectedDate = null;
	
	/**
	 * 
	 * 构造函数（源起于KCalendar）
	 * @param context 上下文
	 * @param anchorView 该弹窗所基于的参照物
	 * @param dateList 被标记的日期
	 */
	public CalendarPopup(Context context, View anchorView, List dateList) {
		super();
		this.context = context;
		this.anchorView = anchorView;
		
		contentView = View.inflate(context, R.layout.popupwindow_calendar, null);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// A non-null background together with outside-touchable lets a touch outside the popup, or
		// the back key, dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(contentView);
		update();

		monthText = (TextView) contentView.findViewById(R.id.popupwindow_calendar_month);
		calendar = (KCalendar) contentView.findViewById(R.id.popupwindow_calendar);
		// Seeds the header from the calendar's starting month, because the date-change handler
		// only rewrites it on later changes.
		monthText.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
		if(dateList != null && dateList.size() > 0) {
			calendar.addMarks(dateList, 0);
		}
		calendar.setOnCalendarClickListener(new CalendarClickHandler(this));
		calendar.setOnCalendarDateChangedListener(new CalendarDateChangeHandler(this));
		((RelativeLayout) this.contentView.findViewById(R.id.popupwindow_calendar_last_month)).setOnClickListener(new LastMonthClickListener(this));
		((RelativeLayout) this.contentView.findViewById(R.id.popupwindow_calendar_next_month)).setOnClickListener(new NextMonthClickListener(this));
	}
	
	/**
	 * 
	 * 显示该弹窗（在构造函数中定义的参照物下显示）
	 */
	public void show() {
		// The entry animation runs on the content view before the popup is anchored below
		// anchorView.
		contentView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.popuwind_in));
		showAsDropDown(anchorView);
	}
	
	/**
	 * 
	 * 设置被选中日期时的监听器
	 * @param dateListener 日期选择监听器，参阅{@link com.brinero.jiawu.overall.view.DateSelectedListener}
	 */
	public void setDateListener(DateSelectedListener dateListener) {
		// A null argument is ignored and any earlier listener is kept.
		if(dateListener != null) {
			this.dateListener = dateListener;
		}
	}
	
	/**
	 * 
	 * 隐藏弹窗
	 */
	public void hidePopup() {
		this.dismiss();
	}
}
