/*
 * Static getters and setters for one named SharedPreferences file, reached through the application
 * context held by AppContextHolder. Each put opens an editor, writes one key and commits
 * synchronously. Each get returns the caller's default when the key is absent.
 */
package cn.alletia.nga.inner;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * This class encapsulates the getter and setter of {@link SharedPreferences}.
 */
public class SpUtils {

    /**
     * 默认SharedPreferences名称
     */
    public static final String PREFS_NAME = "cn.uc.gamesdk.background";

    public static SharedPreferences getDefaultPrefs() {
        // Every typed helper below goes through this file name.
        return getPrefs(PREFS_NAME);
    }

    public static SharedPreferences getPrefs(String name) {
        // API level 11 and above opens the file in multi-process mode; lower levels use private
        // mode.
        return AppContextHolder.getContext().getSharedPreferences(name,
                (Build.VERSION.SDK_INT >= 11) ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // commit blocks the calling thread until the file is written, and its success result is
        // discarded.
        getDefaultPrefs().edit().putString(key, value).commit();
    }

    public static String getString(String key, String default_value) {
        // Returns default_value only when the key is missing; a stored value of another type
        // causes a ClassCastException instead.
        return getDefaultPrefs().getString(key, default_value);
    }

    public static void putBoolean(String key, boolean value) {
        getDefaultPrefs().edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean default_value) {
        return getDefaultPrefs().getBoolean(key, default_value);
    }

    public static void putInt(String key, int value) {
        getDefaultPrefs().edit().putInt(key, value).commit();
    }

    public static int getInt(String key, int default_value) {
        return getDefaultPrefs().getInt(key, default_value);
    }

    public static void putLong(String key, long value) {
        getDefaultPrefs().edit().putLong(key, value).commit();
    }

    public static long getLong(String key, long default_value) {
        return getDefaultPrefs().getLong(key, default_value);
    }

    public static void putFloat(String key, float value) {
        getDefaultPrefs().edit().putFloat(key, value).commit();
    }

    public static float getFloat(String key, float default_value) {
        return getDefaultPrefs().getFloat(key, default_value);
    }

}
