package mobile.aracharter.charterflight.persian_date.utils;

import android.content.Context;
import android.util.TypedValue;

public class SizeHelper {
    /**
     * Converts a size in dp to whole pixels for the context's screen density.
     */
    public static int dpToPixel(Context context, int dp) {
        // Rounds rather than truncates: 3 dp at density 1.5 is 4.5, giving 5 px, not 4.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
