package com.welvolin.tools;

import android.graphics.Rect;

import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.utils.Uandroid;
import com.umeng.commsdk.srtx.utils.Ustr;
import com.umeng.commsdk.srtx.utils.Uview;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared fs cache bookkeeping and on-screen sizing. All state is static, so every subclass shares
 * one CacheList, one CurShowid and one timer.
 */
public class FsBase {
    //cacher
    protected static int CACHEMAXNUM = 1;
    /**
     * Entries older than 20 * 60 * 1000 = 1,200,000 ms (20 minutes) count as expired and are
     * dropped from the head of CacheList.
     */
    protected static int VideoExpireInterval = 20 * 60 * 1000;
    protected static int VideoPreInterval = 35 * 1000;
    /**
     * Starts 40,000 ms before class load, which is 5,000 ms more than VideoPreInterval (35,000
     * ms).
     */
    protected static long VideoPreShowtime = System.currentTimeMillis() - 40000;
    /**
     * Entries carry "id" and "time" (epoch ms). They must stay oldest-first, because expiry only
     * ever inspects index 0.
     */
    protected static List<JSONObject> CacheList = new ArrayList<>();
    public static int CurShowid = 0;//当前展示id
    public static Timer PreLoadTimer = new Timer();

    /**
     * False only when the cache is still at CACHEMAXNUM after expired head entries are purged. A
     * stale entry therefore frees its slot.
     */
    protected static Boolean CanCacheVideo() {
        if (!CanCacheForGlobal()) return false;
        if (CacheList.size() >= CACHEMAXNUM) {
            int diffmi = GetDifftime(0);
            // The loop always ends. On an empty list GetDifftime returns 1000, which is below the
            // expiry interval.
            while (diffmi >= VideoExpireInterval) {
                CacheList.remove(0);
                diffmi = GetDifftime(0);
            }
            if (CacheList.size() >= CACHEMAXNUM) {
                appdata.ShowLog(8, "!CanCacheVideo VideoExpireInterval is false ", false);
                return false;
            }
        }
        return true;
    }

    protected static boolean CanCacheForGlobal() {
        return true;
    }

    public static void InitCacheVeidoPara() {

    }

    protected static void SaveVideoShowState() {
        VideoPreShowtime = System.currentTimeMillis();
    }

    /**
     * True only if a non-expired head entry with an "id" remains. Expired heads are removed as a
     * side effect even when false is returned.
     */
    protected static boolean CanShowFromCacheVideo() {
        if (CacheList.size() > 0) {
            int diffmi = GetDifftime(0);
            while (diffmi >= VideoExpireInterval) {
                CacheList.remove(0);
                diffmi = GetDifftime(0);
            }
            if (CacheList.size() > 0 && CacheList.get(0) != null && CacheList.get(0).has("id")) {
                return true;
            }
        }
        appdata.ShowLog(8, "CanLoadFromCacheVideo false ", false);
        return false;
    }

    public static void DoCacheVideoDelay(int delayms) {

    }

    /**
     * Removes at most one entry, the newest with a matching id, because the scan runs from the
     * end. An entry without "id" throws, and the swallowed exception ends the scan.
     */
    protected static void RemoveVideoObj(int idd) {
        try {
            for (int i = CacheList.size() - 1; i > -1; i--) {
                JSONObject jb = CacheList.get(i);
                if (jb.getInt("id") == idd) {
                    CacheList.remove(i);
                    break;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 得到现在距离第index所过去的时间
     */
    protected static int GetDifftime(int index) {
        // An out-of-range index, a null entry or a missing "time" all yield 1000 ms. That is below
        // VideoExpireInterval, so such an entry never expires.
        if (CacheList.size() > index && CacheList.get(index) != null && CacheList.get(index).has("time")) {
            try {
                long cs= System.currentTimeMillis();
                long pt= CacheList.get(index).getLong("time");
                // The int cast holds ages up to Integer.MAX_VALUE ms, about 24.8 days.
                return (int) (cs-pt) ;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 1000;
    }

    //==============计算大小==========
    //当前平台上每个插屏占的宽度百分比
    public static float GetInnerWidthScale() {
        // Start at 0.85 of screen width when IslandOfActivity is false, else 0.65. Each step then
        // shrinks the share by 0.1 until the box is no wider than 0.8 of screen height and still
        // at least 248 dp. Example on a 1920x1080 screen with ratio 1.27: 0.65 gives
        // 1920*0.65/1.27 = 982.7 px, 982.7/1080 = 0.91, rejected. 0.55 gives 831.5 px, 0.77,
        // accepted if it is at least 248 dp. If no step breaks, the starting share is kept.
        float bestwid = 1;
        if (!Uandroid.IslandOfActivity(appdata.getmainActivity())) {
            bestwid = 0.85f;
        } else {
            bestwid = 0.65f;
        }
        float bnleisu = GetInnerXyScale(true);
        float screenwidth = Uview.getScreenWidth(appdata.getmainActivity());
        for (int i = 0; i < 30; i++) {
            float screenw = Uview.getScreenWidth(appdata.getmainActivity());
            float ww = bestwid - i * 0.1f;
            float cwidth = screenw * ww / bnleisu;
            float rhhw = cwidth * 1.0f / (Uview.getScreenHeight(appdata.getmainActivity()) * 1.0f);

            if (rhhw > 0.8f) {
                continue;
            }
            if (rhhw <= 0.8f && Uview.getViewdp(appdata.getmainActivity(), (int) cwidth) >= GetDefaultBannerWidthOfDp()) {
                bestwid = ww;
                break;
            }
        }

        // On vivo the search result is discarded and the banner width share is returned instead.
        if (appdata.getchannelid().equals("vivo")) {
            return GetBannerWidthScale();
        } else {
            return bestwid;
        }
    }

    //banner当前平台上占的屏幕宽度百分比
    public static float GetBannerWidthScale() {
        // Default banner width in pixels divided by screen width, as a fraction of the screen.
        float bwiid = GetDefaultBannerWidth() * 1.0f / (Uview.getScreenWidth(appdata.getmainActivity()) * 1.0f);
        return bwiid;
    }

    public static int GetDefaultBannerWidth() {
        float wid = GetDefaultBannerWidthOfDp();
        return Uview.getViewpix(appdata.getmainActivity(), (int) wid);
    }

    public static int GetDefaultBannerWidthOfDp() {
        float wid = 248;
        return (int) wid;
    }

    //当前平台上inner高宽比例
    public static float GetInnerXyScale(boolean iswid) {
        // Divisor that turns a width into a height (height = width / value). Huawei keeps the 1.27
        // default, and only vivo depends on iswid.
        float bnleisu = 1.27f;
        if (appdata.getchannelid().equals("huawei")) {
            bnleisu = 1.27f;
        } else if (appdata.getchannelid().equals("vivo")) {
            if (iswid) {
                bnleisu = 1.142f;
            } else {
                bnleisu = 1.7f;
            }
        } else if (appdata.getchannelid().equals("oppo")) {
            bnleisu = 1.76f;
        }
        return bnleisu;
    }

    //当前平台上banner高宽比例
    public static float GetBannerXyScale(boolean iswid) {
        float bnleisu = 3.6f;
        if (appdata.getchannelid().equals("huawei")) {
            bnleisu = 3.6f;
        } else if (appdata.getchannelid().equals("vivo")) {
            if (iswid) {
                bnleisu = 1.142f;
            }
        } else if (appdata.getchannelid().equals("oppo")) {
            bnleisu =  2.85f;
        } else if (appdata.getchannelid().equals("uc")) {
            bnleisu =2.4f;
        }
        return bnleisu;
    }

    //获取fs的定位矩形
    public static Rect GetInnerLpara(boolean issx) {
        // The Rect fields hold x, y, width and -1, not left/top/right/bottom. The box is centred
        // horizontally, and yd = H/2 - (wid / ratio) / 2 centres it vertically. Example: 1080x1920
        // screen, share 0.85, ratio 1.27 gives wid 918, xd 81, yd 960 - 361.4 = 598.
        float cwidth = GetInnerWidthScale();
        float bnleisu = GetInnerXyScale(issx);
        float wsx = cwidth;

        float xs = (0.5f - wsx * 0.5f);
        int xd = (int) (Uview.getScreenWidth(appdata.getmainActivity()) * xs);

        int wid = (int) (Uview.getScreenWidth(appdata.getmainActivity()) * wsx);
        float xyscale = 1;
        xyscale = 0.5f;
        int yd = (int) (Uview.getScreenHeight(appdata.getmainActivity()) * 0.5f - wid * 1.0f / bnleisu * xyscale);

        Rect rect = new Rect(xd, yd, wid, -1);
        return rect;
    }

    //获取fs的定位矩形
    public static String GetStandBannerRLpara(int fspos) {
        float cwidth = GetBannerWidthScale();
        float bnleisu = GetBannerXyScale(true);
        float wsx = cwidth;

        int xd = 0;

        int wid = (int) (Uview.getScreenWidth(appdata.getmainActivity()) * wsx);
        float shy = 1.0f;
        // Positions 1-9 form a 3x3 grid from bottom-left (1) to top-right (9). Values above 9 use
        // their last digit, with 0 mapping to centre (5). Values of 0 or below leave x = 0 and y =
        // 0.
        if (fspos > 9) {
            fspos = fspos % 10;
            if (fspos == 0) fspos = 5;
        }
        int yd = 0;
        if (fspos == 1) {//左下
            xd = 0;
            shy = 1.0f;
            // yd = H*shy - height*shy. Bottom rows sit flush with the lower edge, middle rows are
            // centred and top rows get 0.
            yd = (int) (Uview.getScreenHeight(appdata.getmainActivity()) * shy - wid * 1.0f / bnleisu * shy);
        } else if (fspos == 2) {//中下
            xd = (int) (Uview.getScreenWidth(appdata.getmainActivity()) * (0.5f - wsx * 0.5f));
            shy = 1.0f;
            yd = (int) (Uview.getScreenHeight(appdata.getmainActivity()) * shy - wid * 1.0f / bnleisu * shy);
        } else if (fspos == 3) {//右下
            xd = (int) (Uview.getScreenWidth(appdata.getmainActivity()) * (1 - wsx));
            shy = 1.0f;
            yd = (int) (Uview.getScreenHeight(appdata.getmainActivity()) * shy - wid * 1.0f / bnleisu * shy);
        } else if (fspos == 4) {//左中
            xd = 0;
            shy = 0.5f;
            yd = (int) (Uview.getScreenHeight(appdata.getmainActivity()) * shy - wid * 1.0f / bnleisu * shy);
        } else if (fspos == 5) {//中
            xd = (int) (Uview.getScreenWidth(appdata.getmainActivity()) * (0.5f - wsx * 0.5f));
            shy = 0.5f;
            yd = (int) (Uview.getScreenHeight(appdata.getmainActivity()) * shy - wid * 1.0f / bnleisu * shy);
        } else if (fspos == 6) {//右中
            xd = (int) (Uview.getScreenWidth(appdata.getmainActivity()) * (1 - wsx));
            shy = 0.5f;
            yd = (int) (Uview.getScreenHeight(appdata.getmainActivity()) * shy - wid * 1.0f / bnleisu * shy);
        } else if (fspos == 7) {//左上
            xd = 0;
            shy = 0;
            yd = (int) (Uview.getScreenHeight(appdata.getmainActivity()) * shy - wid * 1.0f / bnleisu * shy);
        } else if (fspos == 8) {//中上
            xd = (int) (Uview.getScreenWidth(appdata.getmainActivity()) * (0.5f - wsx * 0.5f));
            shy = 0;
            yd = (int) (Uview.getScreenHeight(appdata.getmainActivity()) * shy - wid * 1.0f / bnleisu * shy);
        } else if (fspos == 9) {//右上
            xd = (int) (Uview.getScreenWidth(appdata.getmainActivity()) * (1 - wsx * 1));
            shy = 0;
            yd = (int) (Uview.getScreenHeight(appdata.getmainActivity()) * shy - wid * 1.0f / bnleisu * shy);
        }

        // Format "x#y#width#-1", which ParsePlaceRect reads back.
        return xd + "#" + yd + "#" + wid + "#-1";
    }

    /**
     * Null, empty, or fewer than four '#' fields fall back to the centre banner placement. Fields
     * are parsed as floats and truncated. On a parse error, fields already parsed keep their
     * values and the rest stay 0.
     */
    public static Rect ParsePlaceRect(String strp) {
        if (strp == null || strp.isEmpty()) {
            strp = GetStandBannerRLpara(5);
        }
        String[] ss = strp.split("\\#");
        if (ss.length < 4) {
            ss = GetStandBannerRLpara(5).split("\\#");
        }
        int x = 0;
        int y = 0;
        int right = 0;
        int bottom = 0;
        try {
            x = (ss.length > 0 && !ss[0].isEmpty()) ? Float.valueOf(ss[0].trim()).intValue() : 0;
            y = (ss.length > 1 && !ss[1].isEmpty()) ? Float.valueOf(ss[1].trim()).intValue() : 0;
            right = (ss.length > 2 && !ss[2].isEmpty()) ? Float.valueOf(ss[2].trim()).intValue() : 0;
            bottom = (ss.length > 3 && !ss[3].isEmpty()) ? Float.valueOf(ss[3].trim()).intValue() : 0;
        } catch (Exception e) {

        }
        return new Rect(x, y, right, bottom);
    }

    /**
     * 获取原生广告的关闭按钮控制属性
     */
    public static int GetNativeBannerCloseImageGrade() {
        // Below GetCommonType finished levels the result is always 1. Up to GetHighType it is 2
        // with chance min(10, cs/2)%, and from there on cs%. rdd lies in 0..100.
        int cs = GetNativeCloseImageCtrlData();
        int rdd = (int) Math.ceil(Math.random() * 100);
        if (appdata.HaveFinishedLevelNum < SdkManager.GetCommonType()) {
            return 1;
        } else if (appdata.HaveFinishedLevelNum >= SdkManager.GetCommonType() && appdata.HaveFinishedLevelNum < SdkManager.GetHighType()) {
            if (rdd <= Math.min(10f, 0.5f * cs))
                return 2;
            else
                return 1;
        } else {
            if (rdd <= cs)
                return 2;
            else
                return 1;
        }
    }

    /**
     * Same level tiers, but with grades 0, 1 and 2. In the top tier, for example with cs = 20: 20%
     * grade 2, 20% grade 1, 60% grade 0.
     */
    public static int GetNativeInnerCloseImageGrade() {
        int cs = GetNativeCloseImageCtrlData();
        int rdd = (int) Math.ceil(Math.random() * 100);
        if (appdata.HaveFinishedLevelNum < SdkManager.GetCommonType()) {
            return 0;
        } else if (appdata.HaveFinishedLevelNum >= SdkManager.GetCommonType() && appdata.HaveFinishedLevelNum < SdkManager.GetHighType()) {
            if (rdd <= Math.min(10f, 0.5f * cs))
                return 1;
            else
                return 0;
        } else {
            if (rdd <= cs)
                return 2;
            else if (rdd <= cs * 2)
                return 1;
            else
                return 0;
        }
    }

    public static int GetNativeCloseImageGrade(int fstype) {
        // Type 3 uses the banner rules, and every other type uses the inner rules.
        if (fstype == 3)
            return GetNativeBannerCloseImageGrade();
        else
            return GetNativeInnerCloseImageGrade();
    }

    public static int GetNativeCloseImageCtrlData() {
        // A positive base gains 2 per login beyond the first, capped at 10. Example: csz 5 and
        // LoginNums 4 give 5 + 6 = 11. A zero or negative base is returned unchanged.
        int csz = Ustr.GetNum(appdata.BattlenumOfTFs,2,2);
        if (csz > 0 ) {
            int loginbonus = Math.min(10, (appdata.LoginNums - 1) * 2);
            return csz + loginbonus;
        }
        return csz;
    }

    public static int GetNativeChoiceCtrlData() {
        return Ustr.GetNum(appdata.BattlenumOfTFs,2,2);
    }
}
