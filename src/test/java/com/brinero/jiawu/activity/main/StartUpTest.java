/*
 * Follows the launcher chain DummyActivity, WelcomeActivity, StartPageActivity, PortalActivity and
 * MainActivity, starting each screen from the intent its predecessor started and checking side
 * effects on the way. The Welcome preference decides the branch: when it is unset the chain runs
 * through welcome and the guide, and when it is 1 the chain goes straight to the portal.
 */
package com.brinero.jiawu.activity.main;

import static com.brinero.jiawu.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brinero.jiawu.R;
import com.brinero.jiawu.im.XmppService;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.PrefsHelper;

/** Start-up from the launcher: first start through the guide, later starts straight to the portal. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	@Before
	public void setUp() {
		startStandIns();
	}

	@Test
	public void firstStartRunsThroughWelcomeAndGuideToTheTabShell() {
		// Resolving the launch intent through the package manager checks that the manifest makes
		// DummyActivity the launcher entry.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.brinero.jiawu");
		assertEquals(DummyActivity.class.getName(), launch.getComponent().getClassName());
		DummyActivity dummy = start(DummyActivity.class, launch);
		// The first screen is expected to start XmppService and to record a versionCode preference
		// before moving on.
		assertEquals(XmppService.class.getName(), shadowOf(dummy).getNextStartedService().getComponent().getClassName());
		assertTrue(new PrefsHelper(dummy).getString("versionCode", "").length() > 0);
		Intent next = nextStarted(dummy);
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

		WelcomeActivity welcome = start(WelcomeActivity.class, next);
		next = nextStarted(welcome);
		assertEquals(StartPageActivity.class.getName(), next.getComponent().getClassName());
		// The welcome step is expected to have created the image directory.
		assertTrue(new File(Constants.imageDir).isDirectory());

		StartPageActivity guide = start(StartPageActivity.class, next);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_view_pager);
		// The guide has four pages, and the start button shows on the last one, index 3.
		assertEquals(4, guide.pagerAdapter.getCount());
		pager.setCurrentItem(3);
		assertEquals(View.VISIBLE, guide.startButton.getVisibility());
		click(guide, R.id.btn_start_software);
		next = nextStarted(guide);
		assertEquals(PortalActivity.class.getName(), next.getComponent().getClassName());

		Activity portal = start(PortalActivity.class, next);
		next = nextStarted(portal);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = start(MainActivity.class, next);
		// The tab shell opens on tab 1, and the home tab's parent holds four tab views.
		assertEquals(1, main.currentTab);
		assertEquals(4, ((android.view.ViewGroup) main.findViewById(R.id.rlay_tab_service_home).getParent()).getChildCount());
	}

	@Test
	public void laterStartGoesStraightToThePortal() {
		// A Welcome value of 1 marks an earlier start, so the guide is skipped.
		new PrefsHelper(RuntimeEnvironment.getApplication()).putString("Welcome", "1");
		DummyActivity dummy = start(DummyActivity.class, new Intent(Intent.ACTION_MAIN));
		assertEquals(PortalActivity.class.getName(), nextStarted(dummy).getComponent().getClassName());
	}
}
