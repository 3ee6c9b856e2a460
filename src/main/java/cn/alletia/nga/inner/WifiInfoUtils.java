/*
 * Reports the connected Wi-Fi BSSID and SSID, and classifies the active network as Wi-Fi, any
 * connection, or non-Wi-Fi, using managers obtained from AppContextHolder. The SSID is cached in a
 * static field after the first non-empty lookup. The BSSID and the connectivity checks query the
 * system on every call.
 */
package cn.alletia.nga.inner;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

public class WifiInfoUtils {

    /**
     * Once set to a non-empty value, it is returned for the rest of the process, even after the
     * network changes.
     */
    public static String cachedSsid = "";
    /**
     * Returns the BSSID of the currently assigned iface, or an empty string if not connected
     */
    public static String getBssid() {
        String result = "";
        // Both an active, connected Wi-Fi network and enabled Wi-Fi are required; otherwise "" is
        // returned.
        if (isWifiConnected()) {
            WifiManager myWifiManager = AppContextHolder.getWifiManager();

            if (myWifiManager.isWifiEnabled()) {

                WifiInfo myWifiInfo = myWifiManager.getConnectionInfo();
                String bssid = myWifiInfo.getBSSID();

                result = StringUtils.toStringNoEnc(bssid);
            }
        }

        return result;
    }

    /**
     * Returns the SSID of the currently assigned iface, or an empty string if not connected
     */
    public static String getSsid() {
        if (!TextUtils.isEmpty(cachedSsid)) {
            return cachedSsid;
        } else {
            try {
                String result = "";
                if (isWifiConnected()) {
                    WifiManager myWifiManager = AppContextHolder.getWifiManager();
                    if (myWifiManager.isWifiEnabled()) {
                        WifiInfo myWifiInfo = myWifiManager.getConnectionInfo();
                        String ssid = myWifiInfo.getSSID();
                        result = StringUtils.toStringNoEnc(ssid);
                        // From API 17 the SSID comes back wrapped in double quotes, so one
                        // enclosing pair is stripped; for example "Home" in quotes becomes Home.
                        if (Build.VERSION.SDK_INT >= 17) {
                            result = result.replaceAll("^\"(.*)\"$", "$1");
                        }
                        // An empty result leaves the cache effectively unset, so the next call
                        // queries the system again.
                        cachedSsid = result;
                        return result;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Reached when Wi-Fi is not connected, Wi-Fi is disabled, or any exception occurred.
            return "";
        }
    }

    /**
     * 判断是否连接WIFI网络
     */
    public static boolean isWifiConnected() {
        ConnectivityManager cm = AppContextHolder.getConnectivityManager();

        NetworkInfo niWiFi = cm.getActiveNetworkInfo();
        // Checks only the active network, so connected Wi-Fi that is not the active network
        // reports false.
        return niWiFi != null && niWiFi.getState() == NetworkInfo.State.CONNECTED && niWiFi.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /*
        判断是否已经有网络连接
     */
    public static boolean isNetworkConnected() {
        try {
            ConnectivityManager cm = AppContextHolder.getConnectivityManager();
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED;

        } catch (Throwable e) {
            // Any failure, including a missing manager, is reported as not connected.
            return false;
        }
    }

    /**
     * 判断是否是移动网络
     */
    public static boolean isMobileConnected() {
        boolean isNetworkConnected = isNetworkConnected();
        // Any connected network that is not Wi-Fi counts, not only cellular ones.
        return isNetworkConnected && !isWifiConnected();
    }
}
