/*
 * A gallery of zoomable images that pans an enlarged image first and moves to the neighbouring
 * page only once the image's edge is reached. onScroll decides on each drag whether to pan the
 * selected ScaledImageView or let Gallery scroll. onTouchEvent passes every event to a double-tap
 * detector and snaps an oversized image back into place vertically on release, while
 * ScaleTouchListener handles pinch zoom. Flings are disabled, so page changes come only from
 * drags. currentImage is shared with both listener classes, and each one resets it to the selected
 * view before use.
 */
package com.brinero.jiawu.overall.view.gallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.brinero.jiawu.activity.manage.ImageBrowseActivity;
import com.brinero.jiawu.overall.view.ScaledImageView;

/**
 * 可缩放图片的画廊，图片滑到边缘后才切换
 */
public class MyGallery extends Gallery {

	private GestureDetector gestureDetector;
	ScaledImageView currentImage;

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this two-argument constructor, the one used when the view is inflated from XML,
		// installs the double-tap detector and the pinch listener.
		gestureDetector = new GestureDetector(new DoubleTapListener(this));
		setOnTouchListener(new ScaleTouchListener(this));
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;// 禁用惯性滑动
	}

	public MyGallery(Context context) {
		super(context);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		View view = getSelectedView();
		if (view instanceof ScaledImageView) {
			currentImage = (ScaledImageView) view;
			// 获取缩放之后的长度
			float[] value = new float[9];
			currentImage.getImageMatrix().getValues(value);
			float scaleWidth = currentImage.getScale()
					* currentImage.getImageWidth();
			float scaleHeight = currentImage.getScale()
					* currentImage.getImageHeight();
			// An image that fits the screen in both directions cannot pan, so the drag goes
			// straight to Gallery.
			if ((int) scaleWidth <= ImageBrowseActivity.screenWidth
					&& (int) scaleHeight <= ImageBrowseActivity.screenHeight) {
				super.onScroll(e1, e2, distanceX, distanceY);
			} else {
				// image左端的位置
				float left = value[Matrix.MTRANS_X];
				// image右端的位置
				float right = scaleWidth + left;
				Rect globalVisibleRect = new Rect();
				currentImage.getGlobalVisibleRect(globalVisibleRect);
				// For example, with screenWidth 480, a scaled width of 960 and left at -300, right
				// is 660, so the image pans; once left reaches -500, right is 460 and the gallery
				// advances.
				if (distanceX > 0) { // next
					if (globalVisibleRect.left > 0) {
						super.onScroll(e1, e2, distanceX, distanceY);
					} else {
						// 左端到头了，在移动右端
						if (right < ImageBrowseActivity.screenWidth) {
							super.onScroll(e1, e2, distanceX, distanceY);
						} else {
							currentImage.translateBy(-distanceX, -distanceY);
						}
					}
				} else if (distanceX < 0) {// back
					if (globalVisibleRect.right < ImageBrowseActivity.screenWidth) {
						super.onScroll(e1, e2, distanceX, distanceY);
					} else {
						if (left > 0) {
							super.onScroll(e1, e2, distanceX, distanceY);
						} else {
							currentImage.translateBy(-distanceX, -distanceY);
						}
					}
				}
			}
		} else
			super.onScroll(e1, e2, distanceX, distanceY);
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			View view = getSelectedView();
			if (view instanceof ScaledImageView) {
				currentImage = (ScaledImageView) view;
				float imgHeight = currentImage.getScale() * currentImage
						.getImageHeight();
				float imgWidth = currentImage.getScale() * currentImage
						.getImageWidth();
				if ((int) imgWidth > ImageBrowseActivity.screenWidth || (int) imgHeight > ImageBrowseActivity.screenHeight) {
					float[] value = new float[9];
					currentImage.getImageMatrix().getValues(value);
					float top = value[Matrix.MTRANS_Y];
					float bottom = imgHeight + top;
					// For example, a 1200-high image with its top at 50 flings by -50, so its top
					// meets the screen edge.
					if (top > 0) {
						currentImage.fling(-top, 200);
					}
					Log.i("gallery", "bottom:"+bottom);
					if (bottom < ImageBrowseActivity.screenHeight) {
						currentImage.fling(ImageBrowseActivity.screenHeight - bottom, 200);
					}
				}
			}

		}
		return super.onTouchEvent(event);
	}

}
