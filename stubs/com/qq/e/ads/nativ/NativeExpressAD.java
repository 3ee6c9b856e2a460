/*
 * Stand-in for the GDT (Tencent) ad SDK, which cannot be had here. The app reaches it only by
 * reflection (ads.gdt.loader.GdtAdLoader, com.welvolin.tools.ThirdCallbackGdt, sdkconf), so only
 * the members those callers name exist. Callbacks are posted on the main looper in the order the
 * network gives them; GDTADManager.stubNoAd makes every load answer "no ad".
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> list);

        void onNoAD(AdError error);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);
    }

    private final Context context;
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;
    public VideoOption videoOption;
    public int videoPlayPolicy;

    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        this(context, size, posId, listener);
    }

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    public void setVideoPlayPolicy(int policy) {
        videoPlayPolicy = policy;
    }

    /** Answers with count views, or onNoAD. */
    public void loadAD(final int count) {
        final String why = GDTADManager.noAdReason(posId);
        GDTADManager.post(0, () -> {
            if (why != null) {
                listener.onNoAD(new AdError(1, why));
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                views.add(new NativeExpressADView(context, size, listener));
            }
            listener.onADLoaded(views);
        });
    }
}
