/*
 * Supplies the request parameter values declared by DeviceInfoProvider, drawing on build, screen,
 * locale, session, network and device-ID helpers. Two builders assemble maps. getBaseParams takes
 * the superclass map and passes it through addCommonParams. getExtraParams starts an empty HashMap
 * and fills it through addDeviceParams, which calls this class's own getters. Screen size, target
 * SDK and session ID are read once into static fields when the class loads, while the timestamp
 * and log ID are made fresh on each call.
 */
package cn.alletia.nga.inner;

import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class CommonParams extends DeviceInfoProvider {

    /**
     * Static initializers run on first use of the class, so AppContextHolder must already hold a
     * context by then; these three values then stay fixed for the process.
     */
    public static final int TARGET_SDK_VERSION = AppContextHolder.getContext().getApplicationInfo().targetSdkVersion;
    /**
     * Locale.CHINA keeps the digits in ASCII form; a 1080 by 2340 screen gives "1080x2340".
     */
    public static final String SCREEN_SIZE = String.format(Locale.CHINA, "%dx%d", ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
    public static final String SESSION_ID = LocaleUtils.getSessionId();

    public String extraParam;

    @Override
    public String getAppName() {
        // With no account info the app name is reported as an empty string rather than null.
        NetworkState.AccountInfo info = NetworkState.getAccountInfo();
        if (info == null) {
            return "";
        }
        return info.getAppName();
    }

    @Override
    public String getResolution() {
        return SCREEN_SIZE;
    }

    @Override
    public String getSdkInt() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    @Override
    public String getNetType() {
        return SystemUtils.getNetType();
    }

    @Override
    public String getSessionId() {
        return SESSION_ID;
    }

    @Override
    public String getUniqueLogId() {
        Random random = new Random();
        // Joins the current millisecond time with a random number from 0 to 99999998, zero-padded
        // to eight digits; a time of 1234567890123 and a draw of 42 give "1234567890123_00000042".
        return String.format(Locale.CHINA, "%d_%08d", System.currentTimeMillis(), random.nextInt(99999999));
    }

    @Override
    public Map<String, String> getBaseParams() {
        // The superclass map is filled in place and returned, not copied.
        Map<String, String> map = super.getBaseParams();
        return addCommonParams(map);
    }

    @Override
    public Map<String, String> getExtraParams() {
        Map<String, String> map = new HashMap<>();
        addDeviceParams(map);
        return map;
    }

    /**
     * Writes into and returns the caller's map, replacing any value already stored under the same
     * keys.
     */
    public final Map<String, String> addCommonParams(Map<String, String> params) {
        params.put("game_id", DeviceInfo.getGameId());
        params.put("ci", SessionUtils.getCi());
        params.put("csid", SessionUtils.getCsid());
        params.put("targetVersion", String.valueOf(TARGET_SDK_VERSION));
        params.put("si", SessionUtils.getCi());
        return params;
    }

    /**
     * Fills the given map in place. Keys whose getters here return "" (oaid, user_id, local_id,
     * track_id, entry_type, foreground) are still added, with empty values, and unique_log_id is
     * regenerated on every call.
     */
    public final void addDeviceParams(Map<String, String> params) {
        params.put("utdid", getUtdid());
        params.put("mac", getMac());
        params.put("android_id", getAndroidId());
        params.put("oaid", getOaid());
        params.put("imei", getImei());
        params.put("imsi", getImsi());
        params.put("user_id", getUserId());
        params.put("local_id", getLocalId());
        params.put("game_id", DeviceInfo.getGameId());
        params.put("track_id", getTrackId());
        params.put("entry_type", getEntryType());
        params.put("channel", getChannel());
        params.put("foreground", getForeground());
        params.put("unique_log_id", getUniqueLogId());
    }

    @Override
    public String getChannel() {
        return DeviceInfo.getChannel();
    }

    @Override
    public String getLanguage() {
        // A null locale from LocaleUtils yields "" instead of a language code; getCountry below
        // follows the same rule.
        Locale locale = LocaleUtils.getLocale(AppContextHolder.getContext());
        if (locale == null) {
            return "";
        } else {
            return locale.getLanguage();
        }
    }

    @Override
    public String getCountry() {
        Locale locale = LocaleUtils.getLocale(AppContextHolder.getContext());
        if (locale == null) {
            return "";
        } else {
            return locale.getCountry();
        }
    }

    @Override
    public String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    @Override
    public String getPid() {
        return String.valueOf(android.os.Process.myPid());
    }

    @Override
    public String getCsid() {
        return SessionUtils.getCsid();
    }

    @Override
    public String getBuildDisplay() {
        return Build.DISPLAY;
    }

    @Override
    public String getBrand() {
        return Build.BRAND;
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public String getUtdid() {
        return DeviceInfo.getUtdid();
    }

    @Override
    public String getMac() {
        return DeviceIds.getMac();
    }

    @Override
    public String getAndroidId() {
        return DeviceIds.getAndroidId();
    }

    @Override
    public String getOaid() {
        return "";
    }

    @Override
    public String getSerial() {
        return DeviceIds.getSerial();
    }

    @Override
    public String getImei() {
        return DeviceIds.getImei();
    }

    @Override
    public String getImsi() {
        return DeviceIds.getImsi();
    }

    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public String getLocalId() {
        return "";
    }


    @Override
    public String getOsName() {
        return "android";
    }

    /**
     * Returns the four-letter text "null", not a null reference; getNullValue2 does the same.
     */
    @Override
    public String getNullValue1() {
        return "null";
    }

    @Override
    public String getNullValue2() {
        return "null";
    }

    @Override
    public String getRsvd1() {
        return "";
    }

    @Override
    public String getRsvd2() {
        return "";
    }

    @Override
    public String getRsvd3() {
        return "";
    }


    @Override
    public String getNone() {
        // Unlike the other getters here this returns a real null, so callers must check before
        // using the value.
        return null;
    }

    @Override
    public String getRsvd4() {
        return "";
    }

    @Override
    public String getRsvd5() {
        return "";
    }

    @Override
    public String getTrackId() {
        return "";
    }

    @Override
    public String getForeground() {
        return "";
    }

    @Override
    public String getEntryType() {
        return "";
    }
}
