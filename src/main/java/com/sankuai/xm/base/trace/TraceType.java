package com.sankuai.xm.base.trace;

/**
 * Where a traced node stands in its trace: a plain step, or the step that closes the trace.
 */
public enum TraceType {
    begin,
    normal,
    end
}
