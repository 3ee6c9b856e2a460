package cn.gundam.sdk.shell.even;

/**
 * 游戏端的SDK事件接收者
 */
public class SDKEventReceiver extends BaseReceiver {
}
