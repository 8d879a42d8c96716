/*
 * Checks how DateTimeUtils turns a calendar into date and time ints.
 */
package yuki11401.sweets.util;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;

import org.junit.Test;

public class DateTimeUtilsTest {
    @Test
    public void dateAndTimeAsDigits() {
        // Calendar months count from zero, so month 2 is March, giving 20240307. The time 9:05:59
        // gives 90559.
        GregorianCalendar cal = new GregorianCalendar(2024, 2, 7, 9, 5, 59);
        assertEquals(20240307, DateTimeUtils.toDateInt(cal));
        assertEquals(90559, DateTimeUtils.toTimeInt(cal));
    }
}
