/*
 * Queues log entries on a background executor and holds them in a buffer until setup finishes.
 * After that, each entry goes through a handler chosen by LogPolicy and the router table for its
 * category. The static d, i, w, e, duration and mark methods forward to one swappable instance
 * through submit, which builds off-thread. report uses writeNow, which builds on the caller's
 * thread, and both paths end in the synchronized buildEntry. init runs setup once per folder name;
 * setup configures the shared LogContext, starts LogBootstrap and posts a task that flushes the
 * buffer and sets ready.
 */
package cn.uc.paysdk.log;

import android.content.Context;
import android.text.TextUtils;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.common.utils.StorageUtil;
import cn.uc.paysdk.log.impl.FileLogWriter;
import cn.uc.paysdk.log.impl.LogSessionMark;
import cn.uc.paysdk.log.impl.LogTimestamp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Logger {
    public static final String JAVA_TAG = "JAVA";
    public static final String JNI_TAG = "JNI";
    public static final String TAG_FOR_PREFERENTIAL = "TAG_FOR_PREFERENTIAL";
    private static final String STATUS_SUCCESS = "success";
    private static final String STATUS_FAIL = "fail";
    private static final String STATUS_ERROR = "error";
    private static final String STATUS_END = "end";
    private static final String STATUS_MARK = "mark";
    /**
     * Target of every static logging method; after setInstance, later calls go to the new object.
     */
    private static Logger instance = new Logger();
    private static final int UNSET = -1;
    /**
     * Maps a folder name to the outcome of its setup: true makes init return at once, false means
     * setup threw and the next init tries again.
     */
    private static final Map<String, Boolean> initialized = new ConcurrentHashMap<>();
    /**
     * With the default single thread, builds and the startup flush run in the order they were
     * posted, so entries submitted before setup reach pendingEntries before the flush drains them.
     */
    private static Executor logExecutor = Executors.newSingleThreadExecutor();
    /**
     * Written only by the flush task and read by buildEntry, both under the instance lock, so
     * buffered entries are dispatched before any entry built later.
     */
    boolean ready;
    /**
     * Entries built while ready is false; the flush task dispatches them in insertion order, then
     * clears the list.
     */
    private List<LogEntry> pendingEntries = new ArrayList<>();
    /**
     * Error codes of the init step, each followed by |, held until that step's end or success
     * mark.
     */
    private String pendingErrors = "";
    private final LogContext context;
    private final LogRouter routerTable;
    private final LogPolicy strategy;

    protected void setup(String logFolderName) {
        synchronized (this) {
            // Cleared under the lock because buildEntry may be using it on the executor thread at
            // the same moment.
            this.pendingErrors = "";
        }
        // CommonVars.context must be non-null here, as getSdkCI and LogConfig both read it; a
        // throw ends up in init's catch.
        CommonVars.GAME_SDK_CI = getSdkCI(CommonVars.context);
        this.context.setSystemProxy(new EnvProvider());
        this.context.setLogFolderName(logFolderName);
        LogConfig logConfig = new LogConfig(CommonVars.context);
        this.context.setLogConfig(logConfig);
        LogBootstrap.setWriter(new FileLogWriter(true));
        Date now = new Date();
        // The config must already be in the context, because the timestamp reads
        // getConfig().getTimeSetting(); both markers take the same Date.
        LogBootstrap.start(this.context, new LogTimestamp(now, this.context.getConfig().getTimeSetting()), new LogSessionMark(now, 0));
        // The flush is posted rather than run here, so build tasks queued earlier on logExecutor
        // land in pendingEntries before it drains them.
        logExecutor.execute(new Runnable() {
            public void run() {
                try {
                    synchronized (Logger.this) {
                        for (LogEntry entry : Logger.this.pendingEntries) {
                            Logger.this.dispatch(entry);
                        }
                        Logger.this.pendingEntries.clear();
                        // Set in the same locked block as the drain, so a later buildEntry
                        // dispatches directly instead of buffering.
                        Logger.this.ready = true;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * The new object has its own ready flag and buffers. init skips folder names already recorded
     * as set up, so the new object only gets a flush through setup for a new name.
     */
    public static void setInstance(Logger instance) {
        Logger.instance = instance;
    }

    /**
     * Read at each submit and in setup, so tasks already posted stay on the old executor; an
     * executor with several threads no longer keeps the post order the flush depends on.
     */
    public static void setLogExecutor(Executor executor) {
        logExecutor = executor;
    }

    /**
     * Each instance gets its own router and policy, and the context from LogContext.getInstance().
     */
    protected Logger() {
        this.context = LogContext.getInstance();
        this.routerTable = new LogRouter();
        this.strategy = new LogPolicy();
    }

    public static LogContext getContext() {
        return instance.context;
    }

    /**
     * d, i, w and e fill enqueueLog the same way: the caller's category goes into the msg slot,
     * UNSET becomes the status code "-1" and the message goes into errorCode. Since these are
     * category 1, submit drops them when the message is empty. Levels run from 1 for d to 4 for e.
     */
    public static void d(String tag, String category, String msg) {
        instance.enqueueLog(1, 1, tag, category, "" + UNSET, msg, null, false, CommonVars.GAME_ID);
    }

    public static void i(String tag, String category, String msg) {
        instance.enqueueLog(2, 1, tag, category, "" + UNSET, msg, null, false, CommonVars.GAME_ID);
    }

    public static void w(String tag, String category, String msg) {
        w(tag, category, UNSET, msg);
    }

    /**
     * The code is sent as decimal text, e.g. 404 becomes "404"; the shorter overload sends "-1".
     */
    public static void w(String tag, String category, int statusCode, String msg) {
        instance.enqueueLog(3, 1, tag, category, "" + statusCode, msg, null, false, CommonVars.GAME_ID);
    }

    public static void e(String tag, String category, String msg, String gameId) {
        e(tag, category, UNSET, msg, false, gameId);
    }

    public static void e(String tag, String category, int statusCode, String msg, String gameId) {
        e(tag, category, statusCode, msg, false, gameId);
    }

    /**
     * Unlike d, i and w, which always use CommonVars.GAME_ID, the e overloads take gameId from the
     * caller.
     */
    public static void e(String tag, String category, int statusCode, String msg, boolean fullBody, String gameId) {
        instance.enqueueLog(4, 1, tag, category, "" + statusCode, msg, null, fullBody, gameId);
    }

    /**
     * Level 6, category 4, built on the calling thread; msg lands in the errorCode slot, so
     * writeNow drops it when empty, and dispatch sends it through writeDirect.
     */
    public static void report(String tag, String category, String msg, boolean fullBody, String gameId) {
        instance.writeNow(6, 4, tag, category, "" + UNSET, msg, null, fullBody, "", 0, gameId);
    }

    /**
     * Category 5 always passes submit's filter; the category string is carried in the errorCode
     * slot and elapsed in the entry's elapsed field.
     */
    public static void duration(String tag, long elapsed, String category, boolean fullBody, String gameId) {
        instance.submit(7, 5, tag, "", "" + UNSET, category, null, fullBody, "", elapsed, gameId);
    }

    /**
     * Category 2 is never filtered; params becomes the entry's extra and showParams its fullBody
     * flag.
     */
    public static void markDetail(String type, String category, String msg, String params, boolean showParams, String gameId) {
        instance.enqueueLog(5, 2, type, category, "" + UNSET, msg, params, showParams, gameId);
    }

    public static void markStep(String type, String category, String msg, boolean fullParams, String gameId) {
        instance.enqueueLog(5, 2, type, category, "" + UNSET, msg, null, fullParams, gameId);
    }

    /**
     * startTime is passed on as the elapsed value as it is; no duration is computed here.
     */
    public static void markEnd(String type, long startTime, String gameId) {
        markTimed(STATUS_END, type, null, startTime, gameId);
    }

    public static void markSuccess(String type, String gameId) {
        markStepDefault(STATUS_SUCCESS, type, null, gameId);
    }

    public static void markSuccess(String type, String result, String gameId) {
        markStepDefault(STATUS_SUCCESS, type, result, gameId);
    }

    public static void markSuccess(String type, long startTime, String gameId) {
        markTimed(STATUS_SUCCESS, type, null, startTime, gameId);
    }

    public static void markFail(String type, String errorCode, String gameId) {
        markStepDefault(STATUS_FAIL, type, errorCode, gameId);
    }

    public static void markError(String type, String errorCode, String gameId) {
        markStepDefault(STATUS_ERROR, type, errorCode, gameId);
    }

    public static void markFail(String type, String errorCode, long startTime, String gameId) {
        markTimed(STATUS_FAIL, type, errorCode, startTime, gameId);
    }

    static void markStepDefault(String status, String type, String errorCode, String gameId) {
        markTimed(status, type, errorCode, 0, gameId);
    }

    /**
     * Every markSuccess, markFail, markError and markEnd call arrives here with tag "mark", an
     * empty msg, the step type in the statusCode slot and the status string. Because type sits in
     * statusCode, buildEntry's "init" check matches marks whose type is "init".
     */
    static void markTimed(String status, String type, String errorCode, long startTime, String gameId) {
        instance.submit(5, 3, STATUS_MARK, "", type, errorCode, null, true, status, startTime, gameId);
    }

    void enqueueLog(int level, int category, String tag, String msg, String statusCode, String errorCode, String extra, boolean fullBody, String gameId) {
        submit(level, category, tag, msg, statusCode, errorCode, extra, fullBody, "", 0, gameId);
    }

    protected void submit(final int level, final int category, final String tag, final String msg, final String statusCode, final String errorCode, final String extra, final boolean fullBody, final String status, final long elapsed, final String gameId) {
        // Only category 1 is filtered, and it needs a non-empty errorCode; the build itself runs
        // later on logExecutor, which is why the arguments are final.
        if (category != 1 || !TextUtils.isEmpty(errorCode)) {
            logExecutor.execute(new Runnable() {
                public void run() {
                    Logger.this.buildEntry(level, category, tag, msg, statusCode, errorCode, extra, fullBody, status, elapsed, gameId);
                }
            });
        }
    }

    protected void writeNow(int level, int category, String tag, String msg, String statusCode, String errorCode, String extra, boolean fullBody, String status, long elapsed, String gameId) {
        // Unlike submit, this builds on the calling thread and filters category 4, dropping it
        // when errorCode is empty. buildEntry and the startup flush lock the instance, so this
        // and logExecutor never change the buffers at once.
        if (category != 4 || !TextUtils.isEmpty(errorCode)) {
            buildEntry(level, category, tag, msg, statusCode, errorCode, extra, fullBody, status, elapsed, gameId);
        }
    }

    synchronized void buildEntry(int level, int category, String tag, String msg, String statusCode, String errorCode, String extra, boolean fullBody, String status, long elapsed, String gameId) {
        // Local copies, because an init mark may swap in the collected errors and change the
        // status.
        String entryErrorCode = errorCode;
        String entryStatus = status;
        try {
            // Errors of the init step are collected and sent with its end or success mark
            if ("init".equals(statusCode)) {
                // Init marks with other statuses, such as fail, fall through and are logged as
                // they are.
                if (!STATUS_END.equals(status) && !STATUS_SUCCESS.equals(status)) {
                    if (STATUS_ERROR.equals(status)) {
                        // The duplicate test is a substring match, so E1 arriving after E12|
                        // counts as present. A null errorCode throws here; the throw is caught
                        // below and nothing is logged.
                        if (!this.pendingErrors.contains(errorCode)) {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(this.pendingErrors);
                            // Example: errors A, B, then A again leave pendingErrors as A|B|.
                            stringBuilder.append(errorCode);
                            stringBuilder.append("|");
                            this.pendingErrors = stringBuilder.toString();
                        }
                        // Init error marks are never logged on their own.
                        return;
                    }
                } else {
                    // Example: with A|B| pending, an init end mark is logged with error code A|B|
                    // and status fail, and the buffer empties. A success mark also takes A|B| but
                    // keeps its status.
                    entryErrorCode = this.pendingErrors;
                    this.pendingErrors = "";
                    if (STATUS_END.equals(status)) {
                        entryStatus = STATUS_FAIL;
                    }
                }
            }
            LogEntry entry = new LogEntry(level, category, tag, msg, statusCode, entryErrorCode, extra, fullBody, entryStatus, elapsed, gameId);
            if (!this.ready) {
                // Before the flush task has run, entries wait here in build order.
                this.pendingEntries.add(entry);
                return;
            }
            dispatch(entry);
        } catch (Throwable t) {
            // Any failure, including one thrown by a handler during dispatch, is printed and the
            // entry is lost; nothing reaches the logging caller.
            t.printStackTrace();
        }
    }

    void dispatch(LogEntry entry) {
        // The entry is dropped without notice when the policy gives no handler or the category has
        // no router table.
        LogHandler sink = this.strategy.selectHandler(this.context, entry);
        if (sink != null) {
            LogRouterTable template = this.routerTable.lookup(entry.getCategory());
            if (template != null) {
                // The table is set on the handler just before each write, so the write uses the
                // table of this entry's category.
                sink.setRouterTable(template);
                // Category 4, which report produces, goes through writeDirect; every other
                // category goes through write.
                if (entry.getCategory() == 4) {
                    sink.writeDirect(this.context, entry);
                } else {
                    sink.write(this.context, entry);
                }
            }
        }
    }

    public static void init(String logFolderName) {
        try {
            // A name marked false is removed so setup runs again; a true mark returns without
            // touching the instance.
            if (initialized.containsKey(logFolderName)) {
                if (initialized.get(logFolderName)) {
                    return;
                }
                initialized.remove(logFolderName);
            }
            instance.setup(logFolderName);
            initialized.put(logFolderName, Boolean.valueOf(true));
        } catch (Throwable t) {
            t.printStackTrace();
            initialized.put(logFolderName, Boolean.valueOf(false));
        }
    }

    /**
     * static synchronized locks Logger.class, not the instance lock used by the buffers. The
     * result is "" when the preference is missing or empty, and never null.
     */
    public static synchronized String getSdkCI(Context context) {
        String ci = context.getSharedPreferences("cn.uc.gamesdk.pref", 0).getString("cn.uc.gamesdk.ci", "");
        if (TextUtils.isEmpty(ci)) {
            ci = "";
        }
        return ci;
    }

    /**
     * Each getter reads the CommonVars field at call time, so values assigned after setup are
     * still seen. The two storage figures are worked out through StorageUtil on every call.
     */
    static class EnvProvider implements LogContext.SystemProxy {
        @Override
        public String getUserId() {
            return CommonVars.USER_ID;
        }

        @Override
        public String getSimOperator() {
            return CommonVars.SIM_OPERATOR;
        }

        @Override
        public String getSdkVersion() {
            return CommonVars.SDK_VERSION;
        }

        @Override
        public String getPhoneNumber() {
            return CommonVars.PHONE_NUMBER;
        }

        @Override
        public String getEquipmentOs() {
            return CommonVars.EQUIPMENT_OS;
        }

        @Override
        public String getEquipmentOsName() {
            return CommonVars.EQUIPMENT_OS_NAME;
        }

        @Override
        public String getNetworkType() {
            return CommonVars.NETWORK_TYPE;
        }

        @Override
        public String getEquipmentModel() {
            return CommonVars.EQUIPMENT_MODEL;
        }

        @Override
        public String getEquipmentMac() {
            return CommonVars.EQUIPMENT_MAC;
        }

        @Override
        public long getInternalStorageAvailable() {
            return StorageUtil.getInternalStorageAvaliableSize(CommonVars.context);
        }

        @Override
        public long getExternalStorageAvailable() {
            return StorageUtil.getExternalStorageAvaliableSize(CommonVars.context);
        }

        @Override
        public String getImsi() {
            return CommonVars.PHONE_IMSI;
        }

        @Override
        public String getImei() {
            return CommonVars.EQUIPMENT_IMEI;
        }

        @Override
        public String getGameSdkVersion() {
            return CommonVars.GAME_SDK_VER;
        }

        @Override
        public String getGameId() {
            return CommonVars.GAME_ID;
        }

        @Override
        public Context getAppContext() {
            return CommonVars.context;
        }

        @Override
        public String getChannelId() {
            return CommonVars.CHANNEL_ID;
        }

        @Override
        public String getGameBizId() {
            return CommonVars.GAME_BIZ_ID;
        }

        @Override
        public String getGameSdkCi() {
            return CommonVars.GAME_SDK_CI;
        }

        @Override
        public String getSimIccid() {
            return CommonVars.SIM_ICCID;
        }

        @Override
        public String getUcid() {
            return CommonVars.UCID;
        }

        @Override
        public String getUtdid() {
            return CommonVars.UTDID;
        }
    }
}
