/*
 * Exposes three native link operations through a lazily created shared instance. The instance is
 * reachable only through a weak reference, so it may be garbage collected once no caller holds it.
 * A later instance() call then builds a new one.
 */
package cn.alletia.nga.util.natives;

import cn.alletia.nga.inner.HelperProxy;

import java.lang.ref.WeakReference;

public class SoftLinkHelper extends HelperProxy {
    public final static String CLASS_TAG = "SoftLinkHelper";
    public final static String LIB_NAME = "softlink";
    public final static String MODE_SOFTLINK = "softlink";

    /**
     * A weak reference alone does not keep the helper alive.
     */
    public static WeakReference<SoftLinkHelper> instanceRef = null;

    public SoftLinkHelper() {
        this.helperTag = MODE_SOFTLINK;
        this.helperName = LIB_NAME;
    }

    public native boolean createLink(String filename, String linkName);
    public native String readLink(String linkName);
    public native boolean removeLink(String linkName);

    public static final SoftLinkHelper instance(){
        // held strongly until returned, so a collection in between cannot make this null
        SoftLinkHelper helper = instanceRef == null ? null : instanceRef.get();
        // Creates the helper on the first call, or again after the previous one was collected.
        if(helper == null)
            instanceRef = new WeakReference<>(helper = new SoftLinkHelper());

        return helper;
    }
}
