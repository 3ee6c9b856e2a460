package com.umeng.commsdk.crtx.Fir;

import android.app.Activity;

import com.umeng.commsdk.crtx.share.ibooster;
import com.umeng.commsdk.srtx.datas.FsEvent;
import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.datas.sdkconf;

import ads.gdt.loader.AdLoader;
import ads.gdt.loader.GdtAdLoader;
import ads.gdt.loader.StubAdLoader;
import ads.mediation.sdk.adapter.listener.AdListener;

/**
 * Loads one child of a display straight through the GDT loader (fsidx 1 with SupportFsMode_Src
 * 4), by the ad format of its show index; without the GDT SDK the stub loader is used.
 */
public class MainView {
    public final int groupid;
    public final int childid;
    public final int showidx;
    public Activity activity;
    public AdListener listener;
    public AdLoader loader;

    public MainView(int groupid, int childid, int showidx) {
        this.groupid = groupid;
        this.childid = childid;
        this.showidx = showidx;
    }

    /**
     * This must run before load, or a null activity and listener are handed to the loader.
     */
    public void setInterface(Activity act, AdListener l) {
        this.activity = act;
        this.listener = l;
    }

    public void load() {
        // The loader is chosen on every load, so each call checks again whether the SDK is
        // present.
        loader = sdkconf.Fs01DexExist() ? new GdtAdLoader() : new StubAdLoader();
        // GetFsType returns -1 for an unusable entry, and that value falls to the default branch
        // like any unknown type.
        switch (appdata.GetFsType(showidx)) {
            case 0:
                loader.loadSplash(groupid, childid, activity, listener);
                break;
            case 1:
                loader.loadInterstitial(groupid, childid, activity, listener);
                break;
            case 2:
                loader.loadRewardVideo(groupid, childid, activity, listener);
                break;
            case 3:
                loader.loadBanner(groupid, childid, activity, listener);
                break;
            case 4:
                loader.loadNative(groupid, childid, activity, listener);
                break;
            default:
                // Ending with the error event lets the display move on instead of waiting for an
                // ad that will never load.
                ibooster.DoEndEventCallback(groupid, childid, FsEvent.ERROR);
        }
    }
}
