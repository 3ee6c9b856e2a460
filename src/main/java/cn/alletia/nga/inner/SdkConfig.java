/*
 * Holds SDK-wide settings: app context, names, host, log level, flags and an InfoProvider. A
 * Builder creates a private SdkConfig and fills it through the private setters. applyBuilder
 * stores that object as the shared instance in ConfigHolder, which getInstance returns. Until
 * applyBuilder runs, getInstance gives a default instance with no context, app name, channel or
 * provider.
 */
package cn.alletia.nga.inner;

import android.content.Context;

public class SdkConfig {
    private Context appContext;
    private String appName;
    private String channelId;
    private String deviceTag;
    private boolean verboseEnabled;
    private int logLevel;
    private String serviceHost;
    private boolean debugEnabled;
    private InfoProvider infoProvider;
    private String extraData;

    /**
     * Log levels; the private constructor starts every config at LEVEL_THREE.
     */
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_FOUR = 4;

    public static class Builder {

        /**
         * The builder edits this one object directly, so setters called after building still
         * change the config already handed out.
         */
        public SdkConfig config;

        public Builder(Context context) {
            this.config = new SdkConfig();
            // The nested Builder may call the outer class's private setters; outside code has no
            // other way to change a config.
            config.setAppContext(context);
        }

        public Builder setDeviceTag(String deviceTag) {
            config.setDeviceTag(deviceTag);
            return this;
        }

        public Builder setAppName(String appName) {
            config.setAppName(appName);
            return this;
        }

        public Builder setChannelId(String channelId) {
            config.setChannelId(channelId);
            return this;
        }

        public Builder setLogLevel(int logLevel) {
            config.setLogLevel(logLevel);
            return this;
        }

        public Builder setVerboseEnabled(boolean verboseEnabled) {
            config.setVerboseEnabled(verboseEnabled);
            return this;
        }

        public Builder setServiceHost(String serviceHost) {
            config.setServiceHost(serviceHost);
            return this;
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            config.setDebugEnabled(debugEnabled);
            return this;
        }

        public Builder setInfoProvider(InfoProvider infoProvider) {
            config.setInfoProvider(infoProvider);
            return this;
        }

        public Builder setExtraData(final String extraData) {
            config.setExtraData(extraData);
            return this;
        }

        public final SdkConfig buildConfig() {
            return config;
        }

        /**
         * Returns the same object as buildConfig; applyBuilder uses it to pass the builder's
         * config to ConfigHolder.
         */
        public static SdkConfig build(Builder builder) {
            return builder.buildConfig();
        }
    }

    /**
     * Flags start false, text fields start as "" and the log level starts at LEVEL_THREE;
     * appContext, appName, channelId and infoProvider stay null until set.
     */
    private SdkConfig() {
        verboseEnabled = false;
        debugEnabled = false;
        deviceTag = "";
        serviceHost = "";
        extraData = "";
        logLevel = LEVEL_THREE;
    }

    public static final class ConfigHolder {
        /**
         * Created when ConfigHolder is first touched, giving getInstance a default config even
         * before any builder is applied.
         */
        public static SdkConfig instance = new SdkConfig();

        public static SdkConfig getInstance() {
            return instance;
        }

        public static SdkConfig setInstance(SdkConfig config) {
            // Replaces the shared instance and returns the argument unchanged.
            ConfigHolder.instance = config;
            return config;
        }
    }

    public static SdkConfig getInstance() {
        return ConfigHolder.getInstance();
    }

    /**
     * An instance method, but it ignores this object and replaces the static shared instance;
     * later getInstance calls see the new config.
     */
    public void applyBuilder(Builder builder) {
        ConfigHolder.setInstance(Builder.build(builder));
    }

    private void setLogLevel(int level) {
        logLevel = level;
    }

    private void setAppContext(Context context) {
        appContext = context;
    }

    private void setAppName(String name) {
        appName = name;
    }

    private void setDeviceTag(String tag) {
        deviceTag = tag;
    }

    private void setVerboseEnabled(boolean enabled) {
        verboseEnabled = enabled;
    }

    private void setServiceHost(String host) {
        serviceHost = host;
    }

    private void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    private void setInfoProvider(InfoProvider provider) {
        infoProvider = provider;
    }

    private void setExtraData(final String data) {
        extraData = data;
    }

    public String getExtraData() {
        return extraData;
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getAppName() {
        return appName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getServiceHost() {
        return serviceHost;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public String getDeviceTag() {
        return deviceTag;
    }

    public boolean isVerboseEnabled() {
        return verboseEnabled;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public InfoProvider getInfoProvider() {
        return infoProvider;
    }

    public String getInfoName() {
        // Falls back to "" when no provider is set; getInfoVersion does the same.
        return infoProvider == null ? "" : infoProvider.getName();
    }

    public String getInfoVersion() {
        return infoProvider == null ? "" : infoProvider.getVersion();
    }

    private void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
