/*
 * Decides whether a reward entry keyed by an integer id may be shown. It reads from a static map
 * of records and from play lists and time stamps kept as strings in shared preferences. Each
 * record is a string "adId,flag,invType,sumTimes,sumSave#adType2", and getType, getStep and
 * getTimes read its fields 1, 2 and 3 back as integers. canShow and needsFollowUp combine those
 * fields with stored counts, so records must be registered through putRecord or addRecord first;
 * an unregistered id makes every getter return -1.
 */
package app.fs.rules;

import com.belrevia.autolayout.RewardLayout.init.Lays;

import java.util.Calendar;
import java.util.LinkedHashMap;

public class RewardStateGate {

    /**
     * Keyed by id; the first record stored for an id is kept, because putRecord ignores ids
     * already present.
     */
    public static LinkedHashMap<Integer, String> records = new LinkedHashMap<>();

    /**
     * Starts from "show" and rejects per type: type 0 is time gated, type 1 count gated and type 2
     * one-off. Any other type, including -1 for an unregistered id, is rejected.
     */
    public static boolean canShow(int adType) {
        boolean isShow = false;
        int getType = getType(adType);
        int getStep = getStep(adType);
        int getTimes = getTimes(adType);
        int countPlayed = countPlayed(adType);
        // "prnum" holds '#'-separated ids, and n counts entries equal to adType; an empty value
        // splits to a single "" that the length check skips.
        String str = ViewHelper.getPrefString(Lays.container, "prnum");
        String[] split = str.split("\\#");
        int n = 0;
        for (int i = 0; i < split.length; i++)
        {
            if (split[i].length() > 0 && Integer.valueOf(split[i]).intValue() == adType) {
                n++;
            }
        }
        if (getType == 0) {
            // 9999 stands for "long ago" when a stamp is zero: on the minute path it gives 9999/60
            // = 166 minutes, which passes any step below 100.
            int elapsed = 9999;
            if ((getStep > 0) && (getStep < 100)) {
                str = ViewHelper.getPrefString(Lays.container, "cgin");
                int minutes;
                // A stamp of two characters or fewer counts as 0 minutes, so any positive step
                // rejects.
                if (str.length() > 2) {
                    int saved = Integer.valueOf(str).intValue();
                    if (saved != 0) {
                        // seconds since the saved minute/second stamp, within the hour
                        int savedMinute = ViewHelper.extractDigits(saved, 4, 2);
                        int savedSecond = ViewHelper.extractDigits(saved, 2, 2);
                        // Field 12 is MINUTE and field 13 is SECOND, so the gap is measured within
                        // the hour and a negative minute difference wraps by 60.
                        int k = Calendar.getInstance().get(12);
                        int j = Calendar.getInstance().get(13);
                        int diff = k - savedMinute;
                        elapsed = (diff < 0 ? diff + 60 : diff) * 60 + (j - savedSecond);
                    }
                    // elapsed / 60 is integer division, so Math.round gets a value already
                    // truncated: saved 58:30, now 02:10 gives 4*60-20 = 220 s and 3 minutes.
                    minutes = Math.round(elapsed / 60);
                }
                else {
                    minutes = 0;
                }
                if (minutes < getStep) {
                    return isShow;
                }
            } else {
                // The else branch is reached for step <= 0 or >= 100; only 0 or at least 1440 go
                // on, so 100 to 1439 and negatives are rejected.
                if (getStep != 0 && getStep <= 1439)
                    return isShow;

                str = ViewHelper.getPrefString(Lays.container, "fgin");
                if (str.length() < 2) {
                    // The first call stores today's stamp and counts 0 days, so a step of 1440 or
                    // more rejects until a later day.
                    ViewHelper.putPrefString(Lays.container, "fgin", String.valueOf(ViewHelper.currentDateTime()));
                    elapsed = 0;
                } else {
                    int m = Integer.valueOf(str).intValue();
                    if (m != 0) {
                        // days since the first saved day of year
                        int now = ViewHelper.currentDateTime();
                        // Digits 8..5 of currentDateTime hold the day of year: now 451230 minus
                        // saved 441800 gives 45 - 44 = 1 day. A negative result wraps by 365 at
                        // the turn of a year.
                        elapsed = ViewHelper.extractDigits(now, 8, 4) - ViewHelper.extractDigits(m, 8, 4);
                        ViewHelper.extractDigits(now, 4, 2);
                        ViewHelper.extractDigits(m, 4, 2);
                        ViewHelper.extractDigits(now, 2, 2);
                        ViewHelper.extractDigits(m, 2, 2);
                        if (elapsed < 0) {
                            elapsed += 365;
                        }
                    }
                }

                // On the day path an id shows at most once; any recorded play blocks it. The step
                // counts minutes, so 1440 asks for one elapsed day.
                if (elapsed * 1440 < getStep || countPlayed >= 1) {
                    return isShow;
                }
            }
        } else if (getType == 1) {
            // Type 1 rejects only when step is positive, plays have reached it and times is 1;
            // with any other times value it keeps passing.
            if (getStep > 0 && countPlayed >= getStep && getTimes == 1) {
                return isShow;
            }
        } else if (getType == 2) {
            // Id 99 is rejected after one play or once it appears at least twice in "prnum"; other
            // type-2 ids are rejected after a play only when times is 1.
            if (adType == 99) {
                if (countPlayed >= 1 || n >= 2)
                    return isShow;
            } else if (getTimes == 1 && countPlayed > 0)
                return isShow;
        } else {
            return isShow;
        }

        return true;
    }

    /**
     * n is the step for type 1 and 1 otherwise. The result is true when plays are a positive
     * multiple of n, and with times 1 only the first multiple counts: step 3 gives true at 3 plays
     * and false at 6 (6/3 = 2 > 1). A step of 0 or less always gives false.
     */
    public static boolean needsFollowUp(int adType) {
        boolean isFollow = false;
        int n = 1;
        if (getType(adType) == 1)
            n = getStep(adType);

        int getTimes = getTimes(adType);
        int countPlayed = countPlayed(adType);
        boolean naturalGate = countPlayed > 0 && n > 0 && countPlayed % n == 0;
        isFollow = naturalGate;
        if (naturalGate && getTimes == 1 && (countPlayed / n) > 1)
            isFollow = false;
        return isFollow;
    }

    public static int countPlayed(int adType) {
        // Same parsing as "prnum" in canShow; a non-numeric entry makes Integer.valueOf throw
        // NumberFormatException.
        String str = ViewHelper.getPrefString(Lays.container, "psnum");
        String[] psSrc = str.split("\\#");
        int n = 0;
        for (int i = 0; i < psSrc.length; i++)
        {
            if (psSrc[i].length() > 0 && Integer.valueOf(psSrc[i]).intValue() == adType)
                n++;
        }
        return n;
    }

    /**
     * Fields are stored in a different order from the parameters: flag becomes field 1 (getType),
     * invType field 2 (getStep) and sumTimes field 3 (getTimes). sumSave above 9 is reset to 0,
     * which keeps it to one digit before "#adType2".
     */
    public static void putRecord(int adType, String adId, String adType2, int invType, int sumTimes, int sumSave, int flag) {
        if (records.containsKey(adType)) {
            return;
        } else if (sumTimes < 0 || sumSave < 0) {
            return;
        } else {
            if (sumSave > 9)
                sumSave = 0;
            records.put(adType, adId + "," + flag + "," + invType + "," + sumTimes + "," + sumSave + "#" + adType2);
        }
    }

    /**
     * Fills ids 101, 102 and 103 in that order with sumSave 0, 1 and 2; once 103 exists, further
     * calls are dropped. Each record gets type 1 and step 0, so canShow passes it and
     * needsFollowUp returns false.
     */
    public static void addRecord(String adId, String adType) {
        int adIdx = 0;
        int sumSave = 0;
        if (records.containsKey(101)) {
            if (!records.containsKey(102)) {
                adIdx = 102;
                sumSave = 1;
            } else if (records.containsKey(103)) {
                return;
            } else {
                adIdx = 103;
                sumSave = 2;
            }
        } else {
            sumSave = 0;
            adIdx = 101;
        }
        putRecord(adIdx, adId, adType, 0, 0, sumSave, 1);
    }

    public static int getTimes(int adType) {
        if (records.containsKey(adType)) {
            // Fields are split on commas and trimmed before parsing; a missing field throws
            // ArrayIndexOutOfBoundsException.
            return Integer.valueOf(records.get(adType).split("\\,")[3].trim()).intValue();
        }
        return -1;
    }

    public static int getType(int adType) {
        if (records.containsKey(adType)) {
            return Integer.valueOf(records.get(adType).split("\\,")[1].trim()).intValue();
        }
        return -1;
    }

    public static int getStep(int adType) {
        if (records.containsKey(adType)) {
            return Integer.valueOf(records.get(adType).split("\\,")[2].trim()).intValue();
        }
        return -1;
    }
}
