/*
 * Models a system configuration whose fields are bound to JSON keys by the Expose and
 * SerializedName annotations: routes, third-party hosts, supported schemes, a gateway config and a
 * log config. Two derived reads sit on top. getWebViewType reduces the gateway's webview type to
 * one of two accepted values, and isStatLogEnabled turns the log config's string flag into a
 * boolean. The nested Route, MvpConfig and LogConfig classes carry their own annotated fields.
 */
package cn.alletia.nga.inner;

import android.text.TextUtils;

import cn.alletia.nga.util.json.format.Expose;
import cn.alletia.nga.util.json.format.SerializedName;

import java.util.List;

/**
 * 系统配置
 */
public class SysConfig {

    /**
     * 默认webView类型
     */
    public static final String WEBVIEW_TYPE_DEFAULT = "windvane";

    /**
     * 默认webView
     */
    public static final String DEFAULT_WEBVIEW = "windvane";

    /**
     * webView类型，系统
     */
    public static final String TYPE_SYSTEM = "system";

    /**
     * 默认开启状态
     */
    public static final String LOG_ENABLED_VALUE = "0";
    /**
     * 域名配置
     */
    @Expose
    @SerializedName("route")
    public List<Route> routes;
    /**
     * 三方域名配置
     */
    @Expose
    @SerializedName("third_party")
    public List<String> thirdPartyHosts;
    /**
     * 支持的scheme列表
     */
    @Expose
    @SerializedName("support_scheme")
    public List<String> supportSchemes;
    /**
     * 网关sdk配置
     */
    @Expose
    @SerializedName("mvp_config")
    public SysConfig.MvpConfig mvpConfig;

    /**
     * Maps the "log_config" object; isStatLogEnabled is its only reader in this class.
     */
    @Expose
    @SerializedName("log_config")
    public LogConfig logConfig;

    public void setMvpConfig(SysConfig.MvpConfig mvpConfig) {
        this.mvpConfig = mvpConfig;
    }

    public void setRoutes(List<SysConfig.Route> routes) {
        this.routes = routes;
    }

    public void setSupportSchemes(List<String> supportSchemes) {
        this.supportSchemes = supportSchemes;
    }

    public void setThirdPartyHosts(List<String> thirdPartys) {
        this.thirdPartyHosts = thirdPartys;
    }

    public SysConfig.MvpConfig getMvpConfig() {
        return mvpConfig;
    }

    public List<SysConfig.Route> getRoutes() {
        return routes;
    }

    public List<String> getSupportSchemes() {
        return supportSchemes;
    }

    public List<String> getThirdPartyHosts() {
        return thirdPartyHosts;
    }

    /**
     * Falls back to WEBVIEW_TYPE_DEFAULT when the gateway config or its type is missing or empty,
     * and also for any value other than "system" or "windvane"; a type of "other" gives
     * "windvane".
     */
    public String getWebViewType() {
        if (mvpConfig == null) {
            return WEBVIEW_TYPE_DEFAULT;
        } else if (TextUtils.isEmpty(mvpConfig.getTypeOfWebview())) {
            return WEBVIEW_TYPE_DEFAULT;
        } else {
            String webviewType = mvpConfig.getTypeOfWebview();
            // TextUtils.equals tolerates null, and both accepted values are returned exactly as
            // given.
            if (TextUtils.equals(webviewType, SysConfig.TYPE_SYSTEM) || TextUtils.equals(webviewType, SysConfig.DEFAULT_WEBVIEW)) {
                return webviewType;
            } else {
                return WEBVIEW_TYPE_DEFAULT;
            }
        }
    }

    public String getEmptyString() { return ""; }

    /**
     * 是否开启统计日志，默认false
     */
    public boolean isStatLogEnabled() {
        // 默认不开启统计日志
        if (logConfig != null){
            // The flag counts as on only when it equals "0"; "1", any other text or a missing
            // value all read as off.
            String statLogEnable = LogConfig.readStatLogEnable(logConfig);
            return TextUtils.equals(statLogEnable, LOG_ENABLED_VALUE);
        }

        return false ;
    }

    /**
     * 域名配置
     */
    public static class Route {
        /**
         * 域名
         */
        @Expose
        @SerializedName("url")
        public String url;
        /**
         * 类型
         */
        @Expose
        @SerializedName("type")
        public String type;
        /**
         * 能应用的环境类型
         */
        @Expose
        @SerializedName("scope")
        public List<String> scope;

        public String getUrl() { return url; }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setScope(List<String> scope) {
            this.scope = scope;
        }

        public List<String> getScope() {
            return scope;
        }

        @Override
        public String toString() {
            return "Route{url='" + url + '\'' +
                    ", type='" + type + '\'' +
                    ", scope=" + scope +
                    '}';
        }
    }

    /**
     * 网关sdk配置
     */
    public static class MvpConfig {
        /**
         * webview类型
         */
        @Expose
        @SerializedName("type_of_webview")
        public String typeOfWebview;
        /**
         * 禁止MetaLog选项
         */
        @Expose
        @SerializedName("forbid_metalog")
        public String forbidMetalog;

        /**
         * JS手机号认证开关
         */
        @Expose
        @SerializedName("js_mobile_auth_switch")
        public String jsMobileAuthSwitch;

        /**
         * ip检查周期
         */
        @Expose
        @SerializedName("ip_check_period")
        public int ipCheckPeriod;

        public String getForbidMetalog() { return forbidMetalog; }

        /**
         * An int, so an unset period reads as 0 rather than null.
         */
        public int getIpCheckPeriod() { return ipCheckPeriod; }

        public void setForbidMetalog(String forbidMetalog) { this.forbidMetalog = forbidMetalog; }

        public void setIpCheckPeriod(int ipCheckPeriod) { this.ipCheckPeriod = ipCheckPeriod; }

        public void setJsMobileAuthSwitch(String jsMobileAuthSwitch) { this.jsMobileAuthSwitch = jsMobileAuthSwitch; }

        public String getJsMobileAuthSwitch() { return jsMobileAuthSwitch; }

        /**
         * Only "system" or "windvane" stored here survive getWebViewType; other values are
         * replaced there, not here.
         */
        public void setTypeOfWebview(String typeOfWebview) {
            this.typeOfWebview = typeOfWebview;
        }

        public String getTypeOfWebview() {
            return typeOfWebview;
        }

        @Override
        public String toString() {
            // Prints the SerializedName key names rather than the field names, so logged output
            // matches the JSON keys.
            return "MvpConfig{type_of_webview=" + typeOfWebview +
                    ", forbid_metalog=" + forbidMetalog +
                    ", js_mobile_auth_switch=" + jsMobileAuthSwitch +
                    ", ip_check_period=" + ipCheckPeriod +
                    '}';
        }
    }

    public static class LogConfig {

        @Expose
        @SerializedName("stat_log_enable")
        public String statLogEnable;

        /**
         * Static accessor with no null check of its own; isStatLogEnabled calls it only after
         * checking the config is not null.
         */
        public static String readStatLogEnable(LogConfig config) {
            return config.statLogEnable;
        }

        public String getStatLogEnable(){
            return statLogEnable;
        }

        /**
         * Storing "0" here is what makes isStatLogEnabled on the owning SysConfig return true.
         */
        public void setStatLogEnable(String statLogEnable){
            this.statLogEnable = statLogEnable;
        }

    }

    @Override
    public String toString() {
        // Lists routes, third-party hosts, schemes and the gateway config; logConfig is not
        // included.
        return "SysConfig{route=" + routes +
                ", thirdParty=" + thirdPartyHosts +
                ", schemes=" + supportSchemes +
                ", mvpConfig=" + mvpConfig +
                '}';
    }
}
