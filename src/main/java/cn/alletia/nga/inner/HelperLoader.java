/*
 * Maps a short name to a helper class, creates it reflectively, initializes it with the
 * application context and then runs its methods by name. The constructor must finish before invoke
 * can be used, since invoke reads the created target.
 */
package cn.alletia.nga.inner;

import android.content.Context;

import cn.alletia.nga.util.natives.S1Helper;
import cn.alletia.nga.util.natives.S2Helper;
import cn.alletia.nga.util.natives.S3Helper;
import cn.alletia.nga.util.natives.SoftLinkHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HelperLoader {

    public final HelperProxy target;

    public HelperLoader(Context context, String fileName) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        String helperName = null;
        if ("softlink".equals(fileName)) {
            helperName = SoftLinkHelper.class.getName();
        } else if ("sign".equals(fileName)) {
            helperName = S1Helper.class.getName();
        } else if ("crypt".equals(fileName)) {
            helperName = S2Helper.class.getName();
        } else if ("aes".equals(fileName)) {
            helperName = S3Helper.class.getName();
        }
        // The parent class loader is tried first; if it cannot find the class, the context's own
        // class loader is used instead.
        ClassLoader classLoader = context.getClassLoader().getParent();
        Class<?> helperClass = null;
        try {
            helperClass = classLoader.loadClass(helperName);
        } catch (ClassNotFoundException e) {
            helperClass = context.getClassLoader().loadClass(helperName);
        }
        Constructor<?> constructor = helperClass.getConstructor();
        target = (HelperProxy) constructor.newInstance();
        target.init(context.getApplicationContext());
    }

    public Object invoke(Class[] types, String methodName, Object[] argsValue) throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        // getDeclaredMethod looks only at the target's own runtime class, so inherited methods are
        // not found. setAccessible allows private ones, and exceptions thrown inside the call
        // arrive wrapped in InvocationTargetException.
        Method method = target.getClass().getDeclaredMethod(methodName, types);
        method.setAccessible(true);
        return method.invoke(target, argsValue);
    }
}
