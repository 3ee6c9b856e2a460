package cn.gundam.sdk.shell.open;

/**
 * 隐私协议相关回调（由游戏实现）
 */
public interface SdkPrivacyManager {
}
