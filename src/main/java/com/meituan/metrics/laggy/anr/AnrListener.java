/*
 * Told of a detected ANR with its delay in milliseconds, description and captured stacks.
 */
package com.meituan.metrics.laggy.anr;

import com.meituan.metrics.laggy.LaggyStack;

import java.util.List;

public interface AnrListener {
    void onAnrDetected(long anrDelayMillis, String throwDescription,
                       List<LaggyStack> laggyStacks);
}
