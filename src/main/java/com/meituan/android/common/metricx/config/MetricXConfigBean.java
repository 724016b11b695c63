package com.meituan.android.common.metricx.config;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The MetricX switches (parsed with Gson from the "metricx" part of the Metrics config).
 */
public class MetricXConfigBean {
    public boolean frameMetricsAggregatorEnable;
    public boolean trafficRemoveChannelEnable;
    public boolean rollbackScrollFpsEventListener;
    /** 1: scroll FPS samples are filtered; 0: not. The page lists below override it. */
    public int enableScrollFPSFilter;
    public CopyOnWriteArrayList<String> enableScrollFPSFilterBlackList = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<String> enableScrollFPSFilterWhiteList = new CopyOnWriteArrayList<>();
}
