package com.meituan.msc.performance;

/**
 * How much a render report tells: P0 only the main figures, each level after it more detail.
 */
public enum TraceLevel {
    P0, P1, P2, P3
}
