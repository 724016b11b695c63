package com.meituan.android.mrn.prefetch;

/**
 * 一次预请求的状态
 */
public enum PrefetchStatus {
    INIT,
    PREPARE,
    WAIT,
    ING,
    SUCCESS,
    FAIL,
    INVALID
}
