/*
 * Builds a screen with a text line above a vertical list of month views fed by
 * PersianMonthAdapter. It gives the adapter prices for the three days starting tomorrow and writes
 * each picked day into the text line. The test reads its two fields to drive the screen and check
 * it.
 */
package mobile.aracharter.charterflight.persian_date.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import mobile.aracharter.charterflight.persian_date.adapter.PersianMonthAdapter;
import mobile.aracharter.charterflight.persian_date.item.Day;
import mobile.aracharter.charterflight.persian_date.item.PersianDate;

/**
 * README's example: an app screen with the twelve-month calendar, the prices of a few coming days
 * and the day that was picked.
 */
public class CalendarActivity extends Activity {
    /**
     * Package-private, like calendar, so the test in this package can read and reset the picked
     * date.
     */
    TextView picked;
    RecyclerView calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picked = new TextView(this);
        calendar = new RecyclerView(this);
        calendar.setLayoutManager(new LinearLayoutManager(this));
        PersianMonthAdapter adapter = new PersianMonthAdapter();
        calendar.setAdapter(adapter);

        // The one PersianDate is advanced in place between puts, so the keys are tomorrow and the
        // two days after it. The values are an ordinary price, zero and a negative, which the test
        // expects to show as "125", the completed text and "-".
        Map<Day, String> prices = new HashMap<>();
        PersianDate date = PersianDate.tomorrow();
        prices.put(new Day(date), "1250000");
        date.addDay();
        prices.put(new Day(date), "0");
        date.addDay();
        prices.put(new Day(date), "-2");
        adapter.setPriceMap(prices);
        adapter.setOnDayClickListener(day -> picked.setText(
                day.getYear() + "/" + day.getHumanMonth() + "/" + day.getHumanDay()));

        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(picked);
        screen.addView(calendar);
        setContentView(screen);
    }
}
