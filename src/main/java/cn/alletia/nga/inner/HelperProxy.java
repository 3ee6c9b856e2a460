/*
 * Wraps a HelperLoader so a caller can stage a method name, parameter types and arguments with
 * setMethod and then run them with invokeMethod. invokeMethod logs failures and returns null
 * instead of throwing. create builds the loader for a short name and also returns null on any
 * exception.
 */
package cn.alletia.nga.inner;

import android.content.Context;

public class HelperProxy {

    public static final String TAG = "vb";
    public HelperLoader helper;
    public NativeLibLoader nativeLoader = null;
    public String helperName;

    public String helperTag;

    /**
     * 获取实例
     *
     * @return HelperProxy，创建不可用实例返回 null
     */
    public static final HelperProxy create(String fileName) {
        HelperProxy proxy = null;
        try {
            Context appContext = AppContextHolder.getContext();
            HelperLoader helperLoader = new HelperLoader(appContext, fileName);
            proxy = new HelperProxy();
            proxy.helper = helperLoader;
        } catch (Exception e) {
            Logger.error(TAG, "instance", "获取Helper实例失败", e);
        }
        return proxy;
    }

    public String methodName = null;
    public Object[] methodArgs = null;
    public Class<?>[] methodTypes = null;

    public final Object invokeMethod() {
        Object value = null;
        // No call happens unless a non-empty name and an argument array are staged. Calling
        // setMethod with no varargs still passes an empty array, so a zero-argument method runs.
        if (methodName != null && methodName.length() > 0 && methodArgs != null) {
            try {
                value = helper.invoke(methodTypes, methodName, methodArgs);
            } catch (NoSuchMethodException e) {
                Logger.error(TAG, "init", "获取方法:" + methodName + " 失败", e);
            } catch (Exception e) {
                Logger.error(TAG, "doAction", "执行方法: " + methodName + " 失败", e);
            }
        }
        return value;
    }

    public final void setMethod(String methodName, Class<?>[] types, Object... args) {
        this.methodName = methodName;
        methodArgs = args;
        methodTypes = types;
    }

    public boolean init(Context context) {
        // The NativeLibLoader is created on the first call and reused afterwards, while its init
        // runs on every call.
        if (nativeLoader == null) {
            nativeLoader = new NativeLibLoader(context, helperName);
        }
        return nativeLoader.init();
    }
}
