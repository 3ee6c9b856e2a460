package cn.alletia.nga.ad;

import android.app.Activity;

import cn.alletia.nga.mediation.MediationFullScreenManager;

/**
 * Received through FullScreenVideoAdListener; it is shown on the activity given.
 */
public interface NGFullScreenVideoAd {
    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    MediationFullScreenManager getMediationManager();

    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onVideoComplete();

        void onAdVideoBarClick();

        void onAdClose();

        void onSkippedVideo();
    }
}
