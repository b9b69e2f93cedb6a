/*
 * Maps the checked reminder radio button onto DateTimePopup.remindMode: rb_everyday to 1,
 * rb_week_ago to 2 and rb_no_remind to 0.
 */
package com.brinero.jiawu.overall.view;

import android.widget.RadioGroup;

import com.brinero.jiawu.R;

class RemindCheckListener implements RadioGroup.OnCheckedChangeListener {

	final DateTimePopup owner;

	RemindCheckListener(DateTimePopup owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkedId) {
		// Any other id leaves remindMode as it was.
		switch (checkedId) {
		case R.id.rb_everyday:
			owner.remindMode = 1;
			break;
		case R.id.rb_week_ago:
			owner.remindMode = 2;
			break;
		case R.id.rb_no_remind:
			owner.remindMode = 0;
			break;
		}
	}
}
