/*
 * Checks the date, string and random-code helpers on edge cases: month ends and leap years,
 * rounding and trimming of amounts, null handling, and multi-byte text read from a stream.
 */
package com.android.common.lib.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	private static String day(Date d) {
		return EasyDateUtils.formatDate(d, "yyyy-MM-dd");
	}

	@Test
	public void easyDateUtils() {
		// The server's time format, as DateUtil parses it; ActivitySettle shows today and tomorrow.
		Date d = EasyDateUtils.parseDateString("2024-01-31 10:20:30", "yyyy-MM-dd HH:mm:ss");
		assertEquals("2024-02-01", day(EasyDateUtils.addDayOfYear(d, 1)));
		// Calendar month arithmetic clamps the day: 31 January plus one month is 29 February in
		// leap 2024.
		assertEquals("2024-02-29", day(EasyDateUtils.addMonth(d, 1)));
		// 31 January is day 31 of 2024; adding 335 reaches day 366, the last day of the leap year.
		assertEquals("2024-12-31", day(EasyDateUtils.addDayOfYear(d, 335)));
		assertEquals("2023-02-28", day(EasyDateUtils.getLastDayOfMonth(EasyDateUtils.parseDateString("2023-02-10", "yyyy-MM-dd"))));
		assertEquals(29, EasyDateUtils.getDaysOfMonth(EasyDateUtils.addMonth(d, 1)));
		assertEquals("星期三", EasyDateUtils.getLongWeekDay(d));
		// Fourteen hours after 10:20 is 00:20 on the next day, so the weekday moves on to
		// Thursday.
		assertEquals("周四", EasyDateUtils.getShortWeekDay(EasyDateUtils.addHour(d, 14)));
		assertEquals(-1, EasyDateUtils.compareDate(d, EasyDateUtils.addMinute(d, 1)));
		// Text that does not fit the pattern, or is empty, yields null rather than an exception.
		assertNull(EasyDateUtils.parseDateString("31/01/2024", "yyyy-MM-dd HH:mm:ss"));
		assertNull(EasyDateUtils.parseDateString("", "yyyy-MM-dd"));
		assertNull(EasyDateUtils.formatDate(null, "yyyy-MM-dd"));
	}

	@Test
	public void stringUtils() throws Exception {
		// Amounts are signed and sent in their shortest form (PayModel, SaleAmountQRCode).
		assertEquals("12.5", StringUtils.getMinString(12.50));
		assertEquals("3", StringUtils.getMinString(3.0));
		assertEquals("0.07", StringUtils.getMinString(0.07));
		assertEquals("3.14", StringUtils.getRoundString(3.14159, 2));
		// Rounds half up: 2.5 to no decimals gives 3; a negative scale gives null.
		assertEquals("3", StringUtils.getRoundString(2.5, 0));
		assertNull(StringUtils.getRoundString(2.5, -1));
		// The IgnoreNull form treats null as empty; the plain form does not.
		assertTrue(StringUtils.isEqualsIgnoreNull(null, ""));
		assertFalse(StringUtils.isEquals(null, ""));
		// Decoded as a whole, so a character split across reads stays whole.
		StringBuilder s = new StringBuilder("a");
		for (int i = 0; i < 3000; i++) s.append("积分");
		// The input is 18001 bytes: each of the 6000 CJK characters takes three, and the leading a
		// shifts them off any three-byte boundary.
		assertEquals(s.toString(), StringUtils.readInputStreamString(new ByteArrayInputStream(s.toString().getBytes("UTF-8"))));
	}

	@Test
	public void randomCodeUtil() {
		RandomCodeUtil r = new RandomCodeUtil();
		for (int i = 0; i < 200; i++) {
			assertTrue(r.randomCode(4).matches("\\d{4}"));
			assertTrue(r.randomCode(6).matches("\\d{6}"));
		}
		// No digits asked for: only 0 fits below 10^0.
		assertEquals("0", r.randomCode(0));
	}
}
