/*
 * Builds stat events as string key/value maps and uploads them through StatUploader, either
 * directly with reportNow or batched with report. Batching goes through a static cache that only
 * the BACKGROUND thread may touch: enqueue posts a task there that appends the event's text and
 * flushes when the cache holds eight entries or more than thirty seconds have passed since the
 * last upload. Flushing swaps in a fresh list before uploading the old one.
 */
package cn.alletia.nga.inner;

import cn.alletia.nga.network.stat.StatUploader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StatEvent {

    public static final String LOG_TAG = "BG-STAT";

    public static final String TIME_KEY = "pt";
    public static final String UNIQ_KEY = "cuniq";
    public static final String LEVEL_KEY = "b_lev";
    public static final String BLOCK_ID_KEY = "b_id";

    public Map<String, String> params = new HashMap<>();

    /**
     * MAX_CACHED_LOGS is a compile-time constant, so using it before its declaration still gives a
     * capacity of 8.
     */
    public static List<String> cachedLogs = new ArrayList<>(StatEvent.MAX_CACHED_LOGS);
    public static final int MAX_CACHED_LOGS = 8;
    /**
     * Zero until the first flush, and needsUpload skips the time rule while it is zero, so before
     * then only the count rule triggers an upload.
     */
    public static long lastUploadTime = 0;
    public static final int UPLOAD_INTERVAL_MS = 30 * 1000;

    public static void flushLogs() {
        uploadCachedLogs();
    }

    public static List getCachedLogs() {
        // 保证同步，请在background线程访问cachedLogs变量
        return cachedLogs;
    }

    public static StatEvent create() {
        return new StatEvent();
    }

    public static boolean shouldUpload(StatEvent logEvent) {
        return logEvent.needsUpload();
    }

    /**
     * Bypasses the stat-enabled check and the cache, calls the uploader from the calling thread
     * with this one event, and leaves lastUploadTime unchanged.
     */
    public void reportNow() {
        appendCommonFields();

        logDebug();

        StatUploader.uploadContent(Collections.singletonList(toString()));
    }

    public StatEvent() {
    }

    public static void uploadCachedLogs() {
        // 保证同步，请在background线程访问cachedLogs变量
        AssertUtils.isTrue(TaskDispatcher.isCurrentThread(ThreadType.BACKGROUND),
                "为的保证同步，请在background线程访问logcache变量");

        // Stamped even when the cache is empty, so a flush with nothing to send still restarts the
        // thirty-second window.
        lastUploadTime = System.currentTimeMillis();

        List<String> logs = cachedLogs;
        // The new list is in place before the upload, so events appended later go to it and the
        // old list is handed off whole.
        cachedLogs = new ArrayList<>(MAX_CACHED_LOGS);
        if (!logs.isEmpty()) {
            StatUploader.uploadContent(logs);
        }
    }

    /**
     * uploadCachedLogs asserts it runs on the background thread, so callers on other threads flush
     * through this post.
     */
    public static void scheduleFlush() {
        TaskDispatcher.post(ThreadType.BACKGROUND, new Runnable() {
            @Override
            public void run() {
                flushLogs();
            }
        });
    }

    public StatEvent withLevel(LogLevel level) {
        params.put(LEVEL_KEY, level.getValue());
        return this;
    }

    public StatEvent withParam(String name, String value) {
        params.put(name, value);
        return this;
    }

    public StatEvent withAction(String action) {
        params.put("ac", action);
        return this;
    }

    public StatEvent withCode(String code) {
        params.put("code", code);
        return this;
    }

    public StatEvent withMsg(String msg) {
        params.put("msg", msg);
        return this;
    }

    public StatEvent withAdError(int adErrorCode, String adErrorMsg) {
        withFailResult();
        params.put("ad_code", "" + adErrorCode);
        params.put("ad_msg", adErrorMsg);

        return this;
    }

    /**
     * Shares the code and msg keys with withCode and withMsg, so whichever is called last wins;
     * result also becomes fail.
     */
    public StatEvent withError(int errorCode, String errorMsg) {
        withFailResult();
        params.put("code", "" + errorCode);
        params.put("msg", errorMsg);

        return this;
    }

    public StatEvent withSuccess() {
        params.put("result", "success");
        return this;
    }

    public StatEvent withFailResult() {
        params.put("result", "fail");
        return this;
    }

    public StatEvent withResult(String result) {
        params.put("result", result);
        return this;
    }

    public void report() {
        // Skipped only when settings exist and disable stats; with no settings yet the event is
        // still reported.
        if (SdkState.getSettings() != null && !SdkState.getSettings().isStatLogEnabled()) {
            return;
        }
        appendCommonFields();

        logDebug();

        enqueue();
    }

    public final void appendCommonFields() {
        params.put(TIME_KEY, "" + System.currentTimeMillis());
        params.put(UNIQ_KEY, DeviceInfo.getUtdid());
    }

    public final void logDebug() {
        if (SdkState.isDebug()) {
            // 连接成key=value`key=value的字串，串末不需要回车符
            StringBuilder text = new StringBuilder();
            Set<String> keys = params.keySet();
            for (String k : keys) {
                String val = params.get(k);
                if (val != null) {
                    text.append('`').append(k).append('=').append(val);
                }
            }
            AdLog.debug(LOG_TAG, text.toString());
        }

    }

    public final boolean needsUpload() {
        AssertUtils.isTrue(TaskDispatcher.isCurrentThread(ThreadType.BACKGROUND),
                "为的保证同步，请在background线程访问logcache变量");

        boolean result = false;
        if (lastUploadTime > 0 &&
                System.currentTimeMillis() - lastUploadTime > UPLOAD_INTERVAL_MS) {
            result = true;
            AdLog.info(LOG_TAG, "距离上次上传超过时间阈值，需要上传");
        } else if (getCachedLogs().size() >= MAX_CACHED_LOGS) {
            result = true;
            AdLog.info(LOG_TAG, "内存日志累计超过一定条数，需要上传");
        }

        return result;
    }

    public final void enqueue() {
        TaskDispatcher.post(ThreadType.BACKGROUND, new Runnable() {
            @Override
            public void run() {
                getCachedLogs().add(StatEvent.this.toString());

                if (shouldUpload(StatEvent.this)) {
                    flushLogs();
                }
            }
        });
    }

    /**
     * 将事件参数连接成key=value`key=value的字串。被拼接的值未做URLEncode。
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        Set<Map.Entry<String, String>> params = this.params.entrySet();
        for (Map.Entry<String, String> param : params) {
            if (param.getValue() != null) {
                text.append(param.getKey()).append('=').append(param.getValue()).append('`');
            }
        }
        // Drops the trailing backtick, which needs at least one non-null value; appendCommonFields
        // provides one through pt before every report. Example: {ac=show, result=success} gives
        // ac=show`result=success, in HashMap order.
        text.deleteCharAt(text.length() - 1);

        // 日志内容不能出现回车
        return text.toString().replaceAll("\n", "<br>");
    }
}
