package com.sankuai.xm.base.trace;

/**
 * How a finished trace is kept for reporting.
 */
public enum ReportStrategy {
    NORMAL,
    IMMEDIATE,
    NONE
}
