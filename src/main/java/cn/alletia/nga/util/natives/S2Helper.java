/*
 * Converts byte arrays through native routines in two steps. s1 asks the native side for the
 * output size. s2 allocates a buffer of that size and fills it with the matching native call.
 */
package cn.alletia.nga.util.natives;

import cn.alletia.nga.inner.HelperProxy;

/**
 * 加解密处理
 */
public class S2Helper extends HelperProxy{

    public final static String CLASS_TAG = "S2Helper";
    public final static String LIB_NAME = "xcrypt";
    public final static String MODE_CRYPT = "crypt";

    public S2Helper(){
        this.helperTag = MODE_CRYPT;
        this.helperName = LIB_NAME;
    }

    private native int EbTlFbmNvZGUSize(int inLen);
    private native int DbTlEZWNvZGUSize(int inLen);
    private native int EbTlFbmNvZGU(byte[] input, byte[] output);
    private native int DbTlEZWNvZGU(byte[] input, byte[] output);

    // mode为0时编码，否则解码
    public int s1(int mode, int inputBytes) {
        // Any nonzero mode selects the second size routine.
        return mode == 0 ? EbTlFbmNvZGUSize(inputBytes) : DbTlEZWNvZGUSize(inputBytes);
    }

    public byte[] s2(int mode, byte[] input) {
        // The input must be non-null, since its length is read before any native call.
        int outSize = s1(mode, input.length);
        byte[] out = new byte[outSize];
        int result = (mode == 0) ? EbTlFbmNvZGU(input, out) : DbTlEZWNvZGU(input, out);
        // The buffer is returned at the full size given by s1 and is not trimmed; any nonzero
        // native result gives null.
        if(result == 0)
            return out;
        return null;
    }
}
