/*
 * Holds one shared network error code and its user-facing retry message.
 */
package cn.alletia.nga.stat;

public interface ErrorCodes {
    interface NetworkErrorCodes {
        int NETWORK_ERROR_CODE = 900400;
    }

    interface NetworkErrorMessages {
        String NETWORK_ERROR_MESSAGE = "网络异常，请稍后再试";
    }
}
