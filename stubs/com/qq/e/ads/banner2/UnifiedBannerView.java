/*
 * Stand-in for the GDT (Tencent) ad SDK, which cannot be had here. The app reaches it only by
 * reflection (ads.gdt.loader.GdtAdLoader, com.welvolin.tools.ThirdCallbackGdt, sdkconf), so only
 * the members those callers name exist. Callbacks are posted on the main looper in the order the
 * network gives them; GDTADManager.stubNoAd makes every load answer "no ad".
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

/** A banner view: loadAD fills it and reports it received and exposed. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener);
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final String why = GDTADManager.noAdReason(posId);
        GDTADManager.post(0, () -> {
            if (why != null) {
                listener.onNoAD(new AdError(1, why));
                return;
            }
            setBackgroundColor(Color.LTGRAY);
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
        removeAllViews();
        setBackground(null);
    }
}
