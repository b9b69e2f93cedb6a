/*
 * Rebuilds DateTimePopup's day wheel range each time the month wheel moves, using the month lists
 * that setupWheels created and the same leap-year rule for February.
 */
package com.brinero.jiawu.overall.view;

import com.brinero.jiawu.overall.view.adapter.RangeWheelAdapter;

import java.util.List;

// Updates the number of days when the month changes
class MonthChangeListener implements OnWhiteWheelChangedListener {
	
	final DateTimePopup owner;
	private final List<String> lunarList;
	private final List<String> regularList;

	MonthChangeListener(DateTimePopup owner, List<String> lunarList,
			List<String> regularList) {
		this.owner = owner;
		this.lunarList = lunarList;
		this.regularList = regularList;
	}

	@Override
	public void onChanged(WheelWhiteView wheel, int oldValue, int newValue) {
		// newValue is the zero-based wheel index, so adding 1 gives the month number the lists
		// hold; index 1 becomes "2", matches neither list and falls through to February.
		int n_month = newValue + 1;//月
		if(lunarList.contains(String.valueOf(n_month))){
			owner.dayWheel.setAdapter(new RangeWheelAdapter(1, 31));
		}else if(regularList.contains(String.valueOf(n_month))){
			owner.dayWheel.setAdapter(new RangeWheelAdapter(1, 30));
		}else{//Leap years and normal years When february
			// February takes its year from the year wheel's current item, which equals the year
			// because that wheel starts at 0; a current year of 2023 gives 28 days.
			if(  (owner.yearWheel.getCurrentItem()+0)%4 ==0 
					&& (   (owner.yearWheel.getCurrentItem()+0)%100 !=0) 
					|| (   (owner.yearWheel.getCurrentItem()+0)%400 == 0)  ){
				owner.dayWheel.setAdapter(new RangeWheelAdapter(1, 29));
			}else{
				owner.dayWheel.setAdapter(new RangeWheelAdapter(1, 28));
			}
		}
	}
}
