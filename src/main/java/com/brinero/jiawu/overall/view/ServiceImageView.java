/*
 * An ImageView that plays a press-and-release scale animation. The two-argument constructor reads
 * a style and an id from the ServiceCar attributes; the other constructors leave them at zero.
 */
package com.brinero.jiawu.overall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.brinero.jiawu.ResourceStyleables;

/**
 * 按下时有缩放效果的图片视图
 * 
 */
public class ServiceImageView extends ImageView {

	int extraWidth = 0;
	int extraHeight = 0;
	private EmptyMarker homeListener = null;
	private int styleId;
	private int styleType;

	public ServiceImageView(Context context) {
		super(context);
	}

	public ServiceImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceStyleables.ServiceCar);
		// Attribute indices 2 and 3, each with a default of 1.
		styleType = a.getInteger(2, 1);
		styleId = a.getInteger(3, 1);
		a.recycle();
	}

	public ServiceImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int action = event.getAction();
		Animation myAnimation_Small = new ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		Animation myAnimation_Large = new ScaleAnimation(0.95f, 1.0f, 0.95f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		myAnimation_Small.setDuration(200);
		// Without fillAfter the shrink snaps back once its 200 ms are over.
		myAnimation_Small.setFillAfter(false);
		myAnimation_Large.setDuration(200);
		myAnimation_Large.setFillAfter(true);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			this.startAnimation(myAnimation_Small);
			this.invalidate();
			break;
		case MotionEvent.ACTION_UP:
			this.startAnimation(myAnimation_Large);
			this.invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			Log.e("ACTION_CANCEL==>", "action_cancel");
			this.startAnimation(myAnimation_Large);
			this.invalidate();
			break;

		}
		// Returning false leaves every event unconsumed, so other handlers still receive it.
		return false;

	}

	public void setOnHomeClick(EmptyMarker l) {
		// A null argument keeps the previous listener.
		if (l != null)
			homeListener = l;
	}

}
