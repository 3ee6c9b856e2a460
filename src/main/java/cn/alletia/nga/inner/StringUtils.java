package cn.alletia.nga.inner;

public class StringUtils {
    /**
     * Null becomes empty; any other string is returned as is.
     */
    public static String toStringNoEnc(String str) {
        return str == null ? "" : str;
    }
}
