/*
 * Enumerates the login and account-verification methods, each tied to a fixed integer code.
 */
package cn.alletia.nga.inner;

public enum LoginType {

    /**
     * 短信快速登录
     */
    SMS_LOGIN(1),

    /**
     * 密码登录
     */
    PASSWD_LOGIN(2),

    /**
     * 历史快捷登录
     */
    HISTORY_QUICK_LOGIN(3),

    /**
     * 拉起登录
     */
    PULLUP_LOGIN(4),

    /**
     * QQ登录
     */
    QQ_LOGIN(5),

    /**
     * 微信一键登录
     */
    WEIXIN_LOGIN(6),

    /**
     * 绑定手机
     */
    PHONE_BIND(7),

    /**
     * 手机号认证
     */
    MOBILE_AUTH(8),

    /**
     * 支付宝一键登录
     */
    ALIPAY_LOGIN(9),

    /**
     * 微博一键登录
     */
    SINA_LOGIN(10),

    /**
     * 淘宝一键登录
     */
    TAOBAO_LOGIN(11),

    /**
     * 国外手机登录
     */
    FOREIGN_SMS_LOGIN(12);

    /**
     * Codes run from 1 to 12 in declaration order, one more than ordinal(), so use getCode
     * whenever the number itself is needed.
     */
    public final int code;

    LoginType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
