/*
 * Stand-in for the CSJ (Pangle) ad SDK, which cannot be had here: only the members the NG layer
 * calls, written from those callers.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * init records the config; start and every ad callback answer on the main looper.
 */
public class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig config;
    private static final TTAdManager adManager = new TTAdManager();

    /**
     * The context is ignored here; the real SDK initialises with it.
     */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /**
     * Succeeds only after an init with an app id.
     */
    public static void start(final Callback callback) {
        final boolean ready = isInitialised();
        post(() -> {
            if (ready) {
                callback.success();
            } else {
                callback.fail(-1, "sdk not initialised with an app id");
            }
        });
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    static boolean isInitialised() {
        return config != null && !TextUtils.isEmpty(config.getAppId());
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
