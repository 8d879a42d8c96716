/*
 * Turns a Calendar's date and time fields into compact decimal ints by formatting each field as
 * digits, joining the strings and parsing the result.
 */
package yuki11401.sweets.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 時刻情報を、日付や時刻を表す文字列や整数、に変換。
 */
public abstract class DateTimeUtils {
	/**
	 * 指定されたカレンダーの日付情報を int（8桁の数）で表す。
	 * 
	 * @param cal
	 *        対象となるカレンダー。
	 * @return 日付情報を、8桁の数値にした値を返す。
	 */
	public static final int toDateInt(Calendar cal) {
		// MONTH is zero-based, hence the +1; for example, 7 March 2015 gives "2015"+"03"+"07",
		// which parses to 20150307.
		return Integer.valueOf(String.valueOf(cal.get(GregorianCalendar.YEAR))
				+ String.format("%02d", cal.get(GregorianCalendar.MONTH) + 1)
				+ String.format("%02d", cal.get(GregorianCalendar.DATE)));
	}

	/**
	 * 指定されたカレンダーの時刻情報を int（6桁の数）で表す。
	 * 
	 * @param cal
	 *        対象となるカレンダー。
	 * @return 時刻情報を、6桁の数値にした値を返す。
	 */
	public static final int toTimeInt(Calendar cal) {
		// Leading zeros are lost on parsing: 09:05:03 gives "090503", which becomes 90503.
		return Integer.valueOf(String.format("%02d", cal.get(GregorianCalendar.HOUR_OF_DAY))
				+ String.format("%02d", cal.get(GregorianCalendar.MINUTE))
				+ String.format("%02d", cal.get(GregorianCalendar.SECOND)));
	}
}
