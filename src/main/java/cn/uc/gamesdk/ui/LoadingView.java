package cn.uc.gamesdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 初始化时盖在游戏界面上的进度层（代码构建，不用资源）。
 * show在主线程调用；dismiss可在任意线程调用。
 */
public class LoadingView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * volatile because dismiss may run on a different thread from show.
     */
    private volatile boolean dismissed;
    private FrameLayout layer;

    public void show(Activity activity) {
        // A dismiss that comes before show wins: show then adds nothing, so a late show cannot
        // leave the layer up.
        if (dismissed || layer != null) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(Color.argb(96, 0, 0, 0));
        // Clickable so that touches stop at the layer instead of reaching the game.
        layer.setClickable(true);
        ProgressBar bar = new ProgressBar(activity);
        bar.setIndeterminate(true);
        layer.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        // This is set before the removal is posted, so a show that runs in between sees it and
        // adds nothing.
        dismissed = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (layer != null && layer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) layer.getParent()).removeView(layer);
                }
                layer = null;
            }
        });
    }
}
