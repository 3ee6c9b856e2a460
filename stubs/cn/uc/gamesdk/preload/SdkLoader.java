/*
 * Stand-in for the UC game SDK's core loader, which cannot be had here: it hands out StubSdk.
 */
package cn.uc.gamesdk.preload;

import android.app.Application;

import cn.gundam.sdk.shell.ISdk;

/**
 * Stand-in for the UC game SDK's core loader, which cannot be had here: the real one loads the
 * sign-in/billing plugin. This one hands out the single StubSdk (see there for what it answers).
 */
public class SdkLoader {
    private static final SdkLoader INSTANCE = new SdkLoader();
    private final StubSdk sdk = new StubSdk();

    public static SdkLoader getInstance() {
        return INSTANCE;
    }

    public ISdk load(Application app) {
        return sdk;
    }
}
