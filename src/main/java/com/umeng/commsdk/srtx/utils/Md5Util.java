/*
 * Computes lowercase hexadecimal MD5 digests of files, UTF-8 text and Base64-decoded data, and
 * converts between byte arrays and hex strings. Each digest path passes MessageDigest output
 * through byteArrayToHexString, so a successful hash is 32 lowercase characters. It also suffixes
 * a path with the MD5 of the current process name, which it finds by matching this process's pid
 * against ActivityManager's running-process list, so that each process of an app gets a path of
 * its own.
 */
package com.umeng.commsdk.srtx.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Base64;

import com.umeng.commsdk.srtx.datas.appdata;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5Util {

    /**
     * Streams the file through the digest in 1024-byte chunks rather than loading it whole; a null
     * file, a read failure or a missing MD5 provider all give "" and never null.
     */
    public static String encode(File file) {
        if (null == file) {
            return "";
        }
        String resultString = null;
        FileInputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = in.read(buffer)) > 0) {
                md.update(buffer, 0, len);
            }
            resultString = byteArrayToHexString(md.digest());
        } catch (Exception ignored) {
        } finally {
            // Closing in finally releases the file descriptor even when reading threw.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }

        return resultString != null ? resultString : "";
    }

    /**
     * Hashes the UTF-8 bytes of the text; unlike the file variant, any failure returns null, and a
     * null text also returns null because the String copy throws inside the try.
     */
    public static String encode(String text) {
        String resultString = null;

        try {
            byte[] newdata;

            resultString = new String(text);
            MessageDigest md = MessageDigest.getInstance("MD5");
            String charSet = "UTF-8";
            newdata = resultString.getBytes(charSet);
            resultString = byteArrayToHexString(md.digest(newdata));
        } catch (Exception ignored) {
        }
        return resultString;
    }

    /**
     * Decodes pairs of hex digits, high digit first, in either case; an odd length returns null.
     * Example "7F": top '7' minus 0x30 is 7, shifted to 112; bot 'f' is 0x66 minus 0x61 plus 10 =
     * 15; the sum 127 is stored as byte 127.
     */
    public static byte[] hexStringtoByteArray(String hexString) {
        if (hexString.length() % 2 != 0) return null;
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length() - 1; i += 2) {
            char highChar = hexString.charAt(i);
            char lowChar = hexString.charAt(i + 1);
            int top = Character.toLowerCase(highChar);
            int bot = Character.toLowerCase(lowChar);
            if (top <= '9') top -= 0x30;
            else {
                top -= 0x61;
                top += 10;
            }
            top <<= 4;
            if (bot <= '9') bot -= 0x30;
            else {
                bot -= 0x61;
                bot += 10;
            }
            bot += top;
            // Sums from 128 to 255 are moved into the signed byte range; for "ff" the sum 255 is
            // stored as -1.
            if (bot > 127) bot -= 256;
            bytes[i / 2] = (byte) bot;
        }
        return bytes;

    }

    /**
     * The Base64 text is decoded first and the raw bytes are hashed; decode runs outside the try,
     * so invalid Base64 throws IllegalArgumentException to the caller, while a missing MD5
     * provider returns null.
     */
    public static String encodeBase64String(String base64text) {
        String resultString = null;

        byte[] newdata = Base64.decode(base64text, Base64.DEFAULT);
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString = byteArrayToHexString(md.digest(newdata));
        } catch (Exception ignored) {
        }
        return resultString;
    }

    /**
     * Lifts negative bytes by 256 and writes two digits per byte, high nibble first; byte -1
     * becomes 255, high 15 and low 15, giving "ff". An empty array gives "".
     */
    public static String byteArrayToHexString(byte[] bytes) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i];
            if (value < 0)
                value += 256;
            int high = value / 16;
            int low = value % 16;
            buf.append(HEX_DIGITS[high] + HEX_DIGITS[low]);
        }
        return buf.toString();
    }

    private final static String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * Returns the path unchanged when Ustr.IsEmpty accepts it or no process name is found;
     * otherwise appends "_" and the MD5 of the process name, so "/data/x" in process
     * "com.app:remote" becomes "/data/x_" plus 32 hex characters.
     */
    public static String buildNewPathByProcessName(String oringalPath) {

        if (Ustr.IsEmpty(oringalPath)) return oringalPath;
        String resultPath = oringalPath;
        String process = getProcessName(appdata.getApplication());
        if (!Ustr.IsEmpty(process)) {
            // The underscore is skipped when the process name already ends with one.
            String symbol = process.endsWith("_") ? "" : "_";
            resultPath += symbol + encode(process);
        }

        return resultPath;
    }

    /**
     * Returns the name of the running-process entry whose pid equals this process's pid, or null
     * when no entry matches.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            try {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
