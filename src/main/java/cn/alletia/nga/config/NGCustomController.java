package cn.alletia.nga.config;

import android.location.Location;

import java.util.List;

/**
 * The game's answers to what the networks may read from the device.
 */
public interface NGCustomController {
    boolean alist();

    String getAndroidId();

    String getDevImei();

    String getDevOaid();

    String getMacAddress();

    List<String> getCustomAppList();

    List<String> getCustomDevImeis();

    boolean isCanUseOaid();

    boolean isLimitPersonalAds();

    boolean isProgrammaticRecommend();

    Location getLocation();

    boolean isCanUseAndroidId();

    boolean isCanUseLocation();

    boolean isCanUsePermissionRecordAudio();

    boolean isCanUsePhoneState();

    boolean isCanUseWifiState();

    boolean isCanUseWriteExternal();
}
