package mobile.aracharter.charterflight.my_extendeds;

import android.content.Context;
import android.widget.TextView;

/**
 * The app's own TextView; the calendar builds its day and price texts from it.
 */
public class MyTextView extends TextView {

    /**
     * Only the code-built constructor exists; XML inflation needs the AttributeSet one.
     */
    public MyTextView(Context context) {
        super(context);
    }
}
