/*
 * Counterpart to MonthChangeListener: on each year wheel change it rereads the current month and
 * resets the day wheel's range, so February follows the new year's leap status.
 */
package com.brinero.jiawu.overall.view;

import com.brinero.jiawu.overall.view.adapter.RangeWheelAdapter;

import java.util.List;

// Updates the number of days when the year changes
class YearChangeListener implements OnWhiteWheelChangedListener {

	final DateTimePopup owner;
	private final List<String> lunarList;
	private final List<String> regularList;

	YearChangeListener(DateTimePopup owner, List<String> lunarList,
			List<String> regularList) {
		this.owner = owner;
		this.lunarList = lunarList;
		this.regularList = regularList;
	}

	@Override
	public void onChanged(WheelWhiteView wheel, int oldValue, int newValue) {
		final int START_YEAR = 0;
		// newValue is the new year index, which equals the year because START_YEAR is 0.
		int n_year = START_YEAR + newValue;// 年
		if (lunarList.contains(String.valueOf(owner.monthWheel.getCurrentItem() + 1))) {
			owner.dayWheel.setAdapter(new RangeWheelAdapter(1, 31));
		} else if (regularList.contains(String.valueOf(owner.monthWheel.getCurrentItem() + 1))) {
			owner.dayWheel.setAdapter(new RangeWheelAdapter(1, 30));
		} else {// Leap years and normal years When february
			// With February selected, moving to 2000 gives 29 days and moving to 1900 gives 28.
			if ((n_year % 4 == 0 && (n_year % 100 != 0)) || (n_year % 400 == 0)) {
				owner.dayWheel.setAdapter(new RangeWheelAdapter(1, 29));
			} else {
				owner.dayWheel.setAdapter(new RangeWheelAdapter(1, 28));
			}
		}
	}
}
