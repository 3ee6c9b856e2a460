package cn.uc.gamesdk.log;

import android.content.Context;
import android.util.Log;

/**
 * 壳端日志，输出到android.util.Log
 */
public class SdkLogger {
    private static final String TAG = "UCGameSdk";
    /**
     * Empty until setup is called, so earlier lines carry an empty version tag.
     */
    private static String version = "";

    public static void setup(Context context, String ver) {
        version = ver;
        // context must not be null, because its package name is read here.
        Log.i(TAG, "setup " + context.getPackageName() + " v" + ver);
    }

    public static void info(String tag, String category, String msg) {
        Log.i(TAG, line(tag, category, msg));
    }

    public static void debug(String tag, String category, String msg) {
        Log.d(TAG, line(tag, category, msg));
    }

    private static String line(String tag, String category, String msg) {
        return "[" + version + "][" + tag + "][" + category + "] " + msg;
    }
}
