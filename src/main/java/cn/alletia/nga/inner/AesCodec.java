/*
 * Wraps AES encryption and decryption behind a reflective helper named "aes". Stream reading,
 * string decoding, Base64 encoding and encrypted file writing are all built on cryptAes. Failures
 * come back as an empty string, null or false instead of an exception, so callers must test for
 * those values.
 */
package cn.alletia.nga.inner;

import android.util.Base64;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;

public class AesCodec {

    /**
     * 从输入流中读取AES加密过的字符串，并解密
     */
    public static String readStringFromStream(InputStream in) {

        String content = "";

        try {
            // An IOException while reading leaves content as "", so a read error and an empty
            // decryption look the same to callers.
            content = decodeAesString(IoUtils.readBytes(in));
        } catch (IOException e) {
        }

        return content;
    }

    public static String decodeAesString(byte[] encrypted) {

        byte[] decrypted = cryptAes(Cipher.DECRYPT_MODE, encrypted);

        if (decrypted == null) {
            return "";
        } else {
            // The plaintext is decoded with the platform default charset, which matches
            // writeEncryptedFile encoding with getBytes().
            return new String(decrypted);
        }
    }

    public static String encodeEncryptedBase64(byte[] bytes, int flags) {
        byte[] encrypted = encryptAes(bytes);

        if (encrypted == null) {
            return "";
        } else {
            return Base64.encodeToString(encrypted, flags);
        }
    }

    public static boolean writeEncryptedFile(String path, String content) {
        boolean success = true;
        FileOutputStream fos = null;
        try {
            FileUtils.prepareFile(path);
            fos = new FileOutputStream(path);
            // If encryptAes returns null, write throws a NullPointerException, and the catch turns
            // it into a false result.
            fos.write(encryptAes(content.getBytes()));
        } catch (Exception e) {
            success = false;
        } finally {
            IoUtils.closeQuietly(fos);
        }

        return success;
    }

    public static String encodeEncrypted(byte[] bytes) {
        // Flags 0 is Base64.DEFAULT, whose output can contain line breaks.
        return encodeEncryptedBase64(bytes, 0);
    }

    public static byte[] encryptAes(byte[] bytes) {
        return cryptAes(Cipher.ENCRYPT_MODE, bytes);
    }

    public static byte[] cryptAes(int mode, byte[] data) {
        byte[] ret = null;

        // 使用反射加载AES算法相关类进行加解密计算
        HelperProxy helper = HelperProxy.create("aes");

        if (helper != null) {
            helper.setMethod("s1", new Class[]{int.class, byte[].class}, mode, data);
            // A helper is requested on every call; when create returns null, this method returns
            // null instead of throwing.
            ret = (byte[]) helper.invokeMethod();
        }

        return ret;
    }

    public static byte[] loadAesKey() {
        byte[] ret = null;

        HelperProxy helper = HelperProxy.create("aes");

        if (helper != null) {
            // Uses the same helper as cryptAes, called with a single int argument 0; null is
            // returned when no helper is available.
            helper.setMethod("AbTlEZWNvZGUAry", new Class[]{int.class}, 0);
            ret = (byte[]) helper.invokeMethod();
        }

        return ret;
    }

}
