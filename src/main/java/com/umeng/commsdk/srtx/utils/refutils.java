package com.umeng.commsdk.srtx.utils;

import android.util.Log;

import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.datas.cbddatas;
import com.umeng.commsdk.srtx.inter.CBLisenter;
import com.umeng.commsdk.srtx.service.base;

import java.lang.reflect.Method;

/**
 * The bridge to the view side (com.umeng.commsdk.crtx), which may come from a separately loaded
 * dex and so is reached only by reflection through appdata's class loader.
 */
public class refutils {
    public static final String TAG = "refutils";
    private static final String VIEWCLASS = "com.umeng.commsdk.crtx.share.ibooster";

    private static Object CallView(String name, Class<?>[] types, Object... args) throws Exception {
        // A new instance is created on every call; nothing is kept between calls.
        Class<?> mClass = appdata.getmainClassloader().loadClass(VIEWCLASS);
        Object mInstance = mClass.getConstructor().newInstance();
        // getMethod matches only public methods with exactly these parameter types, here primitive
        // int and boolean.
        Method method = mClass.getMethod(name, types);
        // An exception from the view side arrives wrapped and is caught by the callers.
        return method.invoke(mInstance, args);
    }

    /**
     * Starts the show of a group. If the view side cannot be reached the group ends at once
     * (fsstate 3) and its listener gets onError, since the caller already holds the id.
     */
    public static void ShowView(int groupserialid, int cache) {
        try {
            CallView("ShowView", new Class<?>[]{int.class, int.class}, groupserialid, cache);
        } catch (Throwable e) {
            appdata.ShowLog(Log.INFO, "refutils ShowView fail groupserialid=" + groupserialid + " e=" + e, false);
            // With no stored listener, the do-nothing one is returned.
            CBLisenter l = (CBLisenter) Ustr.GetJsonValue(base.GetSerialObj(groupserialid), "userlistener", cbddatas.NullCBLisenter, 2);
            Ustr.AddJsonValue(base.GetSerialObj(groupserialid), "fsstate", 3, 0, true);
            // Called last, after fsstate is 3, so the listener already sees the ended state.
            l.onError();
        }
    }

    /**
     * Closes the views of a group with the event; a failure is only logged.
     */
    public static void CloseFsView(int groupserialid, int fsevent, boolean docallback) {
        try {
            CallView("CloseFsView", new Class<?>[]{int.class, int.class, boolean.class}, groupserialid, fsevent, docallback);
        } catch (Throwable e) {
            appdata.ShowLog(Log.INFO, "refutils CloseFsView fail groupserialid=" + groupserialid + " e=" + e, false);
        }
    }
}
