/*
 * Stand-in for the GDT (Tencent) ad SDK, which cannot be had here. The app reaches it only by
 * reflection (ads.gdt.loader.GdtAdLoader, com.welvolin.tools.ThirdCallbackGdt, sdkconf), so only
 * the members those callers name exist. Callbacks are posted on the main looper in the order the
 * network gives them; GDTADManager.stubNoAd makes every load answer "no ad".
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

/** An interstitial: loadAD fetches it, show() opens it for SHOW_MILLIS, then it closes. */
public class UnifiedInterstitialAD {
    public static final long SHOW_MILLIS = 5000;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    public VideoOption videoOption;
    public int minVideoDuration;
    public int maxVideoDuration;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    public void setMinVideoDuration(int seconds) {
        minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void loadAD() {
        final String why = GDTADManager.noAdReason(posId);
        GDTADManager.post(0, () -> {
            if (why != null) {
                listener.onNoAD(new AdError(1, why));
                return;
            }
            loaded = true;
            listener.onADReceive();
        });
    }

    public void show() {
        if (!loaded) {
            GDTADManager.post(0, () -> listener.onNoAD(new AdError(2, "interstitial not loaded")));
            return;
        }
        loaded = false;
        GDTADManager.post(0, () -> {
            listener.onADOpened();
            listener.onADExposure();
        });
        GDTADManager.post(SHOW_MILLIS, () -> listener.onADClosed());
    }
}
