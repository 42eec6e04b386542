/*
 * Checks that each converter keeps only the digits it converts, so even the ASCII 12 after the
 * Persian run is dropped.
 */
package mobile.aracharter.charterflight.persian_date.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PersianAlphabetTest {

    @Test
    public void digitsTurnEachWayAndEverythingElseIsDropped() {
        assertEquals("۰۱۲۳۴۵۶۷۸۹", PersianAlphabet.toPersianNumber("0 1,2-3456789"));
        assertEquals("0123456789", PersianAlphabet.toEnglishNumber("۰۱۲۳۴۵۶۷۸۹ 12,"));
    }
}
