/*
 * Starts MainActivity first and asserts that Constants.screenWidth became positive, because the
 * swipe distances are fractions of it. It then opens FunctionIntroductionActivity, checks the URL
 * its WebView loaded and the title text, and sends it synthetic swipes: four that must leave the
 * screen open and one that must close it. Last, it checks the URL that TermsAndPolicyActivity's
 * WebView loads.
 */
package com.brinero.jiawu.activity.main;

import static com.brinero.jiawu.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.brinero.jiawu.R;
import com.brinero.jiawu.overall.conf.Constants;

/** A right swipe closes a GestureActivity screen; the function introduction shows its asset page. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {

	@Before
	public void setUp() {
		// The chat state is reset and the stubs are started before each test, because MainActivity
		// may reach them.
		startStandIns();
	}

	/** A horizontal drag of dx pixels over the given time, in small steps. */
	private static void swipe(Activity screen, float dx, float dy, long millis) {
		long down = SystemClock.uptimeMillis();
		float x = 20, y = 300;
		// All events share one down time and start at (20, 300), followed by five evenly spaced
		// moves and an up.
		screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			// Example: dx 540 and millis 100 put move i = 1 at x = 128, 20 ms after the down
			// event.
			screen.dispatchTouchEvent(MotionEvent.obtain(down, down + millis * i / 5, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
		}
		screen.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	@Test
	public void functionIntroductionShowsItsPageAndARightSwipeClosesIt() {
		// Started only so that Constants.screenWidth gets a value, which the swipes below depend
		// on.
		start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		assertTrue(Constants.screenWidth > 0);
		FunctionIntroductionActivity intro = start(FunctionIntroductionActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FunctionIntroductionActivity.class));
		assertEquals("file:///android_asset/info/index.html", shadowOf(intro.webView).getLastLoadedUrl());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.function_intro), text(intro, R.id.webViewTitle));

		swipe(intro, Constants.screenWidth / 4, 0, 100);
		assertFalse("too short", intro.isFinishing());
		swipe(intro, Constants.screenWidth / 2, 150, 100);
		assertFalse("too steep", intro.isFinishing());
		swipe(intro, Constants.screenWidth / 2, 0, 400);
		assertFalse("too slow", intro.isFinishing());
		swipe(intro, -Constants.screenWidth / 2, 0, 100);
		assertFalse("leftwards", intro.isFinishing());
		// A small vertical drift of 20 px over half the screen width, made quickly, still counts
		// as a closing swipe.
		swipe(intro, Constants.screenWidth / 2, 20, 100);
		assertTrue(intro.isFinishing());

		TermsAndPolicyActivity terms = start(TermsAndPolicyActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TermsAndPolicyActivity.class));
		assertEquals("file:///android_asset/doc/policy.htm", shadowOf(terms.webView).getLastLoadedUrl());
	}
}
