package com.meituan.android.common.statistics.entity;

/** The kinds of analytics event. */
public enum EventName {
    PAGE_VIEW,
    PAGE_DISAPPEAR,
    CLICK,
    MODEL_VIEW,
    EDIT,
    MGE,
    SC,
    ORDER,
    PAY
}
