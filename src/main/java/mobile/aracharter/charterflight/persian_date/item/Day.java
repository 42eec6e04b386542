/*
 * Wraps a PersianDate as one calendar day, used both as a price-map key and as the value passed to
 * click listeners. Equality and hashing defer to the wrapped date, so two Days match exactly when
 * their PersianDates are equal.
 */
package mobile.aracharter.charterflight.persian_date.item;

public class Day {
    final PersianDate date;

    public Day(int year, int month, int day){
        // All time fields are zero, so the key carries no time of day.
        date = PersianDate.init(year,month,day,0,0,0,0);
    }

    public Day(PersianDate date){
        // Copies the date and clears its time, so a date taken at any hour yields the same key as
        // one built from year, month and day.
        this.date = new PersianDate(date);
        this.date.startOfDay();
    }

    public Day(){
        this.date = PersianDate.today();
    }

    // keeps the given instance instead of copying it
    public Day(PersianDate date,boolean keepReference){
        // The caller's object is shared, so changing it later also changes this Day's equality and
        // hash.
        this.date = date;
    }

    public boolean isVacation() {
        // Weekday 6 counts as a vacation, the same rule OptimizedPersianMonth uses to color days
        // red.
        return this.date.getWeekDay() == 6;
    }

    @Override
    public String toString() {
        return ""+this.date.getHumanDay();
    }

    public int getYear() {
        return date.getYear();
    }

    public int getMonth() {
        return date.getMonth();
    }

    public int getHumanMonth() {
        return date.getHumanMonth();
    }

    public int getDay() {
        return date.getDay();
    }

    public int getHumanDay() {
        return date.getHumanDay();
    }

    public boolean isPast() {
        return date.isInPastDays();
    }

    public String getWeekDay(){
        String day;
        // Each weekday index from 0 to 6 gets a one-letter label; any other value throws.
        switch (date.getWeekDay()){
            case 0:
                day = "ش";
                break;
            case 1:
                day = "ی";
                break;
            case 2:
                day = "د";
                break;
            case 3:
                day = "س";
                break;
            case 4:
                day = "چ";
                break;
            case 5:
                day = "پ";
                break;
            case 6:
                day = "ج";
                break;
            default:
                throw new RuntimeException();
        }
        return day;
    }

    @Override
    public boolean equals(Object d) {
        if(d == this) return true;
        if(d instanceof Day){
            return ((Day) d).date.equals(date);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals so that Day works as a HashMap key.
        return date.hashCode();
    }

    public PersianDate getDate() {
        return date;
    }
}
