package cn.alletia.nga.config;

/**
 * What the game gives NGAdSdk.init: its NG app id and name.
 */
public class NGAdConfig {
    private String appId;
    private String appName;

    /**
     * Each builder fills one config and build returns that same object, so setters called after
     * build still change it.
     */
    public static class Builder {
        private final NGAdConfig config = new NGAdConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public NGAdConfig build() {
            return config;
        }
    }

    public String getAppId() { return appId; }

    public String getAppName() { return appName; }
}
