/*
 * Contract for an ad backend: each load method takes a serial id, an index within it, the host
 * activity and a listener. show and showInterstitial display an ad already loaded, and pause,
 * resume and destroy are lifecycle hooks.
 */
package ads.gdt.loader;

import android.app.Activity;

import ads.mediation.sdk.adapter.listener.AdListener;

public interface AdLoader {
    void loadInterstitial(int serialId, int index, Activity activity, AdListener listener);

    void showInterstitial();

    void loadRewardVideo(int serialId, int index, Activity activity, AdListener listener);

    void show();

    void loadSplash(int serialId, int index, Activity activity, AdListener listener);

    void pause();

    void resume();

    void destroy();

    void loadBanner(int serialId, int index, Activity activity, AdListener listener);

    void loadNative(int serialId, int index, Activity activity, AdListener listener);
}
