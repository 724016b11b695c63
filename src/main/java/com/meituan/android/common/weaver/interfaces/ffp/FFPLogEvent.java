package com.meituan.android.common.weaver.interfaces.ffp;

/**
 * Tells, once per measured page, which kinds of first-screen logging are on for it.
 */
public class FFPLogEvent {
    /** The start of the measurement, or null when it is not known. */
    public final FFPStartEvent startEvent;
    /** Bit set of the logging kinds that are on. */
    public final int enableType;

    public FFPLogEvent(FFPStartEvent startEvent, int enableType) {
        this.startEvent = startEvent;
        this.enableType = enableType;
    }

    /** Whether every bit of the kind is on. */
    public boolean isEnable(int type) {
        return (enableType & type) == type;
    }
}
