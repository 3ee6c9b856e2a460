/*
 * Collects device, network, app and SDK identifiers into one process-wide bean, which
 * RequestParams places in its client field. The single instance lives in InstanceHolder and is
 * created on first access. Field initializers run first, then the constructor fills values that
 * stay fixed for the process, such as version name and code, Android id, channel and install time.
 * refresh re-reads the values that can change while the app runs and returns the same object, so
 * callers can chain it.
 */
package cn.alletia.nga.network.entity.json.common;

import android.os.Build;

import cn.alletia.nga.inner.AppContextHolder;
import cn.alletia.nga.inner.DeviceIds;
import cn.alletia.nga.inner.DeviceInfo;
import cn.alletia.nga.inner.NetworkState;
import cn.alletia.nga.inner.WifiInfoUtils;
import cn.alletia.nga.network.entity.json.AbstractJsonBean;
import cn.alletia.nga.util.json.format.Expose;
import cn.alletia.nga.util.json.format.SerializedName;

public class ClientJsonBean extends AbstractJsonBean {

    @Expose
    @SerializedName("ve")
    private String ve = DeviceInfo.getSdkVersion();

    @Expose
    @SerializedName("api")
    private int apiLevel = Build.VERSION.SDK_INT;

    @Expose
    @SerializedName("mf")
    private String mf = Build.MANUFACTURER;

    @Expose
    @SerializedName("model")
    private String model = Build.MODEL;

    @Expose
    @SerializedName("sve")
    private String sysVer = Build.VERSION.RELEASE;

    @Expose
    @SerializedName("brand")
    private String brand = Build.BRAND;

    @Expose
    @SerializedName("appid")
    private String clientId = DeviceInfo.getAppId();

    @Expose
    @SerializedName("imei")
    private String imei = DeviceIds.getImei();

    @Expose
    @SerializedName("imsi")
    private String imsi = DeviceIds.getImsi();

    @Expose
    @SerializedName("mac")
    private String mac = DeviceIds.getMac();

    /**
     * Set only by refresh, so this and ssid below stay null in the instance until refresh has run
     * at least once.
     */
    @Expose
    @SerializedName("bssid")
    private String bssid;

    @Expose
    @SerializedName("ssid")
    private String ssid;

    /**
     * Holds the network type, or the text UNKNOW when no current network state is available. It is
     * set in the constructor and again on each refresh.
     */
    @Expose
    @SerializedName("net")
    private String net;

    @Expose
    @SerializedName("utdid")
    private String utdid = DeviceInfo.getUtdid();

    @Expose
    @SerializedName("pkg")
    private String pkgName = AppContextHolder.getPackageName();

    /**
     * Set in the constructor and not touched by refresh, so it keeps the value read at first
     * access; the same holds for versionCode, androidId, channelId, firstInstallTime, uuid and
     * build.
     */
    @Expose
    @SerializedName("pvn")
    private String versionName;

    @Expose
    @SerializedName("pve")
    private String versionCode;

    @Expose
    @SerializedName("gid")
    private String gameId;

    @Expose
    @SerializedName("osid")
    private String androidId;

    @Expose
    @SerializedName("ch")
    private String channelId;

    @Expose
    @SerializedName("csid")
    private String csid = DeviceInfo.getCsid();

    @Expose
    @SerializedName("inst")
    private long firstInstallTime;

    @Expose
    @SerializedName("uuid")
    private String uuid;

    @Expose
    @SerializedName("build")
    private String build;

    /**
     * Returns the shared instance without refreshing it, so the changeable fields hold values from
     * the last refresh, or from construction if refresh has not run.
     */
    public static ClientJsonBean instance() {
        return InstanceHolder.get();
    }

    public String getAndroidId() {
        return androidId;
    }

    public int getApiLevel() {
        return apiLevel;
    }

    public String getBrand() {
        return brand;
    }

    public String getBssid() {
        return bssid;
    }

    public String getBuild() {
        return build;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCsid() {
        return csid;
    }

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    public String getGameId() {
        return gameId;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMac() {
        return mac;
    }

    public String getMf() {
        return mf;
    }

    public String getModel() {
        return model;
    }

    public String getNet() {
        return net;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getSsid() {
        return ssid;
    }

    public String getSysVer() {
        return sysVer;
    }

    public String getUtdid() {
        return utdid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVe() {
        return ve;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Private, so only InstanceHolder creates the bean. The body runs after the field
     * initializers, which have already read the SDK version, API level, build strings, device ids,
     * utdid, package name and csid.
     */
    private ClientJsonBean() {
        NetworkState.AccountInfo accountInfo=NetworkState.getCurrent();
        net = accountInfo==null?"UNKNOW":accountInfo.getNetworkType();
        versionName = AppContextHolder.getVersionName();
        versionCode = AppContextHolder.getVersionCode();
        gameId = DeviceInfo.getGameId();
        androidId = DeviceIds.getAndroidId();
        channelId = DeviceInfo.getChannelId();
        firstInstallTime = DeviceIds.getFirstInstallTime();
        uuid = DeviceInfo.getUuid();
        build = DeviceInfo.getBuild();
    }

    /**
     * Overwrites network type, imei, imsi, mac, bssid, ssid, utdid and game id in place and
     * returns this. There is no locking, and every holder of the instance sees the new values.
     */
    public ClientJsonBean refresh(){
        NetworkState.AccountInfo accountInfo=NetworkState.getCurrent();
        net = accountInfo==null?"UNKNOW":accountInfo.getNetworkType();
        imei = DeviceIds.getImei();
        imsi = DeviceIds.getImsi();
        mac = DeviceIds.getMac();
        bssid = WifiInfoUtils.getBssid();
        ssid = WifiInfoUtils.getSsid();
        utdid = DeviceInfo.getUtdid();
        gameId = DeviceInfo.getGameId();
        return this;
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the instance, on the
     * first call to get or read of instance, and class initialization runs once.
     */
    public static class InstanceHolder {
        public static final ClientJsonBean instance = new ClientJsonBean();

        public static ClientJsonBean get(){
            return instance;
        }
    }
}
