package cn.gundam.sdk.shell;

import android.app.Activity;

import cn.gundam.sdk.shell.param.SDKParams;

/**
 * 壳与SDK核心之间的接口。结果通过EventPublisher以事件返回。
 */
public interface ISdk {
    /** 异步初始化，结果为事件201（成功）或202（失败） */
    void init(Activity activity, SDKParams params);

    /** 按params.getFunction()执行（login, pay, exit_sdk, logout, ...） */
    void execute(Activity activity, SDKParams params);
}
