/*
 * Holds two full-size FrameLayouts: behind, added first, and above, added second, so the content
 * draws over the menu. showMenu() makes behind visible and animates above's translationX by
 * menuWidth(). showContent() animates it back to 0 and hides behind only when that animation ends,
 * and only if the menu was not reopened in the meantime. menuShowing drives toggle() and the touch
 * handling. When the view is built from XML, attributes can set the mode, the sizes and both
 * layouts.
 */
package com.brinero.jiawu.overall.view.slidingmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.brinero.jiawu.ResourceStyleables;

/**
 * Two layers: the menu behind and the content above. Showing the menu slides the content aside
 * (to the right for mode 0, to the left for mode 1) so that behindOffset px of it stay visible;
 * touching that strip slides it back.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	private static final int DURATION = 250;

	private int mode = LEFT;
	/**
	 * -1 means unset for both sizes; menuWidth() then falls back to other values.
	 */
	private int behindOffset = -1;
	private int behindWidth = -1;
	private final FrameLayout behind;
	private final FrameLayout above;
	private boolean menuShowing = false;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The menu stays invisible until showMenu(), so it neither draws nor takes touches under
		// the content.
		behind.setVisibility(View.INVISIBLE);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, ResourceStyleables.SlidingMenu);
			mode = a.getInt(ResourceStyleables.SlidingMenu_mode, LEFT);
			behindOffset = a.getDimensionPixelSize(ResourceStyleables.SlidingMenu_behindOffset, -1);
			behindWidth = a.getDimensionPixelSize(ResourceStyleables.SlidingMenu_behindWidth, -1);
			int aboveRes = a.getResourceId(ResourceStyleables.SlidingMenu_viewAbove, -1);
			if (aboveRes != -1) {
				// Inflating against above, without attaching, resolves the layout's attributes;
				// setContent then replaces its params with MATCH_PARENT.
				setContent(LayoutInflater.from(context).inflate(aboveRes, above, false));
			}
			int behindRes = a.getResourceId(ResourceStyleables.SlidingMenu_viewBehind, -1);
			if (behindRes != -1) {
				setMenu(LayoutInflater.from(context).inflate(behindRes, behind, false));
			}
			a.recycle();
		}
	}

	public void setContent(View view) {
		// Each call replaces the previous content, so the layer always holds a single child.
		above.removeAllViews();
		above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
		// Takes effect at the next showMenu(); content that is already moved stays where it is.
		this.mode = mode;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	/** How far the content moves: the menu's width. */
	private int menuWidth() {
		// Read at show time because getWidth() is 0 before layout, which would make the distance
		// 0.
		int width = getWidth();
		if (behindWidth > 0) {
			return Math.min(behindWidth, width);
		}
		// Example: width 1080 with neither size set gives offset 270 and a distance of 810. A
		// behindWidth of 1200 would give min(1200, 1080) = 1080, and a behindOffset of 1200 would
		// give max(0, -120) = 0.
		int offset = behindOffset >= 0 ? behindOffset : width / 4;
		return Math.max(0, width - offset);
	}

	public void showMenu() {
		menuShowing = true;
		behind.setVisibility(View.VISIBLE);
		int distance = menuWidth();
		// Mode RIGHT moves the content left; every other mode value moves it right.
		above.animate().translationX(mode == RIGHT ? -distance : distance).setDuration(DURATION);
	}

	public void showContent() {
		menuShowing = false;
		above.animate().translationX(0).setDuration(DURATION).withEndAction(new Runnable() {
			@Override
			public void run() {
				// showMenu() may have run during the 250 ms; hiding the menu then would blank it
				// while it is open.
				if (!menuShowing) {
					behind.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	/**
	 * While the menu shows, a touch on the content strip closes it instead of reaching the content.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (menuShowing) {
			float x = event.getX();
			// getLeft() does not include the translation, so the animated shift is added to find
			// where the content strip really is.
			float left = above.getLeft() + above.getTranslationX();
			if (x >= left && x <= left + above.getWidth()) {
				// Taking the event here sends the gesture to onTouchEvent. Touches on the
				// uncovered menu area fall through to the menu's own views.
				return true;
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (menuShowing) {
			// Down and move events are consumed so the content never sees them; the menu closes
			// only on the up event.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				showContent();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
