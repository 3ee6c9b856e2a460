package com.umeng.commsdk.srtx.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class Ustr {
    public static boolean IsEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * "010" gives 10; null or a string that is not a number gives def.
     */
    public static int StrToInt(String s, int def) {
        if (s == null)
            return def;
        try {
            // trim allows surrounding spaces; a value beyond int range also gives def.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * type 0 gives an Integer (numeric strings are converted), type 1 a String, type 2 the stored
     * object itself. A null object, a missing key or a value of the wrong kind gives def.
     */
    public static Object GetJsonValue(JSONObject j, String key, Object def, int type) {
        if (j == null || key == null || !j.has(key))
            return def;
        try {
            // getInt converts a numeric string such as "12" and truncates a fraction.
            if (type == 0)
                return Integer.valueOf(j.getInt(key));
            else if (type == 1)
                return j.getString(key);
            else if (type == 2)
                return j.get(key);
        } catch (Exception e) {
        }
        // Also reached for any type other than 0, 1 or 2.
        return def;
    }

    /**
     * type 0 stores an int, type 1 a String and type 2 the object itself. An existing key is kept
     * unless replace is set.
     */
    public static void AddJsonValue(JSONObject j, String key, Object v, int type, boolean replace) {
        if (j == null || key == null || (!replace && j.has(key)))
            return;
        try {
            // A value that is not a Number is parsed from its text, and becomes 0 if that fails.
            if (type == 0)
                j.put(key, v instanceof Number ? ((Number) v).intValue() : StrToInt(String.valueOf(v), 0));
            else if (type == 1)
                j.put(key, String.valueOf(v));
            else
                j.put(key, v);
        } catch (JSONException e) {
        }
    }

    /**
     * The len digits that end pos digits from the right: GetNum(451307, 4, 2) = 13. A negative
     * num, pos below 1 or len above pos gives -1.
     */
    public static int GetNum(int num, int pos, int len) {
        if (num < 0 || pos < 1 || len > pos)
            return -1;
        // For example, 451307 % 10^4 = 1307, and 1307 / 10^2 = 13.
        return (int) (num % (long) Math.pow(10, pos) / (long) Math.pow(10, pos - len));
    }

    /**
     * True with a chance of pct in 100.
     */
    public static boolean GetInRandom(int pct) {
        // Math.random is below 1, so pct 0 is never true and pct 100 or more is always true.
        return Math.random() * 100 < pct;
    }

    /**
     * Pads with zeros on the left: LeftFillStr(41, 3) is "041".
     */
    public static String LeftFillStr(int n, int len) {
        String s = String.valueOf(n);
        // A number already len digits or longer is returned unchanged; a minus sign counts toward
        // len.
        while (s.length() < len)
            s = "0" + s;
        return s;
    }

    /**
     * An n of 0 or less gives an empty string.
     */
    public static String NewStrOfSameChar(char c, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++)
            sb.append(c);
        return sb.toString();
    }

    /**
     * Replaces the character at idx by the digit; an idx outside s leaves s as it is.
     */
    public static String UpdateStrIndex(String s, int idx, int digit) {
        if (s == null || idx < 0 || idx >= s.length())
            return s;
        // digit is inserted as its decimal text, so a value above 9 makes the string longer.
        return s.substring(0, idx) + digit + s.substring(idx + 1);
    }
}
