/*
 * Stand-in for the GDT (Tencent) ad SDK, which cannot be had here. The app reaches it only by
 * reflection (ads.gdt.loader.GdtAdLoader, com.welvolin.tools.ThirdCallbackGdt, sdkconf), so only
 * the members those callers name exist. Callbacks are posted on the main looper in the order the
 * network gives them; GDTADManager.stubNoAd makes every load answer "no ad".
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

/** A reward video: loadAD fetches it, showAD plays it for PLAY_MILLIS, then rewards and closes. */
public class RewardVideoAD {
    public static final long PLAY_MILLIS = 15000;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this(context, posId, listener);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final String why = GDTADManager.noAdReason(posId);
        GDTADManager.post(0, () -> {
            if (why != null) {
                listener.onError(new AdError(1, why));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        if (!loaded) {
            GDTADManager.post(0, () -> listener.onError(new AdError(2, "video not loaded")));
            return;
        }
        loaded = false;
        GDTADManager.post(0, () -> {
            listener.onADShow();
            listener.onADExpose();
        });
        GDTADManager.post(PLAY_MILLIS, () -> {
            listener.onVideoComplete();
            listener.onReward(new HashMap<String, Object>());
            listener.onADClose();
        });
    }
}
