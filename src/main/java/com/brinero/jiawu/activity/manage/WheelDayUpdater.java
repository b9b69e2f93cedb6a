/*
 * Keeps ServiceProviderInfo's day wheel in step with the month wheel, giving it 31, 30, 29 or 28
 * days whenever the month changes. The month number is compared as a string against the two lists
 * passed in. A month found in neither list is handled as February, with a leap-year test on the
 * year wheel's index.
 */
package com.brinero.jiawu.activity.manage;

import com.brinero.jiawu.overall.view.OnWheelChangedListener;
import com.brinero.jiawu.overall.view.WheelView;
import com.brinero.jiawu.overall.view.adapter.NumericWheelAdapter;

import java.util.List;

class WheelDayUpdater implements OnWheelChangedListener {  
    /**
     * Entries must be unpadded decimal strings such as "1", not "01", because contains compares
     * them with String.valueOf of the month number.
     */
    private final List longMonths;  
    private final List shortMonths;  
    final ServiceProviderInfo activity;
  
    WheelDayUpdater(ServiceProviderInfo activity, List longMonths, List shortMonths) {
		this.activity = activity;
		this.longMonths = longMonths;
		this.shortMonths = shortMonths;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {  
        // newValue is a zero-based index, so index 1 gives month "2".
        int n = newValue + 1;  
        if (longMonths.contains(String.valueOf(n))) {  
        	activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));  
        } else if (shortMonths.contains(String.valueOf(n))) {  
        	activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));  
        } else {  
            // February: 29 days in leap years
            if (((0 + activity.yearWheel.getCurrentItem()) % 4 == 0 && (0 + activity.yearWheel.getCurrentItem()) % 100 != 0)  
                    || (0 + activity.yearWheel.getCurrentItem()) % 400 == 0) {  
            	// The year wheel's index is used directly as the year. An index of 400 passes the
            	// 400 rule and gives 29 days, 100 fails it and gives 28, and 8 passes the
            	// divide-by-4 rule and gives 29.
            	activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));  
            } else {  
            	activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));  
            }  
        }  
    }  
}
