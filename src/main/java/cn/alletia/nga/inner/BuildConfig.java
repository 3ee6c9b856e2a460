package cn.alletia.nga.inner;

public final class BuildConfig {
    public static final String PACKAGE_NAME = "cn.alletia.nga";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String BUILD_TIME = "20240617124512";
    public static final String FLAVOR_NAME = "null";

    public static final String FLAVOR_CHANNEL = "null";
}
