package com.meituan.android.common.weaver.interfaces.diagnose;

import java.util.Map;

/** One step of a page load; begin and end with the same name make a duration. */
public interface PageStep {
    PageStep level(PageStepLevel level);

    PageStep args(Map<String, Object> args);

    void begin(String name);

    void asyncBegin(String name);

    void end(String name);

    void asyncEnd(String name);

    void instant(String name);

    void duration(String name, long startTimeNanos);

    void duration(String name, long startTimeNanos, long endTimeNanos);
}
