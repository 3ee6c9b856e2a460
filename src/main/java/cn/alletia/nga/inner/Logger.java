package cn.alletia.nga.inner;

import android.util.Log;

/**
 * Log lines of the SDK; the parts after the tag are joined into one message.
 */
public class Logger {

    public static void log(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void d(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    /**
     * A null part appears as "null"; e.g. ("a", null, 1) gives "anull1".
     */
    static String join(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        return text.toString();
    }
}
