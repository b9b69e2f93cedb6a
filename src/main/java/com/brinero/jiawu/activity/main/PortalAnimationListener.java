/*
 * Chains the portal screen's animations. When the slide-in ends the slogan fades in, and when the
 * fade-in ends the slogan is made visible and the main screen is started from a new thread.
 */
package com.brinero.jiawu.activity.main;

import android.view.View;
import android.view.animation.Animation;

class PortalAnimationListener implements Animation.AnimationListener {

	final PortalActivity activity;

	PortalAnimationListener(PortalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// equals is checked against the activity's own animation objects, so any other animation
		// ending here is ignored.
		if (animation.equals(activity.slideInAnimation)) {
			activity.sloganView.startAnimation(activity.fadeInAnimation);
		} else if (animation.equals(activity.fadeInAnimation)) {
			activity.sloganView.setVisibility(View.VISIBLE);
			new Thread(new PortalStartMainRunnable(this)).start();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
