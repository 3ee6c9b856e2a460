/*
 * Stand-in for the GDT (Tencent) ad SDK, which cannot be had here. The app reaches it only by
 * reflection (ads.gdt.loader.GdtAdLoader, com.welvolin.tools.ThirdCallbackGdt, sdkconf), so only
 * the members those callers name exist. Callbacks are posted on the main looper in the order the
 * network gives them; GDTADManager.stubNoAd makes every load answer "no ad".
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;

/** One native ad view; render() draws it and reports it rendered and exposed. */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public void render() {
        if (destroyed) {
            GDTADManager.post(0, () -> listener.onRenderFail(this));
            return;
        }
        setBackgroundColor(Color.LTGRAY);
        GDTADManager.post(0, () -> {
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
