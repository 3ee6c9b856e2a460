package com.welvolin.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.umeng.commsdk.srtx.datas.appdata;

//广点通广告平台
public class FsgdtFs extends FsBase {
    /**
     * 加载fs
     */
    public static void LoadFs(int showfsid, int bgtype, int place, final int type, final Activity mainActivity, boolean ispopfirst) {         //type 0开屏、1插屏、2激励视频、3banner、4原生
        // Dispatch by type: 0 splash, 1 inter, 2 video, 3 banner, 4 native. Any other value loads
        // nothing.
        int fstype = appdata.GetFsType(showfsid);
        appdata.GetFstypeIdx(showfsid);

        // The parent view is resolved once, before dispatch, and handed to every loader.
        ViewGroup fathervg = ibooster.GetFatherVg(place, type);
        if (fstype == 0) {
            loadSplash(showfsid, place,type, mainActivity, fathervg);
        } else if (fstype == 1) {
            loadInter(showfsid, place,type, mainActivity, fathervg);
        } else if (fstype == 2) {
            // ispopfirst selects the cached-video path instead of a direct video load.
            if (ispopfirst) {
                loadVideoCache(showfsid, place,type, mainActivity, fathervg);
            } else {
                loadVideo(showfsid, place,type, mainActivity, fathervg);
            }
        } else if (fstype == 3) {
            loadBanner(showfsid, place,type, mainActivity, fathervg);
        } else if (fstype == 4) {
            // GdtNativeIsModel picks between the two native loaders.
            if (appdata.GdtNativeIsModel) {
                loadNative(showfsid, place,type, mainActivity, fathervg);
            }else{
                loadNativeAu(showfsid, place,type, mainActivity, fathervg);
            }
        }
    }

    private static void loadNative(int showfsid, int place,int subtype, final Activity mainActivity, final ViewGroup fathervg) {
    }

    private static void loadNativeAu(int showfsid, int place,int subtype, final Activity mainActivity, final ViewGroup fathervg) {
    }

    private static void loadSplash(int showfsid, int place, int subtype, final Activity mainActivity, final ViewGroup fathervg){
    }

    private static void loadInter(final int showfsid, final int place,
                                  int model,final Activity mainActivity, final ViewGroup fathervg) {
    }

    /**
     * 播放视频
     */
    private static void loadVideo(final int showfsid, final int place,
                                  int model, final Activity mainActivity, final ViewGroup fathervg) {
    }

    private static void loadVideoCache(final int showfsid, final int place,
                                       int model, final Activity mainActivity, final ViewGroup fathervg) {
    }

    private static void loadBanner(final int showfsid, final int place,
                                   int model, final Activity mainActivity, final ViewGroup fathervg) {
    }

    private static void setVideoOption(){
    }

    /**
     * 关闭fs
     */
    public static void DestoryCFs(int showfsid, int fsidx) {
        int fstype = appdata.GetFsType(showfsid);
        appdata.GetFstypeIdx(showfsid);
        // Only banner (3) and native (4) are closed here. Every other type has no close action in
        // this method.
        if(fstype==3)
            closeBanner(fsidx);
        else if(fstype==4)
            closeNative(fsidx);
    }

    /**
     * 关闭当前fs
     */
    private static void closeInner(int modeid) {
        // Inner close routes through the native-au close path.
        closeNativeAu(modeid);
    }

    private static void closeNativeAu( int modeid) {        
    }

    private static void closeNative(int modeid) {
    }

    private static void closeVideo(int modeid) {
    }

    private static void closeBanner(int modeid) {
    }

    private static void closeSplash() {
    }

    private static void DestoryNativeAu( int modeid) {
    }

    public static void initSdk(final Application application, String apid,boolean hassommap) {

    }

    // 获取SplashAD的Builder
    private static void GetSplashBuilder(final Activity mainActivity, String splsh_id) {
    }

    private static int dp2px(Context ctx, float dp) {
        // The result is truncated toward zero, e.g. 10 dp at density 2.75 gives 27.5, returned as
        // 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }

    private static void AddVideoObj(int modeid) {
    }

}
