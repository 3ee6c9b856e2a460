/*
 * Stand-in for the CSJ (Pangle) ad SDK, which cannot be had here: only the members the NG layer
 * calls, written from those callers.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.HashMap;
import java.util.Map;

/**
 * One filled ad; it serves as a reward, a full-screen or a banner ad, whichever its load asked
 * for, and is its own mediation manager. A video plays once: the first show posts show,
 * completion, (reward,) close; later shows and shows after destroy do nothing. A banner view
 * reports its show when first attached to a window and a click on each click.
 */
class LocalAd implements TTRewardVideoAd, TTFullScreenVideoAd, TTNativeExpressAd, MediationBaseManager {
    private final Context context;
    private final MediationAdEcpmInfo ecpm;
    private RewardAdInteractionListener rewardListener;
    private FullScreenVideoAdInteractionListener fullScreenListener;
    private ExpressAdInteractionListener expressListener;
    private FrameLayout view;
    private boolean shown;
    private boolean destroyed;

    LocalAd(Context context, String codeId) {
        this.context = context;
        this.ecpm = new LocalEcpmInfo(codeId);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    @Override
    public MediationBaseManager getMediationManager() {
        return this;
    }

    @Override
    public MediationAdEcpmInfo getShowEcpm() {
        return ecpm;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        rewardListener = listener;
    }

    /**
     * The stand-in offers no replay, so this listener is never called.
     */
    @Override
    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
    }

    private boolean startPlay() {
        if (shown || destroyed) {
            return false;
        }
        shown = true;
        return true;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        if (!startPlay()) {
            return;
        }
        TTAdSdk.post(() -> { if (rewardListener != null) rewardListener.onAdShow(); });
        TTAdSdk.post(() -> { if (rewardListener != null) rewardListener.onVideoComplete(); });
        TTAdSdk.post(() -> { if (rewardListener != null) rewardListener.onRewardArrived(true, 0, new Bundle()); });
        TTAdSdk.post(() -> { if (rewardListener != null) rewardListener.onAdClose(); });
    }

    @Override
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes ritScenes, String scenes) {
        showRewardVideoAd(activity);
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        fullScreenListener = listener;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        if (!startPlay()) {
            return;
        }
        TTAdSdk.post(() -> { if (fullScreenListener != null) fullScreenListener.onAdShow(); });
        TTAdSdk.post(() -> { if (fullScreenListener != null) fullScreenListener.onVideoComplete(); });
        TTAdSdk.post(() -> { if (fullScreenListener != null) fullScreenListener.onAdClose(); });
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        expressListener = listener;
    }

    /**
     * The stand-in shows no dislike dialog, so the callback is never called.
     */
    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    @Override
    public void uploadDislikeEvent(String event) {
    }

    /**
     * A plain grey panel standing for the banner creative; null after destroy.
     */
    @Override
    public View getExpressAdView() {
        if (destroyed) {
            return null;
        }
        if (view == null) {
            view = new FrameLayout(context);
            view.setBackgroundColor(Color.LTGRAY);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (startPlay()) {
                        TTAdSdk.post(() -> { if (expressListener != null) expressListener.onAdShow(v, 0); });
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            view.setOnClickListener(v -> { if (expressListener != null && !destroyed) expressListener.onAdClicked(v, 0); });
        }
        return view;
    }

    /**
     * Stops further callbacks and takes a banner view off the screen.
     */
    @Override
    public void destroy() {
        destroyed = true;
        rewardListener = null;
        fullScreenListener = null;
        expressListener = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
