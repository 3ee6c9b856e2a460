package cn.alletia.nga.ad;

/**
 * Error object of the splash callbacks; the other loads pass the code and message directly.
 */
public interface NGAdError {
    int getCode();

    String getMsg();
}
