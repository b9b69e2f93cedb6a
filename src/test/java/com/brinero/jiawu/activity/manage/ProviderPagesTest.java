/*
 * Registers or logs in accounts, sets up provider data through the app's own management screens,
 * then checks as a fresh customer what the provider detail shows. The company login screen serves
 * every account, and newCustomer switches to a new customer before the detail is opened. forResult
 * starts the child screen an activity asked a result from, lets the test act on it, and hands its
 * result back. Nesting forResult calls drives chained pickers. Polling through waitUntil covers
 * every asynchronous load, and the helpers from WalletTest and AppTestSupport supply logins,
 * intents and clicks.
 */
package com.brinero.jiawu.activity.manage;

import static com.brinero.jiawu.AppTestSupport.*;
import static com.brinero.jiawu.activity.manage.CompanyTest.HAIJIA;
import static com.brinero.jiawu.activity.manage.CompanyTest.JIAJIE;
import static com.brinero.jiawu.activity.manage.WalletTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.account.UserHttp;
import com.brinero.jiawu.activity.requirement.ReleaseReqActivityNew;
import com.brinero.jiawu.activity.service.PersonWorkerActivity;
import com.brinero.jiawu.activity.service.ServiceDetailsActivity;
import com.brinero.jiawu.activity.service.ServiceEmployeeDetailActivity;
import com.brinero.jiawu.data.work2.Work;
import com.brinero.jiawu.map.ServiceHttp;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.model.contact.ElderProfile;
import com.brinero.jiawu.overall.util.Md5Utils;

import stubserver.StubServer;

/** What the provider detail shows of the items, record and staff the providers keep, and the contacts' group menu. */
@RunWith(RobolectricTestRunner.class)
public class ProviderPagesTest {

	@Before
	public void setUp() {
		// Every test here registers or logs in, so each one begins from startStandIns.
		startStandIns();
	}

	/**
	 * Counter shared by every freshPhone call in this class and never reset, so two calls within
	 * the same 10 ms tick still produce different numbers.
	 */
	private static int phones;

	/**
	 * The prefix is followed by eight digits: time in hundredths of a second plus the bumped
	 * counter, kept to its last eight digits and zero-padded. For example, 1700000000123 ms gives
	 * 170000000012, plus counter 1 gives 170000000013, and modulo 100000000 gives "00000013", so
	 * the result is "13400000013".
	 */
	static String freshPhone(String prefix) {
		return prefix + String.format("%08d", (System.currentTimeMillis() / 10 + ++phones) % 100000000);
	}

	/** A service company of this test's own (type 0), logged in. */
	static OrderRecord newCompany() {
		// A new number on each call, so every run registers its own company account.
		String phone = freshPhone("134");
		UserHttp api = new UserHttp(RuntimeEnvironment.getApplication());
		api.checkPhone(phone);
		// The code handed to register is the one StubServer recorded for this phone, which is why
		// checkPhone runs first. The password goes as its MD5, and user type 0 is the company type
		// the doc comment names.
		assertNotNull(api.register("北京", phone, StubServer.lastCode(phone), Md5Utils.md5("123456"), 0, "", ""));
		// Logs in with the plain "123456" whose MD5 was registered.
		return loginAsProvider(phone);
	}

	/** Opens the screen `from` started for a result, lets the test act on it, and hands its result back. */
	static <T extends Activity> T forResult(Activity from, Class<T> screen, Consumer<T> act) {
		// The for-result entry is taken first and its target class is checked before the child is
		// built from that intent.
		IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(screen.getName(), next.intent.getComponent().getClassName());
		// Robolectric also records the same start among plain started activities. Popping it keeps
		// a later nextStarted(from) from returning this intent again.
		shadowOf(from).getNextStartedActivity();
		T child = start(screen, next.intent);
		act.accept(child);
		// act has run by now, so the result code and intent the child set are delivered to from as
		// if the child had finished.
		shadowOf(from).receiveResult(next.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		return child;
	}

	/** Chooses one of the cleaning works the picker shows first. */
	static void pickWork(ManageEmployeeAddPost picker, String name) {
		// Rows are clicked by their index in rightItems, so the picker's list must follow the
		// order of rightItems.
		for (int i = 0; i < picker.rightItems.size(); i++) {
			if (name.equals(((Work) picker.rightItems.get(i)).getWorkName())) {
				shadowOf((ListView) picker.findViewById(R.id.right_listview)).performItemClick(i);
			}
		}
		// The picker finishes itself after a pick, so an unknown work name fails here rather than
		// in a later step.
		assertTrue(picker.isFinishing());
	}

	static void tapItem(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		// The row view is built from the adapter and passed in, with position serving as both
		// position and id, so item listeners that read the clicked row's children get a real row.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Whether the list shows a row for each item (the screens read the rows' views). */
	static boolean shown(ListView list) {
		// False when there is no adapter. Otherwise true only once a child view has been laid out
		// for every adapter item.
		return list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount();
	}

	/** The provider detail as the service list opens it for one work. */
	static Activity detail(String guid, String workGuid, String workName, String page) {
		ServiceDetailsActivity details = start(ServiceDetailsActivity.class, intent(ServiceDetailsActivity.class)
				.putExtra("guid", guid).putExtra("selectedWorkName", workName).putExtra("workGuid", workGuid));
		// The detail hosts its pages in a LocalActivityManager under an id ("company" or
		// "employee" here). The page appears later, so the test polls for it before reading it.
		waitUntil("the " + page + " page", () -> details.getLocalActivityManager().getActivity(page) != null);
		Activity shown = details.getLocalActivityManager().getActivity(page);
		// A non-empty name shows that the profile has loaded, so callers can read the other fields
		// at once.
		waitUntil("the profile", () -> text(shown, R.id.name_TV).length() > 0);
		return shown;
	}

	@Test
	public void companyItemAddedInTheAppIsOfferedOnItsDetail() {
		OrderRecord company = newCompany();
		ManageShopPostList list = start(ManageShopPostList.class, intent(ManageShopPostList.class));
		// The add footer gets its listener only after the item list has loaded, so clicking it
		// earlier would do nothing.
		waitUntil("item list", () -> list.findViewById(R.id.footer_add_posts).hasOnClickListeners());
		list.findViewById(R.id.footer_add_posts).performClick();
		// The footer starts ManageShopPost, and the screen is built from that very intent.
		ManageShopPost post = start(ManageShopPost.class, nextStarted(list));
		forResult(post, ManageEmployeeAddPost.class, picker -> pickWork(picker, "钟点工"));
		((EditText) post.findViewById(R.id.et_work_price_lettle_value)).setText("30");
		((EditText) post.findViewById(R.id.et_work_price_big_value)).setText("50");
		clickText(post, "保存");
		// Saving either finishes the screen or shows a toast. The test waits on both, then uses
		// the toast text as the assertion message, so a refusal is reported by its text.
		waitUntil("item added", () -> post.isFinishing() || ShadowToast.getLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast(), post.isFinishing());

		// Logs in a new customer, so the detail is seen as a customer sees it.
		newCustomer();
		// The company is looked up by its customer name, passed as the guid.
		Activity page = detail(company.getCustomerName(), "5b2e1d3f4a6c4b8e9d0f1a2b3c4d5e6f", "钟点工", "company");
		page.findViewById(R.id.appointment).performClick();
		Intent book = nextStarted(page);
		assertEquals(ReleaseReqActivityNew.class.getName(), book.getComponent().getClassName());
		assertEquals("钟点工", book.getStringExtra("workName"));
		// The booking carries the item's price range as low-high, here 30 and 50 from the two
		// price fields.
		assertEquals("30-50", book.getStringExtra("companySalary"));
	}

	@Test
	public void workerRecordAndOwnItemShowOnTheirDetail() {
		OrderRecord worker = newCustomer();
		String phone = freshPhone("133");
		// The record screen edits the worker's own OrderRecord, passed in as userInfo.
		ManageUserDetailActivity record = start(ManageUserDetailActivity.class, intent(ManageUserDetailActivity.class).putExtra("userInfo", worker));
		waitUntil("record loaded", () -> !record.findViewById(R.id.pb_loading).isShown());
		((EditText) record.findViewById(R.id.user_employee_name_value)).setText("吴秀兰");
		((TextView) record.findViewById(R.id.user_birthday_name_value)).setText("1985-03-12");
		((EditText) record.findViewById(R.id.user_idcard_value)).setText("110101198503120033");
		((EditText) record.findViewById(R.id.edit_user_phone_value)).setText(phone);
		((View) record.findViewById(R.id.user_record_value).getParent()).performClick();
		// Row 2 of the chooser sets the record value, which the detail later shows as "大专".
		forResult(record, PropertyChoseActivity.class, years -> tapItem(years, R.id.property_content_listView, 2));
		((View) record.findViewById(R.id.user_register_value).getParent()).performClick();
		// Native place takes two pickers. The province screen starts a city chooser for a result,
		// which is answered inside, and only then is the province result handed back to the record
		// screen.
		forResult(record, ManageUserCityActivity.class, provinces -> {
			tapItem(provinces, R.id.FilingShowFirst_aListView, 1);
			forResult(provinces, PropertyChoseActivity.class, cities -> tapItem(cities, R.id.property_content_listView, 0));
		});
		// The exact text depends on the order of the two lists, so it is read here and compared on
		// the detail.
		String nativePlace = text(record, R.id.user_register_value);
		click(record, R.id.relay_release);
		waitUntil("saved", () -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));

		ManageUserPostList posts = start(ManageUserPostList.class, intent(ManageUserPostList.class));
		waitUntil("posts loaded", () -> !posts.findViewById(R.id.include_loading).isShown());
		posts.findViewById(R.id.footer_add_posts).performClick();
		ManageUserPost post = start(ManageUserPost.class, nextStarted(posts));
		forResult(post, ManageEmployeeAddPost.class, picker -> pickWork(picker, "深度保洁"));
		((EditText) post.findViewById(R.id.et_work_price_lettle_value)).setText("6");
		((EditText) post.findViewById(R.id.et_work_price_big_value)).setText("9");
		// save reads the rows' views of the property list, so the test waits until every row has
		// one.
		waitUntil("item's properties shown", () -> shown((ListView) post.findViewById(R.id.propertyList)));
		// Called directly with a null view, as the save button would call it.
		post.save(null);
		waitUntil("item added", post::isFinishing);

		newCustomer();
		Activity page = detail(worker.getCustomerName(), "e9f769299a53e54796e40afd04261d02", "深度保洁", "employee");
		assertTrue(page instanceof ServiceEmployeeDetailActivity);
		// The price shows as low-high, 6-9 here, followed by a unit ending in "平米".
		assertTrue(text(page, R.id.workprice_TV).matches("6-9.*平米"));
		assertEquals("吴秀兰", text(page, R.id.name_TV));
		// The detail keeps the first ten and last four digits and masks the four between:
		// 110101198503120033 becomes 1101011985****0033.
		assertEquals("1101011985****0033", text(page, R.id.id_TV));
		assertEquals("大专", text(page, R.id.education_TV));
		assertEquals(nativePlace, text(page, R.id.native_TV));
	}

	@Test
	public void contactMenuFiltersFollowedProvidersByWorkGroup() {
		OrderRecord me = newCustomer();
		ServiceHttp follow = new ServiceHttp(RuntimeEnvironment.getApplication());
		// addContact returns 1 for each new follow, so both providers are now followed.
		assertEquals(1L, follow.addContact(me.getCustomerName(), JIAJIE, 0));
		assertEquals(1L, follow.addContact(me.getCustomerName(), HAIJIA, 0));
		ManageContactMainActivity contacts = start(ManageContactMainActivity.class, intent(ManageContactMainActivity.class));
		waitUntil("both followed", () -> contacts.adapter.getContacts().size() == 2);
		waitUntil("the group menu", () -> ((ListView) contacts.findViewById(R.id.menuList)).getAdapter() != null);

		// showOrCloseMenu toggles the sliding menu, and null is passed as the clicked view.
		contacts.showOrCloseMenu(null);
		assertTrue(contacts.getSlidingMenu().isMenuShowing());
		// Searches for the menu row whose work is "月嫂". The last match wins, and the value stays
		// -1 if there is none.
		int row = -1;
		for (int i = 0; i < contacts.categories.size(); i++) {
			row = "月嫂".equals(((Work) contacts.categories.get(i)).getWorkName()) ? i : row;
		}
		tapItem(contacts, R.id.menuList, row);
		// Choosing a group closes the menu and narrows the list to providers of that work, so of
		// the two followed providers only HAIJIA remains.
		assertFalse(contacts.getSlidingMenu().isMenuShowing());
		assertEquals(1, contacts.adapter.getContacts().size());
		assertEquals(HAIJIA, ((ElderProfile) contacts.adapter.getContacts().get(0)).getName());

		contacts.showOrCloseMenu(null);
		// Row 0 brings both providers back, so it acts as the entry for every group.
		tapItem(contacts, R.id.menuList, 0);
		assertEquals(2, contacts.adapter.getContacts().size());
	}

	@Test
	public void moreWorkersOfACompanyAreListed() {
		OrderRecord company = newCompany();
		ManageEmployeeOfIntermediary staff = start(ManageEmployeeOfIntermediary.class, intent(ManageEmployeeOfIntermediary.class));
		waitUntil("staff list", () -> !staff.findViewById(R.id.pb_loading).isShown());
		clickText(staff, "添加");
		// The add screen's intent is taken once and reused to start a fresh add screen for each
		// worker.
		Intent toAdd = nextStarted(staff);
		String[][] workers = { { "郑丽", "110101198503120033" }, { "钱芳", "110101198705210045" } };
		for (int i = 0; i < workers.length; i++) {
			ManageEmployeeOfCompanyAddActivity add = start(ManageEmployeeOfCompanyAddActivity.class, toAdd);
			((EditText) add.findViewById(R.id.user_real_name_value)).setText(workers[i][0]);
			((EditText) add.findViewById(R.id.user_idcard_value)).setText(workers[i][1]);
			((EditText) add.findViewById(R.id.user_phone_value)).setText(freshPhone("139"));
			clickText(add, "保存");
			// A successful save opens the worker info screen, and follow checks that it did.
			follow(add, ManageEmployeeOfCompanyInfoActivity.class);
		}

		// as PersonCompanyDetailActivity.showMoreWorkers starts it for a company chosen for any work
		PersonWorkerActivity more = start(PersonWorkerActivity.class, intent(PersonWorkerActivity.class)
				.putExtra("guid", company.getCustomerName()).putExtra("workName", "全部"));
		ListView list = (ListView) more.findViewById(R.id.history_evaluate);
		// Footer rows are left out, so the count covers only the two workers just added.
		waitUntil("the company's workers", () -> list.getCount() - list.getFooterViewsCount() == 2);
	}
}
