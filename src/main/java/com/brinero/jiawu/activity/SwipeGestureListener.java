/*
 * Watches fling gestures for the owning GestureActivity and finishes that activity on a fast,
 * mostly horizontal swipe to the right, logging distances, duration and screen size along the way.
 */
package com.brinero.jiawu.activity;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.brinero.jiawu.overall.conf.Constants;

/**
 * 功能描述: 手势监听
 *
 * @Title: SwipeGestureListener.java
 * @Package com.brinero.jiawu.activity
 */


class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    final GestureActivity activity;

    SwipeGestureListener(GestureActivity _activity) {

        activity = _activity;

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        Log.d("gesture_detector", "onFling: " + e1.toString() + e2.toString());
        Log.d("gesture_detector", "Xdistance --" + (e2.getX() - e1.getX()));
        Log.d("gesture_detector", "Ydistance --" + (e2.getY() - e1.getY()));
        Log.d("gesture_detector", "time " + (e2.getEventTime() - e1.getEventTime()));
        Log.d("gesture_detector", "Width_Screen: " + Constants.screenWidth + "    Height_screen: " + Constants.screenHeight);

        float xDistance = e2.getX() - e1.getX();
        float yDistance = e2.getY() - e1.getY();
        long time = e2.getEventTime() - e1.getEventTime();
        Log.d("gesture_detector", "speed: " + (xDistance / time));
        // Example: on a 1080-pixel-wide screen the finger must move right by more than 360 pixels,
        // within 250 ms of the down event, with under 100 pixels of vertical drift; a leftward
        // swipe never matches because xDistance is then negative.
        if (xDistance > (Constants.screenWidth / 3) && time < 250 && Math.abs(yDistance) < 100
        ) {

            activity.finish();  // 关闭当前Activity

        }
        return true;
    }

}
