/*
 * Lays adapter views out in a row that scrolls sideways. Each layout pass clamps the wanted
 * position nextX to 0..maxX and works out the shift dx from currentX. It then recycles children
 * scrolled out, asks the adapter for children to fill the gaps and places them all from
 * displayOffset. Flings feed a Scroller that onLayout reads, and while it runs a posted request
 * asks for the next layout. The data observer sets dataChanged, so the next layout rebuilds the
 * children at the same scroll position.
 */
package com.brinero.jiawu.overall.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Horizontally scrolling list: children come from the adapter left to right, scrolled rows are
 * recycled, and drags and flings move the list (GestureListener, AdapterDataObserver and
 * LayoutRequester do the work for it). leftViewIndex is the adapter position just before the
 * first child shown, so child j stands for position leftViewIndex + 1 + j.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;
	int leftViewIndex = -1;
	/**
	 * Next adapter position to add at the right end; there are rightViewIndex - leftViewIndex - 1
	 * children.
	 */
	private int rightViewIndex = 0;
	/**
	 * currentX is the scroll position last laid out; nextX is the one the next layout moves to.
	 */
	private int currentX;
	int nextX;
	/**
	 * Stays at Integer.MAX_VALUE until the last item has been measured, so scrolling has no right
	 * bound until then.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * Left edge of the first child in view pixels, before the pending shift is applied.
	 */
	private int displayOffset = 0;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	private final Queue<View> recycledViews = new LinkedList<View>();
	boolean dataChanged = false;
	OnItemClickListener onItemClickListener;
	OnItemLongClickListener onItemLongClickListener;
	OnItemSelectedListener onItemSelectedListener;
	private final DataSetObserver dataObserver = new AdapterDataObserver(this);

	public HorizontalListView(Context context) {
		super(context);
		initView();
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private synchronized void initView() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
		scroller = new Scroller(getContext());
		gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
	}

	/**
	 * Drops every child and starts again from the first adapter position.
	 */
	synchronized void reset() {
		initView();
		// Removing in layout avoids a layout request per child; the requestLayout after it runs
		// one pass that refills from position 0.
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			// The old adapter is unregistered so its changes stop reaching this view.
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		reset();
	}

	@Override
	public View getSelectedView() {
		// Items are tapped, never selected.
		return null;
	}

	@Override
	public void setSelection(int position) {
		// Items are tapped, never selected.
	}

	private void addAndMeasureChild(View child, int viewPos) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// Passing true keeps this add from requesting another layout while one is under way.
		addViewInLayout(child, viewPos, params, true);
		// Each child may be at most as wide and tall as this view, and its measured size then
		// drives placing.
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (dataChanged) {
			// New data: rebuild the children but keep the scroll position.
			int oldX = currentX;
			// initView clears the scroll position too, so it is saved first and put back as the
			// target.
			initView();
			removeAllViewsInLayout();
			nextX = oldX;
			dataChanged = false;
		}
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}
		// Example: currentX 100 and nextX 130 give dx -30, so every child moves 30 px left.
		int dx = currentX - nextX;
		// Removing first puts scrolled-out children into recycledViews, where fillList can reuse
		// them for the new edge.
		removeHiddenChildren(dx);
		fillList(dx);
		positionChildren(dx);
		// Updated only after the children have moved, since all three steps measure from the old
		// position.
		currentX = nextX;
		// A running fling asks for the next frame's layout.
		if (!scroller.isFinished()) {
			post(new LayoutRequester(this));
		}
	}

	private void fillList(int dx) {
		int rightEdge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			rightEdge = child.getRight();
		}
		// recycledViews.poll returns null when the queue is empty, and the adapter then makes a
		// new view.
		while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			child = adapter.getView(rightViewIndex, recycledViews.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			// The last item fixes how far the list may scroll.
			if (rightViewIndex == adapter.getCount() - 1) {
				// rightEdge is still in pre-shift coordinates, so currentX + rightEdge is the full
				// content width; example: currentX 100, rightEdge 900 and width 720 give maxX 280.
				maxX = Math.max(0, currentX + rightEdge - getWidth());
			}
			rightViewIndex++;
		}
		int leftEdge = 0;
		child = getChildAt(0);
		if (child != null) {
			leftEdge = child.getLeft();
		}
		// leftViewIndex counts down to -1, at which point position 0 is already shown.
		while (leftEdge + dx > 0 && leftViewIndex >= 0) {
			child = adapter.getView(leftViewIndex, recycledViews.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			leftViewIndex--;
			// The first child now starts further left, so positionChildren begins there.
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeHiddenChildren(int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			// The removed width moves into displayOffset so the remaining children keep their
			// place.
			displayOffset += child.getMeasuredWidth();
			recycledViews.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			recycledViews.offer(child);
			removeViewInLayout(child);
			// The position is asked for again when the list scrolls back.
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionChildren(int dx) {
		if (getChildCount() > 0) {
			// Example: displayOffset -20 and dx -30 put the first child at -50, with each next
			// child right after it.
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// Children and the gesture detector both see every event, so taps on items still work
		// while drags scroll.
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}

	/**
	 * A touch stops a running fling.
	 */
	boolean onDown(MotionEvent e) {
		scroller.forceFinished(true);
		// Returning true lets the detector go on to report the scroll or fling of this gesture.
		return true;
	}

	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (this) {
			// Velocity is negated because a leftward swipe (negative velocity) must move forward
			// through the list; the range 0..maxX keeps the fling inside the content.
			scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		// onLayout reads the scroller, so a layout pass is what starts the fling moving.
		requestLayout();
		return true;
	}
}
