/*
 * Turns a two-finger move into a zoom of the selected ScaledImageView, relative to the scale it
 * had at ACTION_DOWN and centred on the midpoint between the two pointers. It returns false so
 * MyGallery's own touch handling still runs.
 */
package com.brinero.jiawu.overall.view.gallery;

import android.view.MotionEvent;
import android.view.View;

import com.brinero.jiawu.overall.view.ScaledImageView;

class ScaleTouchListener implements View.OnTouchListener {
	float startDistance;
	float startScale;
	final MyGallery gallery;

	ScaleTouchListener(MyGallery gallery) {
		this.gallery = gallery;
	}

	public boolean onTouch(View v, MotionEvent event) {
		View view = gallery.getSelectedView();
		if (view instanceof ScaledImageView) {
			gallery.currentImage = (ScaledImageView) view;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				startDistance = 0;
				startScale = gallery.currentImage.getScale();
			}

			if (event.getAction() == MotionEvent.ACTION_MOVE
					&& event.getPointerCount() == 2) {

				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);

				float value = (float) Math.sqrt(x * x + y * y);// 计算两点的距离
				// The first two-finger move only records the baseline distance. For example, if
				// the distance then grows from 200 to 300 pixels, the factor is 1.5, so a start
				// scale of 2 becomes 3.
				if (startDistance == 0) {
					startDistance = value;
				} else {
					float scale = value / startDistance;// 得到x,y的缩放倍数
					gallery.currentImage.scaleAt(startScale * scale,
							event.getX(1) + x / 2, event.getY(1) + y / 2);
				}
			}
		}
		return false;
	}
}
