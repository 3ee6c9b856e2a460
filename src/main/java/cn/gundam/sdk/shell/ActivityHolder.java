package cn.gundam.sdk.shell;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 持有当前游戏Activity（弱引用），供SDK核心使用
 */
public class ActivityHolder {
    private static WeakReference<Activity> activityRef = new WeakReference<Activity>(null);

    public static void setActivity(Activity activity) {
        // A weak reference, so holding the activity never keeps a finished one alive.
        activityRef = new WeakReference<Activity>(activity);
    }
}
