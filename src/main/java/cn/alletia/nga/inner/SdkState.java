package cn.alletia.nga.inner;

/**
 * Runtime switches read by the stat events.
 */
public class SdkState {
    /**
     * The service settings; no config fetch fills them, so they stay null and stats are reported.
     */
    public static SysConfig settings;

    public static SysConfig getSettings() {
        return settings;
    }

    /**
     * Read on each call, so a change to the SdkConfig switch takes effect at once.
     */
    public static boolean isDebug() {
        return SdkConfig.getInstance().isDebugEnabled();
    }
}
