package cn.alletia.nga.inner;

/**
 * The kind of network the device is on.
 */
public class NetworkState {

    public static class AccountInfo {
        private final String networkType;

        public AccountInfo(String networkType) {
            this.networkType = networkType;
        }

        public String getNetworkType() {
            return networkType;
        }
    }

    /**
     * Null when no context is known yet.
     */
    public static AccountInfo getCurrent() {
        if (AppContextHolder.getContext() == null) {
            return null;
        }
        // Wi-Fi is checked first, so a device on both Wi-Fi and mobile reports "wifi"; with
        // neither, "none".
        String type = WifiInfoUtils.isWifiConnected() ? "wifi" : WifiInfoUtils.isNetworkConnected() ? "mobile" : "none";
        return new AccountInfo(type);
    }
}
