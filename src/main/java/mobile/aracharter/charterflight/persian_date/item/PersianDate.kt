/*
 * Holds an instant as a single millisecond count and recomputes every Jalali calendar field from
 * it on each read, so no field is cached. `days` feeds `yearDay` and `year`, which split the day
 * count using a four-year cycle of 1461 days. `day` and `month` then split the day of year into
 * six 31-day months followed by 30-day months. Setters and add methods store no field of their
 * own: each computes a difference and shifts the count, so setting a month can clamp the day. The
 * companion builds instances from calendar fields in `init` and from the clock in `today` and
 * `tomorrow`.
 */
package mobile.aracharter.charterflight.persian_date.item

import java.util.Date

/**
 * Jalali (Persian) calendar date stored as milliseconds since the epoch.
 */
class PersianDate {
    /**
     * The only state. Every property below reads or shifts it, and equality, hashing and ordering
     * use nothing else.
     */
    private var millisecondsSinceEpoch: Long

    /**
     * Only this constructor adds the 12600000 ms shift, so `today()` and `tomorrow()` work on
     * shifted clock time.
     */
    constructor() {
        // current time shifted by +03:30
        millisecondsSinceEpoch = Date().time+12600000
    }

    constructor(date: Date) {
        millisecondsSinceEpoch = date.time
    }

    constructor(persianDate: PersianDate) {
        millisecondsSinceEpoch = persianDate.millisecondsSinceEpoch
    }

    constructor(millisecondsSinceEpoch: Long) {
        this.millisecondsSinceEpoch = millisecondsSinceEpoch
    }

    var millisecond: Int
        get() {
            return (millisecondsSinceEpoch % SECOND_MILLISECONDS).toInt()
        }
        set(milliseconds) {
            if (milliseconds < 0 || milliseconds >= SECOND_MILLISECONDS)
                throw RuntimeException("bad milliseconds")
            // Drops the current sub-second part and adds the new one, leaving every larger field
            // unchanged.
            millisecondsSinceEpoch = millisecondsSinceEpoch - millisecondsSinceEpoch % SECOND_MILLISECONDS + milliseconds
        }

    var second: Int
        get() {
            return (millisecondsSinceEpoch / SECOND_MILLISECONDS % 60).toInt()
        }
        set(second) {
            if (second < 0 || second >= 60)
                throw RuntimeException("bad second")
            // Shifting by the difference keeps minute, hour and date intact. For example, second
            // 50 set to 5 gives a diff of -45 and moves back 45000 ms.
            val diff = second - this.second
            millisecondsSinceEpoch += diff * SECOND_MILLISECONDS
        }

    var minute: Int
        get() {
            return (millisecondsSinceEpoch / MINUTE_MILLISECONDS % 60).toInt()
        }
        set(minute) {
            if (minute < 0 || minute >= 60)
                throw RuntimeException("bad minute")
            val diff = minute - this.minute
            millisecondsSinceEpoch += diff * MINUTE_MILLISECONDS
        }

    var hour: Int
        get() {
            return (millisecondsSinceEpoch / HOUR_MILLISECONDS % 24).toInt()
        }
        set(hour) {
            if (hour < 0 || hour >= 24)
                throw RuntimeException("bad hour")
            val diff = hour - this.hour
            millisecondsSinceEpoch += diff * HOUR_MILLISECONDS
        }

    val days: Long
        get () {
            // Truncating division gives whole days since the epoch, the base for every date field
            // below.
            return millisecondsSinceEpoch / DAY_MILLISECONDS
        }

    val yearDay: Int
        get () {
            var yearDay = days.toInt()
            // For the first TO_YEAR_OFFSET days the result is offset by FIRST_DATE_DAYS instead of
            // being reduced through the cycle.
            if (yearDay < TO_YEAR_OFFSET) {
                // still inside the year the epoch falls in
                yearDay += FIRST_DATE_DAYS
            } else {
                yearDay -= TO_YEAR_OFFSET
                // Inside a cycle the third year has 366 days and the other three 365; 1095 is
                // the leap year's last day.
                var y = yearDay % FOUR_YEARS_DAYS
                // Worked cases: y = 800 takes the second branch and gives 800 % 365 = 70. y = 1100
                // takes the last branch: 1100 - 366 = 734, and 734 % 365 = 4.
                if (y < 365) {
                    // first year of the four-year cycle: already the day of year
                } else if (y < 1095) {
                    y %= 365
                } else if (y == 1095L) {
                    y = 365
                } else {
                    y -= 366
                    y %= 365
                }
                yearDay = y.toInt()
            }
            return yearDay
        }

    var day: Int
        get() {
            val yearDay = yearDay
            // 186 is six 31-day months, and both day and month are zero-based. yearDay 40 gives
            // day 9 of month 1, and yearDay 200 gives day 14 of month 6.
            return if (yearDay < 186) {
                yearDay % 31
            } else {
                (yearDay - 186) % 30
            }
        }
        set(day) {
            // The day must lie from 0 up to the current month's length minus one, so the shift
            // stays inside the current month.
            if (day < 0 || day >= getMonthDays())
                throw RuntimeException("bad day")
            val diff = day - this.day
            millisecondsSinceEpoch += diff * DAY_MILLISECONDS
        }

    /**
     * One-based day for display.
     */
    val humanDay: Int
        get() = day + 1

    var month: Int
        get() {
            val yearDay = yearDay
            return if (yearDay < 186) {
                yearDay / 31
            } else {
                6 + (yearDay - 186) / 30
            }
        }
        set(month) {
            if (month < 0 || month >= 12)
                throw RuntimeException("bad month")
            val year = year
            val monthDays = getMonthDays(year, month)
            // Keeps the day, clamped to the target month's length. For example, yearDay 40 (month
            // 1, day 9) set to month 7 gives 9 + 216 - 40 = 185 days forward.
            val diff = minOf(day, monthDays - 1) + getYearDaysUntilMonth(year, month) - yearDay
            millisecondsSinceEpoch += diff * DAY_MILLISECONDS
        }

    val humanMonth: Int
        get() = month + 1

    var year: Int
        get() {
            var days = days
            // Worked case: days = 3376 gives year 1356 after two cycles and a remainder of 454.
            // Subtracting 79 leaves 375, so the year becomes 1357; subtracting 365 leaves 10,
            // which is under 365, so the result is 1358.
            var year = FIRST_YEAR + days / FOUR_YEARS_DAYS * 4
            days = days % FOUR_YEARS_DAYS
            // days relative to Farvardin 1 inside the current four-year cycle
            days -= TO_YEAR_OFFSET
            if (days < 0) return year.toInt()
            year++
            // skip the cycle's first year (365 days)
            days -= 365
            if (days < 0) return year.toInt()

            // then the second (365 days) and the leap third (366 days)
            return (year + if (days < 365) 1 else if (days < 731) 2 else 3).toInt()
        }
        set(year) {
            // Years up to FIRST_YEAR are refused, the same bound `init` uses.
            if (year < FIRST_YEAR + 1)
                throw RuntimeException("bad year")
            addYears(year - this.year)
        }

    fun getWeekDay(): Int {
        // Adds FIRST_WEEK_DAY_OF_TIME to the day count and takes it mod 7, so day 0 gives 5 and
        // each later day advances by one.
        return ((days + FIRST_WEEK_DAY_OF_TIME) % 7).toInt()
    }

    fun getMonthDays(): Int {
        return getMonthDays(year, month)
    }

    fun isLeap(): Boolean {
        return isLeap(year)
    }

    fun getTime(): Long {
        return millisecondsSinceEpoch
    }

    fun getMonthName(): String {
        // Indexed by the zero-based month, which the getter keeps within 0 to 11.
        return MONTH_NAMES[month]
    }

    /*mutations*/
    fun addMillisecond() {
        addMilliseconds(1)
    }

    /*mutations*/
    fun addSecond() {
        addSeconds(1)
    }

    /*mutations*/
    fun addMinute() {
        addMinutes(1)
    }

    /*mutations*/
    fun addHour() {
        addHours(1)
    }

    fun addDay() {
        addDays(1)
    }

    fun addMonth() {
        addMonths(1)
    }

    fun addYear() {
        addYears(1)
    }

    fun startOfDay() {
        // Truncates the stored count itself, so for clock-based instances the boundary includes
        // the +03:30 shift.
        millisecondsSinceEpoch -= millisecondsSinceEpoch % DAY_MILLISECONDS
    }

    fun endOfDay() {
        startOfDay()
        // The last millisecond of the same day, so the date fields stay unchanged.
        millisecondsSinceEpoch += DAY_MILLISECONDS - 1
    }


    operator fun compareTo(persianDate: PersianDate): Int {
        // Lets `<` and `>=` compare instances by their stored count alone.
        return millisecondsSinceEpoch.compareTo(persianDate.millisecondsSinceEpoch)
    }

    fun isInPastDays() : Boolean {
        // True only before the start of today. Any time during today counts as neither past nor
        // future.
        return this < today()
    }

    fun isInFutureDays() : Boolean {
        return this >= tomorrow()
    }

    override fun toString(): String {
        // Fields are not zero-padded: hour 3 and minute 7 print as 3:7.
        return year.toString() + "/" + humanMonth + "/" + humanDay + " " +
                hour + ":" + minute + ":" + second + "." + millisecond
    }

    override fun equals(other: Any?): Boolean {
        // Consistent with `hashCode`, because both use only the stored count.
        return other is PersianDate && other.millisecondsSinceEpoch == millisecondsSinceEpoch
    }

    override fun hashCode(): Int {
        return millisecondsSinceEpoch.hashCode()
    }

    /*mutations*/
    fun addDays(days: Long) {
        // Plain arithmetic with no range check. Negative values move backward.
        millisecondsSinceEpoch += days * DAY_MILLISECONDS
    }

    /*mutations*/
    fun addHours(hours: Long) {
        millisecondsSinceEpoch += hours * HOUR_MILLISECONDS
    }

    /*mutations*/
    fun addMilliseconds(milliseconds: Long) {
        millisecondsSinceEpoch += milliseconds
    }

    /*mutations*/
    fun addMinutes(minutes: Long) {
        millisecondsSinceEpoch += minutes * MINUTE_MILLISECONDS
    }

    fun addMonths(months: Int) {
        // The day is kept, clamped to the target month's length as the month setter does.
        val day = day
        val target = month + months
        addYears(Math.floorDiv(target, 12))
        month = Math.floorMod(target, 12)
        // Reapplies the saved day, because `addYears` and the month setter may have changed it.
        this.day = minOf(day, getMonthDays() - 1)
    }

    /*mutations*/
    fun addSeconds(seconds: Long) {
        millisecondsSinceEpoch += (seconds * SECOND_MILLISECONDS)
    }

    /*mutations*/
    fun addYears(years: Int) {
        val newYear = year + years

        // Month 11, day 29 exists only when `getMonthDays` allows 30 days, that is in a leap year.
        // Landing in a non-leap year pulls the result back one day.
        val isOnLeapDay = month == 11 && day == 29
        val newIsLeap = isLeap(newYear)
        val isNewNonLeapOnLeapDay = isOnLeapDay && !newIsLeap
        // Whole four-year blocks use the fixed 1461-day length. Kotlin's `/` and `%` truncate
        // toward zero, so years = -6 gives one block back and remain = -2.
        var add = years / 4 * FOUR_YEARS_MILLISECONDS

        add -= (if (isNewNonLeapOnLeapDay) DAY_MILLISECONDS else 0L)

        var yearToCheck = newYear

        var remain = years % 4
        while (remain > 0) {
            // Moving forward, the lengths added are those of the years just before the new one.
            add += if (isLeap(yearToCheck - 1)) DAY_MILLISECONDS * 366 else DAY_MILLISECONDS * 365
            remain--
            yearToCheck--
        }
        // Moving backward, the lengths subtracted are those of the new year and the years after
        // it.
        while (remain < 0) {
            var days = 365
            if (isLeap(yearToCheck)) {
                days++
            }
            add -= (days * DAY_MILLISECONDS)
            remain++
            yearToCheck++
        }
        millisecondsSinceEpoch += add
    }

    companion object {
        private val MONTH_NAMES = arrayOf(
            "فروردین", "اردیبهشت", "خرداد", "تیر",
            "مرداد", "شهریور", "مهر", "آبان",
            "آذر", "دی", "بهمن", "اسفند")
        /**
         * Lengths in milliseconds. FOUR_YEARS_MILLISECONDS equals 1461 of these days, that is 1461
         * * 86400000.
         */
        private const val MINUTE_MILLISECONDS = 60000L
        private const val HOUR_MILLISECONDS = 3600000L
        private const val DAY_MILLISECONDS = 86400000L
        private const val FIRST_YEAR = 1348
        private const val LEAP_YEAR = 3

        private const val FOUR_YEARS_MILLISECONDS = 126230400000L

        private const val FOUR_YEARS_DAYS = 1461L
        private const val FIRST_WEEK_DAY_OF_TIME = 5
        private const val FIRST_DATE_DAYS = 286
        private const val SECOND_MILLISECONDS = 1000L
        private const val TO_YEAR_OFFSET = 79


        private fun isLeap(year: Int): Boolean {
            // A year is leap when year % 4 equals LEAP_YEAR, so 1351, 1355 and so on are leap.
            return year % 4 == LEAP_YEAR
        }

        private fun getMonthDays(year: Int, month: Int): Int {
            // Months 0 to 5 have 31 days and months 6 to 10 have 30. Month 11 has 30 days in a
            // leap year and 29 otherwise.
            return if (month < 6) {
                31
            } else if (month == 11 && !isLeap(year)) {
                29
            } else {
                30
            }
        }

        /*constructors*/
        @JvmStatic
        fun today(): PersianDate = PersianDate().apply{
            // Starts from the shifted clock time, then truncates it to the day boundary.
            this.startOfDay()
        }

        @JvmStatic
        fun tomorrow(): PersianDate = PersianDate().apply{
            this.startOfDay()
            this.addDay()
        }

        private fun getYearDaysUntilMonth(year: Int, month: Int): Int {
            return when {
                // Days before the zero-based month: month 3 gives 93 and month 8 gives 246.
                month <= 6 -> month * 31
                month == 12 -> if (isLeap(year)) 366 else 365
                else -> (month - 6) * 30 + 186
            }
        }

        @JvmStatic
        fun init(year: Int, month: Int, day: Int, hour: Int = 0, minute: Int = 0, second: Int = 0, millisecond: Int = 0): PersianDate {
            // Every argument except the year is zero-based, and each is range-checked before any
            // arithmetic.
            if (year < FIRST_YEAR + 1)
                throw RuntimeException("bad year")
            if (month < 0 || month >= 12)
                throw RuntimeException("bad month")
            if (day < 0 || day >= getMonthDays(year, month))
                throw RuntimeException("bad day")
            if (hour < 0 || hour >= 24)
                throw RuntimeException("bad hour")
            if (minute < 0 || minute >= 60)
                throw RuntimeException("bad minute")
            if (second < 0 || second >= 60)
                throw RuntimeException("bad second")
            if (millisecond < 0 || millisecond >= SECOND_MILLISECONDS)
                throw RuntimeException("bad millisecond")
            // Starts at day TO_YEAR_OFFSET, the same offset the year getter subtracts. So
            // `init(FIRST_YEAR + 1, 0, 0)` lands on day 79 and reads back as 1349.
            var millisecondsSinceEpoch: Long = 0

            millisecondsSinceEpoch += TO_YEAR_OFFSET * DAY_MILLISECONDS

            millisecondsSinceEpoch += millisecond

            millisecondsSinceEpoch += second * SECOND_MILLISECONDS

            millisecondsSinceEpoch += minute * MINUTE_MILLISECONDS

            millisecondsSinceEpoch += hour * HOUR_MILLISECONDS

            millisecondsSinceEpoch += day * DAY_MILLISECONDS

            millisecondsSinceEpoch += getYearDaysUntilMonth(year, month) * DAY_MILLISECONDS

            // Adds whole four-year blocks counted from FIRST_YEAR + 1.
            millisecondsSinceEpoch += (year - FIRST_YEAR - 1) / 4 * FOUR_YEARS_MILLISECONDS

            // Then adds the 0 to 3 leftover years one at a time. For example, year 1350 leaves
            // only 1349, which is not leap, so 365 days are added.
            var yearToCheck = year - (year - FIRST_YEAR - 1) % 4
            while (yearToCheck < year) {
                millisecondsSinceEpoch += if (isLeap(yearToCheck)) DAY_MILLISECONDS * 366 else DAY_MILLISECONDS * 365
                yearToCheck++
            }

            return PersianDate(millisecondsSinceEpoch)
        }
    }

}
