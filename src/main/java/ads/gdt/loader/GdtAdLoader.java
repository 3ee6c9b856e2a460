/*
 * Loads native, reward video, banner, interstitial and splash ads from an ad SDK reached only
 * through reflection, with its classes resolved by the classLoader field or by
 * appdata.mainClassloader. Each load looks up the FsView for the serial id and resolves the slot
 * through getPosIndex; if isSlotConfigured rejects the slot, the load reports it through
 * fs.onChildEvent and stops. The non-splash loads then build a GdtAdProxy for the SDK listener
 * interface, construct the ad with the activity, app id and position id, bind the proxy to the
 * serial id and index, and call loadAD. An exception during a load is printed and, when a listener
 * was passed, ends the slot through ibooster.DoEndEventCallback; the listener itself is never
 * invoked. The last ad of each kind stays in an instance field, which show and showInterstitial
 * later use.
 */
package ads.gdt.loader;

import app.ad.show.InitErrorCode;
import app.welrotec.view.FsView;
import ads.mediation.sdk.adapter.listener.AdListener;
import ads.mediation.sdk.adapter.proxy.GdtAdProxy;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.umeng.commsdk.crtx.share.ibooster;
import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.utils.Ustr;
import com.umeng.commsdk.srtx.utils.Uview;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class GdtAdLoader implements AdLoader {
    /**
     * Each ad field holds only the most recent ad of its kind on this instance, so a later load of
     * the same kind replaces the reference, and the show methods act on whatever is stored here.
     */
    public Object interstitialAd = null;
    public Object bannerView = null;
    /**
     * Static, so it is shared by every GdtAdLoader. Only loadBanner writes it, keyed by serial id,
     * so a second banner for the same serial id replaces the first entry.
     */
    static public HashMap<Integer, Object> viewCache = new HashMap<Integer, Object>();
    public Object nativeExpressAd;
    public Object rewardVideoAd;
    /**
     * Read once when the loader is constructed. The SDK ad and listener classes are resolved
     * through it, while the VideoOption builder and the ad manager go through
     * appdata.mainClassloader instead.
     */
    public ClassLoader classLoader = appdata.getClassloader();

    /**
     * A slot counts as configured only when both its app id and its position id are non-empty. The
     * app id is looked up by the index that GetFsIdx maps posIdx to, and the position id by posIdx
     * itself.
     */
    public static boolean isSlotConfigured(int posIdx) {
        int thirdIdx = appdata.GetFsIdx(posIdx);
        return !Ustr.IsEmpty(appdata.GetAppid(thirdIdx))
                && !Ustr.IsEmpty(appdata.GetPosid(posIdx));
    }

    @Override
    public void loadNative(int serialId, int index, Activity activity, AdListener listener) {
        FsView fs = FsView.getFsByserialId(serialId);
        // These layout params are fetched before the FsView check and are not null-tested, so a
        // null result makes the width read below throw inside the try and end in the catch block.
        RelativeLayout.LayoutParams laypars = ibooster.GetFatherVgParas(serialId, index);
        // Without an FsView there is nothing to report to, so the load returns without any
        // callback or end event.
        if (fs == null) {
            return;
        }
        try {
            int posid = getPosIndex(serialId, index);
            if (!isSlotConfigured(posid)) {
                fs.onChildEvent(index, 1, -1);
                return;
            }

            GdtAdProxy adProxy = new GdtAdProxy(classLoader,
                    "com.qq.e.ads.nativ.NativeExpressAD$NativeExpressADListener");
            int width = Uview.getViewdp(activity, laypars.width);
            int height = Uview.getViewdp(activity, laypars.height);

            Class clazz = classLoader.loadClass("com.qq.e.ads.nativ.ADSize");
            Constructor constructor = clazz.getConstructor(new Class[]{int.class, int.class});
            Object adSize = constructor.newInstance(new Object[]{width, height});
            clazz = classLoader.loadClass("com.qq.e.ads.nativ.NativeExpressAD");
            // adSize.getClass() is the runtime class created through this classLoader, so the
            // parameter type matches the one NativeExpressAD was loaded against. A mismatch would
            // raise NoSuchMethodException and fall to the catch.
            constructor = clazz.getConstructor(new Class[]{Context.class, adSize.getClass(), String.class, String.class, adProxy.listenerClass});
            // The app id passed is the entry at 1 for every slot; only the position id depends on
            // the resolved slot index.
            nativeExpressAd = constructor.newInstance(
                    new Object[]{activity, adSize, appdata.GetAppid(1), appdata.GetPosid(posid), adProxy.listener});
            // Binding comes after construction because the ad object itself is one of the
            // arguments.
            adProxy.bind(serialId, index, nativeExpressAd, 0L);

            // The builder comes from appdata.mainClassloader, and setVideoOption is looked up by
            // the built object's class, so that class must be the one the ad class accepts or the
            // lookup fails into the catch.
            Class<?> builder_cls = appdata.mainClassloader.loadClass("com.qq.e.ads.cfg.VideoOption$Builder");
            constructor = builder_cls.getConstructor();

            Object builder = constructor.newInstance();
            Method setAutoPlayMuted = builder.getClass().getMethod("setAutoPlayMuted", boolean.class);
            setAutoPlayMuted.invoke(builder, true);
            Method setAutoPlayPolicy = builder.getClass().getMethod("setAutoPlayPolicy", int.class);
            setAutoPlayPolicy.invoke(builder, 1);
            Method build = builder.getClass().getMethod("build");
            Object videoOption = build.invoke(builder);

            Method setVideoOption = nativeExpressAd.getClass().getMethod("setVideoOption", videoOption.getClass());
            setVideoOption.invoke(nativeExpressAd, videoOption);
            Method setVideoPlayPolicy = nativeExpressAd.getClass().getMethod("setVideoPlayPolicy", int.class);
            setVideoPlayPolicy.invoke(nativeExpressAd, 1);
            // loadAD is invoked last, after the video option and play policy are applied to the
            // ad.
            nativeExpressAd.getClass().getMethod("loadAD", int.class).invoke(nativeExpressAd, 1);

        } catch (Exception e) {
            e.printStackTrace();
            // With a null listener the failure is only printed, and no end event is sent for the
            // slot.
            if (listener != null) {
                InitErrorCode.firer_nativeload.toString();
                ibooster.DoEndEventCallback(serialId, index, 1);
            }
        }
    }

    @Override
    public void loadRewardVideo(int serialId, int index, Activity activity, AdListener listener) {
        FsView fs = FsView.getFsByserialId(serialId);
        if (fs == null) {
            return;
        }
        try {
            int posid = getPosIndex(serialId, index);
            if (!isSlotConfigured(posid)) {
                fs.onChildEvent(index, 1, -1);
                return;
            }

            GdtAdProxy adProxy = new GdtAdProxy(classLoader,
                    "com.qq.e.ads.rewardvideo.RewardVideoADListener");
            Class clazz = classLoader.loadClass("com.qq.e.ads.rewardvideo.RewardVideoAD");
            // Unlike the other ad types, the reward video is created with a plain Context and gets
            // no video options before loadAD.
            Constructor constructor = clazz.getConstructor(Context.class, String.class, String.class, adProxy.listenerClass);
            rewardVideoAd = constructor.newInstance(activity, appdata.GetAppid(1), appdata.GetPosid(posid), adProxy.listener);
            adProxy.bind(serialId, index, rewardVideoAd, 0L);
            rewardVideoAd.getClass().getMethod("loadAD").invoke(rewardVideoAd);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                InitErrorCode.firer_videoload.toString();
                ibooster.DoEndEventCallback(serialId, index, 1);
            }
        }
    }

    @Override
    public void show() {
        try {
            // Shows the stored reward video only if a load has constructed one. Reflection or SDK
            // exceptions are printed and swallowed, so callers get no failure signal.
            if (rewardVideoAd != null) {
                rewardVideoAd.getClass().getMethod("showAD").invoke(rewardVideoAd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadBanner(int serialId, int index, Activity activity, AdListener listener) {
        FsView fs = FsView.getFsByserialId(serialId);
        if (fs == null) {
            // Unlike the other loads, this one logs the missing FsView before returning.
            appdata.ShowLog(8, " gdtrd loadBanner return_welrotec_null ", false);
            return;
        }

        try {
            int posid = this.getPosIndex(serialId, index);
            if (!isSlotConfigured(posid)) {
                fs.onChildEvent(index, 1, -1);
                return;
            }
            GdtAdProxy adProxy
                    = new GdtAdProxy(classLoader, "com.qq.e.ads.banner2.UnifiedBannerADListener");
            Class clazz = classLoader.loadClass("com.qq.e.ads.banner2.UnifiedBannerView");
            Constructor constructor = clazz.getConstructor(Activity.class, String.class, String.class, adProxy.listenerClass);
            bannerView = constructor.newInstance(
                    activity, appdata.GetAppid(1), appdata.GetPosid(posid), adProxy.listener);
            // Bound with the caller's index, not the resolved slot index used for the
            // position id.
            adProxy.bind(serialId, index, bannerView, 0L);
            // The parent is not null-checked; a null parent throws inside the try and reaches the
            // catch.
            ViewGroup fathervg = ibooster.GetFatherVg(serialId, index);
            RelativeLayout.LayoutParams para = ibooster.GetFatherVgParas(serialId, index);

            // A fresh RelativeLayout wrapper is added to the parent on every call, using the
            // parent's layout params when present. The banner view goes inside it before loadAD.
            RelativeLayout newRelativeLayout = new RelativeLayout(activity);
            if (para != null) {
                fathervg.addView(newRelativeLayout, para);
            } else {
                fathervg.addView(newRelativeLayout);
            }

            // The cast requires the SDK banner class to extend FrameLayout; otherwise a
            // ClassCastException goes to the catch.
            newRelativeLayout.addView((FrameLayout) bannerView);
            bannerView.getClass().getMethod("loadAD").invoke(bannerView);
            // Cached only after loadAD returns normally, so a failed load leaves no cache entry,
            // though the wrapper stays attached to the parent.
            viewCache.put(serialId, bannerView);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                InitErrorCode.firer_barload.toString();
                ibooster.DoEndEventCallback(serialId, index, 1);
            }
        }
    }

    @Override
    public void loadInterstitial(int serialId, int index, Activity activity, AdListener listener) {
        FsView fs = FsView.getFsByserialId(serialId);
        if (fs == null) {
            return;
        }
        try {
            int posid = getPosIndex(serialId, index);
            if (!isSlotConfigured(posid)) {
                fs.onChildEvent(index, 1, -1);
                return;
            }
            GdtAdProxy adProxy = new GdtAdProxy(classLoader,
                    "com.qq.e.ads.interstitial2.UnifiedInterstitialADListener");
            Class clazz = classLoader.loadClass("com.qq.e.ads.interstitial2.UnifiedInterstitialAD");
            Constructor constructor = clazz.getConstructor(Activity.class, String.class, String.class, adProxy.listenerClass);
            interstitialAd = constructor.newInstance(activity, appdata.GetAppid(1), appdata.GetPosid(posid), adProxy.listener);
            adProxy.bind(serialId, index, interstitialAd, 0L);

            // Same muted auto-play builder as loadNative. It is followed by minimum and maximum
            // video durations of 5 and 20 before loadAD.
            Class<?> builder_cls = appdata.mainClassloader.loadClass("com.qq.e.ads.cfg.VideoOption$Builder");

            constructor = builder_cls.getConstructor();
            Object builder = constructor.newInstance();
            Method setAutoPlayMuted = builder.getClass().getMethod("setAutoPlayMuted", boolean.class);
            setAutoPlayMuted.invoke(builder, true);
            builder.getClass().getMethod("setAutoPlayPolicy", int.class).invoke(builder, 1);
            Method build = builder.getClass().getMethod("build");
            Object videoOption = build.invoke(builder);
            interstitialAd.getClass().getMethod("setVideoOption", videoOption.getClass()).invoke(interstitialAd, videoOption);
            interstitialAd.getClass().getMethod("setMinVideoDuration", int.class).invoke(interstitialAd, 5);
            interstitialAd.getClass().getMethod("setMaxVideoDuration", int.class).invoke(interstitialAd, 20);
            interstitialAd.getClass().getMethod("loadAD").invoke(interstitialAd);
        } catch (Exception e) {
            // Only the interstitial path logs the exception text through appdata.ShowLog before
            // printing it.
            appdata.ShowLog(8, " gdtrd loadInter errinfo=" + e.toString(), false);
            e.printStackTrace();
            if (listener != null) {
                InitErrorCode.firer_inload.toString();
                ibooster.DoEndEventCallback(serialId, index, 1);
            }
        }
    }

    @Override
    public void showInterstitial() {
        try {
            // Calls show on the stored interstitial. A null field means nothing happens, and
            // exceptions are only printed.
            if (interstitialAd != null) {
                interstitialAd.getClass().getMethod("show").invoke(interstitialAd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the caller's index to the FsView's show index, returning -1 when no FsView exists for
     * the serial id. The loads check the FsView first, so -1 reaches isSlotConfigured only if the
     * view is gone by the second lookup.
     */
    public final int getPosIndex(int serialId, int index) {
        FsView fs = FsView.getFsByserialId(serialId);
        if (fs == null) {
            return -1;
        }
        return fs.getShowIdx(index);
    }

    @Override
    public void loadSplash(int serialId, int index, Activity activity, AdListener listener) {
        FsView fs = FsView.getFsByserialId(serialId);
        if (fs == null) {
            return;
        }
        try {
            int posid = getPosIndex(serialId, index);
            if (!isSlotConfigured(posid)) {
                fs.onChildEvent(index, 1, -1);
                return;
            }

            // The parent view is read as a config value with a null default, and only its presence
            // decides the branch below.
            Object result = fs.getConfig(index, "fathervg", null, 2);
            // The cast unboxes the returned value, so a null result throws NullPointerException
            // and takes the catch path.
            int bgtype = (Integer) fs.getConfig(index, "bgtype", -1, 0);
            if (result != null) {
                ViewGroup fathervg = (ViewGroup) result;
                // a splash with a parent view always fails here; the handler below takes over
                throw new NullPointerException();
            } else {
                // In this branch result is null, so the logged flag is always true; the slot is
                // then reported through onChildEvent without any exception.
                appdata.ShowLog(4, "splash skipview is null obj="
                        + (result == null), false);
                fs.onChildEvent(index, 1, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                InitErrorCode.firer_splashload.toString();
                ibooster.DoEndEventCallback(serialId, index, 1);
            }
        }
    }

    /**
     * pause, resume and destroy do nothing, so the ad objects stay referenced by the fields until
     * a later load replaces them.
     */
    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Creates the manager holder through its private no-arg constructor, made accessible, then
     * calls getInstance on that object and initWith(context, appid) on the result. Only the listed
     * checked reflection exceptions are caught; runtime exceptions propagate to the caller.
     */
    public void initSdk(Context context, String appid) {
        try {
            Class managerClass = appdata.mainClassloader.loadClass("com.qq.e.comm.managers.GDTADManager");
            Constructor constructor = managerClass.getDeclaredConstructor(new Class[]{});
            constructor.setAccessible(true);
            Object holder = constructor.newInstance();
            // getInstance is resolved on the holder's runtime class and invoked with the holder as
            // receiver; for a static method the receiver is ignored.
            Method method = holder.getClass().getMethod("getInstance");
            Object manager = method.invoke(holder);
            method = manager.getClass().getMethod("initWith", Context.class, String.class);
            method.invoke(manager, context, appid);
        } catch (IllegalAccessException
                | InstantiationException
                | InvocationTargetException
                | NoSuchMethodException
                | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
