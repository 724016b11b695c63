package com.meituan.android.common.weaver.interfaces.diagnose;

/** The kind of a recorded step event, as in a trace: begin, end, a whole duration or an instant. */
public enum PageStepType {
    DURATION_BEGIN,
    DURATION_END,
    COMPLETE,
    INSTANT
}
