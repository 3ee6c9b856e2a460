package ads.mediation.sdk.adapter.proxy;

import android.view.View;
import android.view.ViewGroup;

import com.umeng.commsdk.crtx.share.ibooster;
import com.umeng.commsdk.srtx.datas.FsEvent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

import app.core.error.AppException;
import app.welrotec.view.FsView;

/**
 * Listener for one GDT ad, made as a dynamic proxy of the SDK's listener interface (loaded by
 * name, so the SDK is needed only at run time). Each callback becomes a child event of the bound
 * display: 0 loaded, 1 error, 2 shown, 3 closed, 4 reward or click; others are ignored. On load
 * it starts the show, as nobody else does on this path.
 */
public class GdtAdProxy implements InvocationHandler {
    /**
     * listenerClass is the SDK interface the proxy implements; listener is the object to hand to
     * the SDK as its callback.
     */
    public Class listenerClass;
    public Object listener;
    /**
     * Stays -1 until bind, so a callback that comes before bind reports against serial and index
     * -1.
     */
    private int serialId = -1;
    private int index = -1;
    private Object ad;

    public GdtAdProxy(ClassLoader loader, String listenerClassName) {
        try {
            listenerClass = loader.loadClass(listenerClassName);
        } catch (ClassNotFoundException e) {
            throw new AppException("gdt listener class missing: " + listenerClassName, e);
        }
        // The proxy is defined in the SDK's loader so the interface it implements resolves there.
        listener = Proxy.newProxyInstance(loader, new Class[]{listenerClass}, this);
    }

    public void bind(int serialId, int index, Object ad, long time) {
        this.serialId = serialId;
        this.index = index;
        this.ad = ad;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        // Object methods are answered here and never become events, so the proxy works as a map
        // key and in logs.
        if (name.equals("equals")) {
            return proxy == args[0];
        } else if (name.equals("hashCode")) {
            return System.identityHashCode(proxy);
        } else if (name.equals("toString")) {
            return "GdtAdProxy@" + serialId + "/" + index;
        }
        int ev = eventOf(name);
        if (ev < 0) {
            return null;
        }
        ibooster.DoEndEventCallback(serialId, index, ev);
        // The loaded event is reported before the show is tried, so a failing show adds an ERROR
        // event for the same child.
        if (ev == FsEvent.BEGIN) {
            try {
                show(name, args);
            } catch (Exception e) {
                // an ad that cannot be shown ends its child with the error event
                ibooster.DoEndEventCallback(serialId, index, FsEvent.ERROR);
            }
        }
        return null;
    }

    private static int eventOf(String name) {
        // Each entry lists callback names split by '|', and its index is the event number.
        // Wrapping both sides in '|' matches whole names only: "onADClick" is found as the last
        // name of entry 4, not inside "onADClicked".
        String[] names = {"onADLoad|onADReceive|onADLoaded", "onError|onNoAD|onRenderFail",
                "onADShow|onADExposure|onADOpened|onRenderSuccess", "onADClose|onADClosed",
                "onReward|onADClicked|onADClick"};
        for (int ev = 0; ev < names.length; ev++) {
            if (("|" + names[ev] + "|").contains("|" + name + "|")) {
                return ev;
            }
        }
        return -1;
    }

    // Reward video: showAD; interstitial: show; native: render item 0 into the child's parent.
    // Nothing is shown once the display is gone.
    private void show(String name, Object[] args) throws Exception {
        FsView fs = FsView.getFsByserialId(serialId);
        if (fs == null) {
            return;
        }
        if (name.equals("onADLoaded")) {
            // onADLoaded passes the list of native views; only item 0 is rendered.
            List list = (List) args[0];
            if (list == null || list.isEmpty()) {
                return;
            }
            View view = (View) list.get(0);
            view.getClass().getMethod("render").invoke(view);
            ViewGroup father = (ViewGroup) fs.getConfig(index, "fathervg", null, 2);
            // Without a parent the view is rendered but neither attached nor recorded as childvg.
            if (father != null) {
                father.addView(view, ibooster.GetFatherVgParas(serialId, index));
                fs.setConfig(index, "childvg", view, 2);
            }
        } else if (name.equals("onADLoad")) {
            // A null ad throws here, and invoke turns that into the ERROR event.
            ad.getClass().getMethod("showAD").invoke(ad);
        } else if (ad != null && !(ad instanceof View)) {
            ad.getClass().getMethod("show").invoke(ad);
        }
    }
}
