/*
 * Implements ThirdCallback by driving the ad SDK purely through reflection, with no compile-time
 * reference to its types. Each load method wraps the caller's ThirdInterface in a
 * ThirdInterfaceAdjust proxy for the SDK's listener interface, constructs the ad object, tags it
 * with setJsondata, then calls loadAD. A failure ends in the caller's onClose. Instance fields
 * keep the last loaded interstitial and video so the matching show method can act on them later.
 * Static maps keyed by fatheridx keep banners and rendered native views across instances so
 * DestoryFsData and CloseBanner can release them by slot.
 */
package com.welvolin.tools;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.datas.basedata;
import com.umeng.commsdk.srtx.utils.Uview;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public class ThirdCallbackGdt implements ThirdCallback {
    private Object splashObj;
    private Object nativeObj;
    /**
     * Set by loadVideo and read by showVideo; a later loadVideo on the same instance replaces it.
     */
    private Object videoObj;
    /**
     * Set by loadInter. showInter does nothing while it is still null.
     */
    private Object interObj2 = null;
    private Object bannerObj2 = null;
    /**
     * The listener from the latest loadInter. showInter uses it to report onClose when show fails.
     */
    private ThirdInterface interListener = null;

    /**
     * Taken from appdata.getClassloader() at construction and used to load the SDK's ad and
     * listener classes. initSdk and the VideoOption builder use appdata.mainClassloader instead.
     */
    private ClassLoader loader = null;
    /**
     * Static, so shared by all instances and keyed by fatheridx. A later put for the same slot
     * replaces the stored object.
     */
    private static HashMap<Integer, Object> nativedataMap = new HashMap<>();

    /**
     * Static and keyed by fatheridx. loadBanner destroys any banner already held for the slot
     * before storing the new one.
     */
    private static HashMap<Integer, Object> Bannermap = new HashMap<>();

    /**
     * Each value is a "|"-joined list of entries, and each entry pairs a number before "#" with an
     * SDK callback method name.
     */
    public static HashMap<String, String> FsEventMap = new HashMap<>();

    public ThirdCallbackGdt() {
        loader = appdata.getClassloader();
        // The map is filled only while empty, so only the first construction populates it.
        if (FsEventMap.size() < 1) {
            InitFseventMap();
        }

    }


    @Override
    public void initSdk(Context ctx, String appid, String extra, boolean isdebug) {
        // Exceptions thrown inside the SDK arrive wrapped in InvocationTargetException and are
        // only logged. The caller gets no failure signal, and initialisation simply does not
        // happen.
        try {
            // SdkManager.IsNewGdt below 1 selects the older manager class (getInstance, then
            // initWith). Otherwise init is called on a new GDTAdSdk. Both paths pass ctx and
            // appid.
            if (SdkManager.IsNewGdt < 1) {

                Class<?> mclass = appdata.mainClassloader.loadClass("com.qq.e.comm.managers.GDTADManager");
                Constructor<?> constructor = mclass.getDeclaredConstructor();
                // The no-argument constructor is made accessible before newInstance, so it is
                // reached even if it is not public.
                constructor.setAccessible(true);

                Object nextgdtObj = constructor.newInstance();
                Method method = nextgdtObj.getClass().getMethod("getInstance");
                Object getinsobj = method.invoke(nextgdtObj);

                getinsobj.getClass().getMethod("initWith", new Class[]{Context.class, String.class}).invoke(getinsobj, new Object[]{ctx, appid});
            } else {
                Class<?> mclass = appdata.mainClassloader.loadClass("com.qq.e.comm.managers.GDTAdSdk");
                Constructor<?> constructor = mclass.getDeclaredConstructor();
                constructor.setAccessible(true);

                Object nextgdtObj = constructor.newInstance();
                nextgdtObj.getClass().getMethod("init", new Class[]{Context.class, String.class}).invoke(nextgdtObj, new Object[]{ctx, appid});
            }
        } catch (IllegalAccessException e) {
            appdata.ShowLog(8, "init gdt IllegalAccessException err=" + e.getMessage(), false);
        } catch (InstantiationException e) {
            appdata.ShowLog(8, "init gdt InstantiationException err=" + e.getMessage(), false);
        } catch (InvocationTargetException e) {
            appdata.ShowLog(8, "init gdt InvocationTargetException err=" + e.getMessage(), false);
        } catch (NoSuchMethodException e) {
            appdata.ShowLog(8, "init gdt NoSuchMethodException err=" + e.getMessage(), false);
        } catch (ClassNotFoundException e) {
            appdata.ShowLog(8, "init gdt ClassNotFoundException err=" + e.getMessage(), false);
        }
    }


    @Override
    public void loadSplash(int showidx, int fatheridx, int serialid, Activity ctx, ThirdInterface vplistener) {

    }

    @Override
    public void showSplash() {

    }


    @Override
    public void loadBanner(int showidx, int fatheridx, int serialid, Activity ctx, ThirdInterface vplistener) {
        try {
            ThirdInterfaceAdjust adjust = new ThirdInterfaceAdjust(loader, "com.qq.e.ads.banner2.UnifiedBannerADListener", vplistener);
            Class mclass = loader.loadClass("com.qq.e.ads.banner2.UnifiedBannerView");
            // The banner constructor is looked up as (Activity, String position id, listener
            // interface). The interface class comes from the adjust object, so it matches the
            // proxy that getListener builds.
            Constructor constructor = mclass.getConstructor(Activity.class, String.class, adjust.getInterfaceClass());
            Object bobj = constructor.newInstance(ctx, appdata.GetPosid(showidx), adjust.getListener());
            bannerObj2 = bobj;
            // Format code 3 matches the banner branch of ThirdGdtFs.load. The trailing 0 becomes
            // the "time" field of the tag.
            adjust.setJsondata(showidx, 3, fatheridx, serialid, bobj, 0);

            ViewGroup vg = ibooster.GetFatherVg(fatheridx, serialid);
            RelativeLayout.LayoutParams lp = ibooster.GetFatherVgParas(fatheridx, serialid);
            // A RelativeLayout wrapper is added to the slot first, with the slot's layout params
            // when they exist. The banner, cast to FrameLayout, goes inside the wrapper.
            RelativeLayout rl = new RelativeLayout(ctx);
            if (vg != null) {
                if (lp != null) {
                    vg.addView(rl, lp);
                } else {
                    vg.addView(rl);
                }

                rl.addView((FrameLayout) bannerObj2);
                Method loadAD = bannerObj2.getClass().getMethod("loadAD");
                loadAD.invoke(bannerObj2);
                // The object is registered only after loadAD runs, so a failed load leaves no map
                // entry to destroy; a banner already held for this slot is destroyed first.
                CloseBanner(fatheridx);
                Bannermap.put(fatheridx, bannerObj2);
            } else {
                // With no parent view, the request ends with status 1 and the banner is never
                // loaded, although bannerObj2 already points at it.
                ibooster.DoEndEventCallback(fatheridx, serialid, 1);
                basedata.SaveShowidxState(showidx, 1);

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a banner that is not a FrameLayout, reports onClose.
            // LoadCommon maps onClose to status 3.
            if (vplistener != null) {
                vplistener.onClose();
            }
        }
    }

    @Override
    public void showBanner() {
        showBanner2();

    }

    /**
     * Destroys and forgets the banner for slot fatheridx. The entry is removed even when destroy fails or
     * the stored value is null.
     */
    private static void CloseBanner(int fatheridx) {
        if (Bannermap.containsKey(fatheridx)) {
            if (Bannermap.get(fatheridx) != null) {
                try {
                    Method bannerclose = Bannermap.get(fatheridx).getClass().getMethod("destroy");
                    bannerclose.invoke(Bannermap.get(fatheridx));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
            Bannermap.remove(fatheridx);
        }
    }

    private void showBanner2() {
    }


    @Override
    public void loadInter(int showidx, int fatheridx, int serialid, Activity ctx, ThirdInterface vplistener) {
        try {
            ThirdInterfaceAdjust adjust = new ThirdInterfaceAdjust(loader, "com.qq.e.ads.interstitial2.UnifiedInterstitialADListener", vplistener);
            Class mclass = loader.loadClass("com.qq.e.ads.interstitial2.UnifiedInterstitialAD");
            // The interstitial constructor takes (Activity, app id, position id, listener). The
            // app id is read through appdata.GetAppid(1).
            Constructor constructor = mclass.getConstructor(Activity.class, String.class, String.class, adjust.getInterfaceClass());
            Object interobj = constructor.newInstance(ctx, appdata.GetAppid(1), appdata.GetPosid(showidx), adjust.getListener());
            this.interObj2 = interobj;
            this.interListener = vplistener;
            // Format code 1 matches the interstitial branch of ThirdGdtFs.load.
            adjust.setJsondata(showidx, 1, fatheridx, serialid, interobj, 0);
            // "$Builder" names the nested builder class. It is loaded from appdata.mainClassloader
            // rather than the instance loader.
            Class vobClass = appdata.mainClassloader.loadClass("com.qq.e.ads.cfg.VideoOption$Builder");

            Constructor voptconstructor = vobClass.getConstructor();
            Object voptobj = voptconstructor.newInstance();
            voptobj.getClass().getMethod("setAutoPlayMuted", new Class[]{boolean.class}).invoke(voptobj, new Object[]{true});
            voptobj.getClass().getMethod("setAutoPlayPolicy", new Class[]{int.class}).invoke(voptobj, new Object[]{1});
            Object builder = voptobj.getClass().getMethod("build").invoke(voptobj);
            // getMethod matches parameter types exactly, so this works only when build returns the
            // exact type that setVideoOption declares.
            interObj2.getClass().getMethod("setVideoOption", new Class[]{builder.getClass()}).invoke(interObj2, new Object[]{builder});

            interObj2.getClass().getMethod("setMinVideoDuration", new Class[]{int.class}).invoke(interObj2, new Object[]{5});
            interObj2.getClass().getMethod("setMaxVideoDuration", new Class[]{int.class}).invoke(interObj2, new Object[]{20});
            interObj2.getClass().getMethod("loadAD").invoke(interObj2);
            // The return on success skips the onClose below, so that call is reached only after an
            // exception.
            return;
        } catch (Exception e) {

            appdata.ShowLog(8, " gdtrd loadInter errinfo=" + e.toString(), false);
            e.printStackTrace();
        }

        if (vplistener != null) {
            vplistener.onClose();
        }
    }

    @Override
    public void showInter() {
        // Does nothing before a load has stored an object. A failure in show closes through the
        // load's listener.
        if (interObj2 != null) {
            try {
                interObj2.getClass().getMethod("show").invoke(interObj2);
            } catch (Exception e) {
                if (interListener != null) {
                    interListener.onClose();
                }
            }

        }
    }

    @Override
    public void loadVideo(final int showidx, final int fatheridx, final int serialid, Activity ctx, final ThirdInterface vplistener) {
        try {
            appdata.ShowLog(8, "loadVideo  posid=" + appdata.GetPosid(showidx), false);
            ThirdInterfaceAdjust adjust = new ThirdInterfaceAdjust(loader, "com.qq.e.ads.rewardvideo.RewardVideoADListener", vplistener);
            Class mclass = loader.loadClass("com.qq.e.ads.rewardvideo.RewardVideoAD");
            // The reward video constructor takes a Context rather than an Activity, followed by
            // the position id and the listener.
            Constructor constructor = mclass.getConstructor(Context.class, String.class, adjust.getInterfaceClass());
            videoObj = constructor.newInstance(ctx, appdata.GetPosid(showidx), adjust.getListener());
            adjust.setJsondata(showidx, 2, fatheridx, serialid, videoObj, 0);
            Method mLoadAdV = videoObj.getClass().getMethod("loadAD");
            // Showing comes later: ThirdGdtFs.LoadCommon's onLoadSuccess calls show, which reaches
            // showVideo on this same instance.
            mLoadAdV.invoke(videoObj);
        } catch (Exception e) {
            e.printStackTrace();
            if (vplistener != null) {
                vplistener.onClose();
            }
        }
    }

    @Override
    public void showVideo() {
        try {
            // With no loaded video this does nothing. Show failures are only printed, with no
            // listener call, unlike showInter.
            if (videoObj != null) {
                Method showad = videoObj.getClass().getMethod("showAD");
                showad.invoke(videoObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadNative(int showidx, int showtype, int fatheridx, int serialid, Activity ctx, ThirdInterface vplistener) {
        // Read outside the try, but only used inside it, so a null lp throws at the size step and
        // still ends in onClose.
        RelativeLayout.LayoutParams lp = ibooster.GetFatherVgParas(fatheridx, serialid);

        try {
            ThirdInterfaceAdjust adjust = new ThirdInterfaceAdjust(loader, "com.qq.e.ads.nativ.NativeExpressAD$NativeExpressADListener", vplistener);
            Class admClass = loader.loadClass("com.qq.e.ads.nativ.ADSize");
            Constructor adconstructor = admClass.getConstructor(int.class, int.class);
            // The ad size is built from Uview.getViewdp of the slot's pixel width and height.
            Object msize = adconstructor.newInstance(Uview.getViewdp(ctx, lp.width), Uview.getViewdp(ctx, lp.height));

            Class mclass = loader.loadClass("com.qq.e.ads.nativ.NativeExpressAD");
            Constructor constructor = mclass.getConstructor(Context.class, msize.getClass(), String.class, adjust.getInterfaceClass());
            Object nativeobj = constructor.newInstance(ctx, msize, appdata.GetPosid(showidx), adjust.getListener());
            this.nativeObj = nativeobj;
            // The format code here is the caller's showtype passed through, unlike the fixed codes
            // of the other loaders.
            adjust.setJsondata(showidx, showtype, fatheridx, serialid, nativeobj, 0);
            Class vobClass = appdata.mainClassloader.loadClass("com.qq.e.ads.cfg.VideoOption$Builder");

            Constructor voptconstructor = vobClass.getConstructor();
            Object voptobj = voptconstructor.newInstance();
            voptobj.getClass().getMethod("setAutoPlayMuted", new Class[]{boolean.class}).invoke(voptobj, new Object[]{true});
            voptobj.getClass().getMethod("setAutoPlayPolicy", new Class[]{int.class}).invoke(voptobj, new Object[]{1});
            Object builder = voptobj.getClass().getMethod("build").invoke(voptobj);
            // setVideoOption is found on the loaded class and invoked on the new native ad object.
            mclass.getMethod("setVideoOption", new Class[]{builder.getClass()}).invoke(nativeObj, new Object[]{builder});

            // The loaded ads come back through the listener as a list. ThirdGdtFs routes that list
            // to showNativeList, which uses only the first element.
            nativeObj.getClass().getMethod("loadAD", int.class).invoke(nativeObj, 1);
        } catch (Exception e) {
            e.printStackTrace();
            if (vplistener != null) {
                vplistener.onClose();
            }
        }
    }

    @Override
    public void showNative() {

    }

    @Override
    public void showNativeList(List<Object> list, int showidx, int fatheridx, int serialid) {
        // A null or empty list ends the request with status 1 and saves that state.
        if (list != null && list.size() > 0) {
            Object obj = list.get(0);
            // The object is stored before render, so DestoryFsData can destroy it even if render
            // or the view steps fail.
            nativedataMap.put(fatheridx, obj);
            try {
                Method mload = obj.getClass().getMethod("render");
                mload.invoke(obj);
                ViewGroup vg = ibooster.GetFatherVg(fatheridx, serialid);
                if (vg != null) {
                    RelativeLayout.LayoutParams lp = ibooster.GetFatherVgParas(fatheridx, serialid);

                    // lp must be non-null with a nonzero height. The ratio uses integer division:
                    // 600x200 gives 3 and takes the wrapper path, while 800x200 gives 4 and adds
                    // the view directly with lp.
                    if (lp.width / lp.height < 4) {
                        // The wrapper is built on appdata.getmainActivity() rather than on the
                        // activity passed to the load.
                        RelativeLayout rl = new RelativeLayout(appdata.getmainActivity());
                        // The wrapper keeps the slot width and is 1.4 times its height, with a top
                        // margin of 0.16 times the height. For a height of 200, the wrapper is 280
                        // high with a top margin of 32.
                        RelativeLayout.LayoutParams vplp = new RelativeLayout.LayoutParams(lp.width, (int) (lp.height * 1.4f));
                        vplp.setMargins(lp.leftMargin, (int) (lp.height * 0.16f), 0, 0);
                        vg.addView(rl, vplp);
                        rl.addView((FrameLayout) obj);


                    } else {
                        vg.addView((FrameLayout) obj, lp);
                    }
                } else {
                    ibooster.DoEndEventCallback(fatheridx, serialid, 1);
                    basedata.SaveShowidxState(showidx, 1);

                }

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

        } else {
            ibooster.DoEndEventCallback(fatheridx, serialid, 1);
            basedata.SaveShowidxState(showidx, 1);

        }
    }


    public static void DestoryFsData(int fstype, int fatheridx) {
        try {
            // Only format type 4 has stored data to release. Every other type is a no-op.
            if (fstype == 4) {
                if (nativedataMap.containsKey(fatheridx)) {
                    Object mobj = nativedataMap.get(fatheridx);
                    Method msDestroy = mobj.getClass().getMethod("destroy");
                    msDestroy.invoke(mobj, new Object[]{});
                    // The entry is removed only after destroy succeeds. If destroy throws, the
                    // object stays mapped for the slot.
                    nativedataMap.remove(fatheridx);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    public static void InitFseventMap() {
        // Keys are event names. Each value lists SDK callback names that map to that event, each
        // one prefixed by a number and "#".
        FsEventMap.put("click", "4#onADClicked|2#onReward");
        FsEventMap.put("close", "4#onADClosed|2#onADClose");
        FsEventMap.put("beginshow", "4#onADExposure|4#onRenderSuccess|4#onADExposed|2#onADShow");
        FsEventMap.put("receivedata", "4#onADLoaded|2#onADLoad");
        FsEventMap.put("error", "4#onRenderFail|4#onNoAD|4#onADError|2#onError");

    }

}
