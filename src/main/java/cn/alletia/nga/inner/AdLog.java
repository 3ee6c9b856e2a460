package cn.alletia.nga.inner;

import android.util.Log;

/**
 * Debug and info lines of the ad flow, through the same joining as Logger.
 */
public class AdLog {

    /**
     * Parts are appended with no separator, so callers add their own spaces.
     */
    public static void debug(String tag, Object... parts) {
        Log.d(tag, Logger.join(parts));
    }

    public static void info(String tag, Object... parts) {
        Log.i(tag, Logger.join(parts));
    }
}
