/*
 * Checks month names from M/D/YYYY strings and February lengths: 2024 has 29 days and 1900 has 28.
 * Range checks count both ends: 12/31/2023 to 1/1/2024 includes 1/1/2024 but not 1/1/2023.
 * dateRangeCheck gives false for 3/2/2024 followed by 3/1/2024.
 */
package logic;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DateTimeTest {

	@Test
	void monthNamesDaysAndRanges() {
		DateTime dateTime = new DateTime();
		assertEquals("March", dateTime.getMonthNameFromFormattedDate("3/7/2024"));
		assertEquals(29, dateTime.getNumberOfDaysInMonth(DateTime.FEBRUARY, 2024));
		assertEquals(28, dateTime.getNumberOfDaysInMonth(DateTime.FEBRUARY, 1900));
		assertTrue(dateTime.isDateInRange("3/15/2024", "3/1/2024", "3/31/2024"));
		assertFalse(dateTime.isDateInRange("4/1/2024", "3/1/2024", "3/31/2024"));
		assertFalse(dateTime.isDateInRange("3/1/2024", "3/15/2024", "4/10/2024"));
		assertFalse(dateTime.isDateInRange("1/1/2023", "12/31/2023", "1/1/2024"));
		assertTrue(dateTime.isDateInRange("1/1/2024", "12/31/2023", "1/1/2024"));
		assertTrue(dateTime.isDateInRange("4/10/2024", "3/15/2024", "4/10/2024"));
		assertFalse(dateTime.dateRangeCheck("3/2/2024", "3/1/2024"));
	}
}
