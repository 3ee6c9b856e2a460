package cn.alletia.nga.inner;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The second report channel beside StatEvent. Its collector address is not known here, so an
 * event is written to the log only.
 */
public class EventReporter {
    private String eventId;
    private String module;
    private String action;
    /**
     * Insertion order is kept, so params print in the order they were added.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    /**
     * Always a new reporter, so params never carry over from one event to the next.
     */
    public static EventReporter obtain() {
        return new EventReporter();
    }

    public EventReporter eventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public EventReporter module(String module) {
        this.module = module;
        return this;
    }

    public EventReporter action(String action) {
        this.action = action;
        return this;
    }

    public EventReporter param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public void send() {
        Logger.d("NGAdSdk_Event", eventId, " ", module, " ", action, " ", params);
    }
}
