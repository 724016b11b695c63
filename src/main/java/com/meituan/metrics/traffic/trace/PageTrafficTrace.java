package com.meituan.metrics.traffic.trace;

import android.text.TextUtils;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.metrics.traffic.TrafficRecord;

/**
 * The traffic of each page: every record is counted for the page shown when it came.
 */
public class PageTrafficTrace extends TrafficTraceHandler {

    public PageTrafficTrace() {
        super("pageDetail", false);
    }

    @Override
    public void handleRecord(TrafficRecord record, int stage) {
        String page = AppBus.getInstance().getCurrentPageName();
        recordDetail(TextUtils.isEmpty(page) ? "unknown" : page, record);
    }
}
