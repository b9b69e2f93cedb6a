/*
 * Covers the settings screen and the screens it opens. Each screen is reached by calling a handler
 * with a null view and then starting the intent that nextStarted returns. The state extra selects
 * the layout: 0 for a logged-out user, 1 for a logged-in one. Results are checked in PrefsHelper
 * and RecordCache as well as in the views, so the tests prove persistence. The traffic test sets
 * ShadowTrafficStats counters and sends broadcasts before opening the statistics screen.
 */
package com.brinero.jiawu.manage;

import static com.brinero.jiawu.AppTestSupport.click;
import static com.brinero.jiawu.AppTestSupport.nextStarted;
import static com.brinero.jiawu.AppTestSupport.start;
import static com.brinero.jiawu.AppTestSupport.startStandIns;
import static com.brinero.jiawu.AppTestSupport.text;
import static com.brinero.jiawu.AppTestSupport.waitUntil;
import static com.brinero.jiawu.manage.Me.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.manage.ManageAboutActivity;
import com.brinero.jiawu.activity.manage.ManageFeedbackActivity;
import com.brinero.jiawu.activity.manage.ManageSettingActivity;
import com.brinero.jiawu.activity.manage.ManageSettingNewMessageActivity;
import com.brinero.jiawu.activity.manage.TrafficStatsActivity;
import com.brinero.jiawu.data.account.RecordCache;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.helper.PrefsHelper;

/** Settings — logout, new-message reminders, traffic statistics, about with the update check, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void setUp() {
		startStandIns();
	}

	@Test
	public void logoutIsOfferedOnlyWhenLoggedInAndEndsTheSession() {
		// Logs out first so that state 0 has no session behind it.
		Me.logout();
		ManageSettingActivity loggedOut = start(ManageSettingActivity.class, new Intent().putExtra("state", 0));
		assertEquals(View.GONE, loggedOut.findViewById(R.id.btn_logout).getVisibility());

		Me.newCustomer(Me.freshPhone());
		ManageSettingActivity settings = start(ManageSettingActivity.class, new Intent().putExtra("state", 1));
		assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_logout).getVisibility());
		click(settings, R.id.btn_logout);
		// btn_Y in the confirmation dialog confirms the logout.
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_Y).performClick();
		waitUntil("logged out", settings::isFinishing);
		assertNull(Apps.profile);
		// The default "x" makes this fail if the key is absent: the session must end with an empty
		// user GUID stored, not with the key removed.
		assertEquals("", new PrefsHelper(settings).getString("userGuid", "x"));
	}

	@Test
	public void newMessageRemindersAreStored() {
		ManageSettingActivity settings = start(ManageSettingActivity.class, new Intent().putExtra("state", 0));
		settings.toNewMessageReminder(null);
		Intent next = nextStarted(settings);
		ManageSettingNewMessageActivity reminders = start(ManageSettingNewMessageActivity.class, next);
		click(reminders, R.id.button_no_shake);
		click(reminders, R.id.button_no_newMes);
		// Turning new messages off hides the notification row.
		assertEquals(View.GONE, reminders.findViewById(R.id.rl_notif).getVisibility());
		PrefsHelper stored = new PrefsHelper(reminders, "SETTING_SHAREP");
		// With defaults of 1, these checks pass only if 0 was actually written to the
		// SETTING_SHAREP preferences.
		assertEquals(0, stored.getInt("button_newMes", 1));
		assertEquals(0, stored.getInt("button_shake", 1));

		// A second screen started from the same intent must restore the radio choices from
		// preferences; the notification option was never chosen.
		ManageSettingNewMessageActivity again = start(ManageSettingNewMessageActivity.class, next);
		assertTrue(((RadioButton) again.findViewById(R.id.button_no_newMes)).isChecked());
		assertTrue(((RadioButton) again.findViewById(R.id.button_no_shake)).isChecked());
		assertFalse(((RadioButton) again.findViewById(R.id.button_no_notif)).isChecked());
	}

	@Test
	public void trafficRecordedByTheReceiversIsShown() {
		Application app = RuntimeEnvironment.getApplication();
		RecordCache records = new RecordCache(app);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Counters are in bytes, so 1 << 20 is 1 MiB of mobile traffic and 4 << 20 is 4 MiB in
		// total at boot.
		ShadowTrafficStats.setMobileRxBytes(1 << 20);
		ShadowTrafficStats.setTotalRxBytes(4 << 20);
		// The boot broadcast records a first sample under today's yyyy-MM-dd key, which waitUntil
		// detects as the last key.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		waitUntil("boot sample", () -> today.equals(records.getLastKey()));
		ShadowTrafficStats.setMobileRxBytes(3 << 20);
		ShadowTrafficStats.setTotalRxBytes(7 << 20);
		// The date change records growth since the boot sample. Mobile went from 1 to 3 MiB,
		// giving 2 MiB at index 0. Index 1 is 1 MiB, equal to the rise of total minus mobile, from
		// 4 − 1 = 3 MiB to 7 − 3 = 4 MiB.
		app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
		waitUntil("date-change sample", () -> records.loadTimes(today)[0] == 2 << 20);
		assertEquals(1 << 20, records.loadTimes(today)[1]);

		ManageSettingActivity settings = start(ManageSettingActivity.class, new Intent().putExtra("state", 0));
		settings.toTraffic(null);
		TrafficStatsActivity traffic = start(TrafficStatsActivity.class, nextStarted(settings));
		String from = new SimpleDateFormat("自yyyy年M月d日起:").format(new Date());
		// The shown start date is today, formatted with the Chinese year-month-day label pattern.
		waitUntil("start date", () -> text(traffic, R.id.tvStartDate).equals(from));
		// The totals fill in asynchronously with a byte unit, so the test waits for text ending in
		// B.
		waitUntil("totals", () -> text(traffic, R.id.tvMobileTraffic).endsWith("B"));
	}

	@Test
	public void aboutChecksForUpdatesAndFeedbackIsAccepted() {
		ManageSettingActivity settings = start(ManageSettingActivity.class, new Intent().putExtra("state", 0));
		settings.toAbout(null);
		ManageAboutActivity about = start(ManageAboutActivity.class, nextStarted(settings));
		// The version label is fixed text, compared exactly.
		assertEquals("V1.1.12.2", text(about, R.id.softversiontext));
		about.findViewById(R.id.upgrade_RL).performClick();
		// The update check answers with a toast saying the current version is the latest.
		waitUntil("update check", () -> "当前已经是最新版本~！".equals(ShadowToast.getTextOfLatestToast()));

		about.helpfeedback(null);
		ManageFeedbackActivity feedback = start(ManageFeedbackActivity.class, nextStarted(about));
		assertFalse(feedback.findViewById(R.id.sendFeedback).isEnabled());
		// A 101-character text, built by replacing each NUL of a new char[101], is over the length
		// limit, so sending stays disabled.
		type(feedback, R.id.contentEditText, new String(new char[101]).replace('\0', '字'));
		assertFalse(feedback.findViewById(R.id.sendFeedback).isEnabled());
		type(feedback, R.id.contentEditText, "预约流程很顺畅");
		click(feedback, R.id.sendFeedback);
		// The screen closes once the feedback is accepted; only then is the success toast
		// compared.
		waitUntil("feedback sent", feedback::isFinishing);
		assertEquals(feedback.getString(R.string.suggestion_submit_success), ShadowToast.getTextOfLatestToast());
	}
}
