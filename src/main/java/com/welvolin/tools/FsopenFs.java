package com.welvolin.tools;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.utils.Udate;
import com.umeng.commsdk.srtx.utils.Ustr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * This class does not extend FsBase. It keeps its own CacheList, separate from FsBase.CacheList.
 */
public class FsopenFs {
    //cacher
    private static List<JSONObject> CacheList = new ArrayList<>();


    public static void DestoryCFs(int showfsid, int fsid) {
        // Only native (4) is closed here. Other types have no close action in this method.
        int fstype = appdata.GetFsType(showfsid);
        appdata.GetFstypeIdx(showfsid);
        if(fstype==4)
            closeNative(fsid);
    }

    /**
     * 加载fs
     */
    public static void LoadFs(int showfsid, int wxpagetype, int place, final int showtype, final Activity mainActivity, boolean showcache) {

        // Dispatch: 1 inter, 2 video (showcache selects the cached path), 3 banner, 4 native. Type
        // 0 and other values load nothing.
        int fstype = appdata.GetFsType(showfsid);
        appdata.GetFsIdx(showfsid);
        ViewGroup fathervg = ibooster.GetFatherVg(place, showtype);
        if (fstype == 1) {
            loadInter(showfsid, place,showtype, mainActivity, fathervg);
        } else if (fstype == 2) {
            if (showcache) {
                loadVideoCache(showfsid, place,showtype, mainActivity, fathervg);
            } else {
                loadVideo(showfsid, place,showtype, mainActivity, fathervg);
            }

        } else if (fstype == 3) {
            loadBanner(showfsid, place,showtype, mainActivity, fathervg);
        } else if (fstype == 4) {
            loadNative(showfsid, place,showtype, mainActivity, fathervg);
        }
    }


    //=============================视频缓存控制=============

    private static void AddVideoObj(int idx) {
    }

    /**
     * 得到现在距离第index所过去的时间
     */
    private static int GetDifftime(int index) {

        if (index >= 0 && index < CacheList.size()) {
            return Udate.BetweenTimeOfMMSS((Integer) Ustr.GetJsonValue(CacheList.get(index), "time", 0, 0));
        }
        // Without an entry at index it returns 120.
        return 120;
    }

    private static void RemoveVideoObj(int idx) {
    }

    //================================================

    private static void Closelink() {
        try {

            // Runs a shell command in a separate process without reading its output or exit code.
            // An IOException is only logged.
            Runtime.getRuntime().exec("gdt  input keyevent 4");
        } catch (IOException e) {
            appdata.ShowLog(4,"MoniKeyBack rr=" + e.toString(),false);
            e.printStackTrace();
        }
    }

    private static void closeInner(int idx) {
        // Inner and banner closes both route to the native close.
        closeNative(idx);
    }

    private static void closeBanner(int idx) {
        closeNative(idx);
    }

    private static void closeNative(int idx) {

    }

    private static void closeVideo(int idx) {
    }

    private static void closeSplash() {
    }

    public static void initSdk(Application application,String apid,boolean isos) {
    }

    private static void loadSplash(int place, int fsid,int subtype, final Activity mainActivity, final ViewGroup fathervg) {
    }

    private static void loadInter(final int showfsid, final int place,
                                  int modeid,final Activity mainActivity, final ViewGroup fathervg) {
    }

    /**
     * 播放视频
     */
    private static void loadVideo(final int showfsid, int site,
                                  int modeid, final Activity mainActivity, final ViewGroup fathervg) {
    }

    private static void loadVideoCache(final int showfsid, int site,
                                       int modeid, final Activity mainActivity, final ViewGroup fathervg) {
    }


    private static void loadBanner(final int showfsid, final int place,
                                   int fsid, final Activity mainActivity, final ViewGroup fathervg) {
    }

    private static void loadNative(final int showfsid, int place,
                                   int fsindex,
                                   final Activity mainActivity, final ViewGroup fathervg) {
    }

}
