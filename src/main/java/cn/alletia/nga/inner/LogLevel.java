package cn.alletia.nga.inner;

/**
 * Level sent with a stat event under b_lev.
 */
public enum LogLevel {
    DEBUG("d"), INFO("i"), WARN("w"), ERROR("e");

    private final String value;

    /**
     * value is the one-letter code that is sent, e.g. "w" for WARN.
     */
    LogLevel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
