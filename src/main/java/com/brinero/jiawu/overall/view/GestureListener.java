/*
 * Turns gestures on a HorizontalListView into actions on it. Down and fling events go straight to
 * the list view's own handlers. Scrolls shift its nextX and request a layout. Taps and long
 * presses are matched to a child by its screen bounds and reported to the list view's listeners
 * with that child's adapter position.
 */
package com.brinero.jiawu.overall.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontalListView listView;

	GestureListener(HorizontalListView listView) {
		this.listView = listView;
	}

	/**
	 * Compares raw screen coordinates with the child's rectangle on screen, so the child's offset
	 * inside the list does not matter.
	 */
	private boolean isTouchInside(MotionEvent event,
			View view) {
		Rect rect = new Rect();
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int i = location[0];
		int j = i + view.getWidth();
		int k = location[1];
		int m = k + view.getHeight();
		rect.set(i, k, j, m);
		return rect.contains((int) event.getRawX(),
				(int) event.getRawY());
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return this.listView.onDown(event);
	}

	@Override
	public boolean onFling(MotionEvent event1,
			MotionEvent event2, float velocityX, float velocityY) {
		return this.listView.onFling(event1, event2,
				velocityX, velocityY);
	}

	@Override
	public void onLongPress(MotionEvent event) {
		int i = this.listView.getChildCount();
		for (int j = 0; j < i; j++) {
			View child = this.listView.getChildAt(j);
			if (isTouchInside(event, child)) {
				if (this.listView.onItemLongClickListener != null) {
					// The adapter position is leftViewIndex + 1 + child index; for example,
					// leftViewIndex 4 makes the first visible child position 5.
					int k = 1 + (j + this.listView.leftViewIndex);
					this.listView.onItemLongClickListener.onItemLongClick(
							this.listView, child, k,
							this.listView.adapter.getItemId(k));
				}
				break;
			}
		}
	}

	@Override
	public boolean onScroll(MotionEvent event1,
			MotionEvent event2, float distanceX, float distanceY) {
		synchronized (this.listView) {
			// Added under the list view's lock, the same lock AdapterDataObserver takes. A drag to
			// the left gives a positive distanceX and raises nextX.
			this.listView.nextX += (int) distanceX;
		}
		this.listView.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		// Stops at the first child hit. The click listener runs before the selected listener, and
		// the tap is consumed even when no child is hit.
		for (int j = 0; j < this.listView.getChildCount(); j++) {
			View child = this.listView.getChildAt(j);
			if (isTouchInside(event, child)) {
				int position = 1 + (j + this.listView.leftViewIndex);
				if (this.listView.onItemClickListener != null) {
					this.listView.onItemClickListener.onItemClick(this.listView,
							child, position,
							this.listView.adapter.getItemId(position));
				}
				if (this.listView.onItemSelectedListener != null) {
					this.listView.onItemSelectedListener.onItemSelected(
							this.listView, child, position,
							this.listView.adapter.getItemId(position));
				}
				break;
			}
		}
		return true;
	}
}
