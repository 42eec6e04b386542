/*
 * Callback that receives the Day a user tapped in a month grid.
 */
package mobile.aracharter.charterflight.persian_date.utils;

import mobile.aracharter.charterflight.persian_date.item.Day;

public interface OnDayClickListener {
    void onClick(Day day);
}
