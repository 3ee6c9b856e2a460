package cn.uc.gamesdk.log;

import android.util.Log;

/**
 * 初始化过程打点：开始、预加载、阶段、成功/失败及耗时。
 * 成功/失败之前记下的阶段随结果一起输出，并可由LogCollect取出交给SDK核心。
 */
public class SdkEventLog {
    private static final String TAG = "UCGameSdk.event";
    private static long initStart;
    private static long preloadStart;
    /**
     * Shared across threads; every access to it goes through a synchronized method.
     */
    private static final StringBuilder stages = new StringBuilder();

    public static void logInitStart(long startTime) {
        initStart = startTime;
        Log.i(TAG, "init start " + startTime);
    }

    public static void logPreloadStart() {
        preloadStart = System.currentTimeMillis();
        Log.i(TAG, "preload start");
    }

    public static void logPreloadSucc() {
        // If logPreloadStart was never called, preloadStart is 0 and the figure is the whole epoch
        // time.
        Log.i(TAG, "preload success " + (System.currentTimeMillis() - preloadStart) + "ms");
    }

    public static synchronized void logStage(String stage) {
        stages.append(stage).append('|');
        Log.i(TAG, "init stage " + stage);
    }

    public static void logInitSucc() {
        Log.i(TAG, "init success " + (System.currentTimeMillis() - initStart) + "ms " + takeStages());
    }

    public static void logInitFail() {
        Log.w(TAG, "init fail " + (System.currentTimeMillis() - initStart) + "ms " + takeStages());
    }

    static synchronized String stages() {
        return stages.toString();
    }

    private static synchronized String takeStages() {
        String s = stages.toString();
        // Clears after reading so the next init result does not repeat these stages.
        stages.setLength(0);
        return s;
    }
}
