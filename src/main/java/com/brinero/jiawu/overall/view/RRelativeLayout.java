/*
 * Repositions one child after each layout pass. Once RelativeLayout has placed its children, the
 * last child, if its id is rlay_weather_compass, is laid out again at the left, top, right and
 * bottom stored in ServiceMainActivity's static fields.
 */
package com.brinero.jiawu.overall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.service.ServiceMainActivity;

/**
 * 按 ServiceMainActivity 记录的位置重新摆放天气罗盘视图的 RelativeLayout
 */
public class RRelativeLayout extends RelativeLayout {
	public RRelativeLayout(Context context) {
		super(context);
	}

	public RRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// With no children, getChildAt(-1) returns null, which the null check covers.
		View child = this.getChildAt(this.getChildCount() - 1);
		if (child != null && child.getId() == R.id.rlay_weather_compass) {
			// A zero top or bottom counts as not yet recorded, so RelativeLayout's own placement
			// is kept.
			if(ServiceMainActivity.viewTop!=0&&ServiceMainActivity.viewBottom!=0){
				child.layout(ServiceMainActivity.viewLeft, ServiceMainActivity.viewTop, ServiceMainActivity.viewRight,
						ServiceMainActivity.viewBottom);
			}
		}
	}
}
