package cn.alletia.nga.util.natives;

import cn.alletia.nga.inner.HelperProxy;

import java.lang.ref.WeakReference;

public class SoftLinkHelper extends HelperProxy {
    public final static String CLASS_TAG = "SoftLinkHelper";
    public final static String LIB_NAME = "softlink";
    public final static String MODE_SOFTLINK = "softlink";

    public static WeakReference<SoftLinkHelper> instanceRef = null;

    public SoftLinkHelper() {
        this.helperTag = MODE_SOFTLINK;
        this.helperName = LIB_NAME;
    }

    public native boolean createLink(String filename, String linkName);
    public native String readLink(String linkName);
    public native boolean removeLink(String linkName);

    public static final SoftLinkHelper instance(){
        if(instanceRef == null || instanceRef.get() == null)
            instanceRef = new WeakReference<>(new SoftLinkHelper());

        return instanceRef.get();
    }
}
