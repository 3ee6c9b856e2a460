package cn.alletia.nga.download;

public interface NGAppDownloadListener {
    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    /**
     * Finished carries no current byte count; active, failed and paused carry both sizes.
     */
    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onIdle();

    void onInstalled(String fileName, String appName);
}
