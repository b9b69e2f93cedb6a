/*
 * A tappable tile that holds an icon and a title, arranged according to an integer style read from
 * the ServiceCar attributes. The constructor creates both views and, for the large and medium
 * styles, adds the title first. onMeasure derives the icon size from the measure specs, and the
 * first layout pass with a nonzero size adds the icon, plus the title for the smaller styles,
 * exactly once. Touches shrink the tile on press and restore it on release or cancel, and a
 * release reports styleId to the listener.
 */
package com.brinero.jiawu.overall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinero.jiawu.ResourceStyleables;

/**
 * 带图标和文字、按下时有缩放效果的服务入口布局
 * 
 */
public class ServiceCarRelayout extends LinearLayout {

	private int width = 0;
	private int height = 0;
	/**
	 * Becomes 1 once the children are added, so layoutChildren works only once even though
	 * onLayout runs many times.
	 */
	private int layoutState = 0; // 0 for initial state, 1 for finish Layout Change

	private final static int LARGE_STYLE = 0;
	private final static int MEDIUM_STYLE = 1;
	private final static int SMALLEST_STYLEA = 2;
	private final static int SMALLEST_STYLEB = 3;

	/**
	 * Read from attribute index 3 with a default of 1; it serves as the title's view id and as the
	 * value passed to the listener.
	 */
	private int styleId;
	private int styleType;
	private String text;
	private ImageView iconView;
	private TextView titleView;

	private OnIndexSelectedListener homeListener = null;

	public ServiceCarRelayout(Context context) {
		this(context, null);
	}

	public ServiceCarRelayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Indices follow ResourceStyleables.ServiceCar: 0 is the icon drawable, 1 the text, 2 the
		// style (default MEDIUM_STYLE) and 3 the id.
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceStyleables.ServiceCar);
		try {
			text = a.getString(1);
			styleType = a.getInteger(2, MEDIUM_STYLE);
			styleId = a.getInteger(3, 1);
			titleView = new TextView(context);
			iconView = new ImageView(context);
			// String.valueOf turns a missing text attribute into the text "null".
			titleView.setText(new StringBuilder(String.valueOf(text)).toString());
			titleView.setTextColor(0xffffffff);
			iconView.setImageDrawable(a.getDrawable(0));
			switch (styleType) {
			case LARGE_STYLE:
				setupLargeLayout(a);
				break;
			case MEDIUM_STYLE:
				setupMediumLayout(a);
				break;
			case SMALLEST_STYLEA:
				setupEmptyLayoutA(a);
				break;
			case SMALLEST_STYLEB:
				setupEmptyLayoutB(a);
				break;
			}
		} catch (Exception e) {
			// Errors are printed and swallowed, and the finally block still recycles the
			// TypedArray.
			e.printStackTrace();
		} finally {
			a.recycle();
		}
	}

	private void layoutChildren() {
		// Needs onMeasure to have set a nonzero icon size first.
		if (layoutState != 0 || width == 0 || height == 0)
			return;
		layoutState = 1;

		switch (styleType) {
		// For these styles the title is already added, so the icon goes below it with a 20 px top
		// margin.
		case LARGE_STYLE:
			LayoutParams param1 = new LayoutParams(width, height);
			param1.topMargin = 20;
			addView(iconView, param1);
			break;
		case MEDIUM_STYLE:
			LayoutParams param2 = new LayoutParams(width, height);
			param2.topMargin = 20;
			addView(iconView, param2);
			break;
		case SMALLEST_STYLEA:
			LayoutParams param3 = new LayoutParams(width, height);
			addView(iconView, param3);
			titleView.setTextSize(20);
			LayoutParams param4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			param4.leftMargin = 5;
			addView(titleView, param4);
			break;
		case SMALLEST_STYLEB:
			setOrientation(VERTICAL);
			LayoutParams param5 = new LayoutParams(width, height);
			addView(iconView, param5);
			// Text size follows the icon width in pixels: 60 gives 13, 68 gives 15 and 80 gives
			// 20.
			if (width <= 45) {
				titleView.setTextSize(12);
			} else if (width > 45 && width <= 65) {
				titleView.setTextSize(13);
			}else if (width > 65 && width <= 70) {
				titleView.setTextSize(15);
			}else if (width > 70) {
				titleView.setTextSize(20);
			}
			LayoutParams param6 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			param6.topMargin = 10;
			addView(titleView, param6);
			break;
		case 4:
			setOrientation(VERTICAL);
			LayoutParams param9 = new LayoutParams(width, height);
			addView(iconView, param9);
			if (width <= 45) {
				titleView.setTextSize(12);
			} else if (width > 45 && width <= 65) {
				titleView.setTextSize(13);
			}else if (width > 65 && width <= 70) {
				titleView.setTextSize(15);
			}else if (width > 70) {
				titleView.setTextSize(20);
			}
			LayoutParams param8 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			param8.topMargin =  10;
			addView(titleView, param8);
			break;
		}
	}

	/*
	 * 大尺寸：竖排，先放文字
	 */
	private void setupLargeLayout(TypedArray a) {
		titleView.setId(styleId);
		titleView.setTextSize(30.0F);
		LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		setOrientation(VERTICAL);
		param.topMargin = 30;
		addView(titleView, param);
	}

	/*
	 * 中尺寸：竖排，先放文字
	 */
	private void setupMediumLayout(TypedArray a) {
		titleView.setId(styleId);
		titleView.setTextSize(25.0F);
		LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		setOrientation(VERTICAL);
		addView(titleView, param);
	}

	private void setupEmptyLayoutA(TypedArray a) {

	}

	private void setupEmptyLayoutB(TypedArray a) {

	}

	/**
	 * 调整子视图位置
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		layoutChildren();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSpec = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpec = MeasureSpec.getSize(heightMeasureSpec);
		switch (styleType) {
		case LARGE_STYLE:
			// Integer arithmetic: a width of 300 gives a height of 300 + 100 = 400 and an icon of
			// 300 by 200.
			int largeHeight = widthSpec + widthSpec * 1 / 3;
			setMeasuredDimension(widthSpec, largeHeight);
			width = widthSpec;
			height = (widthSpec + widthSpec * 1 / 3) / 2;
			break;
		case MEDIUM_STYLE:
			width = widthSpec;
			height = heightSpec / 3;
			break;
		case SMALLEST_STYLEA:
			width = widthSpec / 3;
			height = heightSpec / 2;
			break;
		case SMALLEST_STYLEB:
			// The tile is square; a 160 by 140 spec gives an icon of 60 by 60.
			setMeasuredDimension(widthSpec, widthSpec);
			width = widthSpec * 3 / 8;
			height = heightSpec * 3 / 7;
			break;
		case 4:
			width = widthSpec * 3 / 8;
			height = heightSpec * 3 / 7;
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int action = event.getAction();
		// New animations are built for each event; fillAfter keeps the shrunken scale between
		// press and release.
		Animation myAnimation_Small = new ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		Animation myAnimation_Large = new ScaleAnimation(0.95f, 1.0f, 0.95f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		myAnimation_Small.setDuration(200);
		myAnimation_Small.setFillAfter(true);
		myAnimation_Large.setDuration(200);
		myAnimation_Large.setFillAfter(true);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			ServiceCarRelayout.this.startAnimation(myAnimation_Small);
			ServiceCarRelayout.this.invalidate();
			break;
		case MotionEvent.ACTION_UP:
			ServiceCarRelayout.this.startAnimation(myAnimation_Large);
			ServiceCarRelayout.this.invalidate();
			if (homeListener != null)
				homeListener.onIndexSelected(styleId);
			break;
		case MotionEvent.ACTION_CANCEL:
			ServiceCarRelayout.this.startAnimation(myAnimation_Large);
			ServiceCarRelayout.this.invalidate();

			break;

		}
		// Consuming every event, including ACTION_DOWN, is what lets this view receive the
		// matching ACTION_UP.
		return true;

	}

	public void setOnHomeClick(OnIndexSelectedListener l) {
		// A null argument is ignored, so a listener once set cannot be cleared.
		if (l != null)
			homeListener = l;
	}

}
