package cn.alletia.nga.inner;

import android.os.Looper;

/**
 * Warns when network work runs on the main thread where it is not allowed.
 */
public class ThreadGuard {
    public static void check(boolean allowOnMain) {
        // Only logs; the call still proceeds on the main thread.
        if (!allowOnMain && Looper.myLooper() == Looper.getMainLooper()) {
            AdLog.info("NGAdSdk_Log#", "network request on the main thread");
        }
    }
}
