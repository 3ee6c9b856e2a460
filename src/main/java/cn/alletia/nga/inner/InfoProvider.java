package cn.alletia.nga.inner;

/**
 * Name and version of the host that embeds the SDK, sent as ch_id and ve.
 */
public interface InfoProvider {
    String getName();

    String getVersion();
}
