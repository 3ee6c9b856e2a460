// Stand-in for the Unity engine's player view, which cannot be had here: a plain FrameLayout that
// hosts the overlays the activity adds, keeps the lifecycle state it is told, and records every
// UnitySendMessage call (what the game scripts are told) in sentMessages.
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";

    /** Every UnitySendMessage call in order, each as {gameObject, method, message}. */
    public static final List<String[]> sentMessages = Collections.synchronizedList(new ArrayList<String[]>());

    private final IUnityPlayerLifecycleEvents lifecycleEvents;
    public boolean paused = false;
    public boolean destroyed = false;
    public boolean hasWindowFocus = false;
    public Intent lastIntent = null;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        super(context);
        lifecycleEvents = events;
    }

    /**
     * Only logs and records the call, unlike Unity, which delivers the message to the named method
     * on the named GameObject.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
        sentMessages.add(new String[]{gameObject, method, message});
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Quits the player: the host is told through onUnityPlayerQuitted. */
    public void destroy() {
        if (destroyed) return;
        destroyed = true;
        paused = true;
        if (lifecycleEvents != null) lifecycleEvents.onUnityPlayerQuitted();
    }

    public void newIntent(Intent intent) {
        lastIntent = intent;
    }

    public void lowMemory() {
        Log.i(TAG, "lowMemory");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "configurationChanged " + newConfig);
    }

    public void windowFocusChanged(boolean hasFocus) {
        hasWindowFocus = hasFocus;
    }

    /** There is no game to take input, so no event is consumed. */
    public boolean injectEvent(InputEvent event) {
        return false;
    }
}
