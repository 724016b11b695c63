package com.meituan.android.fmp.open;

import java.util.Map;

/**
 * sessionId arrives as a long here, while FmpMetricBean keeps it as a String.
 */
public interface FmpMetricsListener {
    /**
     * fmp指标上报回调
     * @param pageName String 页面名称
     * @param fmp      float 主要渲染完成的时长
     * @param sessionId long 单次页面会话的id
     * @param source   int 来源类型
     * @param tags     Map<String, String> 用户传入的参数
     */
    public void onMetrics(String pageName, float fmp, long sessionId, int source, Map<String, String> tags);
}
