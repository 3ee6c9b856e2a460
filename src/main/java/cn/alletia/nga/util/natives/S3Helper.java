/*
 * Encrypts or decrypts bytes with AES in CBC mode with PKCS5 padding. The key and IV strings are
 * fetched once from native code at construction. aesCrypt turns them into key and IV specs for
 * each call. s1 simply forwards to aesCrypt.
 */
package cn.alletia.nga.util.natives;

import cn.alletia.nga.inner.HelperProxy;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class S3Helper extends HelperProxy{
    // s1 passes the mode straight to Cipher.init, as AesCodec.cryptAes calls it
    public final static int MODE_ENCRYPT = Cipher.ENCRYPT_MODE;
    public final static int MODE_DECRYPT = Cipher.DECRYPT_MODE;

    public final static String ALGORITHM_NAME = "aes";
    public final static String LIB_NAME = "xcrypt";
    public static final String CLASS_NAME = S3Helper.class.getSimpleName();
    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Read from native index 0 and decoded with the platform default charset.
     */
    public final String KEY;
    /**
     * Read from native index 1; CBC needs its bytes to be exactly 16 long, or cipher.init throws
     * and aesCrypt returns null.
     */
    public final String IV;

    private static native byte[] AbTlEZWNvZGUAry(int index);

    public S3Helper(){
        this.helperTag = ALGORITHM_NAME;
        this.helperName = LIB_NAME;
        KEY = new String(AbTlEZWNvZGUAry(0));
        IV = new String(AbTlEZWNvZGUAry(1));
    }

    public final byte[] aesCrypt(int mode, byte[] input){
        // The check counts characters, not bytes; any key that is not 16 characters long gives
        // null before any cipher work.
        if(KEY == null || KEY.length() != 16){
            return null;
        }
        try {
            byte[] raw = KEY.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
            // The mode must be Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE; any other value throws
            // and is turned into null below.
            cipher.init(mode, skeySpec, iv);
            // With PKCS5 padding, encryption always adds padding: 20 input bytes become 32, and 16
            // input bytes also become 32.
            byte[] encrypted = cipher.doFinal(input);
            return encrypted;
        } catch (Exception e) {
            // Bad padding, a wrong key or an invalid mode all end here, so callers cannot tell
            // these failures apart from null.
            return null;
        }
    }

    public byte[] s1(int mode, byte[] data){
        return aesCrypt(mode, data);
    }
}
