/*
 * Opens provider pages the way the app does, through ServiceDetailsActivity given a guid, and
 * drives the company or worker page embedded in it. The tests rely on login state in Apps.profile
 * being read when a page loads, so after every login they build a fresh page. Follow state is
 * checked on a newly opened page, which reflects what the server kept rather than what the tapped
 * page set.
 */
package com.brinero.jiawu.service;

import static com.brinero.jiawu.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.manage.ImageBrowseActivity;
import com.brinero.jiawu.activity.message.MessagePrivateActivity;
import com.brinero.jiawu.activity.requirement.ReleaseReqActivityNew;
import com.brinero.jiawu.activity.service.ServiceCompanyDetailActivity;
import com.brinero.jiawu.activity.service.ServiceCompanyInMapActivity;
import com.brinero.jiawu.activity.service.ServiceDetailsActivity;
import com.brinero.jiawu.activity.service.ServiceEmployeeDetailActivity;
import com.brinero.jiawu.im.XmppService;
import com.brinero.jiawu.overall.conf.Apps;

import stubserver.StubServer;

/** Provider detail: the company page, follow and unfollow kept by the server, call and map. */
@RunWith(RobolectricTestRunner.class)
public class ProviderDetailTest {

	private static final String HAIJIA = "D1E2F3A4B5C60718293A4B5C6D7E8F04";
	private static final String WORKER = "C1D2E3F4A5B60718293A4B5C6D7E8F03";

	@Before
	public void setUp() {
		startStandIns();
	}

	/**
	 * ServiceDetailsActivity hosts the company view as a child named "company". The first wait
	 * covers that child being added, and the second covers name_TV being filled, so callers always
	 * get a page whose profile has loaded.
	 */
	public static ServiceCompanyDetailActivity companyPage(String guid) {
		ServiceDetailsActivity details = start(ServiceDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ServiceDetailsActivity.class).putExtra("guid", guid).putExtra("goType", 1));
		waitUntil("the company page", () -> details.getLocalActivityManager().getActivity("company") != null);
		ServiceCompanyDetailActivity page = (ServiceCompanyDetailActivity) details.getLocalActivityManager().getActivity("company");
		waitUntil("the profile", () -> text(page, R.id.name_TV).length() > 0);
		return page;
	}

	@Test
	public void companyIsFollowedAndUnfollowedCalledAndShownOnTheMap() {
		Apps.profile = null;
		ServiceCompanyDetailActivity page = companyPage(HAIJIA);
		assertEquals("haijia", text(page, R.id.name_TV));
		assertEquals("好评率：0%", text(page, R.id.tv_favorable)); // not rated
		page.follow(null);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		loginAsCustomer("13800000001");
		// A new page is built because the one above was loaded while nobody was logged in.
		page = companyPage(HAIJIA);
		assertEquals("关注", text(page, R.id.follow_TV));
		page.follow(null);
		ServiceCompanyDetailActivity followed = page;
		waitUntil("followed", () -> "取消关注".equals(text(followed, R.id.follow_TV)));
		// Reopening after the follow shows the label as loaded from the server, not the one the
		// tapped page changed itself.
		ServiceCompanyDetailActivity again = companyPage(HAIJIA);
		assertEquals("取消关注", text(again, R.id.follow_TV));
		again.follow(null);
		waitUntil("unfollowed", () -> "关注".equals(text(again, R.id.follow_TV)));
		assertEquals("关注", text(companyPage(HAIJIA), R.id.follow_TV));

		again.phoneShow(null);
		Intent dial = nextStarted(again);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertTrue(dial.getData().toString().startsWith("tel:"));
		again.mapShow(null);
		Intent map = nextStarted(again);
		assertEquals(ServiceCompanyInMapActivity.class.getName(), map.getComponent().getClassName());
		// The area fields and the street address are joined with no separator, as the expected
		// string shows.
		assertEquals("上海上海徐汇区徐家汇漕溪北路88号", map.getStringExtra("intermediaryAddress")); // area, then street address
		assertNotNull(start(ServiceCompanyInMapActivity.class, map));

		loginAsProvider("jiajie", "123456"); // a company viewing another: no follow, the page over the freed space
		assertEquals(View.GONE, companyPage(HAIJIA).findViewById(R.id.follow_RL).getVisibility());
	}

	@Test
	public void failedFollowKeepsTheLabel() {
		loginAsCustomer("13800000001");
		ServiceCompanyDetailActivity page = companyPage(HAIJIA);
		assertEquals("关注", text(page, R.id.follow_TV));
		// Stopping StubServer makes the follow request fail. The finally restarts it so later
		// tests still have a server. The label must stay 关注 once the failure toast appears.
		StubServer.stop();
		try {
			page.follow(null);
			waitUntil("the failure", () -> ShadowToast.getLatestToast() != null);
			assertEquals("关注", text(page, R.id.follow_TV));
		} finally {
			StubServer.start();
		}
	}

	@Test
	public void personalWorkerIsBookedAndChattedWithDirectly() {
		loginAsCustomer("13800000001");
		ServiceEmployeeDetailActivity page = workerPage(WORKER);

		page.toAppoint(null);
		Intent book = nextStarted(page);
		assertEquals(ReleaseReqActivityNew.class.getName(), book.getComponent().getClassName());
		// Booking hands the worker's own guid to the release screen as userGuid; chatting hands it
		// over as guid.
		assertEquals(WORKER, book.getStringExtra("userGuid"));
		page.toChat(null);
		Intent chat = nextStarted(page);
		assertEquals(MessagePrivateActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(WORKER, chat.getStringExtra("guid"));
		// MessagePrivateActivity binds to XmppService. Registering a created service's binder with
		// the shadow application makes that bind connect inside the test.
		XmppService service = Robolectric.buildService(XmppService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), XmppService.class), service.binder);
		MessagePrivateActivity talk = start(MessagePrivateActivity.class, chat);
		// Both avatars must be decoded at 96 pixels wide, the width of the seeded photos.
		waitUntil("both photos in the chat (the seed's 96-pixel squares)", () -> {
			Bitmap friend = ReflectionHelpers.getField(talk, "friendAvatar"), self = ReflectionHelpers.getField(talk, "selfAvatar");
			return friend != null && self != null && friend.getWidth() == 96 && self.getWidth() == 96;
		});
		page.phoneShow(null);
		assertEquals(Intent.ACTION_DIAL, nextStarted(page).getAction());
		page.toImageBrowse(null); // the photo at full size: its URL without "Small"
		ImageBrowseActivity large = start(ImageBrowseActivity.class, nextStarted(page));
		waitUntil("the full-size photo", () -> ReflectionHelpers.getField(large, "bitmap") != null);

		loginAsProvider("jiajie", "123456"); // a company viewing a worker: no booking, the page over the freed space
		assertEquals(View.GONE, workerPage(WORKER).findViewById(R.id.rv_bottom).getVisibility());
	}

	static ServiceEmployeeDetailActivity workerPage(String guid) {
		ServiceDetailsActivity details = start(ServiceDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				ServiceDetailsActivity.class).putExtra("guid", guid).putExtra("goType", 1));
		waitUntil("the worker page", () -> details.getLocalActivityManager().getActivity("employee") != null);
		ServiceEmployeeDetailActivity page = (ServiceEmployeeDetailActivity) details.getLocalActivityManager().getActivity("employee");
		waitUntil("the profile", () -> text(page, R.id.name_TV).length() > 0);
		return page;
	}
}
