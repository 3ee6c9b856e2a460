package cn.alletia.nga.inner;

public enum ThreadType {
    /**
     * Each value gets its own worker thread in TaskDispatcher, so adding one adds a thread.
     */
    BACKGROUND, NETWORK
}
