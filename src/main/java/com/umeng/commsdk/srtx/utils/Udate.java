package com.umeng.commsdk.srtx.utils;

import com.umeng.commsdk.srtx.datas.appdata;

import java.util.Calendar;

public class Udate {
    /**
     * Whole days from the date yyyymmdd to today: positive once the date has passed, 0 on the day
     * itself. A date that is not valid gives 0.
     */
    public static int BetweenTimeOfDD(int yyyymmdd) {
        // A range check only; a date such as 20230231 passes here and is rejected by the strict
        // calendar below.
        if (yyyymmdd < 10000101 || yyyymmdd > 99991231)
            return 0;
        Calendar day = Calendar.getInstance();
        // Non-lenient so that month 13 or day 32 throws instead of rolling over into the next
        // month or year.
        day.setLenient(false);
        day.clear();
        try {
            day.set(yyyymmdd / 10000, yyyymmdd / 100 % 100 - 1, yyyymmdd % 100);
            // Reading the time makes the calendar check its fields; set alone does not throw.
            day.getTimeInMillis();
        } catch (Exception e) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        // Both sides are cleared to midnight, so the time of day never counts.
        today.clear();
        today.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // Rounding absorbs a daylight-saving hour between the two midnights.
        return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / 86400000.0);
    }

    /**
     * Seconds since the time millis.
     */
    public static long GetBetweenTimeOfSS(long millis) {
        return (System.currentTimeMillis() - millis) / 1000;
    }

    /**
     * Seconds since mmss (minute * 100 + second) within the current hour, wrapping at 3600.
     */
    public static int BetweenTimeOfMMSS(int mmss) {
        Calendar now = Calendar.getInstance();
        // For example, at 05:05 with mmss 5930 (59:30), 305 - 3570 = -3265, which wraps to 335.
        int d = now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND) - (mmss / 100 * 60 + mmss % 100);
        return d < 0 ? d + 3600 : d;
    }

    /**
     * The key is "#" + month (0-based) + two-digit day. A day listed in appdata.notholidaystr is
     * a working day, one in appdata.holidaystr a holiday; other days are holidays on weekends.
     */
    public static boolean IsHoliday() {
        Calendar now = Calendar.getInstance();
        // For 5 March the key is "#205", since the month is 0-based.
        String key = "#" + now.get(Calendar.MONTH) + Ustr.LeftFillStr(now.get(Calendar.DAY_OF_MONTH), 2);
        // The working-day list is checked first, so a day listed in both is not a holiday.
        if (!Ustr.IsEmpty(appdata.notholidaystr) && appdata.notholidaystr.indexOf(key) > -1)
            return false;
        if (!Ustr.IsEmpty(appdata.holidaystr) && appdata.holidaystr.indexOf(key) > -1)
            return true;
        int w = now.get(Calendar.DAY_OF_WEEK);
        return w == Calendar.SATURDAY || w == Calendar.SUNDAY;
    }
}
