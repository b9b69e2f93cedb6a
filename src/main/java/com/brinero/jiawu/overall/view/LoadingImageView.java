/*
 * Shows a frame animation as a loading indicator and keeps it running only while the view is
 * visible. The constructors fill in a default drawable and start it. setVisibility starts or stops
 * the animation, stopAnimation pauses it and release drops the drawable.
 */
package com.brinero.jiawu.overall.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brinero.jiawu.R;

/**
 * "Loading" image that runs its frame animation while it is visible; without a src it shows
 * R.drawable.main_loading_anim.
 */
public class LoadingImageView extends ImageView {

	public LoadingImageView(Context context) {
		super(context);
		init();
	}

	public LoadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// A src from XML is already set by the super constructor, so the default applies only when
		// none was given.
		if (getDrawable() == null) {
			setImageResource(R.drawable.main_loading_anim);
		}
		if (getVisibility() == VISIBLE) {
			startAnimation();
		}
	}

	private void startAnimation() {
		Drawable drawable = getDrawable();
		// Drawables that are not frame animations are shown still.
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).start();
		}
	}

	/**
	 * Stops the frame animation; the view keeps its current frame.
	 */
	public void stopAnimation() {
		Drawable drawable = getDrawable();
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).stop();
		}
	}

	/**
	 * Stops the animation and lets go of the frames; for a screen's onDestroy.
	 */
	public void release() {
		stopAnimation();
		Drawable drawable = getDrawable();
		if (drawable != null) {
			// Clearing the callback stops the drawable from keeping a reference to this view.
			drawable.setCallback(null);
		}
		// After this the view shows nothing until a drawable is set again.
		setImageDrawable(null);
	}

	/**
	 * Showing the view starts the animation, hiding it stops it.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == VISIBLE) {
			startAnimation();
		} else {
			stopAnimation();
		}
	}
}
