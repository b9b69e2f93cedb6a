// Stand-in for the support library's ViewPager: a ViewGroup that shows one page of its adapter at a time, turned by a swipe or setCurrentItem.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {

	public interface PageTransformer {
		void transformPage(View page, float position);
	}

	private aj adapter;
	private int current;
	private Object currentKey;
	private bs listener;
	private PageTransformer transformer;
	private final int touchSlop;
	private float downX;
	private boolean dragging;

	public ViewPager(Context context) {
		this(context, null);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(aj adapter) {
		if (this.adapter != null && currentKey != null) {
			this.adapter.a(this);
			this.adapter.a(this, current, currentKey);
			this.adapter.b(this);
		}
		this.adapter = adapter;
		current = 0;
		currentKey = null;
		show(0, false);
	}

	public int getCurrentItem() {
		return current;
	}

	public void setCurrentItem(int item) {
		show(item, true);
	}

	public void setOnPageChangeListener(bs listener) {
		this.listener = listener;
	}

	/** setPageTransformer: the transformer is told each shown page's offset (always 0 here, as pages do not slide). */
	public void a(boolean reverseDrawingOrder, PageTransformer transformer) {
		this.transformer = transformer;
	}

	private void show(int item, boolean notify) {
		if (adapter == null || adapter.b() <= 0) {
			return;
		}
		item = Math.max(0, Math.min(item, adapter.b() - 1));
		if (item == current && currentKey != null) {
			return;
		}
		adapter.a(this);
		if (currentKey != null) {
			adapter.a(this, current, currentKey);
		}
		current = item;
		currentKey = adapter.a(this, item);
		adapter.b(this);
		requestLayout();
		if (notify && listener != null) {
			listener.a(item, 0f, 0);
			listener.a(item);
		}
	}

	private void setScrollState(int state) {
		if (listener != null) {
			listener.b(state);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (adapter != null && currentKey != null && adapter.a(child, currentKey)) {
				child.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
				if (transformer != null) {
					transformer.transformPage(child, 0f);
				}
			} else {
				child.layout(0, 0, 0, 0);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			startDragIfMoved(ev);
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			startDragIfMoved(ev);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				float dx = ev.getX() - downX;
				int target = current;
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > Math.max(2 * touchSlop, getWidth() / 6)) {
					target = dx < 0 ? current + 1 : current - 1;
				}
				setScrollState(2);
				show(target, true);
				setScrollState(0);
			}
			return true;
		default:
			return true;
		}
	}

	private void startDragIfMoved(MotionEvent ev) {
		if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
			dragging = true;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			setScrollState(1);
		}
	}
}
