package cn.gundam.sdk.shell.exception;

/**
 * 缺少Activity
 */
public class AliLackActivityException extends Exception {
    /**
     * Carries only a message; no cause is chained.
     */
    public AliLackActivityException(String msg) {
        super(msg);
    }
}
