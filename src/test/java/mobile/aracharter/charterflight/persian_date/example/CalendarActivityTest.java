/*
 * Drives the example activity under Robolectric and checks what its month views show and hand
 * back. Month views are found through the RecyclerView's holders, and helpers read them by child
 * index. Child 0 of a month is its title and each following child is a week row; in each day cell,
 * child 0 is the day number and child 1 the price. The price and tap checks repoint the first
 * month view with setMonth to the month of the date in question, so they hold whichever month
 * today falls in.
 */
package mobile.aracharter.charterflight.persian_date.example;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobile.aracharter.charterflight.R;
import mobile.aracharter.charterflight.persian_date.adapter.PersianMonthAdapter;
import mobile.aracharter.charterflight.persian_date.item.Day;
import mobile.aracharter.charterflight.persian_date.item.Month;
import mobile.aracharter.charterflight.persian_date.item.PersianDate;
import mobile.aracharter.charterflight.persian_date.view.OptimizedPersianMonth;

/** The calendar's views as README's example screen joins them. */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {
    private CalendarActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // list lays out and its first holder exists.
        activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
    }

    @Test
    public void showsTwelveConsecutiveMonthsFromTheCurrentOne() {
        int first = new PersianDate().getMonth();
        for (int i = 0; i < 12; i++) {
            activity.calendar.scrollToPosition(i);
            // Idling the main looper lets the scroll's layout pass run before the holder at
            // position i is looked up. The % 12 wraps past Esfand: starting at index 10, position
            // 3 expects month 1.
            shadowOf(getMainLooper()).idle();
            assertEquals("position " + i, new Month(1405, (first + i) % 12).getName(), text(monthAt(i), 0));
        }
    }

    @Test
    public void inflatedMonthShowsItsYearAndMonthAndSetMonthRepointsIt() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.year, "1405").addAttribute(R.attr.month, "9").build();
        OptimizedPersianMonth month = new OptimizedPersianMonth(activity, attrs);
        // Dey 1, 1405 is a Tuesday, the fourth cell from Saturday.
        assertEquals("دی", text(month, 0));
        // Dey has 30 days, so grid(3, 30) fills cells 3 to 32 and hides the rest of the 42.
        assertEquals(grid(3, 30), shownDays(month));

        // Esfand 1403 is leap, has 30 days and starts on a Wednesday.
        month.setMonth(1403, 11);
        assertEquals("اسفند", text(month, 0));
        assertEquals(grid(4, 30), shownDays(month));
    }

    @Test
    public void showsComingDaysPricesByTheRules() {
        PersianDate yesterday = PersianDate.today();
        yesterday.addDays(-1);
        ((PersianMonthAdapter) activity.calendar.getAdapter()).priceMap.put(new Day(yesterday), "990000");

        PersianDate date = PersianDate.tomorrow();
        assertEquals("125", priceOf(date));
        date.addDay();
        assertEquals(activity.getString(R.string.clndr_completed), priceOf(date));
        date.addDay();
        assertEquals("-", priceOf(date));
        date.addDay();
        // The fourth day has no entry in the map and shows a single space.
        assertEquals(" ", priceOf(date));
        assertEquals("", priceOf(yesterday));
    }

    @Test
    public void aTapOnAComingDayHandsThatDayAndOnAPastDayNothing() {
        PersianDate tomorrow = PersianDate.tomorrow();
        tap(cellOf(tomorrow));
        assertEquals(tomorrow.getYear() + "/" + tomorrow.getHumanMonth() + "/" + tomorrow.getHumanDay(),
                activity.picked.getText().toString());

        activity.picked.setText("");
        PersianDate yesterday = PersianDate.today();
        yesterday.addDays(-1);
        tap(cellOf(yesterday));
        assertEquals("", activity.picked.getText().toString());
    }

    private OptimizedPersianMonth monthAt(int position) {
        return (OptimizedPersianMonth) activity.calendar.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The cell of date in the first month view, repointed to date's month. */
    private LinearLayout cellOf(PersianDate date) {
        OptimizedPersianMonth month = monthAt(0);
        month.setMonth(date.getYear(), date.getMonth());
        // 42 cells cover six weeks; hidden cells lie outside the month, and the 1-based day number
        // tells the visible ones apart.
        for (int i = 0; i < 42; i++) {
            LinearLayout cell = cell(month, i);
            if (cell.getVisibility() == View.VISIBLE && text(cell, 0).equals("" + date.getHumanDay()))
                return cell;
        }
        throw new AssertionError("no cell for " + date);
    }

    private String priceOf(PersianDate date) {
        return text(cellOf(date), 1);
    }

    private void tap(View cell) {
        long now = SystemClock.uptimeMillis();
        // Down then up, 10 ms apart, at (1, 1) inside the cell; the click that ACTION_UP posts
        // runs only once the looper is idled.
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** Cell i of the grid, counted from the Saturday of its first week; rows hold Friday first. */
    private static LinearLayout cell(OptimizedPersianMonth month, int i) {
        // Row 1 + i / 7 skips the title at child 0, and 6 - i % 7 reverses the week order. For
        // example, i = 3, the first Tuesday, is row 1, child 3, and i = 9 is row 2, child 4.
        return (LinearLayout) ((LinearLayout) month.getChildAt(1 + i / 7)).getChildAt(6 - i % 7);
    }

    private static String text(LinearLayout parent, int child) {
        return ((TextView) parent.getChildAt(child)).getText().toString();
    }

    private static List<String> shownDays(OptimizedPersianMonth month) {
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            LinearLayout cell = cell(month, i);
            // "." marks a hidden cell, matching grid's filler.
            days.add(cell.getVisibility() == View.VISIBLE ? text(cell, 0) : ".");
        }
        return days;
    }

    /** A grid whose month starts after lead hidden cells and has length days. */
    private static List<String> grid(int lead, int length) {
        List<String> days = new ArrayList<>(Collections.nCopies(42, "."));
        for (int d = 1; d <= length; d++)
            days.set(lead + d - 1, "" + d);
        return days;
    }
}
