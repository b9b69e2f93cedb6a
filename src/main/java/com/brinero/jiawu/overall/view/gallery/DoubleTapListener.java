/*
 * Toggles zoom on a double tap. An image scaled above its getScaleRate value animates back down to
 * it, and any other image animates to 1.0; both animations are centred on the screen midpoint.
 */
package com.brinero.jiawu.overall.view.gallery;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.brinero.jiawu.activity.manage.ImageBrowseActivity;
import com.brinero.jiawu.overall.view.ScaledImageView;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
	final MyGallery gallery;

	DoubleTapListener(MyGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		View view = gallery.getSelectedView();
		if (view instanceof ScaledImageView) {
			gallery.currentImage = (ScaledImageView) view;
			// For example, with a rate of 0.5, a scale of 1.0 animates down to 0.5, and a second
			// double tap at 0.5 goes back to 1.0.
			if (gallery.currentImage.getScale() > gallery.currentImage.getScaleRate()) {
				gallery.currentImage.animateScaleTo(gallery.currentImage.getScaleRate(),
						ImageBrowseActivity.screenWidth / 2, ImageBrowseActivity.screenHeight / 2, 200);
			} else {
				gallery.currentImage.animateScaleTo(1.0f, ImageBrowseActivity.screenWidth / 2,
						ImageBrowseActivity.screenHeight / 2, 200);
			}
		}
		return true;
	}

}
