package com.umeng.commsdk.crtx.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.umeng.commsdk.srtx.datas.FsEvent;
import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.datas.cbddatas;
import com.umeng.commsdk.srtx.inter.CBLisenter;
import com.umeng.commsdk.srtx.service.base;
import com.umeng.commsdk.srtx.utils.Uandroid;
import com.umeng.commsdk.srtx.utils.Ustr;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.show.ShowIdxChooser;
import app.welrotec.view.EventDispatchTask;
import app.welrotec.view.FsLoadTask;
import app.welrotec.view.FsView;
import app.welrotec.view.StartLayoutTask;

/**
 * View side of the ad framework: a static facade over the FsView registry. srtx's refutils and
 * the SDK side (com.welvolin.tools.ibooster) reach it by reflection through
 * appdata.getmainClassloader(); it reaches the SDK side the same way, so neither needs the other
 * to compile. All members are static; the implicit public constructor serves the reflective
 * callers, which invoke on an instance.
 */
public class ibooster {
    /**
     * Resolved by name at runtime, so a renamed class or method only logs an error and makes
     * callSdk return false.
     */
    private static final String SDK_CLASS = "com.welvolin.tools.ibooster";

    // Calls a static method of the SDK side; false when it cannot be reached.
    private static boolean callSdk(String name, Class[] types, Object... args) {
        try {
            // getMethod needs the exact parameter types, with int.class rather than Integer; the
            // receiver is null because the target is static.
            appdata.getmainClassloader().loadClass(SDK_CLASS).getMethod(name, types).invoke(null, args);
            return true;
        } catch (Exception e) {
            // Every failure lands here, including an exception thrown inside the SDK method, and
            // it is reported as unreachable.
            appdata.ShowLog(8, "crtx ibooster " + name + " err=" + e, false);
            return false;
        }
    }

    public static void InitCfs(int fsidx) {
        callSdk("InitCfsSdk", new Class[]{int.class}, fsidx);
    }

    /**
     * Loads the child's ad through the SDK side; when that cannot be reached the child ends with
     * the error event instead of waiting for the timeout.
     */
    public static void LoadCfsAdv(int showidx, int bannermode, int groupid, int childid, Activity act, boolean iscache) {
        if (!callSdk("LoadCfsSdk", new Class[]{int.class, int.class, int.class, int.class, Activity.class, boolean.class},
                showidx, bannermode, groupid, childid, act, iscache)) {
            // The error is posted to the main thread, so it arrives after this method has
            // returned.
            DoEndEventCallback(groupid, childid, FsEvent.ERROR);
        }
    }

    public static void DestoryCFs(int showidx, int groupid) {
        callSdk("DestroyCFs", new Class[]{int.class, int.class}, showidx, groupid);
    }

    public static ViewGroup GetFatherVg(int groupid, int childid) {
        FsView fs = FsView.getFsByserialId(groupid);
        return fs == null ? null : (ViewGroup) fs.getConfig(childid, "fathervg", null, 2);
    }

    /**
     * The child's layout params; FsView registers them as 0x0, which is read as the whole parent.
     */
    public static RelativeLayout.LayoutParams GetFatherVgParas(int groupid, int childid) {
        FsView fs = FsView.getFsByserialId(groupid);
        if (fs == null) {
            return null;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fs.getConfig(childid, "rlpara", null, 2);
        // 0x0 is replaced by a new object, so the registered params themselves are never changed.
        if (lp != null && lp.width == 0 && lp.height == 0) {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        return lp;
    }

    /**
     * An ad event of a child (childid < 0: of the whole display), handled on the main thread: the
     * child's state is recorded and end events close the display; a first begin or show-begin
     * also reaches the caller's onBegin/onShow.
     */
    public static void DoEndEventCallback(final int groupid, final int childid, final int fsevent) {
        // Runs on the main thread; the view is looked up when the task runs, so an event for a
        // display that has already closed is dropped.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FsView fs = FsView.getFsByserialId(groupid);
                if (fs == null) {
                    return;
                }
                // The state before onChildEvent records the event; for childid < 0 it is the
                // display's own state.
                int old = childid < 0 ? fs.state : (Integer) fs.getConfig(childid, "state", -1, 0);
                fs.onChildEvent(childid, fsevent, old);
                // Dispatch happens only when this event actually became the new state, so a
                // repeated begin or show-begin reaches the caller once.
                if ((FsEvent.IsBeginEvent(fsevent) || FsEvent.IsShowBeginEvent(fsevent)) && old != fsevent
                        && (Integer) fs.getConfig(childid, "state", -1, 0) == fsevent) {
                    new EventDispatchTask(fs, fsevent).run();
                }
            }
        });
    }

    /**
     * Starts the display of a show request built by base.ShowView: picks the show indexes, then
     * runs FsLoadTask over the request's activity, or starts the layout activity when the request
     * needs its own (nc != 0). Returns the group id, or -1 when nothing can be shown.
     */
    public static int ShowView(int groupid, int cache) {
        JSONObject s = base.GetSerialObj(groupid);
        if (s == null) {
            return -1;
        }
        int showtype = (Integer) Ustr.GetJsonValue(s, "showtype", -1, 0);
        int bannermode = (Integer) Ustr.GetJsonValue(s, "bannermode", 0, 0);
        int nc = (Integer) Ustr.GetJsonValue(s, "nc", 0, 0);
        CBLisenter l = (CBLisenter) Ustr.GetJsonValue(s, "userlistener", cbddatas.NullCBLisenter, 2);
        Activity act = (Activity) Ustr.GetJsonValue(s, "activity", null, 2);
        JSONObject list = ShowIdxChooser.GetTurnedShowidx(showtype, bannermode, true, "");
        String mid = (String) Ustr.GetJsonValue(list, "mid", "", 1);
        try {
            s.put("showidxlist", list);
            // A request with nothing to show is marked with state 3 before the listener hears of
            // it.
            if (Ustr.IsEmpty(mid)) {
                s.put("fsstate", 3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Ustr.IsEmpty(mid)) {
            // onError runs on the calling thread, not the main thread.
            l.onError();
            return -1;
        }
        // appdata.SetContext must have run: without a main activity this fails whenever nc != 0 or
        // the request has no activity.
        Activity main = appdata.getmainActivity();
        if (nc != 0) {
            // The layout activity's orientation follows the main activity's current orientation.
            main.runOnUiThread(new StartLayoutTask(Uandroid.IslandOfActivity(main), groupid));
        } else {
            // FsLoadTask runs on the calling thread here.
            new FsLoadTask(new FsView(), act != null ? act : main, groupid, l, "").run();
        }
        return groupid;
    }

    /**
     * Closes a display; without docallback the caller's listener is not told.
     */
    public static void CloseFsView(int groupid, int fsevent, boolean docallback) {
        FsView fs = FsView.getFsByserialId(groupid);
        if (fs == null) {
            JSONObject s = base.GetSerialObj(groupid);
            if (s != null) {
                try {
                    // With no view yet, only the stored request is marked, with the same state 3
                    // used for a request that had nothing to show.
                    s.put("fsstate", 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        if (!docallback) {
            // The replacement is permanent for this view, so the close events below reach nobody.
            fs.listener = cbddatas.NullCBLisenter;
        }
        fs.closeViews(-1, fsevent, true);
    }
}
