package com.meituan.android.mrn.components.boxview.report;

import java.util.Map;

/** Box 指标上报 @see {@link MRNBoxIndicators} 指标名称 */
public interface IBoxViewReporter {

    /** Box 渲染时长阈值 */
    long getBoxRenderTimeout();

    /** 上报 Box 业务指标 */
    void reportBoxViewMetrics(
            String metric, Map<String, String> tags, float value);
}
