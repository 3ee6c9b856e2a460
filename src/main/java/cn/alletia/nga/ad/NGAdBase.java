package cn.alletia.nga.ad;

import cn.alletia.nga.config.AdPlacement;

import java.util.List;

/**
 * Loads the NG ad types; each load answers through its listener.
 */
public interface NGAdBase {

    /**
     * fetchTimeoutMs is in milliseconds.
     */
    void loadSplashAd(AdPlacement adPlacement, SplashAdListener listener, int fetchTimeoutMs);

    void loadBannerExpressAd(AdPlacement adPlacement, ExpressAdListener listener);

    void loadFullScreenVideoAd(AdPlacement adPlacement, FullScreenVideoAdListener listener);

    void loadRewardVideoAd(AdPlacement adPlacement, RewardVideoAdListener listener);

    /**
     * Splash reports load and render as separate steps, and its errors come as NGAdError.
     */
    interface SplashAdListener {
        void onSplashLoadSuccess(NGSplashAd ad);

        void onSplashLoadFail(NGAdError error);

        void onSplashRenderSuccess(NGSplashAd ad);

        void onSplashRenderFail(NGSplashAd ad, NGAdError error);
    }

    /**
     * The other loads report errors as a code and message pair rather than NGAdError.
     */
    interface ExpressAdListener {
        void onError(int code, String msg);

        /**
         * One load may hand over several ads in a list.
         */
        void onExpressAdLoad(List<NGExpressAd> ads);
    }

    interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(NGFullScreenVideoAd ad);

        void onFullScreenVideoCached(NGFullScreenVideoAd ad);
    }

    interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(NGRewardVideoAd ad);

        void onRewardVideoCached(NGRewardVideoAd ad);
    }
}
