package com.welvolin.tools;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * One third-party ad network driven by ThirdGdtFs: init once, then a load and a show per format
 * (0 splash, 1 inter, 2 video, 3 banner, 4 native).
 */
public interface ThirdCallback {
    void initSdk(Context ctx, String appid, String extra, boolean isdebug);

    void loadSplash(int showidx, int fatheridx, int serialid, Activity ctx, ThirdInterface vplistener);

    void loadBanner(int showidx, int fatheridx, int serialid, Activity ctx, ThirdInterface vplistener);

    void loadInter(int showidx, int fatheridx, int serialid, Activity ctx, ThirdInterface vplistener);

    void loadVideo(int showidx, int fatheridx, int serialid, Activity ctx, ThirdInterface vplistener);

    /**
     * Only the native load takes a showtype.
     */
    void loadNative(int showidx, int showtype, int fatheridx, int serialid, Activity ctx, ThirdInterface vplistener);

    /**
     * The show calls take no arguments, so an implementation keeps what its matching load
     * produced.
     */
    void showSplash();

    void showBanner();

    void showInter();

    void showVideo();

    void showNative();

    /**
     * The list elements are untyped, so the implementation casts each item itself.
     */
    void showNativeList(List<Object> list, int showidx, int fatheridx, int serialid);
}
