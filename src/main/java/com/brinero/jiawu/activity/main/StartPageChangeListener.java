package com.brinero.jiawu.activity.main;

import android.view.View;

/**
 * Shows the start button only while the last page is selected.
 */
class StartPageChangeListener implements android.support.v4.view.bs {

	final StartPageActivity activity;

	StartPageChangeListener(StartPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b(int state) {

	}

	@Override
	public void a(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void a(int position) {
		// 最后一页显示开始按钮
		if (position == activity.pagerAdapter.b() - 1) {
			activity.startButton.setVisibility(View.VISIBLE);
		} else {
			activity.startButton.setVisibility(View.GONE);
		}
	}
}
