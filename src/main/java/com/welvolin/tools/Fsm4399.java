package com.welvolin.tools;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.umeng.commsdk.srtx.datas.appdata;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class does not extend FsBase. It keeps its own CacheList, separate from FsBase.CacheList.
 */
public class Fsm4399 {
    //cacher
    private static List<JSONObject> CacheList = new ArrayList<>();

    /**
     * 加载fs
     */
    public static void LoadFs(int showfsid, int wxpagetype, int place, final int showtype, final Activity mainActivity, boolean showcache) {
        // Dispatch: 1 inter, 2 video (showcache selects the cached path), 3 banner, 4 native. Type
        // 0 and other values load nothing.
        ViewGroup fathervg = ibooster.GetFatherVg(place, showtype);
        int fstype = appdata.GetFsType(showfsid);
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

    private static void AddVideoObj(int vaid) {
    }

    /**
     * 得到现在距离第index所过去的时间
     */
    private static int GetDifftime(int index) {
        // A missing entry or "time" yields 120,000 ms (2 minutes), unlike the 1000 ms default in
        // FsBase.
        if (CacheList.size() > index && CacheList.get(index) != null && CacheList.get(index).has("time")) {
            try {
                // The int cast holds ages up to Integer.MAX_VALUE ms, about 24.8 days.
                return (int) (System.currentTimeMillis() - CacheList.get(index).getLong("time"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 120 * 1000;
    }

    private static void RemoveVideoObj(int vaid) {
        try {
            // Scans newest first and removes at most one match. An entry without "id" throws, and
            // the silent catch ends the scan.
            for (int i = CacheList.size() - 1; i > -1; i--) {
                JSONObject jb = CacheList.get(i);
                if (jb.getInt("id") == vaid) {
                    CacheList.remove(i);
                    return;
                }
            }
        } catch (Exception e) {

        }
    }

    //================================================
    private static void setInnerVideoOption(int idx) {
    }

    public static void DestoryCFs(int fstype, int fsid) {
    }

    /**
     * 关闭当前fs
     */
    private static void closeInner(int vaid) {
    }

    private static void closeNative(int vaid) {

    }

    private static void closeVideo(int vaid) {
    }

    private static void closeBanner(int vaid) {
    }

    private static void closeSplash() {
    }


    public static void initSdk(Application application, String apid, boolean isos) {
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
                                   int fsid,
                                   final Activity mainActivity, final ViewGroup fathervg) {
    }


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
}
