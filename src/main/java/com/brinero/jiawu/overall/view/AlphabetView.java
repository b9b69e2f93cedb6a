/*
 * Draws a column of slots that split the view's height evenly, from the static letter list plus an
 * optional search slot on top. A touch maps its Y position to a slot, highlights that slot and
 * reports its letter only when the slot changes. Lifting or cancelling clears the highlight and
 * reports the release. The touch code and the drawing code share selected, and both count slots
 * through slotCount and letterAt.
 */
package com.brinero.jiawu.overall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical letter index: touching or sliding over a letter reports it, lifting the finger reports
 * the release. With the search icon on, the top slot is a magnifier that reports "#".
 */
public class AlphabetView extends View {

	/** Letters of every AlphabetView. */
	private static String[] alphabet = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	/**
	 * Equal to the default list's first letter, so with the icon on, slot 0 and slot 1 both report
	 * "#".
	 */
	private static final String SEARCH = "#";

	private LetterChangeListener letterChangeListener;
	private OnOverlayHideListener releasedListener;
	private int defaultColor = 0xFF666666;
	private int selectColor = 0xFF1E88E5;
	private boolean showSearchIcon = false;
	/**
	 * -1 means no slot is highlighted; 0 or more is an index into the slots as slotCount counts
	 * them.
	 */
	private int selected = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AlphabetView(Context context) {
		super(context);
	}

	public AlphabetView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlphabetView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The list is static, so this changes the letters of every instance at once, but it redraws
	 * none of them; they take the new letters on their next draw or touch.
	 */
	public static void setAlphabet(String[] letters) {
		alphabet = letters;
	}

	public void setOnTouchingLetterChangedListener(LetterChangeListener listener) {
		this.letterChangeListener = listener;
	}

	public void setOnTouchingLetterReleasedListener(OnOverlayHideListener listener) {
		this.releasedListener = listener;
	}

	public void setDefaultColor(int defaultColor) {
		this.defaultColor = defaultColor;
		invalidate();
	}

	public void setSelectColor(int selectColor) {
		this.selectColor = selectColor;
		invalidate();
	}

	public void setShowSearchIcon(boolean showSearchIcon) {
		this.showSearchIcon = showSearchIcon;
		invalidate();
	}

	private int slotCount() {
		// With the icon on, the 27 default letters become 28 slots.
		return alphabet.length + (showSearchIcon ? 1 : 0);
	}

	private String letterAt(int slot) {
		if (showSearchIcon) {
			// The icon takes slot 0, so every letter moves down by one position.
			return slot == 0 ? SEARCH : alphabet[slot - 1];
		}
		return alphabet[slot];
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = slotCount();
		if (count == 0) {
			return;
		}
		// At a height of 540 px with 27 slots, each slot is 20 px tall.
		float slotHeight = (float) getHeight() / count;
		// The text takes 80% of the slot height or of the view width, whichever is smaller, so
		// letters fit in narrow as well as short views.
		paint.setTextSize(Math.min(slotHeight * 0.8f, getWidth() * 0.8f));
		paint.setTextAlign(Paint.Align.CENTER);
		float x = getWidth() / 2f;
		for (int i = 0; i < count; i++) {
			int color = i == selected ? selectColor : defaultColor;
			paint.setColor(color);
			float centerY = slotHeight * i + slotHeight / 2;
			if (showSearchIcon && i == 0) {
				// magnifier: a ring with a short handle
				float r = Math.min(slotHeight, getWidth()) / 4;
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(r / 3);
				canvas.drawCircle(x - r / 3, centerY - r / 3, r, paint);
				canvas.drawLine(x + r / 3, centerY + r / 3, x + r, centerY + r, paint);
				// The style is set back to FILL so the letters drawn after the icon are solid
				// text, not outlines.
				paint.setStyle(Paint.Style.FILL);
			} else {
				// Shifting the baseline by -(descent + ascent) / 2 puts the middle of the glyphs
				// on the slot's centre line.
				canvas.drawText(letterAt(i), x, centerY - (paint.descent() + paint.ascent()) / 2, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int count = slotCount();
		// The guard prevents a division by a zero height. The event is still consumed, so the
		// gesture's later events keep coming to this view.
		if (count == 0 || getHeight() == 0) {
			return true;
		}
		// At a height of 540 px with 27 slots, y = 100 gives 100 / 540 * 27 = 5, which is "E".
		// Dragging above or below the view is clamped to the first or last slot.
		int slot = (int) (event.getY() / getHeight() * count);
		slot = Math.max(0, Math.min(count - 1, slot));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			setBackgroundColor(0x22000000);
			// Reporting only on a change means sliding within one slot does not repeat the same
			// letter.
			if (slot != selected) {
				selected = slot;
				if (letterChangeListener != null) {
					letterChangeListener.onLetterChanged(letterAt(slot));
				}
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// UP and CANCEL both clear the tint and the highlight, so the view does not stay
			// marked when a parent takes over the gesture.
			setBackgroundColor(Color.TRANSPARENT);
			selected = -1;
			if (releasedListener != null) {
				releasedListener.onHide();
			}
			invalidate();
			break;
		}
		// Returning true for every action keeps the MOVE and UP events of the gesture coming to
		// this view.
		return true;
	}
}
