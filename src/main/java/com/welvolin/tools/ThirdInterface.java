/*
 * Callback base class whose methods are all no-op defaults, so a listener overrides only the
 * events it needs.
 */
package com.welvolin.tools;

import java.util.List;

import org.json.JSONObject;

public abstract class ThirdInterface {
    // 广告加载
    public void onLoadSuccess() {
    }

    // 广告展示
    public void onShow() {
    }

    // 广告展示失败
    public void onError(String msg) {
    }

    // 广告关闭
    public void onClose() {
    }

    // 广告点击
    public void onClick() {
    }

    // 给予广告奖励
    public void onReward() {
    }

    public void rdView(JSONObject jsonview) {
    }

    /**
     * LoadCommon's override passes the list to showNativeList, which renders the first item.
     */
    public void onNativeList(List<Object> nativeadList) {

    }

    public void onADTick(long mills) {

    }
}
