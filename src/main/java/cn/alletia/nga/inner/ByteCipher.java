package cn.alletia.nga.inner;

/**
 * Symmetric byte transform. decrypt is expected to reverse encrypt, and both may throw.
 */
public interface ByteCipher {
    /**
     * 加密
     */
    byte[] encrypt(byte[] content) throws Exception;

    /**
     * 解密
     */
    byte[] decrypt(byte[] content) throws Exception;

}
