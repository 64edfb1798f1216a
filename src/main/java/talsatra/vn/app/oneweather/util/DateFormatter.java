/*
 * Formats millisecond timestamps as short strings in the device's default time zone and locale.
 * Each method builds a Calendar for the instant and reads the weekday, date, hour or minute from
 * it. Weekday names use the long form in the default locale.
 */
package talsatra.vn.app.oneweather.util;

import java.util.Calendar;
import java.util.Locale;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.DAY_OF_WEEK;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.LONG;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.MONTH;

public class DateFormatter {
    public static String formatDayDate(long timeMillis){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);

        String weekday = calendar.getDisplayName(DAY_OF_WEEK, LONG, Locale.getDefault());
        int day = calendar.get(DAY_OF_MONTH);
        // Calendar months start at 0, so January gives 1. In an English locale, a Monday on 5
        // January reads "Monday 5/1", with the day before the month.
        int month = calendar.get(MONTH) + 1;

        return weekday + " " + day + "/" + month;
    }

    public static String formatHour(long timeMillis){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);

        // Uses the 24-hour clock and drops the minutes, so 14:45 gives "14:00".
        int hour = calendar.get(HOUR_OF_DAY);
        return "" + hour + ":00";
    }

    /**
     * The minute is zero-padded, the hour is not, so 09:05 gives "9:05".
     */
    public static String formatTime(long timeMillis){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);

        int hour = calendar.get(HOUR_OF_DAY);
        int minute = calendar.get(MINUTE);

        return "" + hour + ":" + (minute < 10 ? "0" : "") + minute;
    }

    public static String formatHourWithDay(long timeMillis){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        String weekDayName = calendar.getDisplayName(DAY_OF_WEEK, LONG, Locale.getDefault());

        int hour = calendar.get(HOUR_OF_DAY);
        // The same hour text as formatHour followed by the weekday, for example "9:00 Tuesday".
        return "" + hour + ":00 " + weekDayName;
    }

    public static String formatDayName(long timeMillis){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.getDisplayName(DAY_OF_WEEK, LONG, Locale.getDefault());
    }
}
