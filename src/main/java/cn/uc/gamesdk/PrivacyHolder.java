package cn.uc.gamesdk;

import cn.gundam.sdk.shell.open.SdkPrivacyManager;

/**
 * 保存游戏设置的隐私协议管理器，供SDK核心使用
 */
public class PrivacyHolder {
    private static SdkPrivacyManager privacyManager;

    /**
     * Package-private, so only code in cn.uc.gamesdk can set the manager.
     */
    static void setPrivacyManager(SdkPrivacyManager manager) {
        privacyManager = manager;
    }
}
