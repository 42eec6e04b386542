/*
 * Converts between ASCII digits and Persian digits, one character at a time, in both directions.
 * Each method copies only the ten digits it knows. Any other character, including signs, commas
 * and spaces, is dropped rather than passed through.
 */
package mobile.aracharter.charterflight.persian_date.utils;

public class PersianAlphabet {
    /**
     * Maps '0' to '9' onto the Persian digits. Other characters are left out, so "-1,200" becomes
     * "۱۲۰۰" and an empty string stays empty.
     */
    public static String toPersianNumber(String englishNumber){
        StringBuilder persianNumber = new StringBuilder();
        for(int i=0;i<englishNumber.length();i++){
            char ch = englishNumber.charAt(i);
            // There is no default branch, which is why characters that are not digits vanish from
            // the result.
            switch (ch){
                case '0' :
                    persianNumber.append('۰');
                    break;
                case '1' :
                    persianNumber.append('۱');
                    break;
                case '2' :
                    persianNumber.append('۲');
                    break;
                case '3' :
                    persianNumber.append('۳');
                    break;
                case '4' :
                    persianNumber.append('۴');
                    break;
                case '5' :
                    persianNumber.append('۵');
                    break;
                case '6' :
                    persianNumber.append('۶');
                    break;
                case '7' :
                    persianNumber.append('۷');
                    break;
                case '8' :
                    persianNumber.append('۸');
                    break;
                case '9' :
                    persianNumber.append('۹');
                    break;
            }
        }
        return persianNumber.toString();
    }
    /**
     * The inverse of toPersianNumber. It drops characters the same way, so "۲-" becomes "2".
     */
    public static String toEnglishNumber(String persianNumber){
        StringBuilder englishNumber = new StringBuilder();
        for(int i=0;i<persianNumber.length();i++){
            char ch = persianNumber.charAt(i);
            switch (ch){
                case '۰' :
                    englishNumber.append('0');
                    break;
                case '۱' :
                    englishNumber.append('1');
                    break;
                case '۲' :
                    englishNumber.append('2');
                    break;
                case '۳' :
                    englishNumber.append('3');
                    break;
                case '۴' :
                    englishNumber.append('4');
                    break;
                case '۵' :
                    englishNumber.append('5');
                    break;
                case '۶' :
                    englishNumber.append('6');
                    break;
                case '۷' :
                    englishNumber.append('7');
                    break;
                case '۸' :
                    englishNumber.append('8');
                    break;
                case '۹' :
                    englishNumber.append('9');
                    break;
            }
        }
        return englishNumber.toString();
    }
}
