package cn.alletia.nga.inner;

import android.app.Activity;

import cn.alletia.nga.ad.NGFullScreenVideoAd;
import cn.alletia.nga.mediation.MediationFullScreenManager;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

/**
 * 全屏视频广告. Forwards each callback to the caller first and then reports it, as the reward
 * wrapper does.
 */
public class NGFullScreenAdWrapper implements NGFullScreenVideoAd {
    public final TTFullScreenVideoAd ttFullScreenVideoAd;
    public final String aggAdId;

    public NGFullScreenAdWrapper(TTFullScreenVideoAd ttFullScreenVideoAd, String aggAdId) {
        this.ttFullScreenVideoAd = ttFullScreenVideoAd;
        this.aggAdId = aggAdId;
    }

    /**
     * A fresh builder tagged with the network and slot of the ad's show eCPM at this moment; before
     * the first display there is none (null) and both go out as "no_param".
     */
    private AdEventTracker.AdEventBuilder event(MediationAdEcpmInfo ecpm) {
        return AdEventTracker.newBuilder()
                .setAdType("fullscreen")
                .setAdNetwork(ecpm == null ? null : ecpm.getSdkName())
                .setAdnAdId(ecpm == null ? null : ecpm.getSlotId())
                .setAggAdId(aggAdId);
    }

    /**
     * Read anew on each call, so every report carries the eCPM of that moment.
     */
    private MediationAdEcpmInfo showEcpm() {
        return ttFullScreenVideoAd.getMediationManager().getShowEcpm();
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(final FullScreenVideoAdInteractionListener listener) {
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                MediationAdEcpmInfo ecpm = showEcpm();
                Logger.log(AdEventTracker.LOG_TAG, "loadFullScreenVideoAd onAdShow, ADN名称: " + ecpm.getSdkName() + ", ADN广告位ID: " + ecpm.getSlotId());
                // Caller first, report second, so the report cannot delay or block the caller's
                // callback.
                listener.onAdShow();
                // Only the show result carries the formatted eCPM as its extra.
                event(ecpm).setExtra(EcpmFormatter.format(ecpm)).reportShowResult();
            }

            @Override
            public void onAdVideoBarClick() {
                Logger.log(AdEventTracker.LOG_TAG, "loadFullScreenVideoAd onAdVideoBarClick");
                listener.onAdVideoBarClick();
                event(showEcpm()).reportClick();
            }

            @Override
            public void onAdClose() {
                Logger.log(AdEventTracker.LOG_TAG, "loadFullScreenVideoAd onAdClose");
                listener.onAdClose();
                // The close callback is reported as a confirmed close; this ad type sends no
                // close-button event.
                event(showEcpm()).reportCloseConfirm();
            }

            @Override
            public void onVideoComplete() {
                Logger.log(AdEventTracker.LOG_TAG, "loadFullScreenVideoAd onVideoComplete");
                listener.onVideoComplete();
                event(showEcpm()).reportVideoComplete();
            }

            @Override
            public void onSkippedVideo() {
                Logger.log(AdEventTracker.LOG_TAG, "loadFullScreenVideoAd onSkippedVideo");
                listener.onSkippedVideo();
                // A skip is reported as a video jump.
                event(showEcpm()).reportVideoJump();
            }
        });
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        Logger.log(AdEventTracker.LOG_TAG, "loadFullScreenVideoAd showFullScreenVideoAd");
        // Reported before the CSJ show call, so it normally goes out with no network and slot yet.
        event(showEcpm()).reportShowStart();
        ttFullScreenVideoAd.showFullScreenVideoAd(activity);
    }

    @Override
    public MediationFullScreenManager getMediationManager() {
        // A new wrapper on each call around the same CSJ manager; destroying any one of them
        // destroys that manager.
        return new MediationManagerWrapper(ttFullScreenVideoAd.getMediationManager());
    }
}
