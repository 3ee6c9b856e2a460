/*
 * Wraps an SDK, loaded through SdkLoader, behind one process-wide instance whose state moves
 * through IDLE, INIT_ING and INIT_SUCC. initSdk builds a configuration and, only from IDLE, loads
 * the SDK on a new thread and calls its init. The receiver's handlers later set INIT_SUCC or
 * return to IDLE, and republish the outcome as event 1 or 2. Every other public action needs a
 * non-null Activity and INIT_SUCC, then hands a new SDKParams tagged with a function name to the
 * loaded SDK's execute.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.text.TextUtils;

import cn.gundam.sdk.shell.ActivityHolder;
import cn.gundam.sdk.shell.ISdk;
import cn.gundam.sdk.shell.ShellVersion;
import cn.gundam.sdk.shell.even.BaseReceiver;
import cn.gundam.sdk.shell.even.EventPublisher;
import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.SdkPrivacyManager;
import cn.gundam.sdk.shell.param.GameParams;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.preload.SdkLoader;
import cn.uc.gamesdk.log.LogCollect;
import cn.uc.gamesdk.log.SdkEventLog;
import cn.uc.gamesdk.log.SdkLogger;
import cn.uc.gamesdk.ui.LoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SDK服务聚合封装类
 */
public class UCGameSdk {
    private static final String TAG = UCGameSdk.class.getSimpleName();
    private static final String VERSION = "9.2.9.1";
    /**
     * Passed to the loaded SDK under the key sdk_prefix_event.
     */
    private static final int EVENT_PREFIX = 100;

    /**
     * Set when the class loads and reset by every initSdk call; it is sent in the config and to
     * logInitStart.
     */
    private static Long initStartTime = System.currentTimeMillis();
    /**
     * Null until preloading succeeds and cleared again on init failure; checkInitialized rejects
     * every action while it is null.
     */
    private ISdk sdk;
    /**
     * Read and written both by caller threads and by the init thread.
     */
    private State state;

    /**
     * Set by showLoading and taken and cleared by dismissLoading.
     */
    private LoadingView loadingHelper;

    /**
     * The JVM initializes this holder on first use of defaultSdk, which makes creating the
     * singleton lazy and thread-safe.
     */
    private static class SingletonHolder{
        static final UCGameSdk UC_GAME_SDK = new UCGameSdk();
    }

    public static final UCGameSdk defaultSdk(){
        return SingletonHolder.UC_GAME_SDK;
    }

    private UCGameSdk(){
        sdk = null;
        state = State.IDLE;
        ShellVersion.setVersion(VERSION);
    }

    /**
     * Event 201 marks init success and event 202 marks failure; event 203 only hides the loading
     * view.
     */
    private BaseReceiver receiver = new BaseReceiver() {
        @Subscribe(event = 201)
        void onInitSucceeded(String msg) {
            dismissLoading();
            // This is the only place state reaches INIT_SUCC, which unlocks login, pay and the
            // other actions.
            state = State.INIT_SUCC;
            EventPublisher.instance().publish(1, msg);
            SdkEventLog.logInitSucc();
        }

        @Subscribe(event = 202)
        void onInitFailed(String msg) {
            dismissLoading();
            // Returning to IDLE with no sdk makes a later initSdk call start the whole load again.
            sdk = null;
            state = State.IDLE;
            EventPublisher.instance().publish(2, msg);
            SdkEventLog.logInitFail();
        }

        @Subscribe(event = 203)
        void onLoadingDismissed(String msg){
            dismissLoading();
        }
    };

     /**
      * Wrapped with synchronizedList so that each add and remove is serialized.
      */
     private List<SDKEventReceiver> receivers = Collections.synchronizedList(new ArrayList<SDKEventReceiver>());
    /**
     * 注册事件回调接口。
     * @param receiver
     */
    public void registerSDKEventReceiver(SDKEventReceiver receiver){
        // Null is ignored; ArrayList allows the same receiver to be added twice, and one
        // unregister removes only one copy.
        if(receiver != null){
            receivers.add(receiver);
        }
    }

    /**
     * 注销事件回调接口，注销后receiver将不会再受到任何消息
     * @param receiver
     */
    public void unregisterSDKEventReceiver(SDKEventReceiver receiver){
        if(receiver != null){
            receivers.remove(receiver);
            // detach is called even when the receiver was not in the list.
            receiver.detach();
        }
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException{
        // Shows the loading view by default.
        initSdk(activity, params, true);
    }

    /**
     * 初始化SDK。（异步）
     * <p>可以重复调用，防止多次执行初始化操作。</p>
     * @param activity Activity实例(不可以使用ApplicationContext)
     * @param params 初始化参数<p>debugMode defaultValue = false;</p>
     * @param showLoadingView 是否显示进度条<p>defaultValue = true;</p>
     * @throws AliLackActivityException
     */
    public void initSdk(final Activity activity, SDKParams params, final boolean showLoadingView) throws AliLackActivityException {
        // checkActivity throws on null rather than returning false, so a null Activity ends with
        // AliLackActivityException.
        if(!checkActivity(activity)) return;
        ActivityHolder.setActivity(activity);
        SdkLogger.setup(activity, VERSION);
        SdkLogger.info(TAG, "initSdk", "进入SDK初始化") ;

        // These steps run on every call, whatever the state, but config is only used on the IDLE
        // path.
        initStartTime = System.currentTimeMillis();
        final SDKParams config = new SDKParams(params);
        // 设置初始化参数
        config.put("sdk_product_name", "ucgamesdk");
        config.put("sdk_module_name", "cn.uc.gamesdk.loader");
        config.put("sdk_log_collect", LogCollect.collect());
        config.put("sdk_prefix_event", EVENT_PREFIX);
        config.put("ve", VERSION);

        config.put("initStartTime", initStartTime);
        // debugMode defaults to false and gameParams to a new ParamInfo; both are stored in the
        // shared GameParams.INSTANCE.
        final boolean debugMode = config.get("debugMode", false);
        ParamInfo paramInfo = config.get("gameParams", new ParamInfo());
        final GameParams gameParams = GameParams.INSTANCE;
        gameParams.setDebug(debugMode).setGameParams(paramInfo);


        SdkEventLog.logInitStart(initStartTime);

        // A second call while INIT_ING only logs; a call after INIT_SUCC publishes event 1 again
        // so a late caller still gets the success event.
        switch (state) {
            case IDLE:
                SdkLogger.info(TAG, "initSdk", "进入SDK初始化");
                // Set before the thread starts, so concurrent calls that see INIT_ING do not start
                // a second load.
                state = State.INIT_ING;
                SdkLogger.debug(TAG, "init", "Sdk壳端版本号:" + VERSION);
                // Preloading runs off the calling thread; the caller returns at once.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SdkLogger.info(TAG, "initSdk", "开始预加载...");
                        SdkEventLog.logPreloadStart();
                        //预加载
                        sdk = SdkLoader.getInstance().load(activity.getApplication());

                        if (sdk != null) {
                            SdkEventLog.logPreloadSucc();
                            if(showLoadingView) {
                                if(activity instanceof Activity){
                                    showLoading(activity);
                                }
                            }
                            //初始化
                            SdkLogger.info(TAG, "initSdk", "业务初始化开始...");
                            // state stays INIT_ING after init returns; only the receiver's success
                            // or failure handler changes it.
                            sdk.init(activity, config);
                            SdkLogger.info(TAG, "initSdk", "业务初始化结束");
                        } else {
                            SdkLogger.info(TAG, "initSdk", "预加载失败");
                            SdkEventLog.logStage("preloader");
                            // Preload failure is published like an init failure with event 2, and
                            // IDLE allows a retry.
                            EventPublisher.instance().publish(2, "初始化失败");
                            state = State.IDLE;
                        }
                    }
                }).start();
                break;
            case INIT_ING:
                SdkLogger.info(TAG, "initSdk", "SDK正在初始化");
                SdkEventLog.logStage("initing");
                break;
            case INIT_SUCC:
                SdkLogger.info(TAG, "initSdk", "SDK初始化成功");
                SdkEventLog.logInitSucc();
                EventPublisher.instance().publish(1, "初始化成功");
                break;
            default:
                break;

        }
    }


    /**
     * Called from the init thread; the view is created there but shown on the UI thread.
     */
    private void showLoading(final Activity activity){
        if(activity == null) return;
        loadingHelper = new LoadingView();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // dismissLoading may clear the field before this runnable runs, and then the late
                // show is skipped.
                if(loadingHelper != null) {
                    loadingHelper.show(activity);
                }
            }
        });

    }
    private void dismissLoading(){
        // The field is cleared before dismiss, so a second call or a pending show finds null and
        // does nothing.
        LoadingView tempLoading = loadingHelper;
        loadingHelper = null;
        if(tempLoading != null) {
            tempLoading.dismiss();
        }
    }

    /**
     * 登录
     *
     * @param params    登陆参数
     */
    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        // Each action checks the Activity, then initialization, then sends a new SDKParams whose
        // function name picks the operation (here "login").
        if (!checkActivity(activity) || !checkInitialized()) return;
        SDKParams sdkParams = new SDKParams(params);
        sdkParams.setFunction("login");
        sdk.execute(activity, sdkParams);
    }

    /**
     * 支付
     *
     * @param params
     *            支付参数
     */
    public void pay(Activity activity, SDKParams params) throws IllegalArgumentException, AliLackActivityException, AliNotInitException {
        if (!checkActivity(activity) || !checkInitialized()) return;
        // The argument check comes after the init check, so an uninitialized SDK reports
        // AliNotInitException even when params is empty.
        if(params != null && !params.isEmpty()){
            SDKParams sdkParams = new SDKParams(params);
            sdkParams.setFunction("pay");
            sdk.execute(activity, sdkParams);
        }else{
            throw new IllegalArgumentException("sdkParams不能为空");
        }

    }

    /**
     * submit extend data
     * @param activity
     * @param params
     */
    public void submitRoleData(Activity activity, SDKParams params) throws IllegalArgumentException, AliNotInitException, AliLackActivityException {
        if (!checkActivity(activity) || !checkInitialized()) return;
        if (params != null && !params.isEmpty()) {
            SDKParams sdkParams = new SDKParams(params);
            sdkParams.setFunction("submit_extend_data");
            sdk.execute(activity, sdkParams);
        } else {
            throw new IllegalArgumentException("sdkParams不能为空");
        }
    }

    /**
     * 注销登录
     *
     * @param params
     */
    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        if (!checkActivity(activity) || !checkInitialized()) return;
        SDKParams sdkParams = new SDKParams(params);
        sdkParams.setFunction("logout");
        sdk.execute(activity, sdkParams);
    }

    /**
     * 退出
     *
     * @param params
     */
    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        if (!checkActivity(activity) || !checkInitialized()) return;
        SDKParams sdkParams = new SDKParams(params);
        sdkParams.setFunction("exit_sdk");
        sdk.execute(activity, sdkParams);
    }

    /**
     * 切号回调
     *
     * @param params
     */
    public void switchAccountCallback(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        if (!checkActivity(activity) || !checkInitialized()) return;
        SDKParams sdkParams = new SDKParams(params);
        sdkParams.setFunction("set_switch_account_callback");
        sdk.execute(activity, sdkParams);
    }

    /**
     * 执行扩展参数
     *
     * @param params   key="action", type=String; val="xxxxxxxx";
     */
    public void execute(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        if (!checkActivity(activity) || !checkInitialized()) return;
        if (params != null && !params.isEmpty()) {
            // Needs a non-empty "action" string besides non-empty params, and throws
            // IllegalArgumentException otherwise.
            String action = params.get("action", "");
            if (!TextUtils.isEmpty(action)) {
                SDKParams sdkParams = new SDKParams(params);
                sdkParams.setFunction("exec_native_service");
                sdk.execute(activity, sdkParams);
            } else {
                throw new IllegalArgumentException("action不能为空");
            }

        } else {
            throw new IllegalArgumentException("sdkParams不能为空");
        }
    }

    private boolean checkActivity(Activity activity) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("activity为空");
        }
        return true;
    }

    private boolean checkInitialized() throws AliNotInitException {
        // Both conditions are needed: sdk is set before init finishes, while state still reads
        // INIT_ING.
        if (sdk == null || state != State.INIT_SUCC) {
            throw new AliNotInitException("未初始化");
        }
        return true;
    }

    /**
     * 设置隐私协议相关,必须在初始化之前调用
     * @param privacyManager
     */
    public void setPrivacyManager(SdkPrivacyManager privacyManager) throws AliNotInitException{
        // Rejected only after a successful init; a call during INIT_ING is still accepted.
        if(sdk != null && state == State.INIT_SUCC) throw new IllegalArgumentException("不可以在初始化之后调用");
        PrivacyHolder.setPrivacyManager(privacyManager);
    }

    /**
     * IDLE to INIT_ING on initSdk, INIT_ING to INIT_SUCC on event 201, and back to IDLE on event
     * 202 or preload failure.
     */
    private enum State {
        IDLE, INIT_ING, INIT_SUCC;
    }
}
