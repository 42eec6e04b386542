/*
 * Holds a year and month as a PersianDate pinned to day 0, and compares two Months through that
 * date's equality.
 */
package mobile.aracharter.charterflight.persian_date.item;

public class Month {

    private final PersianDate date;

    public Month(int year,int month){
        this.date = PersianDate.init(year,month,0,0,0,0,0);
    }

    public Month(PersianDate month){
        date = PersianDate.init(month.getYear(),month.getMonth(),0,0,0,0,0);
    }

    public Month(){
        date = PersianDate.today();
        // Only the day is cleared here; the time fields keep whatever today() returned.
        date.setDay(0);
    }

    public String getName(){
        return date.getMonthName();
    }


    public int getYear() {
        return date.getYear();
    }

    public int getMonth() {
        return date.getMonth();
    }

    @Override
    public boolean equals(Object m) {
        if(!(m instanceof Month)) return false;
        return this.date.equals(((Month) m).date);
    }

    /**
     * Returns the live date, and OptimizedPersianMonth.setMonth changes the year and month through
     * it.
     */
    public PersianDate getDate() {
        return date;
    }
}
