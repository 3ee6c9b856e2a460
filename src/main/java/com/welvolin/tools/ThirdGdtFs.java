/*
 * Static entry point that pairs a fresh ThirdCallbackGdt with a slot for each load. initSdk runs
 * SDK initialisation once per process. LoadFs sets up the image loader and starts a load through
 * LoadCommon, whose ThirdInterface turns listener events into ibooster.DoEndEventCallback status
 * codes and saved basedata state. load and show dispatch on appdata.GetFsType(showidx): 0 splash,
 * 1 interstitial, 2 video, 3 banner and 4 native, while other values do nothing. show runs from
 * onLoadSuccess on the same instance that load used, so it acts on the object that load stored.
 */
package com.welvolin.tools;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.datas.basedata;

import java.util.List;

public class ThirdGdtFs {

    /**
     * Set once the first init call returns, whether or not initialisation worked, because
     * ThirdCallbackGdt.initSdk only logs its errors.
     */
    private static boolean initflag = false;

    public static void initSdk(Application app, String initjson, boolean isdebug) {
        if (!initflag) {
            // The initjson string is passed as the SDK's app id, with an empty extra.
            new ThirdCallbackGdt().initSdk(app, initjson, "", isdebug);
            initflag = true;
        }
    }

    public static void DestoryCFs(int showidx, int fatheridx) {
        int fstype = appdata.GetFsType(showidx);
        appdata.GetFstypeIdx(showidx);

        // Cleanup is keyed by the slot fatheridx, and only format type 4 has anything to destroy.
        ThirdCallbackGdt.DestoryFsData(fstype, fatheridx);
    }

    public static void LoadFs(int showidx, int showtype, final int fatheridx, final int serialid, final Activity activity, boolean hascache) {

        // With a cache, nothing is loaded and no status is reported.
        if (hascache) {
            return;
        }

        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(activity);
        ImageLoader.getInstance().init(configuration);

        // Each load gets its own callback instance, so the ad objects it keeps never leak into
        // another slot's show.
        final ThirdCallbackGdt sdkcallback = new ThirdCallbackGdt();

        LoadCommon(sdkcallback, showidx, showtype, fatheridx, serialid, activity);

    }

    public static void LoadCommon(final ThirdCallbackGdt sdkcallback, final int showidx, final int showtype, final int fatheridx, final int serialid, Activity thisActivity) {
        appdata.GetFsType(showidx);

        load(sdkcallback, showidx, showtype, fatheridx, serialid, thisActivity, new ThirdInterface() {
            @Override
            public void onNativeList(List<Object> nativeadList) {
                sdkcallback.showNativeList(nativeadList, showidx, fatheridx, serialid);
            }

            @Override
            public void onClose() {
                // Status codes used here are 0 for load, 1 for error, 2 for show, 3 for close and
                // 4 for click.
                ibooster.DoEndEventCallback(fatheridx, serialid, 3);
                basedata.SaveShowidxState(showidx, 3);

            }

            @Override
            public void onShow() {
                ibooster.DoEndEventCallback(fatheridx, serialid, 2);
                basedata.SaveShowidxState(showidx, 2);

            }

            @Override
            public void onLoadSuccess() {
                // Load success reports 0 without saving state, then shows at once on the same
                // callback instance.
                ibooster.DoEndEventCallback(fatheridx, serialid, 0);
                show(sdkcallback, showidx);

            }

            @Override
            public void onClick() {
                ibooster.DoEndEventCallback(fatheridx, serialid, 4);
                basedata.SaveShowidxState(showidx, 4);

            }

            @Override
            public void onError(String msg) {
                ibooster.DoEndEventCallback(fatheridx, serialid, 1);
                basedata.SaveShowidxState(showidx, 1);

            }

            @Override
            public void onReward() {

            }
        });


    }


    /**
     * Dispatches on the stored format type. Only native loads receive showtype.
     */
    public static void load(ThirdCallbackGdt sdk, int showidx, int showtype, int fatheridx, int serialid, Activity ctx, ThirdInterface listener) {

        int fstype = appdata.GetFsType(showidx);
        if (fstype == 0) {
            sdk.loadSplash(showidx, fatheridx, serialid, ctx, listener);
        } else if (fstype == 1) {
            sdk.loadInter(showidx, fatheridx, serialid, ctx, listener);
        } else if (fstype == 2) {
            sdk.loadVideo(showidx, fatheridx, serialid, ctx, listener);
        } else if (fstype == 3) {
            sdk.loadBanner(showidx, fatheridx, serialid, ctx, listener);
        } else if (fstype == 4) {
            sdk.loadNative(showidx, showtype, fatheridx, serialid, ctx, listener);
        }
    }

    public static void show(ThirdCallbackGdt sdk, int showidx) {
        int fstype = appdata.GetFsType(showidx);
        if (fstype == 0) {
            sdk.showSplash();
        } else if (fstype == 1) {
            sdk.showInter();
        } else if (fstype == 2) {
            sdk.showVideo();
        } else if (fstype == 3) {
            sdk.showBanner();
        } else if (fstype == 4) {
            sdk.showNative();
        }
    }


}
