package cn.gundam.sdk.shell.open;

/**
 * SDK界面方向
 */
public enum UCOrientation {
    /**
     * Only these two values; there is no sensor-driven or automatic orientation.
     */
    LANDSCAPE, PORTRAIT
}
