package com.galrivia.internetinfo.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day and month boundaries in epoch milliseconds, in the device's time zone, and their display
 * texts.
 */
public class DateUtils {

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Today at 00:00. */
    public static long getTimesmorning() {
        return getStartTime(0);
    }

    /** 00:00 of the day offset days from today; -1 is yesterday. */
    public static long getStartTime(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return startOfDay(calendar).getTimeInMillis();
    }

    /** The last millisecond of the day offset days from today. */
    public static long getEndTime(int offset) {
        return getStartTime(offset + 1) - 1;
    }

    public static long getYesterdayStartTime() {
        return getStartTime(-1);
    }

    public static long getYesterdayEndTime() {
        return getEndTime(-1);
    }

    public static String getYesterdayStr() {
        return stampToDateYYMMDD(getYesterdayStartTime());
    }

    public static String stampToDateMMDD(long time) {
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(time));
    }

    public static String stampToDateYYMMDD(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /** 00:00 of the first day of the month index months from this one; 0 is this month. */
    public static long getMonthFirstMillis(int index) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, index);
        return startOfDay(calendar).getTimeInMillis();
    }

    /** 00:00 of the last day of the month index months from this one. */
    public static long getMonthLastDayMillis(int index) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getMonthFirstMillis(index));
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTimeInMillis();
    }

    public static String getMonthFirstMillisStr(int index) {
        return stampToDateYYMMDD(getMonthFirstMillis(index));
    }

    public static String getMonthLastDayMillisStr(int index) {
        return stampToDateYYMMDD(getMonthLastDayMillis(index));
    }

    /** The days left in this month, today included. */
    public static int getRemainDaysOfMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH) + 1;
    }

    private static Calendar startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
