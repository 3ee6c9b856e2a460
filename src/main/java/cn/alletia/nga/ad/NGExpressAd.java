package cn.alletia.nga.ad;

import android.app.Activity;
import android.view.View;

import cn.alletia.nga.dislike.NGAdDislike;

/**
 * One banner ad from loadBannerExpressAd; getExpressAdView gives the view to add to a container.
 */
public interface NGExpressAd {
    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setDislikeCallback(Activity activity, NGAdDislike.DislikeInteractionCallback callback);

    void uploadDislikeEvent(String event);

    View getExpressAdView();

    void destroy();

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
