/*
 * Adapts the underlying reward-video ad to this SDK's NGRewardVideoAd interface. Plain calls are
 * forwarded as they are. The two listener setters wrap the caller's listener so that each callback
 * logs, forwards to the caller, and then sends an AdEventTracker report. Each report is built from
 * the ad's current show ECPM (network name and slot id) and the stored aggregate slot id. The
 * mapping is: show → reportShowResult, skip → reportVideoJump, complete → reportVideoComplete,
 * reward arrival → reportRewardArrive, bar click → reportClick, close → reportCloseConfirm. Video
 * errors and reward verification are not reported. Both show methods send reportShowStart before
 * delegating.
 */
package cn.alletia.nga.inner;

import android.app.Activity;
import android.os.Bundle;

import cn.alletia.nga.ad.NGRewardVideoAd;
import cn.alletia.nga.config.NGAdConstant;
import cn.alletia.nga.mediation.MediationRewardManager;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.Map;

/**
 * 激励视频广告.
 */
public class NGRewardAdWrapper implements NGRewardVideoAd {

    public final TTRewardVideoAd ttRewardVideoAd;
    /**
     * Put into every report this wrapper sends, as agg_ad_id.
     */
    public final String aggAdId;

    public NGRewardAdWrapper(TTRewardVideoAd ttRewardVideoAd, String aggAdId) {
        this.aggAdId = aggAdId;
        this.ttRewardVideoAd = ttRewardVideoAd;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        // Passed straight through from the wrapped ad.
        return ttRewardVideoAd.getMediaExtraInfo();
    }

    @Override
    public MediationRewardManager getMediationManager() {
        // Each call creates a new wrapper around the wrapped ad's current mediation manager.
        return new MediationManagerWrapper(ttRewardVideoAd.getMediationManager());
    }

    @Override
    public void setRewardAdInteractionListener(final RewardAdInteractionListener adInteractionListener) {
        // The wrapper is installed on the wrapped ad; it does not keep its own reference to the
        // caller's listener beyond this closure.
        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                // The show ECPM is fetched again in each callback, so every report names the
                // network that actually served this showing.
                MediationAdEcpmInfo showEcpm = ttRewardVideoAd.getMediationManager().getShowEcpm();
                Logger.log(AdEventTracker.LOG_TAG, "loadRewardVideoAd onAdShow, ADN名称: " + showEcpm.getSdkName() + ", ADN广告位ID: " + showEcpm.getSlotId());
                // The caller's listener is notified before the report is built and sent.
                adInteractionListener.onAdShow();
                //上报
                AdEventTracker.newBuilder()
                        .setAdType("reward")
                        .setAdNetwork(showEcpm.getSdkName())
                        .setAdnAdId(showEcpm.getSlotId())
                        .setAggAdId(aggAdId)
                        .setExtra(EcpmFormatter.format(showEcpm))
                        .reportShowResult();
            }

            // Empty, so reward verification is neither forwarded to the caller nor reported.
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMessage) {

            }

            @Override
            public void onSkippedVideo() {
                MediationAdEcpmInfo showEcpm = ttRewardVideoAd.getMediationManager().getShowEcpm();
                Logger.log(AdEventTracker.LOG_TAG, "loadRewardVideoAd onSkippedVideo");
                adInteractionListener.onSkippedVideo();
                //上报
                AdEventTracker.newBuilder()
                        .setAdType("reward")
                        .setAdNetwork(showEcpm.getSdkName())
                        .setAdnAdId(showEcpm.getSlotId())
                        .setAggAdId(aggAdId)
                        .reportVideoJump();
            }

            @Override
            public void onVideoComplete() {
                MediationAdEcpmInfo showEcpm = ttRewardVideoAd.getMediationManager().getShowEcpm();
                Logger.log(AdEventTracker.LOG_TAG, "loadRewardVideoAd onVideoComplete");
                adInteractionListener.onVideoComplete();
                //上报
                AdEventTracker.newBuilder()
                        .setAdType("reward")
                        .setAdNetwork(showEcpm.getSdkName())
                        .setAdnAdId(showEcpm.getSlotId())
                        .setAggAdId(aggAdId)
                        .reportVideoComplete();
            }

            @Override
            public void onVideoError() {
                // Forwarded and logged, but no report is sent for a video error.
                Logger.log(AdEventTracker.LOG_TAG, "loadRewardVideoAd onVideoError");
                adInteractionListener.onVideoError();
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                MediationAdEcpmInfo showEcpm = ttRewardVideoAd.getMediationManager().getShowEcpm();
                Logger.log(AdEventTracker.LOG_TAG, "loadRewardVideoAd onRewardArrived");
                adInteractionListener.onRewardArrived(isRewardValid, rewardType, extraInfo);
                //上报
                AdEventTracker.newBuilder()
                        .setAdType("reward")
                        .setAdNetwork(showEcpm.getSdkName())
                        .setAdnAdId(showEcpm.getSlotId())
                        .setAggAdId(aggAdId)
                        .setExtra(extraInfo.toString())
                        .reportRewardArrive(isRewardValid);
            }

            @Override
            public void onAdVideoBarClick() {
                MediationAdEcpmInfo showEcpm = ttRewardVideoAd.getMediationManager().getShowEcpm();
                Logger.log(AdEventTracker.LOG_TAG, "loadRewardVideoAd onAdVideoBarClick");
                adInteractionListener.onAdVideoBarClick();
                //上报
                AdEventTracker.newBuilder()
                        .setAdType("reward")
                        .setAdNetwork(showEcpm.getSdkName())
                        .setAdnAdId(showEcpm.getSlotId())
                        .setAggAdId(aggAdId)
                        .reportClick();
            }

            @Override
            public void onAdClose() {
                MediationAdEcpmInfo showEcpm = ttRewardVideoAd.getMediationManager().getShowEcpm();
                Logger.log(AdEventTracker.LOG_TAG, "loadRewardVideoAd onAdClose");
                adInteractionListener.onAdClose();
                //上报
                AdEventTracker.newBuilder()
                        .setAdType("reward")
                        .setAdNetwork(showEcpm.getSdkName())
                        .setAdnAdId(showEcpm.getSlotId())
                        .setAggAdId(aggAdId)
                        .reportCloseConfirm();
            }
        });
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        Logger.log(AdEventTracker.LOG_TAG, "loadRewardVideoAd showRewardVideoAd");
        // The show-start event is sent before the underlying show call, so it is recorded even if
        // showing then fails. Before its first display the ad has no show ECPM yet (null), and the
        // builder then sends "no_param".
        MediationAdEcpmInfo showEcpm = ttRewardVideoAd.getMediationManager().getShowEcpm();

        //上报
        AdEventTracker.newBuilder()
                .setAdType("reward")
                .setAdNetwork(showEcpm == null ? null : showEcpm.getSdkName())
                .setAdnAdId(showEcpm == null ? null : showEcpm.getSlotId())
                .setAggAdId(aggAdId)
                .reportShowStart();

        // Delegation happens only after the report call has returned.
        ttRewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    public void showRewardVideoAd(Activity activity, NGAdConstant.RitScenes ritScenes, String scenesDesc) {
        Logger.log(AdEventTracker.LOG_TAG, "loadRewardVideoAd showRewardVideoAd rit&scenes");
        MediationAdEcpmInfo showEcpm = ttRewardVideoAd.getMediationManager().getShowEcpm();
        //上报
        AdEventTracker.newBuilder()
                .setAdType("reward")
                .setAdNetwork(showEcpm == null ? null : showEcpm.getSdkName())
                .setAdnAdId(showEcpm == null ? null : showEcpm.getSlotId())
                .setAggAdId(aggAdId)
                .reportShowStart();

        ttRewardVideoAd.showRewardVideoAd(activity, AdRequestFactory.toCsjRitScenes(ritScenes), scenesDesc);
    }

    @Override
    public void setRewardPlayAgainInteractionListener(final RewardAdInteractionListener listener) {
        // Covers the second playback offered after the first one. The callback-to-report mapping
        // matches the primary listener. Only the log text says "PlayAgain"; the reports themselves
        // carry nothing that marks them as a replay.
        ttRewardVideoAd.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                MediationAdEcpmInfo showEcpm = ttRewardVideoAd.getMediationManager().getShowEcpm();
                Logger.log(AdEventTracker.LOG_TAG, "loadRewardVideoAd PlayAgain onAdShow");
                listener.onAdShow();

                //上报
                AdEventTracker.newBuilder()
                        .setAdType("reward")
                        .setAdNetwork(showEcpm.getSdkName())
                        .setAdnAdId(showEcpm.getSlotId())
                        .setAggAdId(aggAdId)
                        .setExtra(EcpmFormatter.format(showEcpm))
                        .reportShowResult();
            }

            @Override
            public void onAdVideoBarClick() {
                MediationAdEcpmInfo showEcpm = ttRewardVideoAd.getMediationManager().getShowEcpm();
                Logger.log(AdEventTracker.LOG_TAG, "loadRewardVideoAd PlayAgain onAdVideoBarClick");
                listener.onAdVideoBarClick();

                // Same click report as the primary listener's onAdVideoBarClick.
                AdEventTracker.newBuilder()
                        .setAdType("reward")
                        .setAdNetwork(showEcpm.getSdkName())
                        .setAdnAdId(showEcpm.getSlotId())
                        .setAggAdId(aggAdId)
                        .reportClick();
            }

            @Override
            public void onAdClose() {
                MediationAdEcpmInfo showEcpm = ttRewardVideoAd.getMediationManager().getShowEcpm();
                Logger.log(AdEventTracker.LOG_TAG, "loadRewardVideoAd PlayAgain onAdClose");
                listener.onAdClose();

                //上报
                AdEventTracker.newBuilder()
                        .setAdType("reward")
                        .setAdNetwork(showEcpm.getSdkName())
                        .setAdnAdId(showEcpm.getSlotId())
                        .setAggAdId(aggAdId)
                        .reportCloseConfirm();
            }

            @Override
            public void onVideoComplete() {
                MediationAdEcpmInfo showEcpm = ttRewardVideoAd.getMediationManager().getShowEcpm();
                Logger.log(AdEventTracker.LOG_TAG, "loadRewardVideoAd PlayAgain onVideoComplete");
                listener.onVideoComplete();
                //上报
                AdEventTracker.newBuilder()
                        .setAdType("reward")
                        .setAdNetwork(showEcpm.getSdkName())
                        .setAdnAdId(showEcpm.getSlotId())
                        .setAggAdId(aggAdId)
                        .reportVideoComplete();
            }

            @Override
            public void onVideoError() {
                // As in the primary listener, a video error is forwarded and logged but not
                // reported.
                Logger.log(AdEventTracker.LOG_TAG, "loadRewardVideoAd PlayAgain onVideoError");
                listener.onVideoError();
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                MediationAdEcpmInfo showEcpm = ttRewardVideoAd.getMediationManager().getShowEcpm();
                Logger.log(AdEventTracker.LOG_TAG, "loadRewardVideoAd PlayAgain onRewardArrived");
                listener.onRewardArrived(isRewardValid, rewardType, extraInfo);
                //上报
                AdEventTracker.newBuilder()
                        .setAdType("reward")
                        .setAdNetwork(showEcpm.getSdkName())
                        .setAdnAdId(showEcpm.getSlotId())
                        .setAggAdId(aggAdId)
                        .setExtra(extraInfo.toString())
                        .reportRewardArrive(isRewardValid);
            }

            @Override
            public void onSkippedVideo() {
                MediationAdEcpmInfo showEcpm = ttRewardVideoAd.getMediationManager().getShowEcpm();
                Logger.log(AdEventTracker.LOG_TAG, "loadRewardVideoAd PlayAgain onSkippedVideo");
                listener.onSkippedVideo();

                //上报
                AdEventTracker.newBuilder()
                        .setAdType("reward")
                        .setAdNetwork(showEcpm.getSdkName())
                        .setAdnAdId(showEcpm.getSlotId())
                        .setAggAdId(aggAdId)
                        .reportVideoJump();
            }

            // Empty here too: the call is neither forwarded nor reported.
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            }
        });
    }


}
