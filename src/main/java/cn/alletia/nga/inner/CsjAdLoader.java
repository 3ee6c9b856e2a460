/*
 * Adapts the CSJ ad SDK's TTAdNative to the NGAdBase interface for splash, banner express,
 * full-screen video and reward video loads. Each load first checks connectivity: when offline it
 * fails the listener at once and reports a network-error stat without calling the SDK. Otherwise
 * it builds an ad slot from the placement, forwards the SDK callbacks to the listener with each
 * SDK ad wrapped in an NG wrapper tagged with the placement's code id, and reports load success or
 * failure stats. A send-request stat is reported after either branch, so offline attempts are
 * counted too.
 */
package cn.alletia.nga.inner;

import cn.alletia.nga.ad.NGAdBase;
import cn.alletia.nga.ad.NGAdError;
import cn.alletia.nga.ad.NGExpressAd;
import cn.alletia.nga.config.AdPlacement;
import cn.alletia.nga.stat.ErrorCodes.NetworkErrorCodes;
import cn.alletia.nga.stat.ErrorCodes.NetworkErrorMessages;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲SDK封装，启动广告、激励视频、全屏视频、banner广告获取
 */
public class CsjAdLoader implements NGAdBase {

    /**
     * Set once by the constructor and used by every load, so it must be non-null before any load
     * is called.
     */
    public TTAdNative adNative;

    /**
     * The loader holds no other state, so one instance can serve loads of every type.
     */
    public CsjAdLoader(TTAdNative adNative) {
        this.adNative = adNative;
    }

    @Override
    public void loadSplashAd(final AdPlacement adPlacement, final NGAdBase.SplashAdListener listener, int fetchTimeoutMs) {
        AdLog.debug("NGAdSdk_Log#", "loadSplashAd start");
        // On the offline path the listener fails synchronously, on the caller's thread, before
        // this method returns.
        if (!WifiInfoUtils.isNetworkConnected()) {
            AdLog.debug("NGAdSdk_Log#", "loadSplashAd end, network is not available");
            listener.onSplashLoadFail(createNetworkError());
            AdEventTracker.newBuilder().setAdType("splash").setAggAdId(adPlacement.getCodeId()).reportNetworkError();
        } else {
            // fetchTimeoutMs is passed to the SDK unchanged as the load timeout; the other load
            // types take none.
            adNative.loadSplashAd(AdRequestFactory.toCsjAdSlot(adPlacement), new TTAdNative.CSJSplashAdListener() {
                @Override
                public void onSplashLoadSuccess(CSJSplashAd ad) {
                    AdLog.debug("NGAdSdk_Log#", "loadSplashAd onSplashLoadSuccess");
                    // Each callback builds a fresh wrapper, so the objects given for load success
                    // and render success differ even for one ad; listeners should not compare them
                    // by identity.
                    listener.onSplashLoadSuccess(new NGSplashAdWrapper(ad, adPlacement.getCodeId()));
                }

                @Override
                public void onSplashRenderSuccess(CSJSplashAd ad) {
                    AdLog.debug("NGAdSdk_Log#", "loadSplashAd onSplashRenderSuccess");
                    listener.onSplashRenderSuccess(new NGSplashAdWrapper(ad, adPlacement.getCodeId()));

                    // Success stats name the network that actually served the ad, taken from the
                    // mediation eCPM info of the shown ad. An ad not yet displayed has none (null),
                    // and network and slot then go out as "no_param"; so in the loads below.
                    MediationAdEcpmInfo showEcpm = ad.getMediationManager().getShowEcpm();
                    AdEventTracker.newBuilder().setAdType("splash").setAdNetwork(showEcpm == null ? null : showEcpm.getSdkName()).setAdnAdId(showEcpm == null ? null : showEcpm.getSlotId()).setAggAdId(adPlacement.getCodeId()).reportLoadSuccess();

                }

                @Override
                public void onSplashRenderFail(CSJSplashAd ad, CSJAdError csjAdError) {
                    AdLog.debug("NGAdSdk_Log#", "loadSplashAd onSplashRenderFail, csjAdError = " + csjAdError.getCode() + " : " + csjAdError.getMsg());
                    // Render failure still wraps the ad that failed, so the listener gets it
                    // alongside the error, and a load-fail stat with the SDK's own code and
                    // message is reported.
                    listener.onSplashRenderFail(new NGSplashAdWrapper(ad, adPlacement.getCodeId()), new NGAdErrorWrapper(csjAdError));
                    MediationAdEcpmInfo showEcpm = ad.getMediationManager().getShowEcpm();
                    AdEventTracker.newBuilder().setAdType("splash").setAdNetwork(showEcpm == null ? null : showEcpm.getSdkName()).setAdnAdId(showEcpm == null ? null : showEcpm.getSlotId()).setAggAdId(adPlacement.getCodeId()).reportLoadFail(csjAdError.getCode(), csjAdError.getMsg());
                }

                @Override
                public void onSplashLoadFail(CSJAdError csjAdError) {
                    // Only the listener is told here; splash load stats come from the render
                    // callbacks, which have an ad to read the serving network from.
                    AdLog.debug("NGAdSdk_Log#", "loadSplashAd onSplashLoadFail");
                    listener.onSplashLoadFail(new NGAdErrorWrapper(csjAdError));

                }
            }, fetchTimeoutMs);
        }
        // In the offline case this fires after the listener's failure and the network-error stat,
        // not before them.
        AdEventTracker.newBuilder().setAdType("splash").setAggAdId(adPlacement.getCodeId()).reportSendRequest();

    }

    /**
     * Splash listeners take an NGAdError object while the other listeners take a code and a
     * message, so the network failure is packed into an anonymous error with the fixed network
     * code and message.
     */
    public static NGAdError createNetworkError() {
        return new NGAdError() {

            @Override
            public int getCode() {
                return NetworkErrorCodes.NETWORK_ERROR_CODE;
            }

            @Override
            public String getMsg() {
                return NetworkErrorMessages.NETWORK_ERROR_MESSAGE;
            }
        };
    }

    @Override
    public void loadBannerExpressAd(final AdPlacement adPlacement, final NGAdBase.ExpressAdListener listener) {
        AdLog.debug("NGAdSdk_Log#", "loadBannerExpressAd start");
        // Unlike splash, the banner, full-screen and reward listeners get the network error as a
        // plain code and message.
        if (!WifiInfoUtils.isNetworkConnected()) {
            AdLog.debug("NGAdSdk_Log#", "loadBannerExpressAd end, network is not available");
            listener.onError(NetworkErrorCodes.NETWORK_ERROR_CODE, NetworkErrorMessages.NETWORK_ERROR_MESSAGE);
            AdEventTracker.newBuilder().setAdType("banner").setAggAdId(adPlacement.getCodeId()).reportNetworkError();

        } else {
            adNative.loadBannerExpressAd(AdRequestFactory.toCsjAdSlot(adPlacement), new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    AdLog.debug("NGAdSdk_Log#", "loadBannerExpressAd onError, code = " + errorCode + " : " + errorMessage);
                    listener.onError(errorCode, errorMessage);
                    // On error there is no ad to read eCPM from, so the placeholders are set
                    // explicitly here rather than reached through null values.
                    AdEventTracker.newBuilder().setAdType("banner").setAdNetwork("no_param").setAdnAdId("no_param").setAggAdId(adPlacement.getCodeId()).reportLoadFail(errorCode, errorMessage);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    AdLog.debug("NGAdSdk_Log#", "loadBannerExpressAd onNativeExpressAdLoad list size = " + list.size());
                    List<NGExpressAd> expressAdList = new ArrayList<>();
                    // Wrappers keep the SDK's list order, and an empty list reaches the listener
                    // as an empty list.
                    for (TTNativeExpressAd ad : list) {
                        expressAdList.add(new NGExpressAdWrapper(ad, adPlacement.getCodeId()));
                    }
                    listener.onExpressAdLoad(expressAdList);
                    // Stats use the first ad's eCPM only, and an empty list sends no success stat;
                    // for example, three banners served by different networks report only the
                    // network of list.get(0).
                    if (!list.isEmpty()) {
                        TTNativeExpressAd ttNativeExpressAd = list.get(0);
                        MediationAdEcpmInfo showEcpm = ttNativeExpressAd.getMediationManager().getShowEcpm();
                        AdEventTracker.newBuilder().setAdType("banner").setAdNetwork(showEcpm == null ? null : showEcpm.getSdkName()).setAdnAdId(showEcpm == null ? null : showEcpm.getSlotId()).setAggAdId(adPlacement.getCodeId()).reportLoadSuccess();
                    }

                }
            });
        }
        AdEventTracker.newBuilder().setAdType("banner").setAggAdId(adPlacement.getCodeId()).reportSendRequest();
    }

    @Override
    public void loadFullScreenVideoAd(final AdPlacement adPlacement, final NGAdBase.FullScreenVideoAdListener listener) {
        AdLog.debug("NGAdSdk_Log#", "loadFullScreenVideoAd start");
        if (!WifiInfoUtils.isNetworkConnected()) {
            AdLog.debug("NGAdSdk_Log#", "loadFullScreenVideoAd end, network is not available");
            listener.onError(NetworkErrorCodes.NETWORK_ERROR_CODE, NetworkErrorMessages.NETWORK_ERROR_MESSAGE);
            AdEventTracker.newBuilder().setAdType("fullscreen").setAggAdId(adPlacement.getCodeId()).reportNetworkError();
        } else {
            adNative.loadFullScreenVideoAd(AdRequestFactory.toCsjAdSlot(adPlacement), new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    AdLog.debug("NGAdSdk_Log#", "loadFullScreenVideoAd onError, code = " + errorCode + " : " + errorMessage);
                    listener.onError(errorCode, errorMessage);
                    AdEventTracker.newBuilder().setAdType("fullscreen").setAdNetwork("no_param").setAdnAdId("no_param").setAggAdId(adPlacement.getCodeId()).reportLoadFail(errorCode, errorMessage);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    AdLog.debug("NGAdSdk_Log#", "loadFullScreenVideoAd onFullScreenVideoAdLoad");
                    // The success stat fires on load; the cached callback below only forwards and
                    // reports nothing.
                    listener.onFullScreenVideoAdLoad(new NGFullScreenAdWrapper(ad, adPlacement.getCodeId()));
                    MediationAdEcpmInfo showEcpm = ad.getMediationManager().getShowEcpm();
                    AdEventTracker.newBuilder().setAdType("fullscreen").setAdNetwork(showEcpm == null ? null : showEcpm.getSdkName()).setAdnAdId(showEcpm == null ? null : showEcpm.getSlotId()).setAggAdId(adPlacement.getCodeId()).reportLoadSuccess();
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                    AdLog.debug("NGAdSdk_Log#", "loadFullScreenVideoAd onFullScreenVideoCached");
                    listener.onFullScreenVideoCached(new NGFullScreenAdWrapper(ad, adPlacement.getCodeId()));
                }

                // This overload has no ad to wrap, so it is ignored; the overload above, which
                // carries the ad, is the one forwarded.
                @Override
                public void onFullScreenVideoCached() {
                    //do nothing;
                }
            });
        }
        AdEventTracker.newBuilder().setAdType("fullscreen").setAggAdId(adPlacement.getCodeId()).reportSendRequest();
    }


    @Override
    public void loadRewardVideoAd(final AdPlacement adPlacement, final NGAdBase.RewardVideoAdListener listener) {
        AdLog.debug("NGAdSdk_Log#", "loadRewardVideoAd start");
        if (!WifiInfoUtils.isNetworkConnected()) {
            AdLog.debug("NGAdSdk_Log#", "loadRewardVideoAd end, network is not available");
            listener.onError(NetworkErrorCodes.NETWORK_ERROR_CODE, NetworkErrorMessages.NETWORK_ERROR_MESSAGE);
            // Each load method uses one fixed ad type string for its request, network-error and
            // load stats: splash, banner, fullscreen or reward.
            AdEventTracker.newBuilder().setAdType("reward").setAggAdId(adPlacement.getCodeId()).reportNetworkError();
        } else {


            adNative.loadRewardVideoAd(AdRequestFactory.toCsjAdSlot(adPlacement), new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    AdLog.debug("NGAdSdk_Log#", "loadRewardVideoAd onError, code = " + errorCode + " : " + errorMessage);
                    listener.onError(errorCode, errorMessage);
                    // Error stats carry the SDK's own code and message, while the offline branch
                    // carries the fixed network code.
                    AdEventTracker.newBuilder().setAdType("reward").setAdNetwork("no_param").setAdnAdId("no_param").setAggAdId(adPlacement.getCodeId()).reportLoadFail(errorCode, errorMessage);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    AdLog.debug("NGAdSdk_Log#", "loadRewardVideoAd onRewardVideoAdLoad");
                    // As with full-screen video, the success stat is sent at load and the cached
                    // callback adds none.
                    listener.onRewardVideoAdLoad(new NGRewardAdWrapper(ad, adPlacement.getCodeId()));
                    MediationAdEcpmInfo showEcpm = ad.getMediationManager().getShowEcpm();
                    AdEventTracker.newBuilder().setAdType("reward").setAdNetwork(showEcpm == null ? null : showEcpm.getSdkName()).setAdnAdId(showEcpm == null ? null : showEcpm.getSlotId()).setAggAdId(adPlacement.getCodeId()).reportLoadSuccess();
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {
                    AdLog.debug("NGAdSdk_Log#", "loadRewardVideoAd onRewardVideoCached");
                    listener.onRewardVideoCached(new NGRewardAdWrapper(ad, adPlacement.getCodeId()));
                }

                @Override
                public void onRewardVideoCached() {

                }
            });
        }
        AdEventTracker.newBuilder().setAdType("reward").setAggAdId(adPlacement.getCodeId()).reportSendRequest();
    }

}
