/*
 * Checks the static helpers the app's screens depend on by calling each helper directly on fixed
 * inputs. The helpers cover date formatting and parsing, bank-card check digits, text patterns, ID
 * numbers, phone numbers and work price ranges. No state is shared between the methods, so they
 * can run in any order.
 */
package com.brinero.jiawu.overall.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/** The rules the screens' jobs rest on: date styles, card, name, ID and phone checks, price ranges. */
public class RulesTest {

	@Test
	public void dateStylesAreThePatternLengths() {
		Calendar calendar = Calendar.getInstance();
		// Months are zero-based in Calendar, so the constant is used. The unset milliseconds do
		// not reach any of the styles below.
		calendar.set(2026, Calendar.MARCH, 5, 8, 7, 6);
		Date date = calendar.getTime();
		// Each style number equals the length of the output text: "2026-03-05" is 10 characters
		// and "20260305080706" is 14.
		assertEquals("2026-03-05", DateUtil.format(date, 10));
		assertEquals("20260305080706", DateUtil.format(date, 14));
		assertEquals("2026-03-05 08:07", DateUtil.formatDate(date, 16));
		assertEquals("2026-03-05 08:07:06", DateUtil.format(date, 19));
		assertEquals("2026-03-05 08:07", DateUtil.format(DateUtil.parse("2026-03-05 08:07", 16), 16));
		// A 10-character date does not parse with the 19-character style, so the expected result
		// is null rather than a padded time.
		assertNull(DateUtil.parse("2026-03-05", 19));
		// February 30 must be rejected, not rolled over into March.
		assertNull(DateUtil.parseDate("2026-02-30", 10));
		assertTrue(DateUtil.isBefore("2026-03-05 08:07", "2026-03-05 08:08"));
		// A start date later than the end date is out of range.
		assertFalse(DateUtil.isInRange("2026-03-05", "2026-03-04"));
	}

	@Test
	public void bankCardsCarryALuhnCheckDigit() {
		assertTrue(CommonUtils.isValidCheckDigit("4111111111111111"));
		assertTrue(CommonUtils.isValidCheckDigit("6222020200112233446"));
		// Only the last digit differs from the line above, and that alone breaks the Luhn sum.
		assertFalse(CommonUtils.isValidCheckDigit("6222020200112233445"));
		// A letter fails even when the length is right.
		assertFalse(CommonUtils.isValidCheckDigit("62220202001122a3446"));
		assertFalse(CommonUtils.isValidCheckDigit(""));
	}

	@Test
	public void namesAndAddressesAreCheckedByTheirPatterns() {
		assertTrue(CommonUtils.matchesPatternA("张三"));
		assertFalse(CommonUtils.matchesPatternA("张3"));
		assertTrue(CommonUtils.matchesPatternB("朝阳区建国路88号"));
		assertFalse(CommonUtils.matchesPatternB("<script>"));
		assertTrue(CommonUtils.matchesPatternC("河北"));
		assertFalse(CommonUtils.matchesPatternC("Hebei"));
	}

	@Test
	public void idCardsAndPhonesAreValidated() {
		assertTrue(IdCardUtils.isValid("11010519491231002X"));
		// Same body as the line above, but with 1 as the check character instead of X, so it must
		// fail.
		assertFalse(IdCardUtils.isValid("110105194912310021"));
		// The 15-digit form carries no check digit and is still accepted.
		assertTrue(IdCardUtils.isValid("110105491231002"));
		assertTrue(PhoneUtils.isMobilePhone("13800000001"));
		assertFalse(PhoneUtils.isMobilePhone("23800000001"));
		// Ten digits, one short of a mobile number.
		assertFalse(PhoneUtils.isMobilePhone("1380000000"));
	}

	@Test
	public void pricesStayWithinTheRangeOfTheirWork() {
		// The expected value packs 50 above bit 16 and 15 in the low 16 bits, giving 3276815.
		assertEquals((50L << 16) + 15, PriceRules.rangeFor("日常保洁"));
		assertEquals(0, PriceRules.rangeFor("未知"));
		// An empty message means the price pair is accepted.
		assertEquals("", PriceRules.validationMessage("月嫂", 5000, 15000));
		// A low bound of 4000 falls below 5000, so the message quotes the allowed range.
		assertEquals("请把价格设定在5000～15000元范围之内！", PriceRules.validationMessage("月嫂", 4000, 15000));
	}
}
