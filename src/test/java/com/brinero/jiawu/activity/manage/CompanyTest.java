/*
 * Exercises a provider's management screens against the stub server: staff, priced service items,
 * followed providers, fans and the shop profile. Where a screen hands work to another activity,
 * the test takes the started intent, starts that activity directly and passes its result back with
 * receiveResult, so each result intent travels as it would on a device. Lists are checked through
 * the activities' own fields (employees, posts, adapter contacts) and through row lookups by
 * title, form id or guid, after waiting for the asynchronous loads.
 */
package com.brinero.jiawu.activity.manage;

import static com.brinero.jiawu.AppTestSupport.*;
import static com.brinero.jiawu.activity.manage.WalletTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.account.UserHttp;
import com.brinero.jiawu.data.account.DataCacheFacade;
import com.brinero.jiawu.model.coupon.Detail;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.util.Md5Utils;

import stubserver.StubServer;
import com.brinero.jiawu.activity.service.ServiceCompanyDetailActivity;
import com.brinero.jiawu.activity.service.ServiceDetailsActivity;
import com.brinero.jiawu.business.ContactBusiness;
import com.brinero.jiawu.contact.ContactHttp;
import com.brinero.jiawu.map.ServiceHttp;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.model.contact.ElderProfile;
import com.brinero.jiawu.overall.view.AlphabetListView;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.service.ProviderDetailTest;
import com.brinero.jiawu.data.work2.Work;

/** A service company's staff, service items, shop profile, contacts and fans. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTest {

	@Before
	public void setUp() {
		startStandIns();
	}

	/**
	 * Linear search for the first employee whose title equals name; returns -1 when the list is
	 * null or has no match.
	 */
	static int indexOf(ManageEmployeeOfIntermediary staff, String name) {
		for (int i = 0; staff.employees != null && i < staff.employees.size(); i++) {
			if (name.equals(staff.employees.get(i).getTitle())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void staffAddedEditedAndRemovedRefusingBadForm() {
		loginAsProvider("jiajie");
		ManageEmployeeOfIntermediary staff = start(ManageEmployeeOfIntermediary.class, intent(ManageEmployeeOfIntermediary.class));
		// Waits for at least one row before taking the size, so the later before + 1 and
		// back-to-before checks compare against the loaded list.
		waitUntil("staff list", () -> rows(staff, R.id.employee_of_intermediary) >= 1);
		int before = staff.employees.size();

		clickText(staff, "添加");
		Intent toAdd = nextStarted(staff);
		ManageEmployeeOfCompanyAddActivity add = start(ManageEmployeeOfCompanyAddActivity.class, toAdd);
		((EditText) add.findViewById(R.id.user_real_name_value)).setText("孙小梅");
		((EditText) add.findViewById(R.id.user_idcard_value)).setText("110105194912310021");
		((EditText) add.findViewById(R.id.user_phone_value)).setText("13912345678");
		clickText(add, "保存");
		// An ID number ending in a digit is refused here, while the same digits ending in x pass,
		// so the check depends on the final character.
		assertEquals("请输入合法的身份证号！", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.user_idcard_value)).setText("11010519491231002x");
		clickText(add, "保存");
		// Saving moves on to the info screen and finishes the add screen.
		ManageEmployeeOfCompanyInfoActivity info = follow(add, ManageEmployeeOfCompanyInfoActivity.class);
		assertTrue(add.isFinishing());
		assertEquals("姓名：孙小梅", text(info, R.id.employee_name));

		clickText(info, "编辑");
		Intent toEdit = nextStarted(info);
		ManageEmployeeOfCompanyDetailActivity edit = start(ManageEmployeeOfCompanyDetailActivity.class, toEdit);
		((EditText) edit.findViewById(R.id.user_phone_value)).setText("13912345679");
		clickText(edit, "保存");
		waitUntil("saved", edit::isFinishing);
		// The edit result is handed to the info screen by hand, after which it is expected to show
		// the new phone.
		shadowOf(info).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		waitUntil("edited phone shown", () -> text(info, R.id.employee_phone).contains("13912345679"));

		// A cancelled result for the add request is expected to reload the list, with the edited
		// phone stored as the new row's tag.
		shadowOf(staff).receiveResult(toAdd, Activity.RESULT_CANCELED, null);
		waitUntil("new worker listed", () -> indexOf(staff, "孙小梅") >= 0);
		assertEquals(before + 1, staff.employees.size());
		assertEquals("13912345679", staff.employees.get(indexOf(staff, "孙小梅")).getTag());

		ListView list = (ListView) staff.findViewById(R.id.employee_of_intermediary);
		int row = indexOf(staff, "孙小梅");
		// The long press passes the row index as both position and id; confirming the dialog's
		// positive button deletes the worker.
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("removed", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(-1, indexOf(staff, "孙小梅"));
		// A fresh screen loads from the server, showing that the removal persisted and the count
		// is back where it began.
		ManageEmployeeOfIntermediary again = start(ManageEmployeeOfIntermediary.class, intent(ManageEmployeeOfIntermediary.class));
		waitUntil("list from the server", () -> again.employees != null && again.employees.size() == before);
	}

	/**
	 * Same search as indexOf, but it matches the form id of the Questionnaire entries in posts;
	 * returns -1 when posts is null or has no match.
	 */
	static int postIndex(ManageShopPostList list, String work) {
		for (int i = 0; list.posts != null && i < list.posts.size(); i++) {
			if (work.equals(((Questionnaire) list.posts.get(i)).getFormId())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void serviceItemsAddedEditedAndDeleted() {
		loginAsProvider("jiajie");
		ManageShopPostList list = start(ManageShopPostList.class, intent(ManageShopPostList.class));
		waitUntil("service items", () -> rows(list, R.id.user_detail_post) >= 1);
		int before = list.posts.size();
		// The item must not exist yet, or the before + 1 count would not hold.
		assertEquals(-1, postIndex(list, "开荒保洁"));

		// The add footer opens ManageShopPost, which in turn starts the work picker, so the two
		// intents are taken in that order.
		list.findViewById(R.id.footer_add_posts).performClick();
		Intent toPost = nextStarted(list);
		ManageShopPost post = start(ManageShopPost.class, toPost);
		Intent toPicker = nextStarted(post);
		ManageEmployeeAddPost picker = start(ManageEmployeeAddPost.class, toPicker);
		int row = -1;
		// Keeps the last index whose work name matches; row stays -1 if nothing matches.
		for (int i = 0; i < picker.rightItems.size(); i++) {
			row = "开荒保洁".equals(((Work) picker.rightItems.get(i)).getWorkName()) ? i : row;
		}
		shadowOf((ListView) picker.findViewById(R.id.right_listview)).performItemClick(row);
		shadowOf(post).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("元/平米", text(post, R.id.tv_work_price_unit));
		((EditText) post.findViewById(R.id.et_work_price_lettle_value)).setText("8");
		((EditText) post.findViewById(R.id.et_work_price_big_value)).setText("5");
		clickText(post, "保存");
		// A high price below the low one is refused; a low of 8 and a high of 12 are then accepted
		// and shown as the remark 8-12.
		assertEquals("最高价格应高于最低价格！", ShadowToast.getTextOfLatestToast());
		((EditText) post.findViewById(R.id.et_work_price_big_value)).setText("12");
		clickText(post, "保存");
		waitUntil("item added", post::isFinishing);
		shadowOf(list).receiveResult(toPost, Activity.RESULT_OK, shadowOf(post).getResultIntent());
		waitUntil("listed", () -> postIndex(list, "开荒保洁") >= 0);
		assertEquals(before + 1, list.posts.size());
		assertEquals("8-12", ((Questionnaire) list.posts.get(postIndex(list, "开荒保洁"))).getRemark());

		// The + 1 maps an index in posts to the list position one further along.
		shadowOf((ListView) list.findViewById(R.id.user_detail_post)).performItemClick(postIndex(list, "开荒保洁") + 1);
		Intent toEdit = nextStarted(list);
		ManageShopPost edit = start(ManageShopPost.class, toEdit);
		assertEquals("开荒保洁", text(edit, R.id.tx_work_name_value));
		((EditText) edit.findViewById(R.id.et_work_price_big_value)).setText("15");
		clickText(edit, "保存");
		waitUntil("item saved", edit::isFinishing);
		shadowOf(list).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		// Only the high price changes, so the remark becomes 8-15.
		waitUntil("new price", () -> postIndex(list, "开荒保洁") >= 0
				&& "8-15".equals(((Questionnaire) list.posts.get(postIndex(list, "开荒保洁"))).getRemark()));

		ListView items = (ListView) list.findViewById(R.id.user_detail_post);
		int at = postIndex(list, "开荒保洁") + 1;
		items.getOnItemLongClickListener().onItemLongClick(items, null, at, at);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The deletion counts as done once the size is back to before and the item is gone.
		waitUntil("deleted", () -> list.posts != null && list.posts.size() == before && postIndex(list, "开荒保洁") == -1);
	}

	/**
	 * Guids of two provider accounts, compared with ElderProfile.getName() in the contact lists.
	 */
	static final String JIAJIE = "B1C2D3E4F5A60718293A4B5C6D7E8F02", HAIJIA = "D1E2F3A4B5C60718293A4B5C6D7E8F04";

	@Test
	public void followedProvidersListedAndOneRemoved() {
		OrderRecord me = newCustomer();
		ServiceHttp follow = new ServiceHttp(RuntimeEnvironment.getApplication());
		// addContact must return 1 before any screen is opened.
		assertEquals(1L, follow.addContact(me.getCustomerName(), JIAJIE, 0));
		ManageContactMainActivity first = start(ManageContactMainActivity.class, intent(ManageContactMainActivity.class));
		// The first visit syncs the single follow onto the device before the second follow is made
		// from the detail page.
		waitUntil("one followed", () -> first.adapter.getContacts().size() == 1);
		first.finish();
		// the second followed from its detail page after that first sync
		ServiceCompanyDetailActivity page = ProviderDetailTest.companyPage(HAIJIA);
		page.follow(null);
		waitUntil("followed", () -> "取消关注".equals(text(page, R.id.follow_TV)));
		// The follow from the detail page is also stored locally, which gives two contacts on the
		// device.
		waitUntil("kept on the device", () -> new ContactBusiness(page).getContacts().size() == 2);
		// opened again, and given time to sync with the server against what the first visit stored
		ManageContactMainActivity contacts = start(ManageContactMainActivity.class, intent(ManageContactMainActivity.class));
		// The wait needs both two contacts and two more seconds, so a sync still running when the
		// count first reaches two has time to change it.
		long synced = System.currentTimeMillis() + 2000;
		waitUntil("both followed again", () -> contacts.adapter.getContacts().size() == 2 && System.currentTimeMillis() > synced);

		ListView list = ((AlphabetListView) contacts.findViewById(R.id.tsc_aListView)).listView;
		// Position 0 is taken as a header: HAIJIA is at row 1 when it is the first contact, and
		// otherwise at row 2, which holds with exactly two contacts.
		int row = HAIJIA.equals(((ElderProfile) contacts.adapter.getContacts().get(0)).getName()) ? 1 : 2;
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_Y).performClick();
		waitUntil("one left", () -> contacts.adapter.getContacts().size() == 1);
		assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
		assertEquals(JIAJIE, ((ElderProfile) contacts.adapter.getContacts().get(0)).getName());
		// The server's list also holds a single contact, so the unfollow reached the server.
		assertEquals(1, new ContactHttp(RuntimeEnvironment.getApplication()).getContactList(me.getCustomerName(), "2013-01-01 00:00:00").size());
	}

	@Test
	public void fansListedAndRowOpensTheirDetail() {
		loginAsProvider("jiajie");
		ManageFansMainActivity first = start(ManageFansMainActivity.class, intent(ManageFansMainActivity.class));
		ListView firstList = ((AlphabetListView) first.findViewById(R.id.tsc_aListView)).listView;
		// The first visit waits for a known fan's row, so the later visit syncs against what this
		// one stored.
		waitUntil("the first sync", () -> rowOf(firstList, "A1B2C3D4E5F60718293A4B5C6D7E8F01") > 0);
		first.finish();
		// a fan who follows after that first sync
		OrderRecord fan = newCustomer();
		// A new customer follows the provider after that sync; logging in again and reopening the
		// list must still find them.
		assertEquals(1L, new ServiceHttp(RuntimeEnvironment.getApplication()).addContact(fan.getCustomerName(), JIAJIE, 0));
		loginAsProvider("jiajie");
		ManageFansMainActivity fans = start(ManageFansMainActivity.class, intent(ManageFansMainActivity.class));
		ListView list = ((AlphabetListView) fans.findViewById(R.id.tsc_aListView)).listView;
		waitUntil("the new fan", () -> rowOf(list, fan.getCustomerName()) > 0);
		int row = rowOf(list, fan.getCustomerName());
		// Clicking the fan's row opens ServiceDetailsActivity with the fan's guid in the guid
		// extra.
		list.getOnItemClickListener().onItemClick(list, null, row, row);
		Intent detail = nextStarted(fans);
		assertEquals(ServiceDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(fan.getCustomerName(), detail.getStringExtra("guid"));
	}

	@Test
	public void fansSearchListsMatches() {
		OrderRecord other = newCustomer();
		assertEquals(1L, new ServiceHttp(RuntimeEnvironment.getApplication()).addContact(other.getCustomerName(), JIAJIE, 0));
		loginAsProvider("jiajie");
		ManageFansMainActivity fans = start(ManageFansMainActivity.class, intent(ManageFansMainActivity.class));
		ListView list = ((AlphabetListView) fans.findViewById(R.id.tsc_aListView)).listView;
		String wangLi = "A1B2C3D4E5F60718293A4B5C6D7E8F01";
		waitUntil("both fans", () -> rowOf(list, wangLi) > 0 && rowOf(list, other.getCustomerName()) > 0);
		// A one-character filter keeps only the matching fans: the new customer must drop out
		// while the known fan stays.
		fans.searchEdit.setText("王");
		waitUntil("only the match", () -> rowOf(list, other.getCustomerName()) < 0);
		assertTrue(rowOf(list, wangLi) > 0);
	}

	/** The list row (after the header) showing the user with this guid, or -1. */
	static int rowOf(ListView list, String guid) {
		// Starts at 1 to skip the header and passes over rows whose item is not an ElderProfile.
		for (int i = 1; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof ElderProfile && guid.equals(((ElderProfile) item).getName())) {
				return i;
			}
		}
		return -1;
	}

	/** A picture the photo screens leave behind: the cropped file in imageDir, and the result they hand back. */
	static Intent photo(String name) throws IOException {
		// Creates the directory so the files can be written on a fresh run.
		new File(Constants.imageDir).mkdirs();
		for (String size : new String[] { "_s.png", "_b.png" }) {
			// Each size is a 4x4 PNG, and try-with-resources closes each stream after its write.
			try (FileOutputStream out = new FileOutputStream(new File(Constants.imageDir, name + size))) {
				Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		// The extras point at the two files; for example, name lic gives imageDir/lic_s.png and
		// imageDir/lic_b.png.
		return new Intent().putExtra("img_small", Constants.imageDir + "/" + name + "_s.png")
				.putExtra("img_big", Constants.imageDir + "/" + name + "_b.png");
	}

	@Test
	public void shopProfileFilledPlacedOnMapAndSubmittedForReview() throws IOException {
		// The prefix 135 plus the last eight digits of the clock's milliseconds, so each run
		// registers a different shop account.
		String phone = "135" + String.format("%08d", System.currentTimeMillis() % 100000000);
		UserHttp api = new UserHttp(RuntimeEnvironment.getApplication());
		// checkPhone leaves a code at the stub server, which register then uses together with the
		// MD5 of the password.
		api.checkPhone(phone);
		assertNotNull(api.register("北京", phone, StubServer.lastCode(phone), Md5Utils.md5("123456"), 0, "", ""));
		OrderRecord shop = loginAsProvider(phone);
		// A fixed network fix so that the map step has a location to show.
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(39.94);
		fix.setLongitude(116.43);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

		ServiceProviderInfo info = start(ServiceProviderInfo.class, intent(ServiceProviderInfo.class));
		// Waits for the screen's pending shop record before filling in the form.
		waitUntil("shop record", () -> info.pendingShopInfo != null);
		((EditText) info.findViewById(R.id.et_shop_name)).setText("好帮手家政");
		((EditText) info.findViewById(R.id.et_principal)).setText("周明");
		((TextView) info.findViewById(R.id.tv_shop_create_time)).setText("2015-03-01");
		((EditText) info.findViewById(R.id.tv_shop_run_time)).setText("08:00-20:00");
		((EditText) info.findViewById(R.id.et_contact_number)).setText("010-64000009");
		((TextView) info.findViewById(R.id.tv_shop_details)).setText("保洁保姆");
		clickText(info, "提交");
		// Without an area, the submit is refused before anything else is checked.
		assertEquals("请完善店铺所在区域！", ShadowToast.getTextOfLatestToast());

		info.getShopArea(null);
		// The area result joins province, city, district and street with two spaces between each
		// part; the address screen receives the same string without its first part as distinct.
		shadowOf(info).receiveResult(nextStarted(info), Activity.RESULT_OK,
				new Intent().putExtra("province", "北京  北京  东城区  东直门"));
		info.findViewById(R.id.rl_shop_address).performClick();
		Intent toAddress = nextStarted(info);
		assertEquals("北京  东城区  东直门", toAddress.getStringExtra("distinct"));
		ManageAddressDetailActivity address = start(ManageAddressDetailActivity.class, toAddress);
		((EditText) address.findViewById(R.id.detail_address_value)).setText("东直门南大街9号");
		clickText(address, "下一步");
		Intent toMap = nextStarted(address);
		ManageAddressDetailInMap map = start(ManageAddressDetailInMap.class, toMap);
		clickText(map, "确定");
		// Results flow back from map to address to info in that order, so the address screen holds
		// the map result before its own result is taken.
		shadowOf(address).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
		shadowOf(info).receiveResult(toAddress, Activity.RESULT_OK, shadowOf(address).getResultIntent());
		assertEquals("东直门南大街9号", text(info, R.id.shop_address));

		info.toGetIntermediaryElectronic(null);
		// The licence and logo pictures are passed back as results built by photo.
		shadowOf(info).receiveResult(nextStarted(info), Activity.RESULT_OK, photo("lic"));
		info.toGetShopLogo(null);
		shadowOf(info).receiveResult(nextStarted(info), Activity.RESULT_OK, photo("logo"));
		clickText(info, "提交");
		// The submit asks for confirmation in a dialog, confirmed through its btn_Y view.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_Y).performClick();
		waitUntil("submitted", () -> "提交成功,请等待审核！".equals(ShadowToast.getTextOfLatestToast()));

		Detail state = new DataCacheFacade(RuntimeEnvironment.getApplication()).getStateAndBalance(shop.getCustomerName());
		// After submission the cached state quantity is expected to be 2, and a reopened screen
		// shows the saved name with the field disabled.
		assertEquals(2, state.getQuantity());
		ServiceProviderInfo again = start(ServiceProviderInfo.class, intent(ServiceProviderInfo.class));
		waitUntil("saved shop shown", () -> "好帮手家政".equals(text(again, R.id.et_shop_name)));
		assertFalse(again.findViewById(R.id.et_shop_name).isEnabled());
	}
}
