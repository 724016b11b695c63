package com.meituan.android.mrn.component.pageview;

/**
 * 嵌入式 MRN 页面视图的加载状态
 */
public enum MRNPageViewStatus {
    STATUS_LOADING,
    STATUS_LOAD_SUCCESS,
    STATUS_LOAD_FAIL
}
