/*
 * Exercises the schedule-note flow starting from the manage tab. toTodaySchedule opens the today
 * list, and addSchedule opens ScheduleDetailActivity. The lambda given to forResult fills in text,
 * a recorded voice clip and a deadline a year away, then saves. The test then checks both the list
 * and the HistoryService database. Next it reopens the note from its row, finishes it through the
 * confirmation dialog, and checks the stored state again. Popups are reached as the application
 * shadow's latest popup window, so each must be read right after the call that opens it.
 */
package com.brinero.jiawu.manage;

import static com.brinero.jiawu.AppTestSupport.click;
import static com.brinero.jiawu.AppTestSupport.nextStarted;
import static com.brinero.jiawu.AppTestSupport.start;
import static com.brinero.jiawu.AppTestSupport.startStandIns;
import static com.brinero.jiawu.AppTestSupport.text;
import static com.brinero.jiawu.AppTestSupport.waitUntil;
import static com.brinero.jiawu.manage.Me.forResult;
import static com.brinero.jiawu.manage.Me.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.manage.ManageMainActivityNew;
import com.brinero.jiawu.activity.schedule.ScheduleDetailActivity;
import com.brinero.jiawu.activity.schedule.TodayScheduleActivity;
import com.brinero.jiawu.dto.schedule.ScheduleInfo;
import com.brinero.jiawu.history.HistoryService;
import com.brinero.jiawu.overall.view.WheelWhiteView;

/** A note with text, voice and a deadline is saved in the database and listed until the deadline; finishing it stores its state. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

	@Before
	public void setUp() {
		startStandIns();
	}

	/**
	 * Builds a fresh view for the row at position, passing no view to recycle, so the view
	 * reflects the adapter's current data.
	 */
	private static View row(TodayScheduleActivity today, int position) {
		ListView list = (ListView) today.findViewById(R.id.lv_schedule);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void noteWithVoiceAndDeadlineIsSavedListedAndFinished() {
		Me.newCustomer(Me.freshPhone());
		ManageMainActivityNew tab = start(ManageMainActivityNew.class, new Intent());
		// toTodaySchedule only starts an intent; nextStarted takes that intent so the test can
		// start the list screen itself.
		tab.toTodaySchedule(null);
		TodayScheduleActivity today = start(TodayScheduleActivity.class, nextStarted(tab));
		ListView list = (ListView) today.findViewById(R.id.lv_schedule);
		// Counting the rows beforehand lets the later check hold whatever notes already exist.
		int before = list.getAdapter().getCount();

		today.addSchedule(null);
		forResult(today, ScheduleDetailActivity.class, note -> {
			click(note, R.id.rlay_app_title_right); // 完成 with nothing to save: the button stays live
			assertTrue(note.findViewById(R.id.rlay_app_title_right).isClickable());
			type(note, R.id.edt_sch_content, "给阿姨结工资");
			// toVoice opens the recording popup; the first tap on the voice image starts recording
			// and the second tap stops it.
			note.toVoice(null);
			PopupWindow voice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			voice.getContentView().findViewById(R.id.img_sch_voice).performClick();
			// Sleeping 1100 ms makes the clip just over one second, which the screen shows as 1"
			// once the recording is confirmed.
			sleep(1100);
			voice.getContentView().findViewById(R.id.img_sch_voice).performClick();
			voice.getContentView().findViewById(R.id.btn_voice_sure).performClick();
			assertEquals("1\"", text(note, R.id.tv_voice_long));
			((ToggleButton) note.findViewById(R.id.tb_finish_date)).setChecked(true);
			// Checking the deadline toggle opens a date popup, read here as the latest popup
			// window.
			View dates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			WheelWhiteView year = (WheelWhiteView) dates.findViewById(R.id.year);
			year.setCurrentItem(year.getCurrentItem() + 1); // to finish a year from today
			dates.findViewById(R.id.btn_datetime_sure).performClick();
			// Once a deadline is chosen, the title row becomes visible.
			assertEquals(View.VISIBLE, note.findViewById(R.id.rly_schdule_title).getVisibility());
			click(note, R.id.rlay_app_title_right);
			waitUntil("note saved", note::isFinishing);
		});
		// The saved note adds exactly one row at position 0, and that row shows both the voice
		// mark and the notice tag.
		assertEquals(before + 1, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, row(today, 0).findViewById(R.id.im_mark_yuyin).getVisibility());
		assertEquals(View.VISIBLE, row(today, 0).findViewById(R.id.tag_notice).getVisibility());

		// Reads the database directly: the first entry listed from now on is the new note.
		ScheduleInfo saved = (ScheduleInfo) new HistoryService(today).listHistorySince(new Date()).get(0);
		assertEquals("给阿姨结工资", saved.getNote());
		// The owner field ends with an .amr file name followed by #1, matching the one-second
		// length shown on screen.
		assertTrue(saved.getOwner().matches(".*\\.amr#1"));
		assertNotNull(saved.getCompleteTime());
		assertEquals(1, saved.getColor());
		Date tomorrow = new Date(System.currentTimeMillis() + 24 * 3600 * 1000L);
		// The note is still listed when starting from tomorrow, since its deadline lies a year
		// ahead.
		assertEquals("给阿姨结工资", ((ScheduleInfo) new HistoryService(today).listHistorySince(tomorrow).get(0)).getNote());

		// Tapping the row reopens the detail screen with the saved text and the finish-or-cancel
		// bar.
		list.performItemClick(row(today, 0), 0, 0);
		forResult(today, ScheduleDetailActivity.class, note -> {
			assertEquals("给阿姨结工资", text(note, R.id.edt_sch_content));
			ViewGroup finishOrCancel = (ViewGroup) note.findViewById(R.id.rt_bottom2);
			assertEquals(View.VISIBLE, finishOrCancel.getVisibility());
			finishOrCancel.getChildAt(0).performClick(); // 办结
			// btn_L confirms the finish dialog.
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_L).performClick();
			waitUntil("note finished", note::isFinishing);
		});
		assertEquals(View.VISIBLE, row(today, 0).findViewById(R.id.tag_finish).getVisibility());
		ScheduleInfo finished = (ScheduleInfo) new HistoryService(today).listHistorySince(new Date()).get(0);
		// Finishing changes the stored status to 3 and leaves the color at 1.
		assertEquals(3, finished.getStatus());
		assertEquals(1, finished.getColor());
	}

	/**
	 * Wraps InterruptedException in an AssertionError, so an interrupt fails the test and callers
	 * need no checked exception.
	 */
	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
