/*
 * Stand-in for the UC game SDK's sign-in/billing core, which cannot be had here (see the class
 * comment for what it answers; pay stays unpaid unless a test's own call sets it paid).
 */
package cn.uc.gamesdk.preload;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;

import cn.gundam.sdk.shell.ISdk;
import cn.gundam.sdk.shell.even.EventPublisher;
import cn.gundam.sdk.shell.param.SDKParams;

/**
 * Stand-in for the UC game SDK's sign-in/billing core, which cannot be had here. It answers through
 * the shell's EventPublisher, posted on the main looper like the real core:
 * init -> 201 (the shell then marks itself initialised and passes 1 on); login -> 4 with a new
 * session id; pay -> 8 (unpaid) unless a test's own call setPaid(true) was made, then 7 with a
 * Bundle of the order's String entries; exit_sdk -> 15, or 16 after setExitCancel(true).
 * Other functions get no answer. Both switches stay set until reset.
 */
public class StubSdk implements ISdk {
    private static volatile boolean paid;
    private static volatile boolean exitCancel;
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Test switch: the next pays succeed (true) or stay unpaid (false, the default). */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Test switch: exit is cancelled by the player (true) or confirmed (false, the default). */
    public static void setExitCancel(boolean value) {
        exitCancel = value;
    }

    @Override
    public void init(Activity activity, SDKParams params) {
        answer(201, "初始化成功");
    }

    @Override
    public void execute(Activity activity, SDKParams params) {
        String function = params.getFunction();
        if ("login".equals(function)) {
            answer(4, UUID.randomUUID().toString());
        } else if ("pay".equals(function)) {
            if (paid) {
                Bundle order = new Bundle();
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    if (e.getValue() instanceof String) order.putString(e.getKey(), (String) e.getValue());
                }
                answer(7, order);
            } else {
                answer(8, "未支付");
            }
        } else if ("exit_sdk".equals(function)) {
            if (exitCancel) {
                answer(16, "取消退出");
            } else {
                answer(15, "退出游戏");
            }
        }
    }

    private void answer(final int event, final Object payload) {
        main.post(new Runnable() {
            @Override
            public void run() {
                EventPublisher.instance().publish(event, payload);
            }
        });
    }
}
