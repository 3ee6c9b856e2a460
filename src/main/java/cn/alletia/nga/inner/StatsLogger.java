package cn.alletia.nga.inner;

/**
 * Marks the classes that write request statistics.
 */
public interface StatsLogger {
}
