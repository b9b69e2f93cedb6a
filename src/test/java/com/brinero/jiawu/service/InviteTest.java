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
import com.brinero.jiawu.model.OrderRecord;

/** Invite friends: the code, sharing through the ShareSDK stand-in, invited friends and earned coupons. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

	@Before
	public void setUp() {
		startStandIns();
	}

	@Test
	public void invitationCodeIsSharedAndFriendsAndGiftsAreListed() {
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
		waitUntil("the invitation count", () -> text(friends, R.id.friends_info).contains("您已经成功邀请了"));

		share.getgifts(null);
		Intent giftsIntent = nextStarted(share);
		assertEquals(me.getCustomerName(), giftsIntent.getStringExtra("userGuid"));
		ServiceGiftsActivity gifts = start(ServiceGiftsActivity.class, giftsIntent);
		ListView list = (ListView) gifts.findViewById(R.id.gifts);
		waitUntil("the coupons", () -> list.getCount() > list.getFooterViewsCount());
	}
}
