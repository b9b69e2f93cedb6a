/*
 * Registers a new friend with the customer's invitation code, then logs in as that customer and
 * drives the invite screen: the share button, the list of invited friends and the coupon list.
 * Each of these screens is started from the intent the previous one launched. Registration happens
 * first, so the invited list already includes the new friend when it loads.
 */
package com.brinero.jiawu.service;

import static com.brinero.jiawu.AppTestSupport.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.ListView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.activity.service.ServiceFriendsInvitedActivity;
import com.brinero.jiawu.activity.service.ServiceGiftsActivity;
import com.brinero.jiawu.activity.service.ServiceShareActivity;
import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.util.Md5Utils;

import stubserver.StubServer;

/** Invite friends: the code, sharing through the ShareSDK stand-in, invited friends and earned coupons. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

	@Before
	public void setUp() {
		startStandIns();
	}

	@Test
	public void invitationCodeIsSharedAndFriendsAndGiftsAreListed() {
		// a friend registers with 王丽's invitation code, as the registration screen sends it
		String friend = "1366" + (System.currentTimeMillis() % 10000000 + 10000000L) % 10000000;
		UserRepository users = new UserRepository(RuntimeEnvironment.getApplication());
		assertNotNull(users.getVertificationCode(friend));
		// The verification code requested on the line above is read back with StubServer.lastCode.
		// The last argument is the invitation code the friend signs up with.
		assertNotNull(users.registerUserFull("北京", friend, StubServer.lastCode(friend), Md5Utils.md5("123456"), 2, "", "WL8001"));
		awaitChatLogin(friend);
		OrderRecord me = loginAsCustomer("13800000001");
		// as ManageMainActivityNew.toInvitationShare starts it
		ServiceShareActivity share = start(ServiceShareActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ServiceShareActivity.class).putExtra("userRealName", me.getTitle())
						.putExtra("invitedCode", me.getTag()).putExtra("userGuid", me.getCustomerName()));
		assertFalse(me.getTag().isEmpty());
		assertEquals("我的邀请码：" + me.getTag(), text(share, R.id.invited_code));

		share.getWeixinShare(null);
		waitUntil("the share's outcome", () -> ShadowToast.getLatestToast() != null);

		share.getFriends(null);
		ServiceFriendsInvitedActivity friends = start(ServiceFriendsInvitedActivity.class, nextStarted(share));
		ListView invited = (ListView) friends.findViewById(R.id.friends_invited);
		waitUntil("the invitation count", () -> text(friends, R.id.friends_info).contains("您已经成功邀请了"));
		// Headers and footers are counted as list items, so they are subtracted. The summary text
		// must state that same number of friends.
		int listed = invited.getCount() - invited.getFooterViewsCount() - invited.getHeaderViewsCount();
		assertTrue(listed >= 1);
		assertTrue(text(friends, R.id.friends_info).contains("成功邀请了" + listed + "位好友"));

		share.getgifts(null);
		Intent giftsIntent = nextStarted(share);
		assertEquals(me.getCustomerName(), giftsIntent.getStringExtra("userGuid"));
		ServiceGiftsActivity gifts = start(ServiceGiftsActivity.class, giftsIntent);
		ListView list = (ListView) gifts.findViewById(R.id.gifts);
		waitUntil("the coupons", () -> list.getCount() > list.getFooterViewsCount());
	}
}
