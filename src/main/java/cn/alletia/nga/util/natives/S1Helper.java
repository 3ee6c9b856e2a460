/*
 * Hashes the first signing certificate of an APK archive and uses that hash as a secret for a
 * native method that receives a reflected Method. s1 first gets the secret, then builds an
 * argument array with a leading 0 and finds the target method by the runtime argument types. Only
 * then does it hand the secret, method, target and arguments to the native code.
 */
package cn.alletia.nga.util.natives;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import cn.alletia.nga.inner.HelperProxy;
import cn.alletia.nga.inner.StringEncoder;
import cn.alletia.nga.inner.TypeUtil;

import java.lang.reflect.Method;

public class S1Helper extends HelperProxy{
    public final static String CLASS_TAG = "S1Helper";
    public final static String LIB_NAME = "xcrypt";
    public final static String MODE_SIGN = "sign";

    public S1Helper(){
        this.helperTag = MODE_SIGN;
        this.helperName = LIB_NAME;
    }

    /**
     * The packageName argument is passed to getPackageArchiveInfo, which reads an archive file
     * path; that call returns null for an unreadable archive, and the resulting exception is
     * caught here.
     */
    public final byte[] getSignatureBytes(Context context, String packageName){
        try {
            Signature[] sign = context.getPackageManager()
                    .getPackageArchiveInfo(packageName, PackageManager.GET_SIGNATURES)
                    .signatures;
            if(sign != null && sign.length > 0){
                // Only the first signature counts; its char-string form is hashed and the hash
                // string's default-charset bytes are returned.
                return StringEncoder.FileHasher.hash(sign[0].toCharsString()).getBytes();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Null means either no signature was found or some step threw.
        return null;
    }

    private native Object C2LNBL9JAGVJAWO(byte[] secret, Method method, Object object, Object[] args);

    public Object s1(Context context, String packageName, Object object,
                               String methodName, Object... args) throws NoSuchMethodException, Exception {
        // When no secret can be made, s1 returns null without looking up or calling the method.
        byte[] secret = getSignatureBytes(context, packageName);
        if(secret != null){
            // 首个参数固定为0，其后依次为调用参数
            Object[] args1 = new Object[args.length + 1];
            // The 0 is boxed to an Integer, so the target's first parameter must match whatever
            // TypeUtil.classesOf gives for that value; for example, arguments ("a", 5) become {0,
            // "a", 5}.
            args1[0] = 0;
            int index = 1;
            for (Object arg : args){
                args1[index++] = arg;
            }
            Class<?>[] parameterTypes = TypeUtil.classesOf(args1);
            // getDeclaredMethod searches only the object's own runtime class, not its
            // superclasses, and throws NoSuchMethodException when the types do not match exactly.
            Method method = object.getClass().getDeclaredMethod(methodName, parameterTypes);
            // Lets a private or protected target be invoked.
            method.setAccessible(true);
            return C2LNBL9JAGVJAWO(secret, method, object, args1);
        }
        return null;
    }
}
