// Stand-in for the Umeng analytics SDK, which cannot be had here: nothing is sent anywhere; every
// event, session call and setting it is given is recorded for a run or a test to read.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum PageMode { LEGACY_MANUAL }

    /** Every onEventObject call in order, each as {eventId (String), a copy of the map (Map<String,Object>)}. */
    public static final List<Object[]> events = Collections.synchronizedList(new ArrayList<Object[]>());
    /** Session calls in order: "resume:" or "pause:" followed by the context's class name. */
    public static final List<String> sessions = Collections.synchronizedList(new ArrayList<String>());
    public static PageMode pageMode = null;

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.i(TAG, "event " + eventId + " " + map);
        events.add(new Object[]{eventId, map == null ? null : new HashMap<String, Object>(map)});
    }

    public static void onResume(Context context) {
        sessions.add("resume:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        sessions.add("pause:" + context.getClass().getName());
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
