// Stand-in for the Umeng analytics SDK's setup class, which cannot be had here: it keeps what it is
// given (app key, channel, device type) for a run or a test to read.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static boolean initialized = false;
    public static String appkey = null;
    public static String channel = null;
    public static int deviceType = 0;
    public static String pushSecret = null;
    public static boolean processEvent = false;

    public static void init(Context context, String key, String chan, int type, String secret) {
        appkey = key;
        channel = chan;
        deviceType = type;
        pushSecret = secret;
        initialized = true;
        Log.i("UMConfigure", "init " + key + " channel " + chan);
    }

    public static void setProcessEvent(boolean enable) {
        processEvent = enable;
    }
}
