/*
 * Stand-in for the GDT (Tencent) ad SDK, which cannot be had here. The app reaches it only by
 * reflection (ads.gdt.loader.GdtAdLoader, com.welvolin.tools.ThirdCallbackGdt, sdkconf), so only
 * the members those callers name exist. Callbacks are posted on the main looper in the order the
 * network gives them; GDTADManager.stubNoAd makes every load answer "no ad".
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GDTADManager {
    /** Test switch: while true, every load answers "no ad". */
    public static boolean stubNoAd = false;
    private static GDTADManager instance;
    private String appId;

    private GDTADManager() {
    }

    public static synchronized GDTADManager getInstance() {
        if (instance == null) {
            instance = new GDTADManager();
        }
        return instance;
    }

    public boolean initWith(Context context, String appid) {
        if (context == null || appid == null || appid.isEmpty()) {
            return false;
        }
        appId = appid;
        return true;
    }

    /** Why a load for posId gets no ad (an error text), or null when it gets one. */
    public static String noAdReason(String posId) {
        if (getInstance().appId == null) {
            return "sdk not initialised";
        }
        if (posId == null || posId.isEmpty()) {
            return "no placement id";
        }
        return stubNoAd ? "no ad" : null;
    }

    /** Runs a callback on the main looper after delayMillis. */
    public static void post(long delayMillis, Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }
}
