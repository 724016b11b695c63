package com.dianping.core;

/**
 * Where the crash and ANR catchers send what they caught: the thread it happened on (null for an
 * ANR) and the full text of the report.
 */
public interface Reporter {
    void report(Thread thread, String info);
}
