/*
 * Fills two fields of the profile it was given and changes nothing on the activity. The subclasses
 * add no behaviour, so all three message kinds are stamped the same way.
 */
package com.brinero.jiawu.activity.message;

import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.util.GuidGenerator;

import java.util.Date;

/**
 * Gives a new outgoing picture message its id (the MSG_GUID the store and the resend match on) and
 * its send time.
 */
class SetTimeTaskOne implements Runnable {

	final MessagePrivateActivity activity;
	final UserProfile profile;

	SetTimeTaskOne(MessagePrivateActivity activity, UserProfile profile) {
		this.activity = activity;
		this.profile = profile;
	}

	@Override
	public void run() {
		profile.setNickname(GuidGenerator.generate());
		profile.setRemark(DateUtil.format((Date) null, 19));
	}
}
