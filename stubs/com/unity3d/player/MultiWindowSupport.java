// Stand-in for the Unity engine's multi-window helper, which cannot be had here: this game does not
// allow a resizable window, and the multi-window mode is remembered between pause and resume.
package com.unity3d.player;

import android.app.Activity;
import android.os.Build;

public class MultiWindowSupport {
    private static boolean savedMultiWindowMode = false;

    public static boolean getAllowResizableWindow(Activity activity) {
        return false;
    }

    public static void saveMultiWindowMode(Activity activity) {
        savedMultiWindowMode = inMultiWindowMode(activity);
    }

    public static boolean isMultiWindowModeChangedToTrue(Activity activity) {
        return !savedMultiWindowMode && inMultiWindowMode(activity);
    }

    private static boolean inMultiWindowMode(Activity activity) {
        return Build.VERSION.SDK_INT >= 24 && activity != null && activity.isInMultiWindowMode();
    }
}
