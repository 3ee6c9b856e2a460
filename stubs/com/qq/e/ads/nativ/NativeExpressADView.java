/*
 * Stand-in for the GDT (Tencent) ad SDK, which cannot be had here. The app reaches it only by
 * reflection (ads.gdt.loader.GdtAdLoader, com.welvolin.tools.ThirdCallbackGdt, sdkconf), so only
 * the members those callers name exist. Callbacks are posted on the main looper in the order the
 * network gives them; GDTADManager.stubNoAd makes every load answer "no ad".
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;

/**
 * One native ad view; render() draws a placeholder at the loader's ADSize (dp; a side of 0 or
 * less takes the screen's) and reports it rendered and exposed. A tap on it
 * reports onADClicked, its close control onADClosed.
 */
public class NativeExpressADView extends FrameLayout {
    private final ADSize size;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.listener = listener;
    }

    public void render() {
        if (destroyed) {
            GDTADManager.post(0, () -> listener.onRenderFail(this));
            return;
        }
        TextView ad = label("广告", Color.rgb(255, 193, 7), Color.BLACK);
        ad.setOnClickListener(v -> GDTADManager.post(0, () -> listener.onADClicked(this)));
        DisplayMetrics screen = getResources().getDisplayMetrics();
        addView(ad, new LayoutParams(pixels(size.width, screen.widthPixels), pixels(size.height, screen.heightPixels)));
        TextView close = label("关闭", Color.DKGRAY, Color.WHITE);
        close.setOnClickListener(v -> GDTADManager.post(0, () -> listener.onADClosed(this)));
        addView(close, new LayoutParams(pixels(48, 0), pixels(24, 0), Gravity.TOP | Gravity.END));
        GDTADManager.post(0, () -> {
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }

    private int pixels(int dp, int screenSide) {
        return dp > 0 ? (int) (dp * getResources().getDisplayMetrics().density) : screenSide;
    }

    private TextView label(String word, int background, int textColor) {
        TextView view = new TextView(getContext());
        view.setText(word);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(background);
        view.setTextColor(textColor);
        return view;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
