package cn.alletia.nga.inner;

public class AssertUtils {
    /**
     * Throws IllegalStateException carrying msg when condition is false, and returns otherwise.
     */
    public static void isTrue(boolean condition, String msg) {
        if (!condition) {
            throw new IllegalStateException(msg);
        }
    }
}
