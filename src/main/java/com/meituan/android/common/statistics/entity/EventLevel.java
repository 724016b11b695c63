package com.meituan.android.common.statistics.entity;

/**
 * How soon an analytics event is to be reported; URGENT events go out at once.
 */
public enum EventLevel {
    URGENT
}
