package cn.alletia.nga.inner;

import cn.alletia.nga.NGAdSdk;

import java.util.UUID;

/**
 * App and device identity sent with each request.
 */
public class DeviceInfo {
    /**
     * Made once at class load, so it is the same for every call within one process.
     */
    private static final String CSID = UUID.randomUUID().toString();

    public static String getSdkVersion() {
        return SdkConfig.getInstance().getInfoVersion();
    }

    public static String getAppId() {
        AdContext adContext = NGAdSdk.getAdContext();
        // Empty before there is a context with a config; still null if the config was built
        // without an app id.
        return adContext == null || adContext.getConfig() == null ? "" : adContext.getConfig().getAppId();
    }

    /**
     * "-1" until init has a reply.
     */
    public static String getGameId() {
        AdContext adContext = NGAdSdk.getAdContext();
        return String.valueOf(adContext == null ? -1 : adContext.getGameId());
    }

    public static String getChannelId() {
        AdContext adContext = NGAdSdk.getAdContext();
        return adContext == null ? "" : adContext.getChannelId();
    }

    /**
     * A random id made once per installation and kept in the preferences.
     */
    public static String getUtdid() {
        return storedId("ng_utdid");
    }

    public static String getUuid() {
        return storedId("ng_uuid");
    }

    /**
     * Synchronized so two first calls cannot each store a different id.
     */
    private static synchronized String storedId(String key) {
        String id = SpUtils.getString(key, "");
        // A stored empty value counts as absent and is replaced.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            SpUtils.putString(key, id);
        }
        return id;
    }

    /**
     * One id per process run.
     */
    public static String getCsid() {
        return CSID;
    }

    public static String getBuild() {
        return BuildConfig.BUILD_TIME;
    }
}
