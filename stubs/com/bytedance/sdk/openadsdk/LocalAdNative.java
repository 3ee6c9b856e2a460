/*
 * Stand-in for the CSJ (Pangle) ad SDK, which cannot be had here: only the members the NG layer
 * calls, written from those callers.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;

/**
 * Fills a load only when the SDK was initialised and the slot carries a code id (the NG layer
 * leaves it empty for a position the config service did not map). Callbacks are posted in the
 * order load, cached (both overloads). Splash ads are not served.
 */
class LocalAdNative implements TTAdNative {
    private final Context context;

    LocalAdNative(Context context) {
        this.context = context;
    }

    /**
     * Why the slot cannot be filled, or null when it can.
     */
    private static String refusal(AdSlot adSlot) {
        if (!TTAdSdk.isInitialised()) {
            return "sdk not initialised";
        }
        return TextUtils.isEmpty(adSlot.getCodeId()) ? "code id empty" : null;
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
        // The timeout is ignored and the load fails at once, where the real SDK waits for a splash
        // up to that timeout.
        TTAdSdk.post(() -> listener.onSplashLoadFail(new CSJAdError(-1, "splash ads are not served")));
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
        final String refusal = refusal(adSlot);
        if (refusal != null) {
            TTAdSdk.post(() -> listener.onError(-1, refusal));
            return;
        }
        final LocalAd ad = new LocalAd(context, adSlot.getCodeId());
        TTAdSdk.post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(ad)));
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        final String refusal = refusal(adSlot);
        if (refusal != null) {
            TTAdSdk.post(() -> listener.onError(-1, refusal));
            return;
        }
        final LocalAd ad = new LocalAd(context, adSlot.getCodeId());
        TTAdSdk.post(() -> listener.onFullScreenVideoAdLoad(ad));
        TTAdSdk.post(() -> listener.onFullScreenVideoCached());
        TTAdSdk.post(() -> listener.onFullScreenVideoCached(ad));
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        final String refusal = refusal(adSlot);
        if (refusal != null) {
            TTAdSdk.post(() -> listener.onError(-1, refusal));
            return;
        }
        final LocalAd ad = new LocalAd(context, adSlot.getCodeId());
        TTAdSdk.post(() -> listener.onRewardVideoAdLoad(ad));
        TTAdSdk.post(() -> listener.onRewardVideoCached());
        TTAdSdk.post(() -> listener.onRewardVideoCached(ad));
    }
}
