/*
 * Only a constructor; all behaviour, including the fields it writes, comes from
 * SetTimeTaskOne.run.
 */
package com.brinero.jiawu.activity.message;

import com.brinero.jiawu.message.model.UserProfile;

/**
 * Gives a new outgoing voice message its id and send time, as SetTimeTaskOne does.
 */
class SetTimeTaskThree extends SetTimeTaskOne {

	SetTimeTaskThree(MessagePrivateActivity activity, UserProfile profile) {
		super(activity, profile);
	}
}
