/*
 * A bare constructor that passes both arguments to SetTimeTaskOne, whose run does the work.
 */
package com.brinero.jiawu.activity.message;

import com.brinero.jiawu.message.model.UserProfile;

/**
 * Gives a new outgoing text message its id and send time, as SetTimeTaskOne does.
 */
class SetTimeTaskTwo extends SetTimeTaskOne {

	SetTimeTaskTwo(MessagePrivateActivity activity, UserProfile profile) {
		super(activity, profile);
	}
}
