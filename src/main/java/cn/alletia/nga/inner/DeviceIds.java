package cn.alletia.nga.inner;

import android.content.pm.PackageInfo;
import android.provider.Settings;

/**
 * Hardware ids; the platform withholds IMEI, IMSI and MAC from apps, so those are empty.
 */
public class DeviceIds {
    public static String getImei() {
        return "";
    }

    public static String getImsi() {
        return "";
    }

    public static String getMac() {
        return "";
    }

    /**
     * Empty, never null, when the id is unset, the context is missing or the lookup throws.
     */
    public static String getAndroidId() {
        try {
            String id = Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 0 when the package info cannot be read.
     */
    public static long getFirstInstallTime() {
        PackageInfo info = AppContextHolder.packageInfo();
        return info == null ? 0 : info.firstInstallTime;
    }
}
