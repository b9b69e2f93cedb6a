package com.brinero.jiawu.service;

import static com.brinero.jiawu.AppTestSupport.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.service.ServiceCompanyDetailActivity;
import com.brinero.jiawu.activity.service.ServiceCompanyInMapActivity;
import com.brinero.jiawu.activity.service.ServiceDetailsActivity;
import com.brinero.jiawu.overall.conf.Apps;

/** Provider detail: the company page, follow and unfollow kept by the server, call and map. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ServiceTests.NoSdkSandbox.class, ServiceTests.EmbeddedActivity.class, ServiceTests.EmbeddedActivityGroup.class })
public class ProviderDetailTest {

	private static final String HAIJIA = "D1E2F3A4B5C60718293A4B5C6D7E8F04";

	@Before
	public void setUp() {
		startStandIns();
	}

	static ServiceCompanyDetailActivity companyPage(String guid) {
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
		page.follow(null);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		loginAsCustomer("13800000001");
		page = companyPage(HAIJIA);
		assertEquals("关注", text(page, R.id.follow_TV));
		page.follow(null);
		ServiceCompanyDetailActivity followed = page;
		waitUntil("followed", () -> "取消关注".equals(text(followed, R.id.follow_TV)));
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
		assertNotNull(start(ServiceCompanyInMapActivity.class, map));
	}
}
