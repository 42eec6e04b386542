/*
 * Checks the value types built on PersianDate: Day compares by date alone, Month by year and
 * month, and Week fills a week's day numbers. Month and day indices are 0-based, so Day(1405, 8,
 * 20) is Azar 21.
 */
package mobile.aracharter.charterflight.persian_date.item;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class DateItemsTest {

    @Test
    public void dayOfTheSameDateAtAnotherTimeFindsTheSamePrice() {
        Map<Day, String> prices = new HashMap<>();
        prices.put(new Day(1405, 8, 20), "1250000");
        Day evening = new Day(PersianDate.init(1405, 8, 20, 18, 45, 0, 0));
        assertEquals(new Day(1405, 8, 20), evening);
        // The evening Day finds the price stored under the midnight one, so equals and hashCode
        // both ignore the time of day.
        assertEquals("1250000", prices.get(evening));
        assertNotEquals(new Day(1405, 8, 21), evening);
    }

    @Test
    public void dayKnowsItsWeekDayLetterAndFridayHoliday() {
        // Azar 21, 1405 is a Saturday and Azar 27 a Friday.
        Day saturday = new Day(1405, 8, 20);
        assertEquals("ش", saturday.getWeekDay());
        assertFalse(saturday.isVacation());
        Day friday = new Day(1405, 8, 26);
        assertEquals("ج", friday.getWeekDay());
        assertTrue(friday.isVacation());
    }

    @Test
    public void monthHasItsNameAndEqualsTheSameYearAndMonth() {
        Month dey = new Month(1405, 9);
        assertEquals("دی", dey.getName());
        assertEquals(dey, new Month(PersianDate.init(1405, 9, 14, 8, 0, 0, 0)));
        assertNotEquals(dey, new Month(1404, 9));
    }

    @Test
    public void weekDaysOfTheMonthsFirstWeekLeaveTheMonthBeforeAsZeros() {
        // Dey 1, 1405 is a Tuesday, the fourth day of its week.
        int[] week = new int[7];
        Week.getWeekDays(1405, 9, 0, week);
        // Indices 0 to 2, Saturday to Monday, belong to Azar and hold 0; Dey's days follow as
        // 1-based numbers.
        assertArrayEquals(new int[]{0, 0, 0, 1, 2, 3, 4}, week);
    }
}
