/*
 * Draws the adapter's strings as a vertical list, with the current item centred in a shaded band
 * and its neighbours above and below, all shifted by scrollingOffset. A GestureDetector and its
 * listener pass touches on, and together with the scroll handler they move the items through
 * doScroll(). doScroll() turns each whole item height of offset into a change of currentItem and
 * keeps only the remainder. justify() then runs the Scroller over that remainder in steps driven
 * by handler message 1. Every change of the selected index, whether made by code or by scrolling,
 * goes through setCurrentItem(), which notifies the changing listeners.
 */
package com.brinero.jiawu.overall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker for white popups, working like WheelView over a WhiteWheelAdapter: the item at
 * currentItem sits in the middle band, dragging and flinging scroll the items and the wheel
 * settles on the nearest item.
 */
public class WheelWhiteView extends View {

	/** Items shown at once. */
	private static final int VISIBLE_ITEMS = 5;
	/** Duration of the settling scroll in ms. */
	private static final int JUSTIFY_DURATION = 400;

	/** Extra height added to each item's text height, in px. */
	public int spacing;
	/** Item text size in px. */
	public int textSize;

	WhiteWheelAdapter adapter;
	int currentItem = 0;
	boolean cyclic = false;
	private String label;

	/**
	 * Pixels by which the items are drawn below their resting place. After doScroll() it is
	 * normally smaller than one item height, and it is 0 when the wheel rests exactly on
	 * currentItem.
	 */
	int scrollingOffset;
	boolean scrollingPerformed;
	/**
	 * Shared with the scroll handler; justify() sets it back to 0 because every settling scroll
	 * starts at y 0.
	 */
	int lastScrollY;
	Scroller scroller;
	Handler animationHandler;
	private GestureDetector gestureDetector;

	private Paint itemPaint;
	private Paint valuePaint;
	private Paint bandPaint;

	/**
	 * Listeners are called in the order they were added; one added twice is called twice.
	 */
	private List<OnWhiteWheelChangedListener> changingListeners = new ArrayList<OnWhiteWheelChangedListener>();

	public WheelWhiteView(Context context) {
		super(context);
		init(context);
	}

	public WheelWhiteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelWhiteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// Converts dp to px with rounding: at density 2.0, textSize = (int)(36 + 0.5) = 36 px and
		// spacing = 30 px.
		textSize = (int) (18 * density + 0.5f);
		spacing = (int) (15 * density + 0.5f);
		gestureDetector = new GestureDetector(context, new WhiteWheelGestureListener(this));
		// A finger held still is not turned into a long press, so the detector keeps delivering
		// the drag.
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context, (Interpolator) null);
		animationHandler = new WhiteWheelScrollHandler(this);
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		itemPaint.setColor(0xFF888888);
		valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setColor(0xFF222222);
		valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
		bandPaint = new Paint();
		bandPaint.setColor(0x22000000);
	}

	public WhiteWheelAdapter getAdapter() {
		return adapter;
	}

	/**
	 * A current item past the end of the new adapter moves to its last item.
	 */
	public void setAdapter(WhiteWheelAdapter adapter) {
		this.adapter = adapter;
		// Example: currentItem 7 with a new adapter of 5 items becomes 4; with an empty adapter,
		// max(0, -1) gives 0.
		if (adapter != null && currentItem >= adapter.getItemCount()) {
			currentItem = Math.max(0, adapter.getItemCount() - 1);
		}
		// An offset left from the old items would not line up with the new ones.
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Selects the item at once and tells the changing listeners. An index out of range wraps on a
	 * cyclic wheel and is ignored otherwise.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemCount() == 0) {
			return;
		}
		int count = adapter.getItemCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Wraps both ways: with count 12, index -1 gives ((-1 % 12) + 12) % 12 = 11 and index
			// 13 gives 1.
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			// currentItem is set before the listeners run, so getCurrentItem() inside onChanged
			// already returns the new index.
			currentItem = index;
			// Selecting an item directly drops any partial scroll, so the new item is drawn
			// exactly in the band.
			scrollingOffset = 0;
			for (OnWhiteWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangeListener(OnWhiteWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void applyTextSize() {
		itemPaint.setTextSize(textSize);
		valuePaint.setTextSize(textSize);
	}

	int getItemHeight() {
		// textSize is public and may have changed since the last call, so the paints are updated
		// before the metrics are read.
		applyTextSize();
		Paint.FontMetricsInt fm = valuePaint.getFontMetricsInt();
		// The minimum of 1 keeps doScroll() and onDraw(), which divide by this value, from
		// dividing by zero.
		return Math.max(1, fm.descent - fm.ascent + spacing);
	}

	void clearMessages() {
		animationHandler.removeMessages(0);
		animationHandler.removeMessages(1);
	}

	/**
	 * Message 0 steps a fling, message 1 steps the settling scroll.
	 */
	void setNextMessage(int what) {
		// Removing both message kinds first leaves at most one animation step queued, so a fling
		// and a settle never run together.
		clearMessages();
		animationHandler.sendEmptyMessage(what);
	}

	void startScrolling() {
		if (!scrollingPerformed) {
			scrollingPerformed = true;
		}
	}

	void finishScrolling() {
		if (scrollingPerformed) {
			scrollingPerformed = false;
		}
		// Redraws whether or not a scroll was running, so the final offset is shown.
		invalidate();
	}

	/**
	 * Scrolls to the nearest item: an offset beyond half an item goes on to the next one.
	 */
	void justify() {
		if (adapter == null) {
			return;
		}
		lastScrollY = 0;
		int offset = scrollingOffset;
		int itemHeight = getItemHeight();
		// A positive offset means the items moved down towards earlier ones, so snapping onward
		// needs an earlier item to exist; a negative offset needs a later one.
		boolean canMove = offset > 0 ? currentItem > 0 : currentItem < adapter.getItemCount() - 1;
		// Example with itemHeight 40: offset 25 is past half, so it becomes 25 - 40 = -15 and the
		// scroll ends on the neighbouring item; offset 10 stays 10.
		if ((cyclic || canMove) && Math.abs(offset) > itemHeight / 2) {
			if (offset < 0) {
				offset += itemHeight;
			} else {
				offset -= itemHeight;
			}
		}
		// An offset of 1 px or less is not animated; the wheel just finishes.
		if (Math.abs(offset) > 1) {
			scroller.startScroll(0, 0, 0, offset, JUSTIFY_DURATION);
			setNextMessage(1);
		} else {
			finishScrolling();
		}
	}

	/**
	 * Moves the items by delta px (positive moves them down, towards earlier items) and selects
	 * the item that comes to the middle.
	 */
	static void doScroll(WheelWhiteView wheel, int delta) {
		if (wheel.adapter == null || wheel.adapter.getItemCount() == 0) {
			return;
		}
		wheel.scrollingOffset += delta;
		int itemHeight = wheel.getItemHeight();
		// Integer division truncates towards zero: with itemHeight 40, offset 85 gives count 2 and
		// offset -85 gives count -2, so pos = currentItem + 2.
		int count = wheel.scrollingOffset / itemHeight;
		int pos = wheel.currentItem - count;
		int itemCount = wheel.adapter.getItemCount();
		if (wheel.cyclic) {
			pos = ((pos % itemCount) + itemCount) % itemCount;
		} else if (pos < 0) {
			// Without wrapping, the move is cut at the first item. Example: currentItem 1,
			// itemHeight 40, offset 100 gives count 2 and pos -1, so count becomes 1 and pos 0.
			count = wheel.currentItem;
			pos = 0;
		} else if (pos >= itemCount) {
			count = wheel.currentItem - itemCount + 1;
			pos = itemCount - 1;
		}
		// setCurrentItem() resets scrollingOffset to 0, so the accumulated offset has to be saved
		// before the call.
		int offset = wheel.scrollingOffset;
		if (pos != wheel.currentItem) {
			wheel.setCurrentItem(pos);
		}
		// Keeps only the part of the offset that did not become an item change. In the example
		// above, 100 - 1 × 40 = 60, which the limit below then cuts to 20.
		wheel.scrollingOffset = offset - count * itemHeight;
		if (!wheel.cyclic) {
			// the first and last items stop at most half an item past the middle
			int limit = itemHeight / 2;
			if (wheel.currentItem == 0 && wheel.scrollingOffset > limit) {
				wheel.scrollingOffset = limit;
			} else if (wheel.currentItem == itemCount - 1 && wheel.scrollingOffset < -limit) {
				wheel.scrollingOffset = -limit;
			}
		}
		wheel.invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		applyTextSize();
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Without an adapter, the width is made for two characters.
		int maxLength = adapter != null ? adapter.getMaxTextLength() : 2;
		// Uses the width of "0" per character, so the width fits digits of the adapter's longest
		// length.
		int width = (int) (valuePaint.measureText("0") * Math.max(maxLength, 1));
		if (label != null) {
			// The label's width is added twice because the value is centred and the label sits
			// only on its right.
			width += (int) valuePaint.measureText(label) * 2;
		}
		width += getPaddingLeft() + getPaddingRight() + spacing;
		// The wanted height is exactly VISIBLE_ITEMS item heights, plus padding.
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			width = Math.min(width, widthSize);
		}
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(height, heightSize);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemCount() == 0) {
			return;
		}
		applyTextSize();
		int itemHeight = getItemHeight();
		int centerY = getHeight() / 2;
		int centerX = getWidth() / 2;
		// The band is one item high and centred on the view; the current item's text is drawn
		// inside it.
		canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, bandPaint);
		Paint.FontMetricsInt fm = valuePaint.getFontMetricsInt();
		// ascent is negative, so -(ascent + descent) / 2 is the baseline shift that centres the
		// glyphs vertically on a given y.
		int baseline = -(fm.ascent + fm.descent) / 2;
		int count = adapter.getItemCount();
		// Example: height 300 and itemHeight 60 give 300 / 60 / 2 + 1 = 3, so k runs from -3 to 3.
		// The extra row on each side covers items that are only partly scrolled into view.
		int half = getHeight() / itemHeight / 2 + 1;
		for (int k = -half; k <= half; k++) {
			int index = currentItem + k;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			// Row k sits k item heights from the centre, all moved by the current scrollingOffset.
			int y = centerY + k * itemHeight + scrollingOffset + baseline;
			// Only the current item uses the bold dark paint, even while it is scrolled partly out
			// of the band.
			canvas.drawText(text, centerX, y, k == 0 ? valuePaint : itemPaint);
		}
		if (label != null) {
			String value = adapter.getItem(currentItem);
			float valueWidth = value != null ? valuePaint.measureText(value) : 0;
			Paint.Align align = valuePaint.getTextAlign();
			valuePaint.setTextAlign(Paint.Align.LEFT);
			// The label is drawn left-aligned 4 px to the right of the centred value, at the
			// centre row and not moved by scrollingOffset.
			canvas.drawText(label, centerX + valueWidth / 2 + 4, centerY + baseline, valuePaint);
			// valuePaint is shared with the items, so its centre alignment is restored for the
			// next draw.
			valuePaint.setTextAlign(align);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// Always returns true, so the view keeps getting the rest of the gesture. Only an up event
		// that the detector reports as unhandled starts justify().
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}
}
