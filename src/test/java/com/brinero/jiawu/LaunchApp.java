/*
 * Follows the app from its launcher Intent for at most 10 screens. Each screen is built with
 * Robolectric, and the main looper is then idled in 100 ms steps for up to 50 rounds, waiting for
 * it to start another activity. The last screen built is the one reported: its visible TextViews
 * are printed depth-first and its decor view is drawn into a bitmap. main() runs this single test
 * through JUnitCore, prints the failure traces and exits 0 or 1.
 */
package com.brinero.jiawu;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Starts the app as a user would: the launcher activity in Robolectric, following each screen it
 * starts until one waits for the user; prints that screen's visible texts and saves it as a PNG.
 * Run by the README's start command (not a test: its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(LaunchApp.class);
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		// The exit status lets a shell script see whether the launch failed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws Exception {
		// The backend stub and chat server must be up before the first screen makes its calls.
		StandIns.start();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.brinero.jiawu");
		Activity activity = null;
		// The limit stops endless chains of redirects; after 10 screens, the tenth is the one
		// reported even if it started another.
		for (int screens = 0; intent != null && screens < 10; screens++) {
			log("start " + intent.getComponent().getClassName());
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(cls, intent).setup().get();
			intent = null;
			// Waits at most 50 rounds, which is at least 5 s of looper time; a screen that starts
			// nothing in that time is waiting for the user.
			for (int i = 0; i < 50 && intent == null; i++) {
				ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
				Thread.sleep(20);
				intent = shadowOf(activity).getNextStartedActivity();
			}
		}
		log("first screen: " + activity.getClass().getName());
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		// Falls back to 480 × 800 when the decor view was never laid out and reports zero size.
		int width = root.getWidth() > 0 ? root.getWidth() : 480, height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The system property "screenshot" overrides the output path.
		File png = new File(System.getProperty("screenshot", "target/launch.png"));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		log("screenshot: " + png.getAbsolutePath());
	}

	private static void printTexts(View view) {
		// A view that is not VISIBLE is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			log("  text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static void log(String line) {
		System.out.println("[app] " + line);
	}
}
