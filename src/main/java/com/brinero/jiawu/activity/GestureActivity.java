/*
 * Feeds each touch event that reaches the activity into a gesture detector built in onCreate with
 * a SwipeGestureListener, then lets normal dispatch continue.
 */
package com.brinero.jiawu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;

/**
 * 功能描述: 手势操作
 *
 * @Title: GestureActivity.java
 * @Package com.brinero.jiawu.activity
 */

public class GestureActivity extends Activity {

    private GestureDetectorCompat gestureDetector;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // The detector only observes here; its return value is dropped so the views underneath
        // still receive every event.
        gestureDetector.onTouchEvent(event);

        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        gestureDetector = new GestureDetectorCompat(this, new SwipeGestureListener(this));

    }

}
