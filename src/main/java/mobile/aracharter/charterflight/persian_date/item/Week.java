/*
 * Writes into arr the day numbers of the week containing the given date, starting from weekday 0,
 * with 0 for days outside that month. arr.length sets how many days are written.
 */
package mobile.aracharter.charterflight.persian_date.item;

public class Week {

    public static void getWeekDays(int year,int month,int day, int[] arr){
        PersianDate date = PersianDate.init(year,month,day,0,0,0,0);
        date.addDays(-date.getWeekDay());
        for(int i=0;i<arr.length;i++){
            if(date.getMonth() == month){
                arr[i] = date.getHumanDay();
            } else {
                arr[i] = 0;
            }
            date.addDay();
        }
    }

}
