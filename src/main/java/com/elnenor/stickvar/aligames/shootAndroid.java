/*
 * Hosts a Unity player as the main game activity and wires the channel SDK, the UC game SDK and
 * Umeng analytics around it. onCreate restores the stored permission state, takes a partial wake
 * lock and builds the Unity view with a hidden splash image and loading overlay. It then starts a
 * timer that shows the overlay once the welcome layer reports destroyed, and rotates tips until
 * SdkManager.SplashOver lets HideSplash remove everything. InitChannelSdk is static and relies on
 * onCreate having set td_activity and shootinstance. Lifecycle, input and memory callbacks are
 * forwarded to the Unity player, and UC SDK events arrive through ucreceiver.
 */
package com.elnenor.stickvar.aligames;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.utils.Udate;
import com.umeng.commsdk.srtx.utils.Ustr;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.MultiWindowSupport;
import com.unity3d.player.UnityPlayer;
import com.welvolin.tools.ChannelSdk;
import com.welvolin.tools.SdkManager;

import java.util.Timer;
import java.util.TimerTask;

public class shootAndroid extends Activity   implements IUnityPlayerLifecycleEvents
{
    public static final String TAG = "shootAndroid";
    protected UnityPlayer mUnityPlayer;
    PowerManager powermanager;
    PowerManager.WakeLock wakeLock;
    /**
     * Static handles to the most recently created instance, assigned in onCreate only after the
     * expiry check passes; static methods such as InitChannelSdk read them.
     */
    public static shootAndroid shootinstance=null;
    public static Activity td_activity=null;
    /**
     * Container that receives the splash and loading views; it starts as the Unity player and may
     * be switched to the content view just before the welcome layer is created.
     */
    public ViewGroup rootvg=null;
    /**
     * Never changed in this class, so the early SplashOver assignment in onCreate does not run
     * unless this field is altered.
     */
    private int specialflag=0;

    private ImageView UnitySplashbgView =null;
    private View UnityloadingView=null;
    private  Animation UnityloadingAnimaion =null;
    /**
     * Milliseconds since the last tip change, advanced by 200 per timer tick on the UI thread.
     */
    private int SplashPretiptime=0;
    /**
     * Index of the next tip in Versiontipstr; it only grows, so rotation stops once every tip has
     * been shown.
     */
    private int VersionTipidx =0;
    private String[] Versiontipstr=null;
    private WelcomeLayer welcomelayer=null;
    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        SdkManager.checkStartFromGameCenter(getApplicationContext(), getIntent());

        powermanager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powermanager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());

        // The stored string holds one character per permission slot, with positions 0 to 3 written
        // in onRequestPermissionsResult; an empty or shorter value is replaced by four '9'
        // characters so that every slot exists.
        appdata.PerState=ChannelSdk.getDBValue(this, "perstate");
        if(Ustr.IsEmpty(appdata.PerState)||(appdata.PerState.length()<4))
        {
            appdata.PerState="9999";
        }
        // Acquired without a timeout; onPause releases it and onResume takes it again if it is not
        // held.
        if(wakeLock!=null)
        {
            wakeLock.acquire();
        }

        // An expired game returns here, leaving td_activity, shootinstance and mUnityPlayer unset
        // by this instance and creating no views.
        if(SdkManager.GameIsExpire())
        {
            return;
        }

        td_activity=this;
        shootinstance=this;
        appdata.SetContext(this);
        SdkManager.InitGloblParaBeforeInitFsSdk();
        SdkManager.GetUsercodeFromOaid(this);

        // Channel configuration
        appdata.GetChannelConf(this);
        SdkManager.SetChannelImportFsDefConf();

        // Window features must be requested before setContentView, which is why this comes before
        // the player is created.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.RGBX_8888);

        // The hook returns its input unchanged here; the result is written back to the intent's
        // "unity" extra before UnityPlayer is constructed, so the player is created with the
        // updated intent.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);

        mUnityPlayer.requestFocus();

        rootvg =  mUnityPlayer;

        // Both overlays are added hidden; the timer shows them only after the welcome layer is
        // destroyed.
        UnitySplashbgView = new ImageView(this);
        UnitySplashbgView.setBackgroundResource(R.drawable.unity_static_splash);
        rootvg.addView(UnitySplashbgView);
        UnitySplashbgView.setVisibility(View.GONE);

        UnityloadingView = LayoutInflater.from(this).inflate(R.layout.belrevia_loadingwait_layout,null);
        rootvg.addView(UnityloadingView);
        UnityloadingView.setVisibility(View.GONE);

        UnityloadingAnimaion = AnimationUtils.loadAnimation(this,R.anim.belrevia_loadingwait_amimation);
        // findViewById can find the icon because the inflated loading layout was already added to
        // the player, which is the content view.
        ImageView loadingimg=findViewById(R.id.belrevia_loadingwait_icon);
        loadingimg.startAnimation(UnityloadingAnimaion);

        // VersionTipTimer is static, so a timer left over from an earlier instance is cancelled
        // before a new one starts.
        if(VersionTipTimer!=null)
        {
            VersionTipTimer.cancel();
            VersionTipTimer=null;
        }

        // Splitting on '#' yields five tips, shown in order.
        Versiontipstr="全新版本来袭,全面升级#每周任务,一周双战#全新英雄,以圣骑士凯为首#全新技能,各种召唤#创意模式,夺塔之战".split("\\#");
        if(specialflag>0) SdkManager.SplashOver=true;
        VersionTipTimer=new Timer();
        // Every 200 ms after the welcome layer is gone: show the loading splash and cycle the tips until the splash is over
        VersionTipTimer.schedule(new TimerTask() {
            @Override
            public void run()
            {
                if((welcomelayer!=null)&&(welcomelayer.Destoryed==true))
                {
                    appdata.getmainActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Worked timing: the tick that first shows the overlays resets the
                            // counter to 0, and each later tick adds 200. The count therefore
                            // passes 1900 on the tenth tick, so one tip is shown about every 2000
                            // ms.
                            SplashPretiptime+=200;
                            if(UnitySplashLoaded==false)
                            {
                                SplashPretiptime=0;
                                UnitySplashbgView.setVisibility(View.VISIBLE);
                                UnityloadingView.setVisibility(View.VISIBLE);
                                UnitySplashLoaded=true;
                            }

                            // SplashOver takes priority over tip rotation; once it is true the
                            // overlays are removed and the timer is cancelled, so no further ticks
                            // run.
                            if(SdkManager.SplashOver)
                            {
                                HideSplash();
                                if(VersionTipTimer!=null)
                                {
                                    VersionTipTimer.cancel();
                                    VersionTipTimer=null;
                                }
                            } else if((UnitySplashLoaded==true)&&(Versiontipstr!=null)&&(Versiontipstr.length>VersionTipidx)&&(Versiontipstr[VersionTipidx].length()>3)&&(findViewById(R.id.belrevia_loadingwait_text)!=null)&&(SplashPretiptime>1900))
                            {
                                // A tip is shown only if it exists, is longer than 3 characters
                                // and the text view is present; otherwise the index stays put and
                                // later tips are not reached.
                                TextView splashtip=findViewById(R.id.belrevia_loadingwait_text);
                                splashtip.setText(Versiontipstr[VersionTipidx]);
                                SplashPretiptime=0;
                                VersionTipidx++;
                            }
                        }
                    });
                }
            }
        }, 50, 200);

        // When languageid is above 1 the welcome layer attaches to the activity's content view
        // instead of the player; the splash views stay in the player either way.
        if(SdkManager.languageid>1) rootvg=findViewById(android.R.id.content);
        // Created last, after the timer starts; the timer polls its Destoryed flag on every tick.
        welcomelayer=new WelcomeLayer(td_activity,rootvg);
    }

    /**
     * Removes both overlays from the player, stops the animation and timer, drops the welcome
     * layer reference and reports battle state with fixed arguments. Fields are nulled, so a
     * repeat call skips the removals but still reports while rootvg is non-null.
     */
    public void HideSplash()
    {
        if(rootvg!=null)
        {
            if(UnitySplashbgView!=null)
            {
                mUnityPlayer.removeView(UnitySplashbgView);
                UnitySplashbgView =null;
            }

            if(UnityloadingAnimaion!=null)
            {
                UnityloadingAnimaion.cancel();
                UnityloadingAnimaion=null;
            }
            if(UnityloadingView!=null)
            {
                mUnityPlayer.removeView(UnityloadingView);
                UnityloadingView=null;

            }

            if(VersionTipTimer!=null)
            {
                VersionTipTimer.cancel();
                VersionTipTimer=null;
            }

            if(welcomelayer!=null)
            {
                welcomelayer=null;
            }


            SdkManager.ReportBattleState(-1,0,3,0,0);
        }
    }

    /**
     * Static, so the value outlives the activity; once it is true, a later instance's timer skips
     * making its overlays visible.
     */
    private static boolean UnitySplashLoaded=false;
    private static Timer VersionTipTimer=null;
    /**
     * Must run after onCreate has assigned td_activity and shootinstance. It registers ucreceiver
     * before initSdk so that the init-success event, which triggers login, can be received.
     */
    public static void InitChannelSdk()
    {
        ChannelSdk.InitSdk(td_activity);
        UCGameSdk.defaultSdk().registerSDKEventReceiver(shootinstance.ucreceiver);

        ParamInfo gameParamInfo = new ParamInfo();
        gameParamInfo.setGameId(1170521);//此处需要填写游戏在UC开发者后台创建的游戏的ID
        // Only the exact SCREEN_ORIENTATION_LANDSCAPE value selects landscape; any other requested
        // orientation, including unspecified, is passed as portrait.
        if (shootinstance.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){//SDK使用的游戏方向
            gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
        }
        else
        {
            gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
        }

        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);

        // An AliLackActivityException is only printed, and the Umeng setup below still runs.
        try {
            UCGameSdk.defaultSdk().initSdk(td_activity, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }

        //初始化友盟数据
        UMConfigure.init(td_activity, "UMENG_APPKEY_PLACEHOLDER", appdata.GameCode+"_"+appdata.BusChannelid,UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        UMConfigure.setProcessEvent(true);

    }

    /**
     * Login failures from a missing activity or an uninitialised SDK are printed and swallowed;
     * the outcome arrives through ucreceiver events 4 and 5.
     */
    private void Uclogin()
    {
        try {
            UCGameSdk.defaultSdk().login(this, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    private void Ucloginout(){

    }
    protected void     onActivityResult (int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When resizable windows are allowed, the player pauses here instead of in onPause, so it
     * keeps running while visible in multi-window mode.
     */
    protected void onStop()
    {
        super.onStop();
        if(!MultiWindowSupport.getAllowResizableWindow(this)) return;
        mUnityPlayer.pause();
    }

    protected void onResume()
    {
        super.onResume();
        if(wakeLock!=null)
        {
            if(!wakeLock.isHeld()) wakeLock.acquire();
        }

        SdkManager.DoMainActivityCloseFs();
        MobclickAgent.onResume(this);
        // When resizable windows are allowed and the multi-window mode did not change to true,
        // resuming is left to onStart and ActivityIsResumed is not set here.
        if(MultiWindowSupport.getAllowResizableWindow(this)==true&&MultiWindowSupport.isMultiWindowModeChangedToTrue(this)==false) return;
        mUnityPlayer.resume();
        SdkManager.ActivityIsResumed=true;
    }

    protected void onPause()
    {
        super.onPause();
        if(wakeLock!=null)
        {
            if(wakeLock.isHeld()) wakeLock.release();
        }

        MobclickAgent.onPause(this);
        // The multi-window mode is saved on every pause, before the early return.
        MultiWindowSupport.saveMultiWindowMode(this);
        if(MultiWindowSupport.getAllowResizableWindow(this)) return;
        mUnityPlayer.pause();
        SdkManager.ActivityIsResumed=false;
    }

    protected void onRestart()
    {
        super.onRestart();
    }

    protected void onStart()
    {
        super.onStart();
        if(!MultiWindowSupport.getAllowResizableWindow(this)) return;
        mUnityPlayer.resume();
    }

    protected void onDestroy ()
    {
        super.onDestroy();
        if(wakeLock!=null)
        {
            if(wakeLock.isHeld()) wakeLock.release();
            wakeLock=null;
        }

        Udate.BetweenTimeOfDD(appdata.CheckfinishDateno);
        // The UC receiver is unregistered only when the audit check returns true.
        if(SdkManager.IsNeedCheckAudit())
        {
            UCGameSdk.defaultSdk().unregisterSDKEventReceiver(ucreceiver);
        }
        // Only the current instance cancels the shared static timer, so a newer instance's timer
        // is left running when an older instance is destroyed.
        if(shootinstance==this&&VersionTipTimer!=null)
        {
            VersionTipTimer.cancel();
            VersionTipTimer=null;
        }
        mUnityPlayer.destroy();
    }

    protected void     onNewIntent (Intent intent)
    {
        super.onNewIntent(intent);
        SdkManager.checkStartFromGameCenter(getApplicationContext(), intent);
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events go straight to Unity. The first back press (repeat count 0) asks
        // the channel to exit and is consumed, while held-back repeats fall through to the default
        // dispatch.
        if(event.getAction() == KeyEvent.ACTION_MULTIPLE)
        {
            return mUnityPlayer.injectEvent(event);
        }else if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode()== KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            ChannelSdk.ExitGame();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    //android 6.0 方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only request code 99999 is handled. Taking the shorter of the two arrays keeps the index
        // within grantResults as well. Each recognised permission writes 0 into its slot (phone
        // state 0, storage 1, coarse location 2, fine location 3), and the string is saved once
        // after the loop.
        if(requestCode==99999)
        {
            if((null!=permissions)&&(permissions.length>0))
            {
                int len=Math.min(permissions.length, grantResults.length);
                for(int i=0;i<len;i++)
                {
                    switch (permissions[i])
                    {
                        case Manifest.permission.READ_PHONE_STATE:
                            appdata.PerState= Ustr.UpdateStrIndex(appdata.PerState,0,0);
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            appdata.PerState= Ustr.UpdateStrIndex(appdata.PerState,1,0);
                            break;
                        case Manifest.permission.ACCESS_COARSE_LOCATION:
                            appdata.PerState= Ustr.UpdateStrIndex(appdata.PerState,2,0);
                            break;
                        case Manifest.permission.ACCESS_FINE_LOCATION:
                            appdata.PerState= Ustr.UpdateStrIndex(appdata.PerState,3,0);
                            break;
                    }
                }
                ChannelSdk.setDBValue(this, "perstate", appdata.PerState);
            }
        }
    }

    public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level is passed to Unity; other trim levels are ignored.
        if(level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    /**
     * A back press becomes a channel exit request instead of the default finish.
     */
    public void onBackPressed()
    {
        ChannelSdk.ExitGame();
    }

    public boolean onKeyUp(int keyCode,KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onKeyDown(int keyCode,KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onUnityPlayerUnloaded()
    {
        // When Unity unloads, the task moves to the background instead of finishing.
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {}
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    private SDKEventReceiver ucreceiver = new SDKEventReceiver() {

        /***
         * 当不需要用到UC SDK的注销功能时，可以不用注册和处理此事件
         * */
        @Subscribe(event = 23)
        private void onAccountSwitchRequest(final String data) {
            // Handles an account switch by calling Ucloginout, which is empty here, and then
            // logging in again.
            runOnUiThread(new Runnable() {
                public void run() {
                    Ucloginout();
                    Uclogin();

                }
            });
        }

        /***
         * 账号登录成功回调
         * @param sid  用户在本次游戏登录的SessionId
         * */
        @Subscribe(event = 4)
        private void onLoginSucc(final String sid) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (!TextUtils.isEmpty(sid)) {
                    }
                }
            });
        }

        /***
         * 登录失败回调
         * @param msg 登录失败的原因信息
         * */
        @Subscribe(event = 5)
        private void onLoginFailed(final String msg) {
            runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }

        /***
         * 在退出登录时会回调此方法。
         * */
        @Subscribe(event = 15)
        private void onExit(String msg) {
            // Runs directly on the SDK's calling thread, unlike the other handlers.
            ChannelSdk.ExitDefault();
        }

        /***
         * 取消退出游戏回调
         * */
        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {
            runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }

        /***
         * SDK初始化成功回调
         * */
        @Subscribe(event = 1)
        private void onInitSucc() {
            runOnUiThread(new Runnable() {
                public void run() {
                    Uclogin();
                }
            });
        }

        /***
         * SDK初始化失败回调
         * @param msg 初始化SDK失败的错误消息
         * */
        @Subscribe(event = 2)
        private void onInitFailed(final String msg) {
            runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }

        /**
         * 支付成功回调
         * */
        @Subscribe(event = 7)
        private void onPaySucc(Bundle bundle) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // Completes the pending reward code with status 1; onPayFail uses -1 for the
                    // same code.
                    ChannelSdk.DoRewardEnd(ChannelSdk.Rewardingcode,1);
                }
            });
            //支付成功
            bundle.putString("result","00");
        }

        /**
         * 支付失败回调
         * */
        @Subscribe(event = 8)
        private void onPayFail(String msg) {
            //支付失败
            runOnUiThread(new Runnable() {
                public void run() {
                    ChannelSdk.DoRewardEnd(ChannelSdk.Rewardingcode,-1);
                }
            });
        }


    };
}
