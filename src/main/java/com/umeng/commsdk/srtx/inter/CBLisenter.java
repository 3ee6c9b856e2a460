package com.umeng.commsdk.srtx.inter;

/**
 * The callback of one show request. Every method has an empty body, so a listener overrides only
 * the outcomes it cares about.
 */
public abstract class CBLisenter {
    /**
     * Abstract only to force a subclass; no method has to be overridden.
     */
    public void onBegin() {
    }

    public void onShow() {
    }

    public void onComplete() {
    }

    public void onError() {
    }

    public void onUnComplete() {
    }
}
