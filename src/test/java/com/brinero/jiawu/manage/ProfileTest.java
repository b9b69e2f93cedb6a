/*
 * Drives the customer's profile screen end to end. Each row opens an editor through Me.forResult,
 * and the lambda fills in and submits that editor. waitUntil then polls the profile screen until
 * the returned value appears. After all four fields are set, a fresh Me.login shows which fields
 * of the stored record hold them, and a new profile screen reads them back. The second test checks
 * two refusals: an all-space name keeps the editor open, and the address row is blocked until a
 * register city exists.
 */
package com.brinero.jiawu.manage;

import static com.brinero.jiawu.AppTestSupport.click;
import static com.brinero.jiawu.AppTestSupport.start;
import static com.brinero.jiawu.AppTestSupport.startStandIns;
import static com.brinero.jiawu.AppTestSupport.text;
import static com.brinero.jiawu.AppTestSupport.waitUntil;
import static com.brinero.jiawu.manage.Me.forResult;
import static com.brinero.jiawu.manage.Me.tapItem;
import static com.brinero.jiawu.manage.Me.tapRow;
import static com.brinero.jiawu.manage.Me.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.manage.ManageUserCityActivity;
import com.brinero.jiawu.activity.manage.ManageUserInfoActivity;
import com.brinero.jiawu.activity.manage.PropertyChoseActivity;
import com.brinero.jiawu.activity.manage.PropertyEditActivity;
import com.brinero.jiawu.activity.manage.PropertyEditUserNameActivity;
import com.brinero.jiawu.activity.manage.SelectSexActivity;
import com.brinero.jiawu.model.OrderRecord;

/** Each profile change is saved on the server and shown again; blank or out-of-order values are refused. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Before
	public void setUp() {
		startStandIns();
	}

	@Test
	public void changesAreSavedOnTheServerAndShownAgain() {
		String phone = Me.freshPhone();
		Me.newCustomer(phone);
		// For a new customer the user-name row is expected to show the phone it was created with.
		ManageUserInfoActivity info = start(ManageUserInfoActivity.class, new Intent());
		assertEquals(phone, text(info, R.id.user_name_value));

		tapRow(info, R.id.user_real_name_value);
		forResult(info, PropertyEditUserNameActivity.class, edit -> {
			type(edit, R.id.property_value_text, "赵敏");
			click(edit, R.id.tittlesubmit);
		});
		// waitUntil polls because the row updates when the editor's result is handled, not at the
		// moment submit is clicked.
		waitUntil("name saved", () -> text(info, R.id.user_real_name_value).equals("赵敏"));

		tapRow(info, R.id.user_sex_value);
		// For sex, tapping the female option is the whole interaction; this picker has no submit
		// step.
		forResult(info, SelectSexActivity.class, sex -> tapRow(sex, R.id.selectFemaleImg));
		waitUntil("sex saved", () -> text(info, R.id.user_sex_value).equals("女"));

		tapRow(info, R.id.user_micro_letter_value);
		forResult(info, PropertyEditActivity.class, edit -> {
			type(edit, R.id.property_value_text, "爱干净");
			click(edit, R.id.tittlesubmit);
		});
		waitUntil("signature saved", () -> text(info, R.id.user_micro_letter_value).equals("爱干净"));

		tapRow(info, R.id.user_register_city_value);
		// The city picker has two levels: the second province entry opens a PropertyChoseActivity
		// of its cities, and the first city is taken. Only a non-empty value is checked because
		// the exact name depends on the lists' contents.
		forResult(info, ManageUserCityActivity.class, provinces -> {
			tapItem(provinces, R.id.FilingShowFirst_aListView, 1);
			forResult(provinces, PropertyChoseActivity.class, cities -> tapItem(cities, R.id.property_content_listView, 0));
		});
		waitUntil("city saved", () -> !text(info, R.id.user_register_city_value).isEmpty());

		// The record returned by login shows where each field is kept. Title holds the real name,
		// sequence holds the sex (1 after choosing female), location holds the signature and note
		// holds the city.
		OrderRecord again = Me.login(phone, "123456");
		assertEquals("赵敏", again.getTitle());
		assertEquals(1, again.getSequence());
		assertEquals("爱干净", again.getLocation());
		assertEquals(text(info, R.id.user_register_city_value), again.getNote());
		// A freshly started screen proves the values come from the saved profile rather than from
		// the first screen's views.
		ManageUserInfoActivity shown = start(ManageUserInfoActivity.class, new Intent());
		assertEquals("赵敏", text(shown, R.id.user_real_name_value));
		assertEquals("女", text(shown, R.id.user_sex_value));
	}

	@Test
	public void blankNameAndAddressBeforeCityAreRefused() {
		Me.newCustomer(Me.freshPhone());
		ManageUserInfoActivity info = start(ManageUserInfoActivity.class, new Intent());
		tapRow(info, R.id.user_real_name_value);
		// forResult also returns the editor it opened, so the test can inspect that editor after
		// submit.
		PropertyEditUserNameActivity edit = forResult(info, PropertyEditUserNameActivity.class, e -> {
			type(e, R.id.property_value_text, "   ");
			click(e, R.id.tittlesubmit);
		});
		// An all-space name is refused: the editor is not finishing, so nothing goes back to the
		// profile screen.
		assertFalse(edit.isFinishing());

		// The address row needs a register city first. A new customer has none, so a toast appears
		// and no activity is started.
		tapRow(info, R.id.user_address_value);
		assertEquals("请先完善注册城市信息", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(info).getNextStartedActivity());
	}
}
