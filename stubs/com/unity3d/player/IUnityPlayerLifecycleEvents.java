// Stand-in for the Unity engine's player lifecycle callback, which cannot be had here: what the
// host activity is told when the player unloads or quits.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
