/*
 * Splash screen that decodes the logo and slogan bitmaps itself and shows them. On every resume it
 * hides the slogan and slides the logo in. Both animations report to one PortalAnimationListener
 * built with this activity; the fade-in is only built and configured here. Because the bitmaps are
 * decoded by hand, this activity owns them and recycles them in onDestroy.
 */
package com.brinero.jiawu.activity.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.brinero.jiawu.R;

public class PortalActivity extends Activity {
	ImageView logoView;
	ImageView sloganView;
	TranslateAnimation slideInAnimation;
	AlphaAnimation fadeInAnimation;
	PortalAnimationListener animationListener;
	Bitmap logoBitmap;
	Bitmap sloganBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_portal);
		logoView = (ImageView) findViewById(R.id.logo);
		sloganView = (ImageView) findViewById(R.id.slogan);

		logoBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.portal_logo);
		sloganBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.portal_slogan);

		logoView.setImageBitmap(logoBitmap);
		sloganView.setImageBitmap(sloganBitmap);

		animationListener = new PortalAnimationListener(this);

		// Moves the view from 80 px below its place up to it, with x unchanged. It runs for 500 ms
		// after a 100 ms delay and slows down as it ends.
		slideInAnimation = new TranslateAnimation(0, 0, 80, 0);
		slideInAnimation.setDuration(500);
		slideInAnimation.setInterpolator(new DecelerateInterpolator());
		slideInAnimation.setStartOffset(100);
		slideInAnimation.setAnimationListener(animationListener);

		// Goes from fully transparent to fully opaque over 400 ms.
		fadeInAnimation = new AlphaAnimation(0, 1);
		fadeInAnimation.setDuration(400);
		fadeInAnimation.setAnimationListener(animationListener);
	}

	@Override
	protected void onDestroy() {
		// The null and isRecycled checks stop a second call from recycling the same bitmap twice.
		if (logoBitmap != null && !logoBitmap.isRecycled()) {
			logoBitmap.recycle();
			logoBitmap = null;
		}

		if (sloganBitmap != null && !sloganBitmap.isRecycled()) {
			sloganBitmap.recycle();
			sloganBitmap = null;
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to this screen replays the logo slide with the
		// slogan hidden again.
		sloganView.setVisibility(View.INVISIBLE);
		logoView.startAnimation(slideInAnimation);
	}
}
