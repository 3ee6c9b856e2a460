package cn.alletia.nga.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.alletia.nga.mediation.MediationSplashManager;

import java.util.Map;

/**
 * Splash ad with three optional parts, each with its own listener: the main view, a card, and a
 * click-eye view.
 */
public interface NGSplashAd {
    Map<String, Object> getMediaExtraInfo();

    MediationSplashManager getMediationManager();

    View getSplashCardView();

    /**
     * The click-eye size is given in dp.
     */
    int[] getSplashClickEyeSizeToDp();

    View getSplashClickEyeView();

    View getSplashView();

    void setSplashAdListener(SplashAdListener listener);

    void setSplashCardListener(SplashCardListener listener);

    void setSplashClickEyeListener(SplashClickEyeListener listener);

    /**
     * The card needs an activity as well as a container, unlike the other show methods.
     */
    void showSplashCardView(ViewGroup container, Activity activity);

    void showSplashClickEyeView(ViewGroup container);

    void showSplashView(ViewGroup container);

    void startClickEye();

    interface SplashAdListener {
        void onSplashAdClick(NGSplashAd ad);

        void onSplashAdClose(NGSplashAd ad, int closeType);

        void onSplashAdShow(NGSplashAd ad);
    }

    interface SplashCardListener {
        void onSplashCardClick();

        void onSplashCardClose();

        void onSplashCardReadyToShow(NGSplashAd ad);
    }

    interface SplashClickEyeListener {
        void onSplashClickEyeClick();

        void onSplashClickEyeClose();

        void onSplashClickEyeReadyToShow(NGSplashAd ad);
    }
}
