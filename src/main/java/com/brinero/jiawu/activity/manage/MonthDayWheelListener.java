/*
 * Keeps the day wheel's range in step with the month and year: on each change it rebuilds the day
 * adapter with 31, 30, 29 or 28 entries.
 */
package com.brinero.jiawu.activity.manage;

import com.brinero.jiawu.overall.view.OnWheelChangedListener;
import com.brinero.jiawu.overall.view.WheelView;
import com.brinero.jiawu.overall.view.adapter.NumericWheelAdapter;

import java.util.List;

/**
 * @ClassName: MonthDayWheelListener
 * @Description: TODO(日期滚轮变化监听)
 */
class MonthDayWheelListener implements OnWheelChangedListener {
	
	final ServiceProviderInfo activity;
	
	private final List longMonths;
	private final List shortMonths;
	
    MonthDayWheelListener(ServiceProviderInfo activity, List longMonths, List shortMonths) {
    	this.activity = activity;
		this.longMonths = longMonths;
		this.shortMonths = shortMonths;
	}
    
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		   // 判断有几号
		   int n_year = newValue;// 年
		   // The month wheel is zero-based and the lists hold months as strings, so item 0 is
		   // looked up as "1".
		   if (longMonths.contains(String.valueOf(activity.monthWheel.getCurrentItem() + 1))) {
			   activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		   } 
		   else if (shortMonths.contains(String.valueOf(activity.monthWheel.getCurrentItem() + 1))) {
			   activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		   }
		   else {
		    	// 闰年
		    	if ((n_year % 4 == 0 && n_year % 100 != 0) || n_year % 400 == 0) {
		    		// newValue is used as the year; by the Gregorian rule 2000 and 2024 give 29
		    		// days, while 1900 and 2023 give 28.
		    		activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		    	} else {
		    		activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		    	}
		   }
	}	
}
