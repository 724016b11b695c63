package com.meituan.android.common.weaver.interfaces.diagnose;

/**
 * How far a step is reported: OFFLINE_TRACE only into the local trace, ONLINE_TRACE also into
 * the online trace, ONLINE_METRICS also as a metric.
 */
public enum PageStepLevel {
    OFFLINE_TRACE,
    ONLINE_TRACE,
    ONLINE_METRICS
}
