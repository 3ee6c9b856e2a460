package cn.alletia.nga.inner;

import android.app.Activity;
import android.view.View;

import cn.alletia.nga.ad.NGExpressAd;
import cn.alletia.nga.dislike.NGAdDislike;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

/**
 * Banner (express) ad. Forwards each callback to the caller first and then reports it.
 */
public class NGExpressAdWrapper implements NGExpressAd {
    public final TTNativeExpressAd ttNativeExpressAd;
    public final String aggAdId;

    public NGExpressAdWrapper(TTNativeExpressAd ttNativeExpressAd, String aggAdId) {
        this.ttNativeExpressAd = ttNativeExpressAd;
        this.aggAdId = aggAdId;
    }

    /**
     * A fresh builder per report, tagged with the network and slot of the given eCPM; null info
     * leaves both null.
     */
    private AdEventTracker.AdEventBuilder event(MediationAdEcpmInfo ecpm) {
        return AdEventTracker.newBuilder()
                .setAdType("banner")
                .setAdNetwork(ecpm == null ? null : ecpm.getSdkName())
                .setAdnAdId(ecpm == null ? null : ecpm.getSlotId())
                .setAggAdId(aggAdId);
    }

    /**
     * Read anew on each call, so every report carries the eCPM of that moment.
     */
    private MediationAdEcpmInfo showEcpm() {
        return ttNativeExpressAd.getMediationManager().getShowEcpm();
    }

    @Override
    public void setExpressInteractionListener(final ExpressAdInteractionListener listener) {
        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.log(AdEventTracker.LOG_TAG, "loadBannerExpressAd onAdClicked");
                listener.onAdClicked(view, type);
                // Reported after the caller's listener returns, so an exception thrown there skips
                // the report.
                event(showEcpm()).reportClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                MediationAdEcpmInfo ecpm = showEcpm();
                Logger.log(AdEventTracker.LOG_TAG, "loadBannerExpressAd onAdShow, ADN名称: " + ecpm.getSdkName() + ", ADN广告位ID: " + ecpm.getSlotId());
                listener.onAdShow(view, type);
                // Only the show result carries the formatted eCPM as its extra.
                event(ecpm).setExtra(EcpmFormatter.format(ecpm)).reportShowResult();
            }
        });
    }

    /**
     * Opening the dislike choice reports the close button, cancelling it the cancel, and a choice
     * the confirmed close with the chosen reason.
     */
    @Override
    public void setDislikeCallback(Activity activity, final NGAdDislike.DislikeInteractionCallback callback) {
        ttNativeExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                callback.onShow();
                event(showEcpm()).reportBannerCloseBtn();
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                callback.onSelected(position, value, enforce);
                event(showEcpm()).reportCloseConfirmBtn(value);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
                event(showEcpm()).reportBannerCancelClose();
            }
        });
    }

    @Override
    public void uploadDislikeEvent(String event) {
        ttNativeExpressAd.uploadDislikeEvent(event);
    }

    @Override
    public View getExpressAdView() {
        // The show start is reported each time the view is fetched, before the view is returned.
        event(showEcpm()).reportShowStart();
        return ttNativeExpressAd.getExpressAdView();
    }

    @Override
    public void destroy() {
        ttNativeExpressAd.destroy();
    }
}
