/*
 * Builds a popup date picker from year, month and day wheels plus a reminder radio group, all
 * starting at today's date. The wheels, the window and the result fields are package-private so
 * the sibling listener classes can work on them directly. YearChangeListener and
 * MonthChangeListener rebuild the day wheel's range, and RemindCheckListener sets remindMode. The
 * confirm and cancel listeners set confirmed, selectedDate and the reminder text, then dismiss the
 * window. Callers show the window from getPopupWindow and afterwards read isConfirmed,
 * getSelectedDate and getRemindMode.
 */
package com.brinero.jiawu.overall.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.dto.schedule.ScheduleInfo;
import com.brinero.jiawu.overall.view.adapter.RangeWheelAdapter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateTimePopup {

	private Activity activity;
	private View popupView;
	private Button confirmButton;
	private Button cancelButton;
	private RadioGroup remindGroup;
	TextView reminderView;
	private ScheduleInfo callback;
	WheelWhiteView yearWheel;
	WheelWhiteView monthWheel;
	WheelWhiteView dayWheel;
	PopupWindow popupWindow;
	/**
	 * Set to true by DateConfirmListener and to false by DateCancelListener; if the window is
	 * dismissed any other way, the flag keeps its last value.
	 */
	boolean confirmed = false;
	/**
	 * Stays null until DateConfirmListener parses the wheel selection into it.
	 */
	Date selectedDate;
	/**
	 * Starts at 2, the value RemindCheckListener assigns for rb_week_ago; it assigns 1 for
	 * rb_everyday and 0 for rb_no_remind.
	 */
	int remindMode = 2;

	public DateTimePopup(Activity activity,TextView remindView, ScheduleInfo callback) {
		this.reminderView = remindView;
		this.activity = activity;
		this.callback = callback;
		popupView = activity.getLayoutInflater().inflate(R.layout.popup_date_win, null);
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.popup_window_animation);
		yearWheel = (WheelWhiteView) popupView.findViewById(R.id.year);
		monthWheel = (WheelWhiteView) popupView.findViewById(R.id.month);
		dayWheel = (WheelWhiteView) popupView.findViewById(R.id.day);
		confirmButton = (Button) popupView.findViewById(R.id.btn_datetime_sure);
		cancelButton = (Button) popupView.findViewById(R.id.btn_datetime_cancel);
		remindGroup = (RadioGroup) popupView.findViewById(R.id.rg_remind);
		// Both setup calls rely on the findViewById lookups above, and setupWheels also attaches
		// the confirm and cancel button listeners.
		setupRemindGroup();
		setupWheels();
	}
	
	private void setupRemindGroup() {
		remindGroup.setOnCheckedChangeListener(new RemindCheckListener(this));
	}

	//init yearwheel、monthwheel and daywheel
	private void setupWheels(){
		Calendar c = Calendar.getInstance();
		final int YEAR_OF_TODAY = c.get(Calendar.YEAR);
		final int MONTH_OF_TODAY = c.get(Calendar.MONTH);
		final int DAY_OF_TODAY = c.get(Calendar.DAY_OF_MONTH);
		// Because START_YEAR is 0, the code treats the year wheel's item index as the year itself;
		// DateConfirmListener and YearChangeListener read it back the same way, and
		// MonthChangeListener adds 0 to match.
		final int START_YEAR = 0;
		// Months are held by their 1-based number: the first list holds the 31-day months and the
		// second the 30-day ones, so February is the only month matching neither.
		String[] lunarMonths = {"1","3","5","7","8","10","12"};
		String[] regularMonths = {"4","6","9","11"};
		final List<String> lunarList = Arrays.asList(lunarMonths);
		final List<String> regularList = Arrays.asList(regularMonths);
		
		yearWheel.setAdapter(new RangeWheelAdapter(START_YEAR, 2100));//Years allowed;
		yearWheel.setCyclic(true);
		yearWheel.setLabel(activity.getResources().getString(R.string.year));
		yearWheel.setCurrentItem(YEAR_OF_TODAY + (-START_YEAR));//default is today
		
		monthWheel.setAdapter(new RangeWheelAdapter(1, 12));//Month
		monthWheel.setCyclic(true);
		monthWheel.setLabel(activity.getResources().getString(R.string.month));
		// Calendar.MONTH is zero-based like the month wheel's index, so March (2) selects the
		// third item.
		monthWheel.setCurrentItem(MONTH_OF_TODAY);

		dayWheel.setCyclic(true);
		// MONTH_OF_TODAY is converted to a 1-based string to match the list entries.
		if(lunarList.contains(String.valueOf(MONTH_OF_TODAY + 1))){
			dayWheel.setAdapter(new RangeWheelAdapter(1, 31));
		}else if(regularList.contains(String.valueOf(MONTH_OF_TODAY + 1))){
			dayWheel.setAdapter(new RangeWheelAdapter(1, 30));
		}else{//Leap years and normal years When february
			// This is the Gregorian leap rule; && binds tighter than ||, so 2024 gives 29 days,
			// 1900 gives 28 and 2000 gives 29.
			if(  (YEAR_OF_TODAY + (-START_YEAR))%4 ==0 && (  (YEAR_OF_TODAY+(-START_YEAR))%100 !=0) || (  (YEAR_OF_TODAY + (-START_YEAR))%400 == 0)  ){
				dayWheel.setAdapter(new RangeWheelAdapter(1, 29));
			}else{
				dayWheel.setAdapter(new RangeWheelAdapter(1, 28));
			}
		}
		dayWheel.setLabel(activity.getResources().getString(R.string.day));
		// Index 0 is day 1, so the 15th selects item 14.
		dayWheel.setCurrentItem(DAY_OF_TODAY -1);
		
		// The change listeners are added after the initial selections, so the starting day range
		// above is set directly rather than through them.
		yearWheel.addChangeListener(new YearChangeListener(this, lunarList, regularList));
		monthWheel.addChangeListener(new MonthChangeListener(this, lunarList, regularList));
		
		final float SCALE = activity.getResources().getDisplayMetrics().density;  
		// Rounds 15dp to whole pixels: at density 2.0 the result is 30.5, truncated to 30; at 1.5
		// it is 23.
		dayWheel.textSize = (int) (15 * SCALE + 0.5f);//Conversion for dp to px
		monthWheel.textSize = (int) (15 * SCALE + 0.5f);//Conversion for dp to px
		yearWheel.textSize = (int) (15 * SCALE + 0.5f);//Conversion for dp to px
		
		confirmButton.setOnClickListener(new DateConfirmListener(this));
		cancelButton.setOnClickListener(new DateCancelListener(this));
	}


	/**
	 * Stays null until the confirm button runs DateConfirmListener.
	 */
	public Date getSelectedDate() {
		return selectedDate;
	}

	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	public int getRemindMode() {
		return remindMode;
	}
	
}
