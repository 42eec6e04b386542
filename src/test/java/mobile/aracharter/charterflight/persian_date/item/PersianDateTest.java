/*
 * Checks PersianDate's arithmetic against day counts, a known Gregorian date and fixed strings.
 * Month and day are 0-based in init and the getters but 1-based in toString, which prints the time
 * unpadded, so init(1401, 0, 0, ...) prints 1401/1/1 0:0:0.0. getDays counts days from 1970-01-01,
 * and getWeekDay counts from Saturday as 0.
 */
package mobile.aracharter.charterflight.persian_date.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.time.LocalDate;

public class PersianDateTest {

    @Test
    public void initAndGettersRoundTripOverThreeLeapCycles() {
        // Stepping through every day from 1399 to 1410, three four-year cycles, checks that
        // getDays rises by exactly one per day and that the getters give back each part.
        long days = PersianDate.init(1399, 0, 0, 0, 0, 0, 0).getDays();
        for (int year = 1399; year < 1411; year++) {
            for (int month = 0; month < 12; month++) {
                // Six 31-day months come first, then five of 30, then Esfand with 30 days in years
                // where year % 4 == 3 and 29 otherwise. In this range that makes 1399, 1403 and
                // 1407 leap.
                int length = month < 6 ? 31 : month < 11 || year % 4 == 3 ? 30 : 29;
                for (int day = 0; day < length; day++) {
                    PersianDate date = PersianDate.init(year, month, day, 0, 0, 0, 0);
                    String at = year + "/" + month + "/" + day;
                    assertEquals(at, days++, date.getDays());
                    assertEquals(at, year, date.getYear());
                    assertEquals(at, month, date.getMonth());
                    assertEquals(at, day, date.getDay());
                }
            }
        }
    }

    @Test
    public void knownDateHasItsGregorianDayAndWeekDay() {
        // Azar 21, 1405 is Saturday, December 12, 2026.
        PersianDate date = PersianDate.init(1405, 8, 20, 0, 0, 0, 0);
        assertEquals(LocalDate.of(2026, 12, 12).toEpochDay(), date.getDays());
        assertEquals(0, date.getWeekDay());
        assertEquals("آذر", date.getMonthName());
    }

    @Test
    public void addYearsCountsTheLengthsOfTheYearsCrossed() {
        PersianDate forward = PersianDate.init(1401, 0, 0, 0, 0, 0, 0);
        forward.addYears(2);
        assertEquals("1403/1/1 0:0:0.0", forward.toString());

        PersianDate back = PersianDate.init(1403, 0, 0, 0, 0, 0, 0);
        back.addYears(-3);
        assertEquals("1400/1/1 0:0:0.0", back.toString());

        // Esfand 30 of a leap year moves to Esfand 29 of a year that has none.
        PersianDate leapDay = PersianDate.init(1403, 11, 29, 0, 0, 0, 0);
        leapDay.setYear(1404);
        assertEquals("1404/12/29 0:0:0.0", leapDay.toString());
    }

    @Test
    public void addMonthsStepsOneMonthAtATimeAndClampsTheDay() {
        for (int months = 0; months < 12; months++) {
            PersianDate date = PersianDate.init(1405, 0, 30, 0, 0, 0, 0);
            date.addMonths(months);
            assertEquals("+" + months, months, date.getMonth());
            // Day index 30 is clamped to the month's last day: +6, Mehr, ends at index 29, and
            // +11, Esfand of 1405, which is not leap, ends at 28.
            assertEquals("+" + months, Math.min(30, date.getMonthDays() - 1), date.getDay());
        }

        PersianDate back = PersianDate.init(1404, 0, 30, 0, 0, 0, 0);
        back.addMonths(-1);
        // 1403 is leap, so the 31st of Farvardin 1404, one month back, lands on Esfand 30.
        assertEquals("1403/12/30 0:0:0.0", back.toString());
    }

    @Test
    public void settersMoveWithinTheYearAndRejectWhatIsNotThere() {
        PersianDate date = PersianDate.init(1404, 0, 30, 10, 0, 0, 0);
        date.setMonth(11);
        // Esfand 1404 has 29 days, so day index 30 is clamped to 28 while the hour stays.
        assertEquals("1404/12/29 10:0:0.0", date.toString());
        date.setDay(0);
        assertEquals("1404/12/1 10:0:0.0", date.toString());
        // Index 29 would be Esfand 30, which 1404 lacks; 12 is past the last month index; and year
        // 1348 is rejected.
        assertThrows("bad day", RuntimeException.class, () -> date.setDay(29));
        assertThrows("bad month", RuntimeException.class, () -> date.setMonth(12));
        assertThrows("bad year", RuntimeException.class, () -> date.setYear(1348));
    }

    @Test
    public void timeUnitsCarryIntoTheDate() {
        PersianDate date = PersianDate.init(1404, 11, 28, 23, 59, 59, 999);
        date.addMillisecond();
        // One millisecond past the last instant of 1404 carries through every field into a new
        // year.
        assertEquals("1405/1/1 0:0:0.0", date.toString());
        date.addSecond();
        date.addMinute();
        date.addHour();
        assertEquals("1405/1/1 1:1:1.0", date.toString());
        date.setHour(23);
        date.setMinute(30);
        date.setSecond(15);
        date.setMillisecond(500);
        assertEquals("1405/1/1 23:30:15.500", date.toString());
        date.endOfDay();
        assertEquals("1405/1/1 23:59:59.999", date.toString());
        date.startOfDay();
        assertEquals("1405/1/1 0:0:0.0", date.toString());
    }

    @Test
    public void initRejectsEachPartOutOfRange() {
        // Each row is valid except for one part, in the order of init's arguments; 1404/11/29
        // fails because Esfand 1404 ends at index 28. The message names the part that failed.
        int[][] bad = {
                {1348, 0, 0, 0, 0, 0, 0}, {1405, 12, 0, 0, 0, 0, 0}, {1404, 11, 29, 0, 0, 0, 0},
                {1405, 0, 0, 24, 0, 0, 0}, {1405, 0, 0, 0, 60, 0, 0}, {1405, 0, 0, 0, 0, 60, 0},
                {1405, 0, 0, 0, 0, 0, 1000}};
        String[] messages = {"bad year", "bad month", "bad day", "bad hour", "bad minute", "bad second",
                "bad millisecond"};
        for (int i = 0; i < bad.length; i++) {
            int[] a = bad[i];
            RuntimeException e = assertThrows(RuntimeException.class,
                    () -> PersianDate.init(a[0], a[1], a[2], a[3], a[4], a[5], a[6]));
            assertEquals(messages[i], e.getMessage());
        }
    }

    @Test
    public void pastAndFutureAroundToday() {
        PersianDate date = PersianDate.today();
        assertFalse(date.isInPastDays());
        date.endOfDay();
        assertFalse(date.isInFutureDays());
        date.addMillisecond();
        assertTrue(date.isInFutureDays());
        // For these checks to pass, today() must be the start of today and tomorrow() the start of
        // tomorrow, the instant right after endOfDay.
        assertEquals(PersianDate.tomorrow(), date);

        date = PersianDate.today();
        date.addMilliseconds(-1);
        assertTrue(date.isInPastDays());
        assertFalse(date.isInFutureDays());
    }
}
