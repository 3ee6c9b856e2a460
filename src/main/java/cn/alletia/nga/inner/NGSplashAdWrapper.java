/*
 * Adapts an openadsdk CSJSplashAd to the ng NGSplashAd interface and adds AdEventTracker
 * reporting, tagged with the aggregate code id given at construction. Most methods forward
 * directly to the wrapped ad. The three listener setters install openadsdk listeners that log and
 * wrap the callback's ad in a new NGSplashAdWrapper with the same code id, then call the ng
 * listener. getSplashView and showSplashView call reportShowStart, and the show, click and close
 * callbacks send their own reports with the network name and slot id from the ad's show eCPM
 * record.
 */
package cn.alletia.nga.inner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.alletia.nga.ad.NGSplashAd;
import cn.alletia.nga.mediation.MediationSplashManager;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.Map;

public class NGSplashAdWrapper implements NGSplashAd {
    public final CSJSplashAd splashAd;
    public final String codeId;

    /**
     * Each tracking report sends the code id as the aggregate ad id, and wrappers made in
     * callbacks inherit it.
     */
    public NGSplashAdWrapper(CSJSplashAd splashAd, String codeId) {
        this.codeId = codeId;
        this.splashAd = splashAd;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return splashAd.getMediaExtraInfo();
    }

    @Override
    public MediationSplashManager getMediationManager() {
        // Creates a new manager wrapper on every call, so two returned managers are never the same
        // object.
        return new SplashMediationManagerWrapper(splashAd.getMediationManager());
    }

    @Override
    public View getSplashCardView() {
        return splashAd.getSplashCardView();
    }

    @Override
    public int[] getSplashClickEyeSizeToDp() {
        return splashAd.getSplashClickEyeSizeToDp();
    }

    @Override
    public View getSplashClickEyeView() {
        return splashAd.getSplashClickEyeView();
    }

    @Override
    public View getSplashView() {
        Logger.log("NGAdSdk_Log#", "loadSplashAd getSplashView");
        // The show eCPM may be null at this point, in which case network and slot id are sent as
        // null. Each call to this getter sends another show-start report.
        MediationAdEcpmInfo mediationAdEcpmInfo = splashAd.getMediationManager().getShowEcpm();
        AdEventTracker.newBuilder()
                .setAdType("splash")
                .setAdNetwork(mediationAdEcpmInfo == null ? null : mediationAdEcpmInfo.getSdkName())
                .setAdnAdId(mediationAdEcpmInfo == null ? null : mediationAdEcpmInfo.getSlotId())
                .setAggAdId(this.codeId)
                .reportShowStart();
        return splashAd.getSplashView();
    }

    @Override
    public void setSplashAdListener(SplashAdListener listener) {
        // Replaces any listener set earlier on the wrapped ad. Callbacks hand the ng listener a
        // fresh wrapper, not this instance.
        splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                MediationAdEcpmInfo mediationAdEcpmInfo = ad.getMediationManager().getShowEcpm();
                Logger.log("NGAdSdk_Log#", "loadSplashAd onSplashAdClick");
                // The ng listener runs before reportClick, so an exception thrown by the listener
                // skips the report.
                listener.onSplashAdClick(new NGSplashAdWrapper(ad, codeId));

                AdEventTracker.newBuilder()
                        .setAdType("splash")
                        .setAdNetwork(mediationAdEcpmInfo.getSdkName())
                        .setAdnAdId(mediationAdEcpmInfo.getSlotId())
                        .setAggAdId(codeId)
                        .reportClick();
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                MediationAdEcpmInfo mediationAdEcpmInfo = ad.getMediationManager().getShowEcpm();
                Logger.log("NGAdSdk_Log#", "loadSplashAd onSplashAdClose");
                listener.onSplashAdClose(new NGSplashAdWrapper(ad, codeId), closeType);

                AdEventTracker.newBuilder()
                        .setAdType("splash")
                        .setAdNetwork(mediationAdEcpmInfo.getSdkName())
                        .setAdnAdId(mediationAdEcpmInfo.getSlotId())
                        .setAggAdId(codeId)
                        .reportCloseConfirm();

            }

            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                // The eCPM record is read first because both the log line and the report need its
                // network name and slot id.
                MediationAdEcpmInfo mediationAdEcpmInfo = ad.getMediationManager().getShowEcpm();
                Logger.log("NGAdSdk_Log#", "loadSplashAd onSplashAdShow" + ", ADN名称：" + mediationAdEcpmInfo.getSdkName() + ", ADN广告位ID：" + mediationAdEcpmInfo.getSlotId());

                listener.onSplashAdShow(new NGSplashAdWrapper(ad, codeId));

                // Only the show result carries the formatted eCPM details as extra data; the other
                // reports send just network, slot and code id.
                AdEventTracker.newBuilder()
                        .setAdType("splash")
                        .setAdNetwork(mediationAdEcpmInfo.getSdkName())
                        .setAdnAdId(mediationAdEcpmInfo.getSlotId())
                        .setAggAdId(codeId)
                        .setExtra(EcpmFormatter.format(mediationAdEcpmInfo))
                        .reportShowResult();
            }
        });
    }

    @Override
    public void setSplashCardListener(SplashCardListener listener) {
        // The card and click-eye listeners only log and forward, and unlike the splash listener
        // they send no tracking reports.
        splashAd.setSplashCardListener(new CSJSplashAd.SplashCardListener() {
            @Override
            public void onSplashCardClick() {
                Logger.log("NGAdSdk_Log#", "loadSplashAd onSplashCardClick");
                listener.onSplashCardClick();
            }

            @Override
            public void onSplashCardClose() {
                Logger.log("NGAdSdk_Log#", "loadSplashAd onSplashCardClose");
                listener.onSplashCardClose();
            }

            @Override
            public void onSplashCardReadyToShow(CSJSplashAd ad) {
                Logger.log("NGAdSdk_Log#", "loadSplashAd onSplashCardReadyToShow");
                listener.onSplashCardReadyToShow(new NGSplashAdWrapper(ad, codeId));
            }
        });
    }

    @Override
    public void setSplashClickEyeListener(SplashClickEyeListener splashClickEyeListener) {
        splashAd.setSplashClickEyeListener(new CSJSplashAd.SplashClickEyeListener() {
            @Override
            public void onSplashClickEyeClick() {
                Logger.log("NGAdSdk_Log#", "loadSplashAd onSplashClickEyeClick");
                splashClickEyeListener.onSplashClickEyeClick();
            }

            @Override
            public void onSplashClickEyeClose() {
                Logger.log("NGAdSdk_Log#", "loadSplashAd onSplashClickEyeClose");
                splashClickEyeListener.onSplashClickEyeClose();
            }

            @Override
            public void onSplashClickEyeReadyToShow(CSJSplashAd ad) {
                Logger.log("NGAdSdk_Log#", "loadSplashAd onSplashClickEyeReadyToShow");
                splashClickEyeListener.onSplashClickEyeReadyToShow(new NGSplashAdWrapper(ad, codeId));
            }
        });
    }

    @Override
    public void showSplashCardView(ViewGroup container, Activity activity) {
        splashAd.showSplashCardView(container, activity);
    }

    @Override
    public void showSplashClickEyeView(ViewGroup container) {
        splashAd.showSplashClickEyeView(container);
    }

    @Override
    public void showSplashView(ViewGroup container) {
        Logger.log("NGAdSdk_Log#", "loadSplashAd showSplashView");
        // Sends the same show-start report as getSplashView, before the view is attached to the
        // container.
        MediationAdEcpmInfo mediationAdEcpmInfo = splashAd.getMediationManager().getShowEcpm();
        AdEventTracker.newBuilder()
                .setAdType("splash")
                .setAdNetwork(mediationAdEcpmInfo == null ? null : mediationAdEcpmInfo.getSdkName())
                .setAdnAdId(mediationAdEcpmInfo == null ? null : mediationAdEcpmInfo.getSlotId())
                .setAggAdId(this.codeId)
                .reportShowStart();
        splashAd.showSplashView(container);
    }

    @Override
    public void startClickEye() {
        splashAd.startClickEye();
    }
}
