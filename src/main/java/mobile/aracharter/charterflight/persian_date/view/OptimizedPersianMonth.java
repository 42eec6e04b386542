/*
 * Builds a month calendar view: a title followed by six week rows of seven day cells, each cell
 * holding a day-number text and a price text. init creates all 42 cells once. setMonth and
 * setPersianMonthAdapter then rewrite those same cells in place through setMonthBack, so a
 * RecyclerView can reuse one instance for any month. Cells outside the month are hidden but keep
 * their space, past days are dimmed and not clickable, and prices come from the adapter's priceMap
 * keyed by Day.
 */
package mobile.aracharter.charterflight.persian_date.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

import mobile.aracharter.charterflight.R;
import mobile.aracharter.charterflight.my_extendeds.MyTextView;
import mobile.aracharter.charterflight.persian_date.adapter.PersianMonthAdapter;
import mobile.aracharter.charterflight.persian_date.item.Day;
import mobile.aracharter.charterflight.persian_date.item.Month;
import mobile.aracharter.charterflight.persian_date.item.PersianDate;
import mobile.aracharter.charterflight.persian_date.utils.OnDayClickListener;
import mobile.aracharter.charterflight.persian_date.utils.PersianAlphabet;
import mobile.aracharter.charterflight.persian_date.utils.SizeHelper;

@SuppressLint("ViewConstructor")
public class OptimizedPersianMonth extends LinearLayout {

    /**
     * These LayoutParams are static and shared by every instance and every row or cell that uses
     * them.
     */
    private static final LayoutParams monthLayoutParam = new LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
    );
    private static final LayoutParams weekLayoutParam = new LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
    );
    private static final LayoutParams weekDayLayoutParam = new LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
            1.0f
    );

    private final LinearLayout[] persianWeeks = new LinearLayout[6];
    /**
     * Cell for week row i and column j sits at index i*7+j; setMonthBack walks this array in that
     * order.
     */
    private final LinearLayout[] persianDays = new LinearLayout[6*7];
    /**
     * The Month constructor keeps the caller's object, and setMonth changes its date in place.
     */
    private final Month month;

    /**
     * Stays null until a ViewHolder sets it; until then getPrice returns an empty string.
     */
    private PersianMonthAdapter persianMonthAdapter;
    private TextView monthTV;

    public OptimizedPersianMonth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The year and month attributes fall back to the fields of a new PersianDate when they are
        // absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OptimizedPersianMonth, defStyleAttr, 0);

        PersianDate today = new PersianDate();
        int y = typedArray.getInt(R.styleable.OptimizedPersianMonth_year,today.getYear());
        int m = typedArray.getInt(R.styleable.OptimizedPersianMonth_month,today.getMonth());
        month = new Month(y,m);
        typedArray.recycle();

        init();
    }

    public OptimizedPersianMonth(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OptimizedPersianMonth, 0, 0);

        PersianDate today = new PersianDate();
        int y = typedArray.getInt(R.styleable.OptimizedPersianMonth_year,today.getYear());
        int m = typedArray.getInt(R.styleable.OptimizedPersianMonth_month,today.getMonth());
        month = new Month(y,m);

        typedArray.recycle();

        init();

    }

    public OptimizedPersianMonth(Context context) {
        super(context);
        month = new Month();
        init();
    }

    public OptimizedPersianMonth(Context context, Month month) {
        super(context);
        this.month = month;
        init();
    }

    @SuppressLint("SetTextI18n")
    private void init() {
        // The layout draws nothing itself; only its child views draw.
        setWillNotDraw(true);
        setOrientation(VERTICAL);
        setLayoutParams(monthLayoutParam);
        setGravity(Gravity.CENTER_HORIZONTAL);

        monthTV = new TextView(getContext());
        addView(monthTV);
        monthTV.setGravity(Gravity.CENTER);
        monthTV.setTextColor(getResources().getColor(R.color.text_title, null));
        monthTV.setTextSize(24);
        monthTV.setTypeface(Typeface.DEFAULT_BOLD);
        monthTV.setPadding(0,0,0,SizeHelper.dpToPixel(getContext(),10));

        int m = month.getMonth();
        int y = month.getYear();
        monthTV.setText(month.getName());

        PersianDate today = PersianDate.today();

        PersianDate date = new PersianDate();
        date.setYear(y);
        date.setMonth(m);
        date.setDay(0);
        // Moves back to the first cell of row 0. For example, if day 0 falls on weekday 3, the
        // date steps back three days into the previous month and those three cells are hidden.
        date.addDays(-date.getWeekDay()); // start of week(s)

        // Six rows give 42 cells, enough for up to 31 days after an offset of up to six. The same
        // date object advances through every setDay call.
        for(int i=0;i<persianWeeks.length;i++){
            addView(setWeek(today, date, i, m));
        }

    }

    private LinearLayout setWeek(PersianDate today, PersianDate date, int i, int m) {
        boolean visibility = false;
        LinearLayout week = new LinearLayout(getContext());
        week.setGravity(Gravity.CENTER);
        week.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        week.setOrientation(HORIZONTAL);
        week.setWeightSum(7);
        week.setLayoutParams(weekLayoutParam);


        //set days for week
        for(int j=0;j<7;j++){
            // visibility becomes true once any cell in the row belongs to the month.
            visibility = setDay(today, date, i, m, j, visibility);
        }


        //add days to week
        for(int j=6;j>=0;j--){
            week.addView(persianDays[i*7+j]);
        }
        // A row with no day of the month is INVISIBLE, not GONE, so the grid keeps its height.
        week.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        persianWeeks[i] = week;
        return week;

    }

    /**
     * Has a side effect: it moves date forward one day, and setWeek relies on that to walk across
     * the row.
     */
    private boolean setDay(PersianDate today, PersianDate date, int i, int m, int j, boolean visibility) {
        boolean pastDay = date.isInPastDays();
        boolean vacation = isVacation(date);

        LinearLayout day = getDay();
        setDayTV(date, vacation, pastDay, day);
        setDayPriceTV(getPrice(pastDay,date), day);

        if(date.getMonth() != m){
            day.setVisibility(View.INVISIBLE);
        } else
            visibility = true;

        // Set before any listener is attached; setOnDayClickListener restores this flag
        // afterwards.
        day.setClickable(!pastDay);
        persianDays[i*7+j] = day;
        date.addDay();
        return visibility;
    }

    @NotNull
    private LinearLayout getDay() {
        LinearLayout day = new LinearLayout(getContext());
        day.setOrientation(VERTICAL);
        day.setGravity(Gravity.CENTER);
        day.setLayoutParams(weekDayLayoutParam);
        return day;
    }

    private void setDayPriceTV(String price, LinearLayout day) {
        MyTextView dayPrice = new MyTextView(getContext());
        dayPrice.setTextSize(12);
        dayPrice.setTextColor(getResources().getColor(R.color.date_price,null));
        dayPrice.setGravity(Gravity.CENTER);
        dayPrice.setText(PersianAlphabet.toPersianNumber(price));
        day.addView(dayPrice);
    }

    private void setDayTV(PersianDate date, boolean isVacation, boolean pastDay, LinearLayout day) {
        MyTextView dayTv = new MyTextView(getContext());
        dayTv.setWidth(SizeHelper.dpToPixel(getContext(),30));
        dayTv.setTextSize(25);
        dayTv.setGravity(Gravity.CENTER);
        dayTv.setText(date.getHumanDay()+"");
        int color = getResources().getColor(isVacation ? R.color.red : R.color.date_day_text, null);
        // Keeps the RGB bits and cuts the alpha, so an opaque 0xFF alpha becomes 0x44, about 27%
        // opacity.
        color = pastDay ? (color&0x44ffffff) : color;
        dayTv.setTextColor(color);
        day.addView(dayTv);
    }

    private static boolean isVacation(PersianDate date) {
        return date.getWeekDay() == 6;
    }

    /**
     * Needs init to have filled persianDays. Child 0 is the day text and child 1 the price, in the
     * order setDayTV and setDayPriceTV add them. Hidden cells keep their old number text.
     */
    private void setMonthBack(){
        PersianDate date = new PersianDate();
        date.setYear(month.getYear());
        date.setMonth(month.getMonth());
        date.setDay(0);
        date.addDays(-date.getWeekDay()); // start of first week(s)
        monthTV.setText(month.getDate().getMonthName());

        for (int i=0;i< persianDays.length;i++){
            LinearLayout day = persianDays[i];
            MyTextView dayTV = (MyTextView) day.getChildAt(0);
            MyTextView dayPrice = (MyTextView) day.getChildAt(1);


            if (date.getMonth() == month.getMonth()){
                dayTV.setText(date.getHumanDay() + "");
                day.setVisibility(View.VISIBLE);
            } else {
                day.setVisibility(View.INVISIBLE);
            }

            //set color and clickable
            boolean vacation = isVacation(date);
            int color = getResources().getColor(vacation ? R.color.red : R.color.date_day_text, null);
            boolean pastDay = date.isInPastDays();
            if(pastDay){
                color = color&0x44ffffff;
                day.setClickable(false);
                dayTV.setFocusable(false);
            } else {
                day.setClickable(true);
                dayTV.setFocusable(true);
            }
            String price = getPrice(pastDay,date);

            // The price goes in exactly as getPrice returns it, without the digit conversion that
            // setDayPriceTV applies.
            dayPrice.setText(price);
            dayTV.setTextColor(color);

            date.addDay();
        }

        // Every row is made visible here, unlike init, which hides rows that have no day of the
        // month.
        for (int i=0;i< persianWeeks.length;i++){
            LinearLayout week = persianWeeks[i];
            week.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns "" for past days or when there is no adapter or map, and " " when the day has no
     * entry. "0" in either digit form gives the completed string, and "-2" forms give "-". Any
     * other value loses its last four characters, so "1250000" becomes "125", and a value of four
     * characters or fewer becomes " ".
     */
    private String getPrice(boolean pastDay, PersianDate date) {
        if(pastDay)
            return "";
        if(persianMonthAdapter == null){
            return "";
        } else if(persianMonthAdapter.priceMap == null){
            return "";
        }
        // new Day(date) copies the date and clears its time, so the lookup key never shares the
        // walking date.
        String price = persianMonthAdapter.priceMap.get(new Day(date));

        if(price == null){
            return " ";
        } else {
            if(price.equals("0") || price.equals("۰"))
                return getContext().getString(R.string.clndr_completed);
            if(price.equals("-2") || price.equals("-۲") || price.equals("۲-"))
                return "-";
            return price.length() > 4 ? price.substring(0,price.length()-4) : " ";
        }
    }

    /**
     * The year is set before the month, on the live date inside the Month, and then every cell is
     * redrawn.
     */
    public void setMonth(int year,int month){
        this.month.getDate().setYear(year);
        this.month.getDate().setMonth(month);
        setMonthBack();
    }

    public void setPersianMonthAdapter(PersianMonthAdapter persianMonthAdapter) {
        this.persianMonthAdapter = persianMonthAdapter;
        setMonthBack();
    }

    public void setOnDayClickListener(OnDayClickListener clickListener){
        for(LinearLayout day : persianDays){
            boolean clickable = day.isClickable();
            // At click time the handler parses the visible cell's day-number text, subtracts 1 and
            // builds a Day with the current month. A later setMonth is therefore picked up, and
            // hidden cells do nothing.
            day.setOnClickListener(view -> {
                if(view.getVisibility() == View.VISIBLE)
                    clickListener.onClick(new Day(month.getYear(),month.getMonth(),
                        Integer.parseInt(((TextView)((LinearLayout)view).getChildAt(0)).getText().toString())-1));
            });
            // setOnClickListener makes a view clickable, so the saved flag is put back to keep
            // past days unclickable.
            day.setClickable(clickable);
        }
    }

}
