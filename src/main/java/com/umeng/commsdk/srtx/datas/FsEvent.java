package com.umeng.commsdk.srtx.datas;

/**
 * Event codes of one ad: 0 data received, 1 error, 2 shown, 3 closed, 4 rewarded or clicked.
 * -1 is the state of a child that has had no event yet.
 */
public class FsEvent {
    public static final int BEGIN = 0;
    public static final int ERROR = 1;
    public static final int SHOWBEGIN = 2;
    public static final int CLOSE = 3;
    public static final int SUCC = 4;

    public static boolean IsBeginEvent(int e) {
        return e == BEGIN;
    }

    public static boolean IsShowBeginEvent(int e) {
        return e == SHOWBEGIN;
    }

    public static boolean IsErrEvent(int e) {
        return e == ERROR;
    }

    public static boolean IsCloseEvent(int e) {
        return e == CLOSE;
    }

    public static boolean IsSuccEvent(int e) {
        return e == SUCC;
    }

    /**
     * Begin and show-begin are not end events; any of the other three ends the ad.
     */
    public static boolean IsEndEvent(int e) {
        return e == ERROR || e == CLOSE || e == SUCC;
    }

    public static boolean IsUndefineEvent(int e) {
        // -1 counts as undefined here even though it is a valid state.
        return e < BEGIN || e > SUCC;
    }

    public static boolean IsNeedRecordEvent(int e) {
        // -1 is recorded too, because it is the state of a child that has had no event yet.
        return e >= -1 && e <= SUCC;
    }

    /**
     * A state that can no longer move on; -1 (no event yet) still counts as running.
     */
    public static boolean IsUnEffectStatet(int s) {
        return s < -1 || s > SUCC;
    }

    /**
     * Maps an SDK callback name to its event code, -1 for names it does not know. Never throws.
     */
    public static int GetMethodEventtype(String sdkMethodName) {
        // A switch on a null String would throw, hence this check.
        if (sdkMethodName == null)
            return -1;
        switch (sdkMethodName) {
            case "onADLoaded":
            case "onADLoad":
                return BEGIN;
            case "onRenderFail":
            case "onNoAD":
            case "onADError":
            case "onError":
                return ERROR;
            case "onADExposure":
            case "onRenderSuccess":
            case "onADExposed":
            case "onADShow":
                return SHOWBEGIN;
            case "onADClosed":
            case "onADClose":
                return CLOSE;
            // A click and a reward both count as success.
            case "onADClicked":
            case "onReward":
                return SUCC;
            default:
                return -1;
        }
    }
}
