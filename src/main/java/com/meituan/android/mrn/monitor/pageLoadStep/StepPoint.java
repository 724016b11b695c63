package com.meituan.android.mrn.monitor.pageLoadStep;

/**
 * 一个加载阶段的起点或终点
 */
public enum StepPoint {
    POINT_START,
    POINT_END
}
