package com.dianping.maxnative.components.mchoverview.event;

/**
 * The events a hover view sends the script about how it meets the top of its scroll view, and
 * which way the overlap is going.
 */
public enum IntersectionEventType {
    INTERSECTION_CHANGE("onIntersectionChange");

    /** Whether the overlap grows or shrinks; value is how the event data names it. */
    public enum Trend {
        INCREASE("increase"),
        DECREASE("decrease");

        public final String value;

        Trend(String value) {
            this.value = value;
        }
    }

    private final String jsEventName;

    IntersectionEventType(String jsEventName) {
        this.jsEventName = jsEventName;
    }

    /** The name the script registers the event under. */
    public static String getJSEventName(IntersectionEventType type) {
        return type.jsEventName;
    }
}
