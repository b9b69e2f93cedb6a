/*
 * Resizes the day wheel each time the month wheel changes. It picks 31, 30, 29 or 28 days from the
 * new month and the year wheel's current value.
 */
package com.brinero.jiawu.overall.view;

import com.brinero.jiawu.overall.view.adapter.NumericWheelAdapter;

import java.util.List;

class MonthChangeListener2 implements OnWheelChangedListener {
	final DateTimePicker owner;
	private final List longMonths;
	private final List shortMonths;
	
	MonthChangeListener2(DateTimePicker owner, List longMonths, List shortMonths) {
		this.owner = owner;
		this.longMonths = longMonths;
		this.shortMonths = shortMonths;
	}
	/**
	 * newValue is the 0-based month index, so adding 1 matches the month strings.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue,
			int newValue) {
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (longMonths.contains(String.valueOf(newValue + 1)))
			owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		else if (shortMonths.contains(String.valueOf(newValue + 1)))
			owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		else {
			// February uses the year wheel's index, which equals the year: 2024 gives 29 days and
			// 1900 gives 28.
			if (((owner.yearWheel.getCurrentItem() + 0) % 4 == 0 && (owner.yearWheel
					.getCurrentItem() + 0) % 100 != 0)
					|| (owner.yearWheel.getCurrentItem() + 0) % 400 == 0)
				owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			else
				owner.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
	}

}
