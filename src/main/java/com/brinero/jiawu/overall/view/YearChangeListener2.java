/*
 * Resizes the day wheel when the year wheel changes, so February follows the new year's leap
 * status. Other months get 31 or 30 days again, as before.
 */
package com.brinero.jiawu.overall.view;

import com.brinero.jiawu.overall.view.adapter.NumericWheelAdapter;

import java.util.List;

class YearChangeListener2 implements OnWheelChangedListener {
	final DateTimePicker owner;
	private final List longMonths;
	private final List shortMonths;
	
	YearChangeListener2(DateTimePicker owner, List longMonths, List shortMonths) {
		this.owner = owner;
		this.longMonths = longMonths;
		this.shortMonths = shortMonths;
	}
	
	/**
	 * The month comes from the month wheel's current index plus 1, since only the year changed.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue,
			int newValue) {

		// The year adapter starts at 0, so the new index is the year itself; for example, 2023
		// gives February 28 days.
		int n_year = newValue + 0;
		
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (longMonths.contains(String.valueOf(owner.monthWheel.getCurrentItem() + 1)))
			owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		else if (shortMonths.contains(String.valueOf(owner.monthWheel.getCurrentItem() + 1)))
			owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		else if ((n_year % 4 == 0 && n_year % 100 != 0) || n_year % 400 == 0)
			owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		else
			owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		
	}

}
