/*
 * Radio group whose children, once inflated from XML, get segmented backgrounds: the first child
 * gets the left end, the last child gets the right end, and the children between get middle
 * pieces.
 */
package com.brinero.jiawu.overall.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.brinero.jiawu.R;

public class SlipSwitch extends RadioGroup {

	public SlipSwitch(Context context) {
		super(context);
	}

	public SlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Sets background to internal columns.
	 */
	private void applyBackgrounds() {
		// With N=3 the children get left, middle and right backgrounds. With N=2 they get only
		// left and right, because the middle loop does not run.
		int N = super.getChildCount();
		if (N > 1) {
			// set background for children
			super.getChildAt(0).setBackgroundResource(
					R.drawable.segment_radio_left);

			for (int i = 1; i < N - 1; i++) {
				super.getChildAt(i).setBackgroundResource(
						R.drawable.segment_radio_middle);
			}

			super.getChildAt(N - 1).setBackgroundResource(
					R.drawable.segment_radio_right);
		} else if (N == 1) {
			// when there is only one child
			super.getChildAt(0).setBackgroundResource(
					R.drawable.segment_button);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Backgrounds are applied only here, so children added in code afterwards keep whatever
		// background they already have.
		applyBackgrounds();
	}

}
