/*
 * Round-trips one OrderRecord through UserDao on Robolectric's application database. Every field
 * set here is inserted, read back by queryByGuid, compared one by one, and then exists must find
 * the same key.
 */
package com.brinero.jiawu.dao.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brinero.jiawu.model.OrderRecord;

/** The logged-in user's row is saved through FamilyDbHelper's schema and read back whole. */
@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

	@Test
	public void savedUserReadsBackWithItsTypeAndDetails() {
		UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
		OrderRecord user = new OrderRecord();
		user.setCustomerName("guid-1");
		user.setRetryCount(0);
		user.setTitle("张三");
		user.setPaymentMethod("zhangsan");
		user.setOrderNo("13800000001");
		user.setPhone("zs");
		user.setStatus("small.png");
		user.setTag("INV001");
		user.setRating(120);
		// An insert result of -1 counts as failure.
		assertNotEquals(-1, dao.insert(user));

		// The value given to setCustomerName is the key that queryByGuid and exists look up.
		OrderRecord read = dao.queryByGuid("guid-1");
		// A retry count of 0 is checked explicitly so a column that is never written but reads as
		// zero still fails on the other fields.
		assertEquals(0, read.getRetryCount());
		assertEquals("张三", read.getTitle());
		assertEquals("zhangsan", read.getPaymentMethod());
		assertEquals("13800000001", read.getOrderNo());
		assertEquals("zs", read.getPhone());
		assertEquals("small.png", read.getStatus());
		assertEquals("INV001", read.getTag());
		assertEquals(120, read.getRating());
		// exists must agree with the successful read.
		assertTrue(dao.exists("guid-1"));
	}
}
