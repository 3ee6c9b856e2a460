/*
 * Keeps per-show-index state in a static map of JSONObjects that SaveShowidxState writes and a set
 * of getters reads back: counters, the last end state, per-event timings and an 8-second cooldown.
 * Event timings are stored as milliseconds since Zerotime, while "lasttime" holds absolute
 * wall-clock milliseconds, so the two kinds of value must not be compared. Saving an event
 * classifies it through FsEvent, updates success, close or error counters, and reports totals and
 * per-day status to appdata. Also computes the standard skip-button size in pixels from screen
 * size and requested orientation. The map is a plain HashMap with no locking.
 */
package com.umeng.commsdk.srtx.datas;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Point;

import com.umeng.commsdk.srtx.utils.Ustr;
import com.umeng.commsdk.srtx.utils.Uview;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class basedata
{
    /**
     * Each JSONObject holds "lasttime", "laststate", "succnum", "closenum", "errnum", plus one
     * entry per event id keyed by the id's decimal string.
     */
    public static HashMap<Integer, JSONObject> ShowidxStateMap = new HashMap<Integer, JSONObject>();
    /**
     * Captured once at class initialisation; every stored event timing and GetCurDiffMillis are
     * offsets from this moment.
     */
    public static final long Zerotime = System.currentTimeMillis();

    /**
     * Returns false only when "lasttime" exists and at most 8000 ms have passed. For example, a
     * begin saved 5 s ago gives false and one saved 9 s ago gives true. A missing index, a missing
     * key or any exception all give true, so lookup failures never block a show.
     */
    public static boolean CanUseShowidxInBetweentime(int showidx)
    {
        try
        {
            if (ShowidxStateMap.containsKey(showidx))
            {
                if (ShowidxStateMap.get(showidx).has("lasttime"))
                {
                    long dtime = System.currentTimeMillis() - ShowidxStateMap.get(showidx).getLong("lasttime");
                    if (dtime > 8 * 1000)
                        return true;
                    else
                        return false;
                }
                else
                    return true;
            }
            else
                return true;
        }
        catch (Exception e)
        {
            return true;
        }
    }

    public static long GetCurDiffMillis()
    {
        return System.currentTimeMillis() - Zerotime;
    }

    /**
     * This getter and the two after it differ only in the key they read. An unknown index or
     * absent key returns 0, and a value that can't be read as an int prints the stack trace and
     * also returns 0.
     */
    public static int GetShowidxErrornum(int showidx)
    {
        if (ShowidxStateMap.containsKey(showidx))
        {
            if (ShowidxStateMap.get(showidx).has("errnum"))
            {
                try
                {
                    return ShowidxStateMap.get(showidx).getInt("errnum");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    public static int GetShowidxSuccnum(int showidx)
    {
        if (ShowidxStateMap.containsKey(showidx))
        {
            if (ShowidxStateMap.get(showidx).has("succnum"))
            {
                try
                {
                    return ShowidxStateMap.get(showidx).getInt("succnum");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }
    public static int GetShowidxClosenum(int showidx)
    {
        if (ShowidxStateMap.containsKey(showidx))
        {
            if (ShowidxStateMap.get(showidx).has("closenum"))
            {
                try
                {
                    return ShowidxStateMap.get(showidx).getInt("closenum");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Returns how many milliseconds after Zerotime this event was last saved for the index.
     * -99999999 signals that the event was never recorded or could not be read.
     */
    public static long GetShowidxFseventDiffMillis(int ShowIdx, int Eventid)
    {
        if (ShowidxStateMap.containsKey(ShowIdx))
        {
            if (ShowidxStateMap.get(ShowIdx).has(String.valueOf(Eventid)))
            {
                try
                {
                    return ShowidxStateMap.get(ShowIdx).getLong(String.valueOf(Eventid));
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return -99999999;
    }
    /**
     * -1 means no end event has been recorded yet for this index.
     */
    public static int GetShowidxLastState(int showidx)
    {
        if (ShowidxStateMap.containsKey(showidx))
        {
            if (ShowidxStateMap.get(showidx).has("laststate"))
            {
                try
                {
                    return ShowidxStateMap.get(showidx).getInt("laststate");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    /**
     * Negative indices are ignored entirely, so they never create a map entry or touch appdata
     * counters.
     */
    public static void SaveShowidxState(int ShowIdx, int Eventid)
    {
        if (ShowIdx < 0)
            return;
        if (ShowidxStateMap == null)
            ShowidxStateMap = new HashMap<Integer, JSONObject>();
        if (!ShowidxStateMap.containsKey(ShowIdx))
            ShowidxStateMap.put(ShowIdx, new JSONObject());
        // Prefix for the per-day status keys below: "_1" is appended on success and "_0" when a
        // show begins.
        String doidx = Ustr.LeftFillStr(ShowIdx, 3);
        try
        {
            // Runs for every event, so each event id keeps only the time of its most recent
            // occurrence.
            ShowidxStateMap.get(ShowIdx).put(String.valueOf(Eventid), System.currentTimeMillis() - Zerotime);
            // Only end events change "laststate". A success resets "closenum" and "errnum" to 0,
            // so those two count closes and errors since the last success. A close or an error
            // increments only its own counter.
            if (FsEvent.IsEndEvent(Eventid))
            {
                ShowidxStateMap.get(ShowIdx).put("laststate", Eventid);
                if (FsEvent.IsSuccEvent(Eventid))
                {
                    ShowidxStateMap.get(ShowIdx).put("succnum", ShowidxStateMap.get(ShowIdx).has("succnum") ? ShowidxStateMap.get(ShowIdx).getInt("succnum") + 1 : 1);
                    ShowidxStateMap.get(ShowIdx).put("closenum", 0);
                    ShowidxStateMap.get(ShowIdx).put("errnum", 0);
                    appdata.FsSuccTimes++;
                    appdata.SaveFsStatusOfToday(doidx + "_" + 1, 1);
                }
                else
                {
                    if (FsEvent.IsCloseEvent(Eventid))
                    {
                        ShowidxStateMap.get(ShowIdx).put("closenum", ShowidxStateMap.get(ShowIdx).has("closenum") ? ShowidxStateMap.get(ShowIdx).getInt("closenum") + 1 : 1);
                        appdata.FsCloseTimes++;
                    }
                    else if (FsEvent.IsErrEvent(Eventid))
                    {
                        ShowidxStateMap.get(ShowIdx).put("errnum", ShowidxStateMap.get(ShowIdx).has("errnum") ? ShowidxStateMap.get(ShowIdx).getInt("errnum") + 1 : 1);
                    }
                }
            }
            else if (FsEvent.IsShowBeginEvent(Eventid))
            {
                appdata.SaveFsStatusOfToday(doidx + "_" + 0, 1);
            }
            else if (FsEvent.IsBeginEvent(Eventid))//记录开始的最近时间
                ShowidxStateMap.get(ShowIdx).put("lasttime", System.currentTimeMillis());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Sits outside the try, so the icon timestamp still updates on a close or success even if
        // a JSON write above failed.
        if (appdata.IsIcon(ShowIdx))
            if (FsEvent.IsCloseEvent(Eventid) || FsEvent.IsSuccEvent(Eventid))
                appdata.IconPreShowtime = System.currentTimeMillis();
    }

    /**
     * Unlike SKIPWIDTH this is not final, so it can be changed at runtime and affects every later
     * GetStandSkipviewSize call.
     */
    public static int SKIPHEIGHT = 45;
    public final static int SKIPWIDTH = 70;

    /**
     * The screen counts as large when its width exceeds 800 in portrait, or its height when the
     * requested orientation is exactly SCREEN_ORIENTATION_LANDSCAPE; other landscape constants are
     * treated as portrait. For example, a portrait screen 1080 wide adds 15 to the height, while
     * one 720 wide keeps SKIPHEIGHT.
     */
    public static Point GetStandSkipviewSize(Activity mainactivity)
    {
        int screen_hor = mainactivity.getRequestedOrientation();
        boolean ishor = screen_hor == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        boolean islarge = Uview.getScreenWidth(mainactivity) > 800;
        if (ishor)
            islarge = Uview.getScreenHeight(mainactivity) > 800;
        // Width and height (45 or 60) are converted from dp by getViewpix.
        return new Point(
                Uview.getViewpix(mainactivity, SKIPWIDTH),
                Uview.getViewpix(mainactivity, islarge ? 15 + SKIPHEIGHT : SKIPHEIGHT));
    }

}
