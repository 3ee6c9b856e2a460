package cn.alletia.nga.ad;

import android.app.Activity;
import android.os.Bundle;

import cn.alletia.nga.config.NGAdConstant;
import cn.alletia.nga.mediation.MediationRewardManager;

import java.util.Map;

public interface NGRewardVideoAd {
    Map<String, Object> getMediaExtraInfo();

    MediationRewardManager getMediationManager();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    /**
     * Play-again gets its own listener, separate from the one for the first play.
     */
    void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    /**
     * This overload also passes a scene and its description to the network.
     */
    void showRewardVideoAd(Activity activity, NGAdConstant.RitScenes ritScenes, String scenesDesc);

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        /**
         * isRewardValid says whether the reward was earned; rewardType and extraInfo come from the
         * network.
         */
        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
