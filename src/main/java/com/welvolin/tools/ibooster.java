/*
 * Routes SDK setup, loading and teardown for a display slot to one of several per-channel SDK
 * wrappers. The choice depends on the slot's fs index (0 for the channel's own SDK, 1 for the gdt
 * path, 2 for the open path) and on text tests against appdata's channel id. InitCfsSdk,
 * LoadCfsSdk and DestroyCFs each post their dispatch to the main activity's UI thread and return
 * at once, so the work happens after the call returns. Init records per-index progress in initflag
 * and sets SdkManager.SdkInitFinished, which the index 0 path also reads to skip repeat setup. The
 * remaining methods either forward to a same-named host class through reflection or read fields of
 * a serial object.
 */
package com.welvolin.tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.service.base;
import com.umeng.commsdk.srtx.utils.Ustr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ibooster {
    /**
     * One slot per fs index; init sets slots 0 to 2 to 1 once that index's branch has run, and the
     * index 1 and 2 branches return early when their slot is already set.
     */
    private static int[] initflag={0,0,0,0};
    /**
     * Set to 1 at the end of the first init runnable that gets past its index branch; later
     * runnables return at that check.
     */
    private static int cachevideoflag=0;

    /**
     * Returns 0 right away while the branch below runs later on the UI thread, so neither the
     * return value nor initflag shows that setup has happened when the call returns.
     */
    public static int InitCfsSdk(final int fsidx) {
        // Reset to true on every call; only the index 1 path for the metaadv/meta233 channels
        // turns it off again, so the most recent call decides its value.
        appdata.GdtNativeIsModel=true;
        appdata.getmainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For index 0 the repeat guard is SdkInitFinished rather than initflag[0], so once
                // any path has set it, channel SDK setup is skipped.
                if(fsidx==0){
                    if(SdkManager.SdkInitFinished)
                        return;

                    // Only SupportFsMode values 1 to 3 lead to channel SDK setup; a value of 0 or
                    // 4, for example, marks init finished without starting any SDK.
                    if(appdata.SupportFsMode>3){
                        SdkManager.SdkInitFinished=true;
                        return;
                    }
                    if(appdata.SupportFsMode<1){
                        SdkManager.SdkInitFinished=true;
                        return;
                    }

                    // Each test looks for a fragment inside the channel id and the first match
                    // wins, so the order matters whenever a channel id contains more than one
                    // fragment; a channel id that matches none still reaches the finish flags
                    // below.
                    if(appdata.getchannelid().indexOf("vivo")!=-1)
                        VivoFs.initSdk(appdata.getApplication(), appdata.GetAppid(fsidx), true);
                    else if(appdata.getchannelid().indexOf("uc")!=-1)
                        UcFs.initSdk(appdata.getApplication(), appdata.GetAppid(fsidx), true);
                    else if(appdata.getchannelid().indexOf("huawei")!=-1)
                        HwFs.initSdk(appdata.getApplication(), appdata.GetAppid(fsidx), true);
                    else if(appdata.getchannelid().indexOf("oppo")!=-1)
                        OppoFs.initSdk(appdata.getApplication(), appdata.GetAppid(fsidx), true);
                    else if(appdata.getchannelid().indexOf("mz")!=-1)
                        MzFs.initSdk(appdata.getApplication(), appdata.GetAppid(fsidx), true);
                    else if(appdata.getchannelid().indexOf("m4399")!=-1)
                        Fsm4399.initSdk(appdata.getApplication(), appdata.GetAppid(fsidx), true);
                    else if(appdata.getchannelid().indexOf("qqgame")!=-1){
                        // no sdk to initialise for this channel
                    }else if(appdata.getchannelid().indexOf("meta233")!=-1)
                        MetaFs.initSdk(appdata.getApplication(), appdata.GetAppid(fsidx), true);
                    else if(appdata.getchannelid().indexOf("kuaishou")!=-1)
                        KuaishouFs.initSdk(appdata.getApplication(), appdata.GetAppid(fsidx), true);
                    else if(appdata.getchannelid().indexOf("mmy")!=-1)
                        MmyFs.initSdk(appdata.getApplication(), appdata.GetAppid(fsidx), true);
                    else if(appdata.getchannelid().indexOf("plam")!=-1)
                        PlamFs.initSdk(appdata.getApplication(), appdata.GetAppid(fsidx), true);
                    else if(appdata.getchannelid().indexOf("mi")!=-1)
                        MiFs.initSdk(appdata.getApplication(), appdata.GetAppid(fsidx), true);
                    // Both flags are set even when no channel matched or the qqgame branch ran.
                    SdkManager.SdkInitFinished=true;
                    initflag[0]=1;

                }
                else if(fsidx==1){//gdt
                    // With TFSMode equal to 2 the work belongs to the open path (index 2), so this
                    // index does nothing then.
                    if(initflag[1]>0||appdata.TFSMode==2)
                        return;
                    // Returns without setting initflag[1], so a later call made after
                    // SupportFsMode has risen can still run this path.
                    if(appdata.SupportFsMode<1){
                        SdkManager.SdkInitFinished=true;
                        return;
                    }
                    // Here the list text is searched for the channel id, the reverse of the tests
                    // above: the condition holds when the whole channel id appears anywhere in the
                    // list, so "kuaishou" matches but "kuaishou_x" does not.
                    if("uc|qh360|bili|dangle|kuaishou".indexOf(appdata.getchannelid())!=-1) {
                        ThirdGdtFs.initSdk(appdata.getApplication(), appdata.GetAppid(fsidx), true);
                        SdkManager.SdkInitFinished=true;
                    }
                    else if("oppo|vivo|m4399|mmy".indexOf(appdata.getchannelid())!=-1 && appdata.SupportFsMode_Src==2){
                        // The channel's own SDK starts first, using the index 0 app id.
                        if(appdata.getchannelid().indexOf("oppo")!=-1)
                            OppoFs.initSdk(appdata.getApplication(), appdata.GetAppid(0), true);
                        else if(appdata.getchannelid().indexOf("vivo")!=-1)
                            VivoFs.initSdk(appdata.getApplication(), appdata.GetAppid(0), true);
                        else if(appdata.getchannelid().indexOf("m4399")!=-1)
                            Fsm4399.initSdk(appdata.getApplication(), appdata.GetAppid(0), true);
                        else if(appdata.getchannelid().indexOf("mmy")!=-1)
                            MmyFs.initSdk(appdata.getApplication(), appdata.GetAppid(0), true);
                        appdata.getmainActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The gdt SDK starts one second later on the main looper, and
                                // SdkInitFinished is set only then, so for these channels the flag
                                // stays false for about a second after initflag[1] has already
                                // become 1.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ThirdGdtFs.initSdk(appdata.getApplication(), appdata.GetAppid(fsidx), true);
                                        SdkManager.SdkInitFinished = true;
                                    }
                                }, 1000l);
                            }
                        });
                    }else if(appdata.getchannelid().indexOf("baidu")!=-1){
                        // no sdk to initialise for this channel
                    } else {
                        // Same reverse containment test; for meta233 or metaadv, native model mode
                        // is turned off for this path.
                        if("metaadv|meta233".indexOf(appdata.getchannelid())!=-1)
                            appdata.GdtNativeIsModel=false;

                        // For meta233 the Meta SDK starts first and FsgdtFs follows one second
                        // later; other channels start FsgdtFs straight away. In both cases
                        // SdkInitFinished is set at once, not after the delay.
                        if(appdata.getchannelid().indexOf("meta233")!=-1){
                            MetaFs.initSdk(appdata.getApplication(), appdata.GetAppid(0), true);
                            appdata.getmainActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            FsgdtFs.initSdk(appdata.getApplication(), appdata.GetAppid(fsidx), true);
                                        }
                                    }, 1000l);
                                }
                            });
                        }else
                            FsgdtFs.initSdk(appdata.getApplication(), appdata.GetAppid(fsidx), true);
                        SdkManager.SdkInitFinished=true;
                    }
                    // Set on every branch that gets this far, including the baidu one, which
                    // starts nothing and leaves SdkInitFinished unchanged.
                    initflag[1]=1;

                }
                else if(fsidx==2){//open
                    // The open path runs only when TFSMode is 2 or more. With TFSMode 2 only this
                    // index runs, while with TFSMode 3 neither this check nor the index 1 check
                    // blocks its path.
                    if(initflag[2]>0||appdata.TFSMode<2)
                        return;

                    // Same ordering as the index 1 meta233 case: the Meta SDK first, then FsopenFs
                    // after one second. Here, however, the finish flags are set right after
                    // scheduling.
                    if(appdata.getchannelid().indexOf("meta233")!=-1){
                        MetaFs.initSdk(appdata.getApplication(), appdata.GetAppid(0), true);
                        appdata.getmainActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        FsopenFs.initSdk(appdata.getApplication(), appdata.GetAppid(fsidx), true);
                                    }
                                }, 1000l);
                            }
                        });
                    }else
                        FsopenFs.initSdk(appdata.getApplication(), appdata.GetAppid(fsidx), true);
                    initflag[2]=1;
                    SdkManager.SdkInitFinished=true;
                }

                // Reached only after an index branch ends without returning early; an fsidx
                // outside 0 to 2 also reaches it directly.
                if(cachevideoflag>0)
                    return;
                cachevideoflag=1;
            }
        });
        return 0;
    }

    /**
     * Routes a load for slot showidx to the wrapper picked by its fs index and channel; the
     * arguments pass through unchanged, except in the fstype 2 cases below.
     */
    public static int LoadCfsSdk(int showidx, int bgtype, int groupserialid, int serialid, Activity activity, boolean iscache) {
        // Both values are read on the calling thread before the runnable is posted, so the slot
        // mapping at call time decides the route.
        int fsidx=appdata.GetFsIdx(showidx);
        int fstype=appdata.GetFsType(showidx);
        appdata.getmainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the same first-match fragment order as init. qqgame is skipped only when
                // SupportFsMode is 1; otherwise it falls through to the remaining tests.
                if(fsidx==0){
                    if(appdata.getchannelid().indexOf("vivo")!=-1)
                        VivoFs.LoadFs(showidx, bgtype, groupserialid, serialid, activity, iscache);
                    else if(appdata.getchannelid().indexOf("uc")!=-1)
                        UcFs.LoadFs(showidx, bgtype, groupserialid, serialid, activity, iscache);
                    else if(appdata.getchannelid().indexOf("huawei")!=-1)
                        HwFs.LoadFs(showidx, bgtype, groupserialid, serialid, activity, iscache);
                    else if(appdata.getchannelid().indexOf("oppo")!=-1)
                        OppoFs.LoadFs(showidx, bgtype, groupserialid, serialid, activity, iscache);
                    else if(appdata.getchannelid().indexOf("mz")!=-1)
                        MzFs.LoadFs(showidx, bgtype, groupserialid, serialid, activity, iscache);
                    else if(appdata.getchannelid().indexOf("m4399")!=-1)
                        Fsm4399.LoadFs(showidx, bgtype, groupserialid, serialid, activity, iscache);
                    else if(appdata.getchannelid().indexOf("qqgame")!=-1 &&appdata.SupportFsMode==1){
                        // nothing to load for this channel
                    }
                    else if(appdata.getchannelid().indexOf("meta233")!=-1)
                        MetaFs.LoadFs(showidx, bgtype, groupserialid, serialid, activity, iscache);
                    else if(appdata.getchannelid().indexOf("kuaishou")!=-1)
                        KuaishouFs.LoadFs(showidx, bgtype, groupserialid, serialid, activity, iscache);
                    else if(appdata.getchannelid().indexOf("mmy")!=-1)
                        MmyFs.LoadFs(showidx, bgtype, groupserialid, serialid, activity, iscache);
                    else if(appdata.getchannelid().indexOf("plam")!=-1)
                        PlamFs.LoadFs(showidx, bgtype, groupserialid, serialid, activity, iscache);
                    else if(appdata.getchannelid().indexOf("mi")!=-1)
                        MiFs.LoadFs(showidx, bgtype, groupserialid, serialid, activity, iscache);
                }else if(fsidx==1){//gdt
                    // Reverse containment test as in init, so the whole channel id must appear
                    // inside the list text.
                    if("uc|oppo|vivo|m4399|qh360|bili|dangle|kuaishou".indexOf(appdata.getchannelid())!=-1)
                        ThirdGdtFs.LoadFs(showidx, bgtype, groupserialid, serialid, activity, iscache);
                    else if("|mmy".indexOf(appdata.getchannelid())!=-1){
                        // The list "|mmy" is searched for the channel id, so "mmy" matches. With
                        // fstype 2 the load goes to the channel's own SDK with a fixed slot value
                        // of 20 in place of showidx; other types use ThirdGdtFs.
                        if(fstype==2)
                            MmyFs.LoadFs(20, bgtype, groupserialid, serialid, activity, iscache);
                        else
                            ThirdGdtFs.LoadFs(showidx, bgtype, groupserialid, serialid, activity, iscache);
                    }
                    else if("meta233".indexOf(appdata.getchannelid())!=-1){
                        // Same fstype 2 redirect, this time for a channel id found inside
                        // "meta233".
                        if(fstype==2)
                            MetaFs.LoadFs(20, bgtype, groupserialid, serialid, activity, iscache);
                        else
                            ThirdGdtFs.LoadFs(showidx, bgtype, groupserialid, serialid, activity, iscache);
                    }
                    else
                        FsgdtFs.LoadFs(showidx, bgtype, groupserialid, serialid, activity, iscache);
                }else if(fsidx==2){//open
                    // On the open path only meta233 with fstype 2 is redirected to MetaFs with
                    // slot 20; every other case uses FsopenFs.
                    if(fstype==2 && "meta233".indexOf(appdata.getchannelid())!=-1)
                        MetaFs.LoadFs(20, bgtype, groupserialid, serialid, activity, iscache);
                    else
                        FsopenFs.LoadFs(showidx, bgtype, groupserialid, serialid, activity, iscache);
                }
            }});
        // Returns 0 before the load has run.
        return 0;
    }
    /**
     * Uses the same fs index and channel routing as the load, ending in each wrapper's DestoryCFs;
     * the fs index is read now, but the teardown runs later on the UI thread.
     */
    public static void DestroyCFs(int showidx, int serialid) {
        int fsidx=appdata.GetFsIdx(showidx);
        appdata.getmainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // In the index 1 branch the inner if already has its own else, so the following
                // else-if on fsidx==2 attaches to the fsidx==1 test.
                if(fsidx==0){
                    if(appdata.getchannelid().indexOf("vivo")!=-1)
                        VivoFs.DestoryCFs(showidx, serialid);
                    else if(appdata.getchannelid().indexOf("uc")!=-1)
                        UcFs.DestoryCFs(showidx, serialid);
                    else if(appdata.getchannelid().indexOf("huawei")!=-1)
                        HwFs.DestoryCFs(showidx, serialid);
                    else if(appdata.getchannelid().indexOf("oppo")!=-1)
                        OppoFs.DestoryCFs(showidx, serialid);
                    else if(appdata.getchannelid().indexOf("mz")!=-1)
                        MzFs.DestoryCFs(showidx, serialid);
                    else if(appdata.getchannelid().indexOf("m4399")!=-1)
                        Fsm4399.DestoryCFs(showidx, serialid);
                    else if(appdata.getchannelid().indexOf("qqgame")!=-1&&appdata.SupportFsMode==1){
                        // nothing to destroy for this channel
                    }
                    else if(appdata.getchannelid().indexOf("meta233")!=-1)
                        MetaFs.DestoryCFs(showidx, serialid);
                    else if(appdata.getchannelid().indexOf("plam")!=-1)
                        PlamFs.DestoryCFs(showidx, serialid);
                    else if(appdata.getchannelid().indexOf("mi")!=-1)
                        MiFs.DestoryCFs(showidx, serialid);
                }
                else if(fsidx==1) //gdt
                    if("meta233|uc|oppo|vivo|qh360|m4399|bili|dangle|mmy|kuaishou".indexOf(appdata.getchannelid())!=-1)
                        ThirdGdtFs.DestoryCFs(showidx, serialid);
                    else
                        FsgdtFs.DestoryCFs(showidx, serialid);
                else if(fsidx==2) //openapi
                    FsopenFs.DestoryCFs(showidx, serialid);
            }});
    }
    /**
     * Event 2 resets the network state to 1 and stamps the time before the event is passed on.
     */
    public static void DoEndEventCallback(int groupid, int childid, int fsevent) {
        // The network state and timestamp change before forwarding, so they are updated even if
        // the reflective call below fails.
        if(2 == fsevent){
            SdkManager.NettingState = 1;
            SdkManager.PreNetStateTime = System.currentTimeMillis();
        }
        try{
            // forward to the host's ibooster through the main class loader
            Class mClass = appdata.getmainClassloader().loadClass("com.umeng.commsdk.crtx.share.ibooster");
            // A fresh host instance is made on every call through its public no-argument
            // constructor, after the class is loaded by name from appdata's main class loader.
            Object mInstance = mClass.getConstructor().newInstance();
            Method method = mClass.getMethod("DoEndEventCallback",int.class,int.class,int.class);
            // Arguments are boxed and passed in the same order as received.
            method.invoke(mInstance,groupid,childid,fsevent);
        } catch (IllegalAccessException e) {
            // Each of the five checked reflection failures is printed and dropped, so the event is
            // lost without an error reaching the caller. Unchecked exceptions raised outside the
            // invoked method are not caught here.
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Asks the host class for the parent ViewGroup of a group/child pair using the same reflective
     * pattern. It returns null on any caught failure, and a host result that is not a ViewGroup
     * throws ClassCastException.
     */
    public static ViewGroup GetFatherVg(int groupid, int childid){
        try{
            Class mClass = appdata.getmainClassloader().loadClass("com.umeng.commsdk.crtx.share.ibooster");
            Object mInstance = mClass.getConstructor().newInstance();
            Method method = mClass.getMethod("GetFatherVg",int.class,int.class);
            return (ViewGroup) method.invoke(mInstance,groupid,childid);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Same reflective pattern for the parent's layout params, returning null when a caught failure
     * occurs.
     */
    public static RelativeLayout.LayoutParams GetFatherVgParas(int groupid, int childid){
        try{
            Class mClass = appdata.getmainClassloader().loadClass("com.umeng.commsdk.crtx.share.ibooster");
            Object mInstance = mClass.getConstructor().newInstance();
            Method method = mClass.getMethod("GetFatherVgParas",int.class,int.class);
            return (RelativeLayout.LayoutParams) method.invoke(mInstance,groupid,childid);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Reads "showtype" from the serial object for serialid and falls back to -1. The last argument
     * is 0 for these numeric reads and 1 for the string read in GetPlaceRect.
     */
    public static int GetShowtype(int serialid){
        return (int) Ustr.GetJsonValue(base.GetSerialObj(serialid),"showtype",-1,0);
    }
    /**
     * Reads "vplaceid", with -1 when absent, the same default as showtype.
     */
    public static int GetPlaceid(int serialid){
        return (int) Ustr.GetJsonValue(base.GetSerialObj(serialid),"vplaceid",-1,0);
    }
    /**
     * Reads "bannermode", whose default is 0 rather than -1.
     */
    public static int GetBannermode(int serialid){
        return (int) Ustr.GetJsonValue(base.GetSerialObj(serialid),"bannermode",0,0);
    }
    /**
     * Returns the "placerect" string, or "0#0#0#0" when absent; splitting the four '#'-separated
     * parts is left to callers.
     */
    public static String GetPlaceRect(int serialid){
        return (String) Ustr.GetJsonValue(base.GetSerialObj(serialid),"placerect","0#0#0#0",1);
    }


}
