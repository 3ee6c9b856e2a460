/*
 * Builds advertising lifecycle events and sends each one to two reporters. newBuilder gives a
 * fresh AdEventBuilder, and the setters fill in the ad type, the source network, that network's
 * slot id and the aggregate slot id. Exactly one report method then reads those fields. It sends a
 * detailed event through EventReporter, which also carries the device tag and info name taken from
 * SdkConfig at send time. It then sends a lighter event through StatEvent, holding the action, ad
 * type, platform and a few method-specific values. Because the fields are read only when a report
 * method runs, every setter must be called before it.
 */
package cn.alletia.nga.inner;

import android.text.TextUtils;

import cn.alletia.nga.stat.ErrorCodes.NetworkErrorCodes;
import cn.alletia.nga.stat.ErrorCodes.NetworkErrorMessages;

/**
 * 广告事件跟踪、上报
 */
public class AdEventTracker {
    /**
     * Shared log tag; the reward-ad wrapper prefixes all of its log lines with it.
     */
    public static final String LOG_TAG = "NGAdSdk_Log#";

    /**
     * Each call returns a new builder, so values set for one event never leak into another.
     */
    public static AdEventBuilder newBuilder() {
        return new AdEventBuilder();
    }

    /**
     * Fields are public and mutable. A field that was never set stays null and is handed to both
     * reporters as null, except where a report method substitutes a literal.
     */
    public static class AdEventBuilder {

        /**
         * Sent as agg_platform by every report method, on both the detailed and the light event.
         */
        public final String aggPlatform = "gromore";
        public String adNetwork, adnAdId, aggAdId, adType, extra;

        /**
         * 广告来源的网络层
         * @param adNetwork 如果为null或者空，替换为统一的固定字符串"no_param"
         */
        public AdEventBuilder setAdNetwork(String adNetwork) {
            // Normalises missing values. For example, setAdNetwork(null) and setAdNetwork("") both
            // store "no_param", while setAdNetwork("pangle") stores "pangle". The reward wrapper
            // relies on this when it has no show ECPM yet and passes null.
            this.adNetwork = TextUtils.isEmpty(adNetwork) ? "no_param" : adNetwork;
            return this;
        }

        /**
         * 网络层的广告位id
         * @param adnAdId 如果为null或者空，替换为统一的固定字符串"no_param"
         */
        public AdEventBuilder setAdnAdId(String adnAdId) {
            // Same normalisation as setAdNetwork: a null or empty slot id becomes "no_param".
            this.adnAdId = TextUtils.isEmpty(adnAdId) ? "no_param" : adnAdId;
            return this;
        }

        /**
         * 我们自己的广告位id
         * @param aggAdId 广告位id
         */
        public AdEventBuilder setAggAdId(String aggAdId) {
            // Unlike the two setters above, there is no normalisation here, so a null id reaches
            // the reporters as null.
            this.aggAdId = aggAdId;
            return this;
        }

        /**
         * 广告类型
         * @param adType 例如 reward（激励）
         */
        public AdEventBuilder setAdType(String adType) {
            this.adType = adType;
            return this;
        }

        /**
         * 参数
         * @param extra 附加信息
         */
        public AdEventBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * 广告显示
         */
        public void reportShowStart() {
            // unit_id and ch_id are read from the SdkConfig singleton each time this method runs,
            // so they reflect the configuration at send time rather than at builder creation.
            EventReporter.obtain().eventId("19999")//事件id
                    .module("ad_sdk")  //模块id
                    .action("show_start")
                    .param("ad_type", adType)
                    .param("ad_network", adNetwork)
                    .param("adn_ad_id", adnAdId)
                    .param("agg_ad_id", aggAdId)
                    .param("unit_id", SdkConfig.getInstance().getDeviceTag())
                    .param("ch_id", SdkConfig.getInstance().getInfoName())
                    .param("agg_platform", aggPlatform) //gromore
                    .send();

            // The light event carries only the action, ad type and platform; the network and slot
            // ids go to EventReporter alone.
            StatEvent.create()
                    .withAction("show_start")
                    .withParam("ad_type", adType)
                    .withParam("agg_platform", aggPlatform)
                    .report();
        }

        /**
         * 广告展示结果
         */
        public void reportShowResult() {
            // Same fields as show_start, plus a fixed result of "success", sent under a different
            // event id.
            EventReporter.obtain().eventId("2201")
                    .module("ad_sdk")
                    .action("show_result")
                    .param("ad_type", adType)
                    .param("ad_network", adNetwork)
                    .param("adn_ad_id", adnAdId)
                    .param("agg_ad_id", aggAdId)
                    .param("result", "success")
                    .param("unit_id", SdkConfig.getInstance().getDeviceTag())
                    .param("ch_id", SdkConfig.getInstance().getInfoName())
                    .param("agg_platform", aggPlatform)
                    .send();

            StatEvent.create()
                    .withAction("show_result")
                    .withParam("ad_type", adType)
                    .withParam("agg_platform", aggPlatform)
                    .report();
        }

        /**
         * 发送请求
         */
        public void reportSendRequest() {
            // The builder's adNetwork and adnAdId are ignored here even if they were set; both are
            // sent as the literal "no_param".
            EventReporter.obtain().eventId("19999")
                    .module("ad_sdk")
                    .action("send_request")
                    .param("ad_type", adType)
                    .param("agg_ad_id", aggAdId)
                    .param("ad_network", "no_param")//发送请求 没有ad_network
                    .param("adn_ad_id", "no_param")//发送请求 没有adn_ad_id
                    .param("unit_id", SdkConfig.getInstance().getDeviceTag())
                    .param("ch_id", SdkConfig.getInstance().getInfoName())
                    .param("agg_platform", aggPlatform)
                    .send();

            StatEvent.create()
                    .withAction("send_request")
                    .withParam("ad_type", adType)
                    .withParam("agg_platform", aggPlatform)
                    .report();
        }

        /**
         * 广告加载结果
         */
        public void reportLoadSuccess() {
            // The detailed event marks success with result="success". The light event marks it
            // through withSuccess() instead of a parameter.
            EventReporter.obtain().eventId("19999")
                    .module("ad_sdk")
                    .action("load_result")
                    .param("ad_type", adType)
                    .param("ad_network", adNetwork)
                    .param("adn_ad_id", adnAdId)
                    .param("agg_ad_id", aggAdId)
                    .param("result", "success")
                    .param("unit_id", SdkConfig.getInstance().getDeviceTag())
                    .param("ch_id", SdkConfig.getInstance().getInfoName())
                    .param("agg_platform", aggPlatform)
                    .send();

            StatEvent.create()
                    .withAction("load_result")
                    .withParam("ad_type", adType)
                    .withParam("agg_platform", aggPlatform)
                    .withSuccess()
                    .report();
        }

        /**
         * 广告加载失败
         *
         * @param errCode 错误码 int 类型
         * @param errMsg  错误信息 string
         */
        public void reportLoadFail(int errCode, String errMsg) {
            // The detailed event gets one combined string from buildErrCode, while the light event
            // gets the raw code and message through withAdError. For example, errCode 40001 with
            // "no fill" becomes err_code "40001-no fill".
            EventReporter.obtain().eventId("19999")
                    .module("ad_sdk")
                    .action("load_result")
                    .param("ad_type", adType)
                    .param("ad_network", adNetwork)
                    .param("adn_ad_id", adnAdId)
                    .param("agg_ad_id", aggAdId)
                    .param("err_code", buildErrCode(errCode, errMsg))
                    .param("result", "fail")
                    .param("unit_id", SdkConfig.getInstance().getDeviceTag())
                    .param("ch_id", SdkConfig.getInstance().getInfoName())
                    .param("agg_platform", aggPlatform)
                    .send();

            StatEvent.create()
                    .withAction("load_result")
                    .withParam("ad_type", adType)
                    .withParam("agg_platform", aggPlatform)
                    .withAdError(errCode, errMsg)
                    .report();
        }

        /**
         * 无网络时上报加载失败
         */
        public void reportNetworkError(){
            // Like reportLoadFail, but with fixed network-error constants and "no_param" for the
            // network and slot id. The light event uses withError rather than withAdError, so the
            // two failure kinds reach StatEvent through different calls.
            EventReporter.obtain().eventId("19999")
                    .module("ad_sdk")
                    .action("load_result")
                    .param("ad_type", adType)
                    .param("agg_ad_id", aggAdId)
                    .param("err_code", buildErrCode(NetworkErrorCodes.NETWORK_ERROR_CODE, NetworkErrorMessages.NETWORK_ERROR_MESSAGE))
                    .param("ad_network", "no_param")
                    .param("adn_ad_id", "no_param")
                    .param("result", "fail")
                    .param("unit_id", SdkConfig.getInstance().getDeviceTag())
                    .param("ch_id", SdkConfig.getInstance().getInfoName())
                    .param("agg_platform", aggPlatform)
                    .send();

            StatEvent.create()
                    .withAction("load_result")
                    .withParam("ad_type", adType)
                    .withParam("agg_platform", aggPlatform)
                    .withError(NetworkErrorCodes.NETWORK_ERROR_CODE, NetworkErrorMessages.NETWORK_ERROR_MESSAGE)
                    .report();
        }

        /**
         * 广告点击
         */
        public void reportClick() {
            // A click sends the full identity fields on the detailed event and only the type and
            // platform on the light one.
            EventReporter.obtain().eventId("2101")
                    .module("ad_sdk")
                    .action("click")
                    .param("ad_type", adType)
                    .param("ad_network", adNetwork)
                    .param("adn_ad_id", adnAdId)
                    .param("agg_ad_id", aggAdId)
                    .param("unit_id", SdkConfig.getInstance().getDeviceTag())
                    .param("ch_id", SdkConfig.getInstance().getInfoName())
                    .param("agg_platform", aggPlatform)
                    .send();

            StatEvent.create()
                    .withAction("click")
                    .withParam("ad_type", adType)
                    .withParam("agg_platform", aggPlatform)
                    .report();
        }

        /**
         * 关闭确认弹窗
         */
        public void reportCloseConfirm() {
            // Shares the close_confirm action with reportCloseConfirmBtn. The two differ only in
            // that this one has no btn_name on the detailed event and no reason on the light
            // event.
            EventReporter.obtain().eventId("2101")
                    .module("ad_sdk")
                    .action("close_confirm")
                    .param("ad_type", adType)
                    .param("ad_network", adNetwork)
                    .param("adn_ad_id", adnAdId)
                    .param("agg_ad_id", aggAdId)
                    .param("unit_id", SdkConfig.getInstance().getDeviceTag())
                    .param("ch_id", SdkConfig.getInstance().getInfoName())
                    .param("agg_platform", aggPlatform)
                    .send();

            StatEvent.create()
                    .withAction("close_confirm")
                    .withParam("ad_type", adType)
                    .withParam("agg_platform", aggPlatform)
                    .report();
        }

        /**
         * 点击确认关闭弹窗
         * @param reason 按钮名称
         */
        public void reportCloseConfirmBtn(String reason) {
            // The button name goes out as btn_name on the detailed event and as reason on the
            // light event; a null reason is passed through unchanged.
            EventReporter.obtain().eventId("2101")
                    .module("ad_sdk")
                    .action("close_confirm")
                    .param("ad_type", adType)
                    .param("ad_network", adNetwork)
                    .param("adn_ad_id", adnAdId)
                    .param("agg_ad_id", aggAdId)
                    .param("btn_name", reason)
                    .param("unit_id", SdkConfig.getInstance().getDeviceTag())
                    .param("ch_id", SdkConfig.getInstance().getInfoName())
                    .param("agg_platform", aggPlatform)
                    .send();

            StatEvent.create()
                    .withAction("close_confirm")
                    .withParam("ad_type", adType)
                    .withParam("agg_platform", aggPlatform)
                    .withParam("reason", reason)
                    .report();
        }

        /**
         * 激励广告 激励到账
         * @param isArrive 到账结果 true：成功到账 false: 不到账
         */
        public void reportRewardArrive(boolean isArrive) {
            // Here result is the boolean itself, not the "success"/"fail" strings the load events
            // use.
            EventReporter.obtain().eventId("19999")
                    .module("ad_sdk")
                    .action("reward_arrive")
                    .param("ad_type", adType)
                    .param("ad_network", adNetwork)
                    .param("adn_ad_id", adnAdId)
                    .param("agg_ad_id", aggAdId)
                    .param("result", isArrive)//到账结果
                    .param("unit_id", SdkConfig.getInstance().getDeviceTag())
                    .param("ch_id", SdkConfig.getInstance().getInfoName())
                    .param("agg_platform", aggPlatform)
                    .send();

            // isArrive + "" turns the flag into the text "true" or "false" for the string-valued
            // StatEvent parameter.
            StatEvent.create()
                    .withAction("reward_arrive")
                    .withParam("ad_type", adType)
                    .withParam("agg_platform", aggPlatform)
                    .withParam("isArrive", isArrive + "")
                    .report();
        }

        /**
         * 广告视频播放完成
         */
        public void reportVideoComplete() {
            // Same field set as a click, under action video_complete.
            EventReporter.obtain().eventId("19999")
                    .module("ad_sdk")
                    .action("video_complete")
                    .param("ad_type", adType)
                    .param("ad_network", adNetwork)
                    .param("adn_ad_id", adnAdId)
                    .param("agg_ad_id", aggAdId)
                    .param("unit_id", SdkConfig.getInstance().getDeviceTag())
                    .param("ch_id", SdkConfig.getInstance().getInfoName())
                    .param("agg_platform", aggPlatform)
                    .send();

            StatEvent.create()
                    .withAction("video_complete")
                    .withParam("ad_type", adType)
                    .withParam("agg_platform", aggPlatform)
                    .report();
        }

        /**
         * 广告视频播放跳过
         */
        public void reportVideoJump() {
            // A skip uses the same event id as clicks and close events.
            EventReporter.obtain().eventId("2101")
                    .module("ad_sdk")
                    .action("video_jump")
                    .param("ad_type", adType)
                    .param("ad_network", adNetwork)
                    .param("adn_ad_id", adnAdId)
                    .param("agg_ad_id", aggAdId)
                    .param("unit_id", SdkConfig.getInstance().getDeviceTag())
                    .param("ch_id", SdkConfig.getInstance().getInfoName())
                    .param("agg_platform", aggPlatform)
                    .send();

            StatEvent.create()
                    .withAction("video_jump")
                    .withParam("ad_type", adType)
                    .withParam("agg_platform", aggPlatform)
                    .report();
        }

        /**
         * 广告关闭按钮 的点击
         */
        public void reportBannerCloseBtn() {
            // Same field set as a click, under action banner_close_btn.
            EventReporter.obtain().eventId("2101")
                    .module("ad_sdk")
                    .action("banner_close_btn")
                    .param("ad_type", adType)
                    .param("ad_network", adNetwork)
                    .param("adn_ad_id", adnAdId)
                    .param("agg_ad_id", aggAdId)
                    .param("unit_id", SdkConfig.getInstance().getDeviceTag())
                    .param("ch_id", SdkConfig.getInstance().getInfoName())
                    .param("agg_platform", aggPlatform)
                    .send();

            StatEvent.create()
                    .withAction("banner_close_btn")
                    .withParam("ad_type", adType)
                    .withParam("agg_platform", aggPlatform)
                    .report();
        }

        /**
         * 取消关闭广告
         */
        public void reportBannerCancelClose() {
            // Same field set as a click, under action banner_cancel_close.
            EventReporter.obtain().eventId("2101")
                    .module("ad_sdk")
                    .action("banner_cancel_close")
                    .param("ad_type", adType)
                    .param("ad_network", adNetwork)
                    .param("adn_ad_id", adnAdId)
                    .param("agg_ad_id", aggAdId)
                    .param("unit_id", SdkConfig.getInstance().getDeviceTag())
                    .param("ch_id", SdkConfig.getInstance().getInfoName())
                    .param("agg_platform", aggPlatform)
                    .send();

            StatEvent.create()
                    .withAction("banner_cancel_close")
                    .withParam("ad_type", adType)
                    .withParam("agg_platform", aggPlatform)
                    .report();
        }



        /**
         * Plain concatenation with a hyphen. A negative code gives two hyphens, e.g. -3 and "x"
         * give "-3-x", and a null message gives "5-null".
         */
        public final String buildErrCode(int errCode, String errMsg) {
            return errCode + "-" + errMsg;
        }
    }
}
