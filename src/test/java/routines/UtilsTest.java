/*
 * Checks Utils' April cutoff, year strings, IN-list building and trigger-time routines. The whole
 * class runs with UTC as the JVM default zone, and the original default is put back afterwards.
 * Expected dates are built through the default zone, so they match the code under test. The
 * trigger tests read the live clock, so they bound results by readings taken around each call
 * rather than fixed instants.
 */
package routines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class UtilsTest {

	/**
	 * Holds the zone that was in force before the class ran.
	 */
	private static TimeZone defaultZone;

	// A zone without daylight saving, so that days last 24 h whatever the date.
	@BeforeClass
	public static void fixTimeZone() {
		defaultZone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	}

	@AfterClass
	public static void restoreTimeZone() {
		TimeZone.setDefault(defaultZone);
	}

	private static Date at(LocalDateTime time) {
		return Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
	}

	@Test
	public void monthCheckEndsWithAprilThirtieth() {
		Date lastOfApril = at(LocalDateTime.of(2027, 4, 30, 23, 59, 59));
		Date firstOfMay = at(LocalDateTime.of(2027, 5, 1, 0, 0, 0));
		assertTrue(Utils.isEntroTrentaAprile(lastOfApril));
		assertFalse(Utils.isAfterTrentaAprile(lastOfApril));
		assertFalse(Utils.isEntroTrentaAprile(firstOfMay));
		assertTrue(Utils.isAfterTrentaAprile(firstOfMay));
	}

	@Test
	public void yearAndYearBeforeInJanuary() {
		Date date = at(LocalDateTime.of(2027, 1, 1, 0, 0, 0));
		assertEquals("2027", Utils.getYearString(date));
		assertEquals("2026", Utils.getYearBeforeString(date));
	}

	@Test
	public void inClauseQuotesItemsAndDoublesApostrophes() {
		assertEquals("'a','b''c'", Utils.stringArrayToInClause(Arrays.asList("a", "b'c")));
	}

	@Test
	public void inClauseIsNullForEmptyListAndQuotesNullElement() {
		assertNull(Utils.stringArrayToInClause(Collections.<String>emptyList()));
		// A null element becomes the quoted text null, not an SQL NULL.
		assertEquals("'null'", Utils.stringArrayToInClause(Collections.<String>singletonList(null)));
	}

	@Test
	public void triggerDateIsTodaysMidnightPlusFields() {
		assertEquals(at(LocalDate.now().atTime(10, 20, 30)), Utils.getTriggerDate("10:20:30"));
		// 25:00:00 gives 1:00 the next day, so the fields are added to midnight and not
		// range-checked.
		assertEquals(at(LocalDate.now().plusDays(1).atTime(1, 0, 0)), Utils.getTriggerDate("25:00:00"));
	}

	@Test
	public void triggerDateThrowsForShortOrNonNumericTime() {
		// A two-field time fails when the third field is indexed, and a non-numeric field fails
		// when it is parsed as a number.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> Utils.getTriggerDate("10:20"));
		assertThrows(NumberFormatException.class, () -> Utils.getTriggerDate("10:xx:30"));
	}

	// "24:00:00" is always ahead and "0:0:0" has always passed: both next fall on tomorrow's midnight.
	private static void assertMillisUntilTomorrowMidnight(String triggerTime) {
		long tomorrow = at(LocalDate.now().plusDays(1).atStartOfDay()).getTime();
		long before = System.currentTimeMillis();
		long millis = Utils.getMillisFromNowAndTriggerDate(triggerTime);
		long after = System.currentTimeMillis();
		// Now is read somewhere between before and after, so the result must lie between tomorrow
		// minus after and tomorrow minus before.
		assertTrue(millis >= tomorrow - after && millis <= tomorrow - before);
	}

	@Test
	public void millisUntilTriggerStillAheadToday() {
		assertMillisUntilTomorrowMidnight("24:00:00");
	}

	@Test
	public void millisUntilPassedTriggerRollToTomorrow() {
		assertMillisUntilTomorrowMidnight("0:0:0");
	}
}
