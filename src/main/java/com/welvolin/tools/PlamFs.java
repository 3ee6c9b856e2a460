/*
 * Routes a show request by the format type that appdata.GetFsType returns for showidx. Type 0 ends
 * the request at once with status 1. Types 1 and 4 both go to loadInter. Type 2 picks the cached
 * or fresh video loader by hascache. Type 3 picks the inline or floating banner by
 * SdkManager.PlamBannerType. CacheList holds per-index JSON entries, and GetDifftime measures
 * their age from the "time" field.
 */
package com.welvolin.tools;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.datas.basedata;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlamFs {

    /**
     * Static and indexed by position, so entries are shared by every caller. Entries may be null;
     * GetDifftime treats a null entry, or an index past the end, as the default age.
     */
    private static List<JSONObject> CacheList = new ArrayList<>();

    public static void initSdk(Application app, String extra, boolean isDebug) {

    }

    public static void DestoryCFs(int fatheridx, int serialid) {

    }

    private static int GetScreenWidth(Activity mActivity) {
        // DisplayMetrics is filled from the activity's default display, so the width is in
        // physical pixels for the current orientation.
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return (int) Math.floor(dm.widthPixels);
    }
    private static void CloseNative(int idx) {

    }

    /**
     * Returns milliseconds since the entry at that index was stamped, or 120000 when the entry is
     * missing, null, has no "time", or the key cannot be read as a long.
     */
    private static int GetDifftime(int index) {
        int difftime = 120000;
        if (CacheList.size() > index) {
            if (CacheList.get(index) != null) {

                if (CacheList.get(index).has("time")) {
                    try {
                        // The long difference is narrowed to int, so only ages up to
                        // Integer.MAX_VALUE milliseconds (about 24.8 days) come out unchanged. For
                        // example, an entry stamped 30000 ms ago yields 30000.
                        difftime = (int) (System.currentTimeMillis() - CacheList.get(index).getLong("time"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return difftime;
    }

    public static void LoadFs(int showidx, int showtype, int fatheridx, int serialid, Activity mActivity, boolean hascache) {
        int fstype = appdata.GetFsType(showidx);
        appdata.GetFstypeIdx(showidx);
        // The parent view group for this slot is looked up by fatheridx and serialid and handed to
        // every loader below.
        ViewGroup vgmain = ibooster.GetFatherVg(fatheridx, serialid);
        if (fstype == 0) {
            // Status 1 is the same code ThirdGdtFs.LoadCommon sends from onError. The showidx
            // state is saved with it so the slot is recorded as ended.
            ibooster.DoEndEventCallback(fatheridx, serialid, 1);
            basedata.SaveShowidxState(showidx, 1);
        } else if (fstype == 1) {
            loadInter(showidx, fatheridx, serialid, mActivity, vgmain);
        } else if (fstype == 2) {
            if (hascache) {
                loadVideoCache(showidx, fatheridx, serialid, mActivity, vgmain);
            } else {
                loadVideo(showidx, fatheridx, serialid, mActivity, vgmain);
            }
        } else if (fstype == 3) {
            // A value of 0 selects the inline banner. Any other value, negative ones included,
            // selects the floating banner.
            if (SdkManager.PlamBannerType == 0) {
                loadBanner(showidx, fatheridx, serialid, mActivity, vgmain);
            } else {
                loadBannerFloat(showidx, fatheridx, serialid, mActivity, vgmain);
            }
        } else if (fstype == 4) {
            // Type 4 takes the same interstitial path as type 1 here, while ThirdGdtFs.load sends
            // type 4 to loadNative.
            loadInter(showidx, fatheridx, serialid, mActivity, vgmain);
        }
    }

    private static void closeVideo(int fatheridx) {

    }

    private static void loadBanner(int showidx, final int fatheridx, final int serialid, Activity mActivity, ViewGroup vg) {

    }

    private static void loadBannerFloat(int showidx, final int fatheridx, final int serialid, Activity mActivity, ViewGroup vg) {


    }


    private static void RemoveVideoObj(int idx) {
    }

    private static void AddVideoObj(int idx) {
    }

    private static void loadInter(final int showidx, final int fatheridx, final int serialid, final Activity mActivity, ViewGroup vgmain) {

    }

    private static void loadVideoCache(final int showidx, final int fatheridx, final int serialid, Activity mActivity, ViewGroup vgmain) {
    }

    private static void loadVideo(final int showidx, final int fatheridx, final int serialid, Activity mActivity, ViewGroup vgmain) {
    }

    private static void loadNative(final int showidx, final int fatheridx, final int serialid, Activity mActivity, ViewGroup vgmain) {

    }

    private static void loadSplash(final int showidx, final int fatheridx, final int serialid, Activity mActivity, ViewGroup vgmain) {

    }


}
