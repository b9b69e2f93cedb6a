/*
 * Edits a worker's detail record and checks it on screen and again after a new login. open starts
 * ManageUserDetailActivity with the user in the userInfo extra. It returns only once the loading
 * indicator is hidden, so typing never races the initial load. Choices go through chains of
 * forResult pickers, and the picked texts are captured so the reloaded screen can be compared with
 * them. The second test checks that release is refused with a toast when the ID number or the
 * phone is invalid.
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.manage.AreaActivity;
import com.brinero.jiawu.activity.manage.CityActivity;
import com.brinero.jiawu.activity.manage.DistinctActivity;
import com.brinero.jiawu.activity.manage.ManageUserCityActivity;
import com.brinero.jiawu.activity.manage.ManageUserDetailActivity;
import com.brinero.jiawu.activity.manage.PropertyChoseActivity;
import com.brinero.jiawu.activity.manage.ProvinceActivity;
import com.brinero.jiawu.model.OrderRecord;

/** The worker's own record is saved on the server and loaded again; an invalid ID number or phone is refused. */
@RunWith(RobolectricTestRunner.class)
public class WorkerRecordTest {

	@Before
	public void setUp() {
		startStandIns();
	}

	private static ManageUserDetailActivity open(OrderRecord user) {
		ManageUserDetailActivity detail = start(ManageUserDetailActivity.class, new Intent().putExtra("userInfo", user));
		waitUntil("record loaded", () -> !detail.findViewById(R.id.pb_loading).isShown());
		return detail;
	}

	@Test
	public void recordIsSavedAndLoadedAgain() {
		String phone = Me.freshPhone();
		OrderRecord user = Me.newCustomer(phone);
		ManageUserDetailActivity detail = open(user);
		type(detail, R.id.user_employee_name_value, "周芳");
		((TextView) detail.findViewById(R.id.user_birthday_name_value)).setText("1980-03-04");
		// This 18-character ID ends in X as its check character; RulesTest shows IdCardUtils
		// accepts it.
		type(detail, R.id.user_idcard_value, "11010519491231002X");
		type(detail, R.id.edit_user_phone_value, phone);
		tapRow(detail, R.id.user_record_value);
		// The third education entry, at index 2, is the one expected on screen after reloading.
		forResult(detail, PropertyChoseActivity.class, years -> tapItem(years, R.id.property_content_listView, 2));
		tapRow(detail, R.id.user_register_value);
		forResult(detail, ManageUserCityActivity.class, provinces -> {
			tapItem(provinces, R.id.FilingShowFirst_aListView, 1);
			forResult(provinces, PropertyChoseActivity.class, cities -> tapItem(cities, R.id.property_content_listView, 0));
		});
		// The native place is captured rather than written out because its text depends on the
		// picker lists.
		String nativePlace = text(detail, R.id.user_register_value);
		tapRow(detail, R.id.tv_user_service_area);
		// The service area takes four nested pickers: province, city, district and area. They
		// share one list ID and each takes its first entry.
		int list = R.id.FilingShowFirst_aListView;
		forResult(detail, ProvinceActivity.class, province -> {
			tapItem(province, list, 0);
			forResult(province, CityActivity.class, city -> {
				tapItem(city, list, 0);
				forResult(city, DistinctActivity.class, district -> {
					tapItem(district, list, 0);
					forResult(district, AreaActivity.class, area -> tapItem(area, list, 0));
				});
			});
		});
		String serviceArea = text(detail, R.id.tv_user_service_area);
		// After the four picks, the service-area text is expected to split into three parts on
		// double spaces.
		assertEquals(3, serviceArea.split("  ").length);
		click(detail, R.id.relay_release);
		// The only sign of a successful save is the toast, so the test polls for it.
		waitUntil("saved", () -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));

		Me.login(phone, "123456");
		// After a new login the screen is opened again from the same user object and must show the
		// saved values.
		ManageUserDetailActivity again = open(user);
		// The test waits on the ID field because it fills in only after the record loads; the
		// other fields are then compared directly.
		waitUntil("record shown", () -> text(again, R.id.user_idcard_value).equals("11010519491231002X"));
		assertEquals("周芳", text(again, R.id.user_employee_name_value));
		assertEquals("1980-03-04", text(again, R.id.user_birthday_name_value));
		assertEquals(phone, text(again, R.id.edit_user_phone_value));
		assertEquals("大专", text(again, R.id.user_record_value));
		assertEquals(nativePlace, text(again, R.id.user_register_value));
		assertEquals(serviceArea, text(again, R.id.tv_user_service_area));
	}

	@Test
	public void invalidIdNumberOrPhoneIsRefused() {
		String phone = Me.freshPhone();
		ManageUserDetailActivity detail = open(Me.newCustomer(phone));
		// The same ID with a different last character fails its check. The phone is valid, so the
		// toast comes from the ID alone.
		type(detail, R.id.user_idcard_value, "110105194912310021");
		type(detail, R.id.edit_user_phone_value, phone);
		click(detail, R.id.relay_release);
		assertEquals("请输入合法的身份证号", ShadowToast.getTextOfLatestToast());
		type(detail, R.id.user_idcard_value, "11010519491231002X");
		// With the ID valid again, the five-digit phone is the only invalid field.
		type(detail, R.id.edit_user_phone_value, "12345");
		click(detail, R.id.relay_release);
		assertEquals("请输入合法的手机号", ShadowToast.getTextOfLatestToast());
	}
}
