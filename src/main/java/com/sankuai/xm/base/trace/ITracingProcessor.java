/*
 * An enable switch plus begin, caught and end hooks receiving TraceInfo.
 */
package com.sankuai.xm.base.trace;

public interface ITracingProcessor {
    void setEnable(boolean enable);

    void onTraceBegin(TraceInfo info);

    void onTraceCaught(TraceInfo info);

    void onTraceEnd(TraceInfo info);
}
