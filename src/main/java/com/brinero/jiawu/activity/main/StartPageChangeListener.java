/*
 * Shows the start button only while the last guide page is selected and hides it on every other
 * page; the scroll callbacks do nothing.
 */
package com.brinero.jiawu.activity.main;

import android.support.v4.view.ViewPager;
import android.view.View;

class StartPageChangeListener implements ViewPager.OnPageChangeListener {

	final StartPageActivity activity;

	StartPageChangeListener(StartPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// 最后一页显示开始按钮
		if (position == activity.pagerAdapter.getCount() - 1) {
			activity.startButton.setVisibility(View.VISIBLE);
		} else {
			activity.startButton.setVisibility(View.GONE);
		}
	}
}
